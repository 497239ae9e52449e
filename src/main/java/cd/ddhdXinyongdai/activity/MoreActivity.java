/*
 * Shows the More menu, with links to About and to logging out, and a list of common questions. The
 * list rows come from QUESTIONS in order, and a tap opens the detail page with the row's one-based
 * number.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 更多：关于我们、常见问题（每个问题打开自己的详情页）、退出登录
 */
public class MoreActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.te_more_about)
    TextView aboutText;
    @ViewInject(R.id.list_more_questions)
    ListView questionList;
    @ViewInject(R.id.te_more_out)
    TextView outText;

    // 问题 1 至 9 的标题，与 LoanQuestionDetailsActivity 的 "title" 一一对应
    private static final int[] QUESTIONS = {R.string.str_loan_question_one_1, R.string.str_loan_question_one_2,
            R.string.str_loan_question_one_3, R.string.str_loan_question_one_4, R.string.str_loan_question_one_5,
            R.string.str_loan_question_one_6, R.string.str_loan_question_one_7, R.string.str_loan_question_one_8,
            R.string.str_loan_question_one_9};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ViewUtils.inject(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.str_more_title);
        // The close button is hidden by default in the shared title bar, so it is made visible
        // here.
        closeButton.setVisibility(View.VISIBLE);
        ArrayList<String> titles = new ArrayList<String>();
        for (int question : QUESTIONS) {
            titles.add(getString(question));
        }
        questionList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        outText.setOnClickListener(this);
        questionList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                finishSelf();
                break;
            case R.id.te_more_about:
                startActivity(new Intent(this, AboutOurActivity.class));
                break;
            case R.id.te_more_out:
                startActivity(new Intent(this, UserOutActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, LoanQuestionDetailsActivity.class);
        // The number is sent as a string; for example tapping the first row sends "1".
        intent.putExtra("title", String.valueOf(position + 1));
        startActivity(intent);
    }
}
