/*
 * Asks for the saved gesture pattern before the app continues. onCreate reads the stored pattern
 * and builds a GestureContentView inside the gesture container. Its listener compares each drawn
 * pattern with the stored one: a match records success and closes the screen, while five misses
 * wipe the stored gesture and preferences and send the user to login. The forget link also clears
 * stored data and opens login.
 */
package cd.ddhdXinyongdai.custview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.activity.LogActivity;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.application.MyApplication;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.PreferenceUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * Description: 手势密码验证
 */

public class GestureVerifyActivity extends MyActivity implements View.OnClickListener {

    /**
     * Static flag, set only in onCreate and cleared only in onDestroy, telling other code whether
     * a verify screen is alive.
     */
    public static boolean isRunning = false;

    private TextView tipText;
    private TextView titleText;

    private FrameLayout gestureContainer;
    private GestureContentView gestureContentView;
    private TextView forgetText;
    private TextView forgetLink;
    private long lastTime = 0;
    private String phoneNumber;
    private int intentCode;
    String gesturePassword;
    int verifyState;
    /**
     * Counts wrong patterns for this instance only, so it starts again at zero whenever the
     * activity is recreated.
     */
    private int errorCount;
    private int maxErrorCount = 5;
    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        // Read before the views are built because the listener compares every drawn pattern
        // against this value.
        gesturePassword = PreferenceUtils.getValue(this, "gesture_key");
        preferences = getSharedPreferences("CDDHD", Context.MODE_PRIVATE);
        readIntentParams();
        setUpViews();
        setListeners();
        isRunning = true;
        app.clearLockShowing();
    }



    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        app.setLockShowing();
        app.setLockShowing();
        super.onDestroy();
    }

    private void readIntentParams() {
        phoneNumber = getIntent().getStringExtra("PARAM_PHONE_NUMBER");
        intentCode = getIntent().getIntExtra("PARAM_INTENT_CODE", 0);
    }

    private void setUpViews() {//初始化UI控件
        titleText = (TextView) findViewById(R.id.te_sendmessage_title);
        tipText = (TextView) findViewById(R.id.text_tip);
        gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        forgetText = (TextView) findViewById(R.id.text_forget_gesture);
        forgetLink = (TextView) findViewById(R.id.text_forget_gesture);
        titleText.setText(getString(R.string.str_title_bar_spwd));
        tipText.setText(getString(R.string.str_text_spwd));
        tipText.setTextColor(Color.rgb(0, 100, 213));
        gestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureListener() {

            @Override
            public void onVerified() {

            }

            @Override
            public void onPatternDrawn(String password) {//对手势密码的编码进行比较

                // Clears the drawn lines at once, so the grid is ready for the next try whichever
                // branch follows.
                gestureContentView.clearAfterDelay(0);
                verifyState = 3;
                if (gesturePassword.equals(password)) {
                    PreferenceUtils.putValue(getApplicationContext(), "user_pwd", "success");
                    finish();
                } else {
                    errorCount++;
                    // With a limit of five, the fifth miss takes this branch. Earlier misses only
                    // update the tip; for example, two misses show 3 remaining.
                    if (errorCount >= maxErrorCount) {
                        Toast.makeText(getApplicationContext(), "错误次数超过" + maxErrorCount + "次，请重新登录", Toast.LENGTH_SHORT).show();
                        // Blanks the stored gesture and clears every entry in the CDDHD
                        // preferences before login opens.
                        PreferenceUtils.setValue(getApplicationContext(), "gesture_key", "");
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();
                        Intent intent = new Intent(GestureVerifyActivity.this, LogActivity.class);
                        // NEW_TASK with CLEAR_TASK removes this screen and everything under it,
                        // leaving login alone in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    // Also runs after the limit is reached, so the tip reads zero remaining as
                    // login starts.
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText("手势密码错误，还可以输入" + (maxErrorCount - errorCount) + "次");
                }
            }

            @Override
            public void onFailed() {
                // Unlike a drawn mismatch, a failure leaves the lines on screen for 1.3 seconds
                // before clearing them.
                gestureContentView.clearAfterDelay(1300);
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
            }
        });
        gestureContentView.setParentView(gestureContainer);//设置父布局
    }

    private void setListeners() {
        forgetText.setOnClickListener(this);
        forgetLink.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both forget fields use this id, so either one lands here. It clears saved prefs and
            // the gesture key, sets the on_destory flag and opens login as a fresh task.
            case R.id.text_forget_gesture:
                SharedPrefs.clearAll(this);
                PreferenceUtils.removeValue(this, "gesture_key");
                PreferenceUtils.setFlag(this, "on_destory");
                Intent intent = new Intent(this, LogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Returns false for every key without calling the superclass, so the Activity's default key
     * handling, including Back, is skipped here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
