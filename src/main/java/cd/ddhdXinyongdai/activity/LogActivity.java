/*
 * Signs the user in with a phone number and an SMS code. Both buttons first check the phone
 * number. send() then prepares a request for the chosen endpoint, and the caller adds the
 * parameters and queues it under the same what code. When login succeeds, the user id and token
 * are stored, and the user is sent to gesture setup if no gesture key is saved yet, otherwise to
 * the home screen.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cd.ddhdXinyongdai.MainActivity;
import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.GestureEditActivity;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.bean.LogBean;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.PreferenceUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

/**
 * 登录：手机号获取验证码，凭验证码登录；保存会话后去设置手势密码（未设置时）或进入首页
 */
public class LogActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.ed_log_phone)
    EditText phoneEdit;
    @ViewInject(R.id.ed_log_code)
    EditText codeEdit;
    @ViewInject(R.id.btn_send_code)
    Button sendCodeButton;
    @ViewInject(R.id.btn_log)
    Button logButton;

    // what 1 = 发送验证码，2 = 登录
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // A non-200 reply ends handling here for both requests, with no message.
            if (response.getHeaders().getResponseCode() != 200) {
                return;
            }
            LogUtil.logError("LogActivity_" + (what == 1 ? "sendPhoneCode" : "login"), response.get());
            // Sending a code only reports success or the server's message; nothing is stored.
            if (what == 1) {
                Common common = gson.fromJson(response.get(), Common.class);
                if ("0000".equals(common.getCode())) {
                    showToastResId(R.string.str_log_code_sent);
                } else {
                    showToastMessage(common.getMsg());
                }
            } else if (what == 2) {
                LogBean logBean = gson.fromJson(response.get(), LogBean.class);
                if ("0000".equals(logBean.getCode())) {
                    // The session is stored before navigating, so the next screen already has the
                    // user id and token.
                    SharedPrefs.saveString(context, "user_id", logBean.getData().getUserId());
                    SharedPrefs.saveString(context, "token", logBean.getData().getToken());
                    // 没有手势密码时先设置手势密码
                    if (TextUtils.isEmpty(PreferenceUtils.getValue(context, "gesture_key"))) {
                        startActivity(new Intent(context, GestureEditActivity.class));
                    } else {
                        startActivity(new Intent(context, MainActivity.class));
                    }
                    // Finishing the login screen keeps Back from returning to it.
                    finish();
                } else {
                    showToastMessage(logBean.getMsg());
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            showToastResId(R.string.str_request_failed);
        }

        @Override
        public void onFinish(int what) {
            hideProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        ViewUtils.inject(this);
        // 未登录，不显示手势锁
        gestureEnabled = true;
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.str_log_title);
    }

    @Override
    protected void initData() {
        sendCodeButton.setOnClickListener(this);
        logButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        // Both buttons require exactly 11 digits starting with 1; for example "13812345678"
        // passes, and "2381234567" fails before any request is built.
        if (!phone.matches("1\\d{10}")) {
            showToastResId(R.string.str_log_phone_error);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_send_code:
                // send() builds a fresh request first, so parameters must be added after it
                // returns true.
                if (send(1)) {
                    request.add("phone", phone);
                    requestQueue.add(1, request, responseListener);
                }
                break;
            case R.id.btn_log:
                String code = codeEdit.getText().toString().trim();
                // An empty code is rejected locally, and no request is sent.
                if (TextUtils.isEmpty(code)) {
                    showToastResId(R.string.str_log_code_empty);
                } else if (send(2)) {
                    request.add("phone", phone);
                    request.add("code", code);
                    requestQueue.add(2, request, responseListener);
                }
                break;
        }
    }

    // 有网络时建好请求（1 发送验证码，2 登录）并返回 true
    private boolean send(int what) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
            return false;
        }
        // A new WaitDialog per send is what the listener shows and hides.
        waitDialog = new WaitDialog(this);
        buildRequest(what == 1 ? "/user/sendPhoneCode" : "/user/login");
        return true;
    }
}
