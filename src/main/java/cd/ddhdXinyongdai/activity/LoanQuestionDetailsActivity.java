/*
 * Shows one of nine fixed loan question-and-answer pairs from string resources, chosen by the
 * launching Intent's "title" extra, under a close button that ends the activity. onCreate injects
 * the annotated views first. initViews then sets the header and back icon, and initData fills the
 * question and answer views. A missing, empty or unrecognized value leaves those two views with
 * whatever the layout gives them.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LoanQuestionDetailsActivity extends MyActivity implements View.OnClickListener {

    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.te_pwd)
    TextView answerView;
    @ViewInject(R.id.te_question)
    TextView questionView;
    Intent intent;
    String questionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_loan_question_details);
        // ViewUtils.inject fills the @ViewInject fields, so it must come before initViews and
        // initData, which use them.
        ViewUtils.inject(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        // The page title is the same for every question; only the question and answerView texts
        // change.
        titleView.setText(getString(R.string.str_loan_question_one));
        closeButton.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // the icon's minimum size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void initData() {
        // Close clicks go to this class's onClick.
        closeButton.setOnClickListener(this);
        intent = getIntent();
        questionTitle = intent.getStringExtra("title");
        // the "title" extra selects which question/answer pair to show
        if (!TextUtils.isEmpty(questionTitle)) {
            // A value "n" maps to the resources ending in _n. For example "4" shows
            // str_loan_question_one_4 with str_loan_question_one_pwd_4.
            if ("1".equals(questionTitle)) {
                questionView.setText(getString(R.string.str_loan_question_one_1));
                answerView.setText(getString(R.string.str_loan_question_one_pwd_1));
            } else if ("2".equals(questionTitle)) {
                questionView.setText(getString(R.string.str_loan_question_one_2));
                answerView.setText(getString(R.string.str_loan_question_one_pwd_2));
            } else if ("3".equals(questionTitle)) {
                questionView.setText(getString(R.string.str_loan_question_one_3));
                answerView.setText(getString(R.string.str_loan_question_one_pwd_3));
            } else if ("4".equals(questionTitle)) {
                questionView.setText(getString(R.string.str_loan_question_one_4));
                answerView.setText(getString(R.string.str_loan_question_one_pwd_4));
            } else if ("5".equals(questionTitle)) {
                questionView.setText(getString(R.string.str_loan_question_one_5));
                answerView.setText(getString(R.string.str_loan_question_one_pwd_5));
            } else if ("6".equals(questionTitle)) {
                questionView.setText(getString(R.string.str_loan_question_one_6));
                answerView.setText(getString(R.string.str_loan_question_one_pwd_6));
            } else if ("7".equals(questionTitle)) {
                questionView.setText(getString(R.string.str_loan_question_one_7));
                answerView.setText(getString(R.string.str_loan_question_one_pwd_7));
            } else if ("8".equals(questionTitle)) {
                questionView.setText(getString(R.string.str_loan_question_one_8));
                answerView.setText(getString(R.string.str_loan_question_one_pwd_8));
            } else if ("9".equals(questionTitle)) {
                questionView.setText(getString(R.string.str_loan_question_one_9));
                answerView.setText(getString(R.string.str_loan_question_one_pwd_9));
            }
        }
    }

    /**
     * The close button is the only view given this listener, so it is the only id handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                finishSelf();
                break;
        }
    }


}
