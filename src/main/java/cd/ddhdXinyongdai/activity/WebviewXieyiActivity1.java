/*
 * Shows one agreement page bundled in the app's assets inside a WebView, under a title and with a
 * close button. onCreate inflates the layout, binds the annotated fields, then runs initViews and
 * initData in that order. The title and page come from two protected fields that subclasses
 * reassign in their constructors, which run before onCreate reads them.
 */
package cd.ddhdXinyongdai.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 信用贷款协议（assets 中的页面）；房产、车辆贷款协议见 WebviewXieyiActivity2、3
 */
public class WebviewXieyiActivity1 extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.webview_xieyi)
    WebView webView;

    // 子类在构造时换成自己的标题和页面
    protected int titleId = R.string.str_xieyi_credit;
    protected String page = "xieyi_credit.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_xieyi);
        // Must follow setContentView, because the annotated views are looked up in the inflated
        // layout; without it the three fields stay null.
        ViewUtils.inject(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        titleView.setText(titleId);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        webView.loadUrl("file:///android_asset/" + page);
    }

    @Override
    public void onClick(View v) {
        finishSelf();
    }
}
