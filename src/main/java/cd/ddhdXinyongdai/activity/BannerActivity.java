/*
 * Shows the banner detail page, titled with the app name joined to the banner title, and a visible
 * close button with a left-hand back icon that finishes the screen. Each resume also reports a
 * Umeng banner event and pairs MobclickAgent.onResume with the onPause call for session tracking.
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
import com.umeng.analytics.MobclickAgent;

public class BannerActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        ViewUtils.inject(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        closeButton.setVisibility(View.VISIBLE);
        // The two string resources are concatenated with no separator.
        titleView.setText(getString(R.string.app_name) + getString(R.string.str_banner_title));
        Drawable drawable1 = getResources().getDrawable(R.mipmap.image_break);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable1, null, null, null);
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                finishSelf();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This event is sent on every resume, not only on first opening, so returning from another
        // screen counts again.
        MobclickAgent.onEvent(this, getString(R.string.umen_banner_01));
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with MobclickAgent.onResume above, so each visible period opens and
        // closes in step.
        MobclickAgent.onPause(this);
    }

}
