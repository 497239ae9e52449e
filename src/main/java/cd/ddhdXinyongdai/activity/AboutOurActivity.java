/*
 * Shows a static about page. After the layout is set, XUtils injects the two annotated views.
 * initViews sets the title and makes the close button a visible back control with a left-hand
 * icon. initData routes that button's clicks to onClick, which finishes the screen.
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

public class AboutOurActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_our);
        // Injection needs the layout set first, because the annotated ids are looked up in it.
        ViewUtils.inject(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        titleView.setText(getString(R.string.str_abour_out));
        closeButton.setVisibility(View.VISIBLE);
        Drawable drawable1 = getResources().getDrawable(R.mipmap.image_break);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is given
        // its own minimum size here.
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

}
