/*
 * A screen where the user sets a gesture pattern by drawing it twice. It builds a
 * GestureContentView in set mode inside gesture_container. The first pattern of at least four
 * cells is stored in firstGesture and previewed on the LockIndicator. A matching second pattern is
 * saved under "gesture_key" through NetworkUtils.saveString, and MainActivity is started in a
 * cleared task. A mismatch shows an error, makes the redraw button clickable and resets the grid
 * after 1300 ms; tapping redraw returns to first-draw mode. The static gestureDrawn flag, read by
 * MyApplication.showGestureLock, becomes true when any pattern is drawn and false when this
 * activity is destroyed.
 */
package cd.ddhdXinyongdai.custview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.MainActivity;
import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.application.MyApplication;
import cd.ddhdXinyongdai.util.NetworkUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 手势密码（设置）
 */
public class GestureEditActivity extends MyActivity implements View.OnClickListener {

    /**
     * Previews the first accepted pattern. It is cleared by passing an empty path.
     */
    private LockIndicator lockIndicator;

    private FrameLayout gestureContainer;
    private GestureContentView contentView;
    private TextView errorText, redrawButton,  titleText;
    private RelativeLayout changeLayout;
    private SharedPreferences preferences;
    private SharedPreferences.Editor prefEditor;
    /**
     * Stays true until a pattern of at least four cells has been accepted. After that, each valid
     * drawing is compared with firstGesture until redraw sets this back to true.
     */
    private boolean firstDraw = true;
    String savedGesture;
    int drawCount;

    private String firstGesture = null;

    /**
     * Public and static so MyApplication can read it without holding a reference to this activity.
     */
    public static boolean gestureDrawn = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initPreferences();
        setContentView(R.layout.gesture_edit_activity);
        // Needs the layout set above, because it looks up views. setListeners has to run
        // after it because it uses redrawButton.
        setUpViews();
        setListeners();
        // Clears the shared lock flag while this screen is open; onDestroy sets it again.
        MyApplication.clearLockShowing();
        gestureEnabled = true;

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
        // Resetting gestureDrawn lets showGestureLock open this screen again later. Pending
        // requests signed with this activity are cancelled before super.onDestroy.
        gestureDrawn = false;
        app.setLockShowing();

        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Returns false for every key without calling super. This skips Activity's default key
     * handling, including the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 初始化SharedPreferences
     */
    private void initPreferences() {
        preferences = getSharedPreferences("hailinongSafetyFirst", MODE_PRIVATE);
        prefEditor = preferences.edit();
    }

    // 控件设置
    private void setUpViews() {
            changeLayout = (RelativeLayout) findViewById(R.id.include_change);
            redrawButton = (TextView) findViewById(R.id.te_redraw);
            // Redraw stays unclickable until the two drawings disagree.
            redrawButton.setClickable(false);// 这里设置为“点击重绘为不可点击状态”
            lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
            errorText = (TextView) findViewById(R.id.gv_textview_error);

            errorText.setText(getString(R.string.str_text_spwd));
            errorText.setTextColor(Color.rgb(0,100,213));// 这里调整文字颜色

            gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
            titleText = (TextView) findViewById(R.id.te_sendmessage_title);
            titleText.setText(getString(R.string.str_title_bar_spwd));
            // The false flag selects set mode, so the expected pattern is never compared and an
            // empty string is enough. onVerified and onFailed are never called in this mode.
            contentView = new GestureContentView(this, false, "",
                    new GestureDrawline.GestureListener() {
                        @Override
                        public void onPatternDrawn(String pattern) {
                            gestureDrawn = true;
                            drawCount = 1;
                            // Length counts cells, because each cell adds one digit. For example,
                            // "123" is three cells and is rejected. firstDraw is not changed, so
                            // the next drawing still counts as the first.
                            if (pattern.length() < 4) {
                                // 设置九宫格图密码不足4个，清空
                                errorText.setText(getString(R.string.str_text_spwd_bumber_error));
                                errorText.setVisibility(View.VISIBLE);
                                contentView.clearAfterDelay(0);
                            } else {
                                if (firstDraw) {
                                    // 设置九宫格图案第一次
                                    firstGesture = pattern;
                                    setLockPath(pattern);
                                    contentView.clearAfterDelay(0);
                                    errorText.setText(getString(R.string.str_text_spwd_again));
                                    errorText.setTextColor(Color.rgb(0xff, 0xcc, 0x00));
                                    errorText.setVisibility(View.VISIBLE);
                                } else {
                                    // 设置九宫格图案第二次
                                    if (pattern.equals(firstGesture)) {
                                        errorText.setText(getString(R.string.str_text_message_spwd_success));
                                        errorText.setTextColor(Color.rgb(0xff, 0xcc, 0x00));
                                        contentView.clearAfterDelay(0);
                                        // 设置成功存储手势密码
                                        NetworkUtils.saveString(getApplicationContext(), "gesture_key", pattern);
                                        Intent mainIntent = new Intent(
                                                GestureEditActivity.this,
                                                MainActivity.class);
                                        // CLEAR_TASK together with NEW_TASK removes this screen
                                        // and the rest of its task, so back cannot return here;
                                        // finish() ends this activity as well.
                                        mainIntent
                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(mainIntent);
                                        finish();
                                    } else {
                                        // 两次手势不一致
                                        errorText.setText(getString(R.string.str_text_no));
                                        errorText.setTextColor(Color.rgb(0xff, 0x00, 0x00));
                                        redrawButton.setClickable(true);
                                        redrawButton.setVisibility(View.VISIBLE);
                                        // The red lines stay for 1300 ms with touch blocked.
                                        // firstGesture is kept, so the next drawing is compared
                                        // with it again unless redraw is tapped.
                                        contentView.clearAfterDelay(1300);
                                    }
                                }
                                firstDraw = false;
                            }
                        }

                        @Override
                        public void onVerified() {
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
            // Must follow the constructor above. It attaches the drawing layer and then the
            // circles to the container.
            contentView.setParentView(gestureContainer);
            setLockPath("");
    }

    /**
     * 设置控件的监听事件
     */
    private void setListeners() {
        redrawButton.setOnClickListener(GestureEditActivity.this);
    }

    private void setLockPath(String pattern) {
        lockIndicator.setPath(pattern);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                finishSelf();
                break;
            // 重绘
            case R.id.te_redraw:
                // Both branches return to first-draw mode and clear the preview; they differ only
                // in the prompt text. The old firstGesture is replaced by the next accepted first
                // drawing.
                if(!TextUtils.isEmpty(savedGesture)){
                    firstDraw = true;
                    setLockPath("");
                    errorText.setText("绘制图案");
                }else{
                    firstDraw = true;
                    setLockPath("");
                    errorText.setText("绘制解锁图案");
                }
                break;
            default:
                break;
        }
    }
}
