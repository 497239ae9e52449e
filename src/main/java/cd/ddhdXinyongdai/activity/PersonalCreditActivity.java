/*
 * Shows the personal credit query page, which only sets its title and offers a close button.
 * onCreate inflates the layout, injects the annotated views, then calls initViews for the title
 * and back icon and initData to wire the close button. onClick handles only the close id.
 */
package cd.ddhdXinyongdai.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * =============================================================================================
 * 个人征信查询的页面，（页面基本没有功能，只有一个提示页面和返回按钮的处理）
 * =============================================================================================
 */

public class PersonalCreditActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;//标题
    @ViewInject(R.id.imag_button_close)
    Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_credit);
        //xUtils的使用
        ViewUtils.inject(PersonalCreditActivity.this);
        //初始化组件
        initViews();
        //初始化要用到的数据
        initData();
    }

    @Override
    protected void initViews() {
        titleView.setText(getString(R.string.str_personal_credit));
        closeButton.setVisibility(View.VISIBLE);
        Drawable img = getResources().getDrawable(R.mipmap.image_break);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the back icon is
        // sized to its own minimum width and height before it is attached to the left of the
        // button.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        closeButton.setCompoundDrawables(img, null, null, null);
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, so any other id falls through
        // the switch and is ignored.
        switch (v.getId()) {
            case R.id.imag_button_close:
                //结束
                finishSelf();
                break;
        }
    }
}
