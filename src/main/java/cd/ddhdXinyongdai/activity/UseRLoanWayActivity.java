/*
 * Shows the loan method page by inflating its layout and injecting views. It has no fields, and
 * its initViews, initData and onClick hooks are empty.
 */
package cd.ddhdXinyongdai.activity;

import android.os.Bundle;
import android.view.View;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;

import com.lidroid.xutils.ViewUtils;

/**
 * =============================================================================================
 * 借款方式页面
 * =============================================================================================
 */

public class UseRLoanWayActivity extends MyActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_loan_way);
        //xUtils的使用
        ViewUtils.inject(UseRLoanWayActivity.this);
        //初始化组件
        initViews();
        //初始化要用到的数据
        initData();
    }

    /**
     * The initViews, initData and onClick bodies do nothing, so the page shows only what its
     * layout holds.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
