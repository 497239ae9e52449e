/*
 * Shows one picture whose path arrives in the "picturePath" extra. Web URLs go straight to the
 * shared ImageLoader, and other paths get a file prefix first. initViews reads the extra, starts
 * the load and sets the title. initData wires both top buttons and draws the back icon. The
 * top-right button hands a RESULT_OK with a "result" extra back to the caller, while the close
 * button leaves through finishSelf with no result set here.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * =============================================================================================
 * 照片预览的页面（没有要判断的操作，只是简单的显示一个某张图片，或者某张网络图片）
 * =============================================================================================
 */

public class PreviewActivity extends MyActivity implements View.OnClickListener {

    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.btn_view_top_send)
    Button sendButton;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.image_user)
    ImageView userImage;

    String picturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        //xUtils的使用
        ViewUtils.inject(PreviewActivity.this);
        //初始化组件
        initViews();
        //初始化要用到的数据
        initData();
    }

    @Override
    protected void initViews() {
        //预览图，取消操作的编辑按钮
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setBackgroundResource(R.mipmap.my_bt_quxiao);
        // The code calls startsWith on picturePath with no null check, so the launching intent
        // must carry this extra.
        picturePath = getIntent().getStringExtra("picturePath");
        if (picturePath.startsWith("http://") || picturePath.startsWith("https://")) {
            //预览的是网络图片
            ImageLoader.getInstance().displayImage(picturePath, userImage);
        } else {
            // Local paths are prefixed with "file:/" before being handed to ImageLoader, instead
            // of being passed as bare paths.
            ImageLoader.getInstance().displayImage("file:/" + picturePath, userImage);
        }
        // The title is fixed at "1/1" because this page only ever shows one image.
        titleView.setText("1/1");
    }

    @Override
    protected void initData() {
        sendButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.VISIBLE);
        // The back icon needs explicit bounds, here its minimum size, or setCompoundDrawables
        // would not draw it.
        Drawable img = getResources().getDrawable(R.mipmap.image_break);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        closeButton.setCompoundDrawables(img, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_view_top_send:
                //点击后将“result”值返回给调用页面
                Intent intent = new Intent();
                // The extra's value is a fixed string, so every caller receives the same "result"
                // on confirm.
                intent.putExtra("result", "123");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.imag_button_close:
                //结束
                finishSelf();
                break;
        }
    }
}
