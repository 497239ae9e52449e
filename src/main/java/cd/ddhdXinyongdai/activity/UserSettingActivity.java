/*
 * Settings screen with a close button and a gesture toggle. Clicking the toggle opens a centred
 * dialog, and that dialog's submit button sets gestureSet and checks the toggle again. Pressing
 * Back also forces the toggle to checked before the screen closes. The dialog field holds
 * whichever dialog was built most recently.
 */
package cd.ddhdXinyongdai.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 描述：我的设置
 */
public class UserSettingActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleText;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.togbtn_gesture_password)
    ToggleButton gestureToggle;
    private Dialog dialog;
    /**
     * Only the dialog's submit button sets this, and nothing in this class resets it to false.
     */
    private boolean gestureSet = false;//判断是否设置了手势密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        ViewUtils.inject(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        titleText.setText(getString(R.string.str_setting));
        closeButton.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        // A ToggleButton flips its own checked state before this listener runs, so a click that
        // unchecks it stays unchecked until the dialog's submit button checks it again.
        gestureToggle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.togbtn_gesture_password:
                showGestureDialog();
                break;
            case R.id.imag_button_close:
                finishSelf();
                break;
        }
    }

    private void showGestureDialog() {
        // Each toggle click builds a new dialog and replaces the field; the submit listener
        // dismisses whatever the field holds when it runs.
        dialog = new Dialog(this, R.style.pic_choose_dialog);
        dialog.setContentView(R.layout.dialog_message);
        Button buttonOk = (Button) dialog.findViewById(R.id.button_submit);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gestureSet = true;//成功设置了手势密码
                gestureToggle.setChecked(true);
                dialog.dismiss();
            }
        });
        showCenteredDialog(dialog);
    }

    private void showCenteredDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(R.style.popup_anim_style);//添加动画
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog spans the screen width minus four dimen_16 margins. For example, if dimen_16
        // resolves to 48 px, a 1080 px wide screen gives 1080 - 192 = 888 px.
        layoutParams.width = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Taps outside do not close the dialog, so it leaves only by its submit button or by being
        // cancelled.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back re-checks the toggle whatever state the last click left it in.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gestureToggle.setChecked(true);
        }
        // Super starts tracking Back, so that its release closes the screen.
        return super.onKeyDown(keyCode, event);
    }
}
