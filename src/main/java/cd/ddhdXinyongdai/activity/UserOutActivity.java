/*
 * Confirmation screen with two buttons. The ok button only closes it. The cancel button clears the
 * stored user preferences and the saved gesture entry, then starts LogActivity as the root of a
 * new task.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.NetworkUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class UserOutActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_recharge_dialog_ok)
    TextView okText;
    @ViewInject(R.id.tv_recharge_dialog_cancel)
    TextView cancelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_out);
        // Injection must follow setContentView so the annotated fields find their views in this
        // layout, and initData must follow injection because it uses those fields.
        ViewUtils.inject(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        cancelText.setOnClickListener(this);
        okText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the ok id closes the screen; the cancel id does the clearing below.
            case R.id.tv_recharge_dialog_ok:
                finishSelf();
                break;
            case R.id.tv_recharge_dialog_cancel:
                SharedPrefs.clearAll(UserOutActivity.this);//清理用户信息
                NetworkUtils.removePreference(this,"gesture_key");//清理手势密码
                Intent intent = new Intent(UserOutActivity.this, LogActivity.class);
                // With NEW_TASK, CLEAR_TASK empties the existing task, so Back from LogActivity
                // cannot return to the screens that were open before.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }
}
