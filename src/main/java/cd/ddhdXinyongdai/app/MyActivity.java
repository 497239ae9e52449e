/*
 * Base for every screen: it builds POST requests that carry the saved token, shows toasts and a
 * wait dialog, sends the user to login on logout, and locks the app behind the gesture screen
 * after a return from the background. Each onStart increments and each onStop decrements a
 * visible-page counter on MyApplication. When it falls to zero, the static shouldLock flag is set,
 * and the next onStart of any page reads it and clears it.
 */
package cd.ddhdXinyongdai.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.activity.LogActivity;
import cd.ddhdXinyongdai.application.MyApplication;
import cd.ddhdXinyongdai.custview.GestureVerifyActivity;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.PreferenceUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * 所有页面的基类：网络请求、提示、登录失效处理，以及回到前台时的手势密码锁
 */
public abstract class MyActivity extends FragmentActivity {

    // 正在关闭页面（而不是退到后台）
    public static boolean isExiting = false;
    // 应用退到后台后，回来时要验证手势密码
    protected static boolean shouldLock = false;

    protected Context context;
    protected MyApplication app;
    protected Gson gson = new Gson();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected RequestQueue requestQueue;
    protected Request<String> request;
    protected WaitDialog waitDialog;
    protected Toast toast;
    // 打开相机、相册时置 true：这次离开不算退到后台
    protected boolean skipLockOnStop = false;
    // 本页自己绘制手势，不在其上显示手势锁
    protected boolean gestureEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        app = (MyApplication) getApplication();
    }

    @Override
    protected void onStart() {
        super.onStart();
        app.visibleCount++;
        // The lock shows only if the app came back from the background, this page does not draw
        // its own gesture, the lock screen is not already running, and a gesture is saved under
        // "gesture_key".
        if (shouldLock && !gestureEnabled && !GestureVerifyActivity.isRunning
                && !TextUtils.isEmpty(PreferenceUtils.getValue(this, "gesture_key"))) {
            startActivity(new Intent(this, GestureVerifyActivity.class));
        }
        // Cleared on every start, whether or not the lock was shown, so one return from the
        // background triggers at most one lock.
        shouldLock = false;
        app.inForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A page that is finishing does not count as going to the background, so closing the last
        // page with back sets no lock.
        isExiting = isFinishing();
        // 最后一个可见页面停下且不是在关闭：应用退到了后台
        if (--app.visibleCount == 0) {
            app.inForeground = false;
            shouldLock = !skipLockOnStop && !isExiting;
        }
    }

    protected abstract void initViews();

    protected abstract void initData();

    // POST 到服务器地址 + path，带上登录的 token
    protected void buildRequest(String path) {
        if (requestQueue == null) {
            requestQueue = NoHttp.newRequestQueue();
        }
        request = createRequest(this, path, this);
    }

    static Request<String> createRequest(Context context, String path, Object sign) {
        // path is appended to the server_url string as it is, so it must supply any separator the
        // base lacks.
        Request<String> request = NoHttp.createStringRequest(context.getString(R.string.server_url) + path, RequestMethod.POST);
        request.add("token", SharedPrefs.getString(context, "token"));
        request.setCancelSign(sign);
        return request;
    }

    protected void finishSelf() {
        finish();
    }

    protected void showProgress(String message) {
        // Each call replaces the stored dialog, so hideProgress can dismiss only the most recent
        // one.
        waitDialog = new WaitDialog(this);
        waitDialog.setMessage(message);
        waitDialog.show();
    }

    protected void hideProgress() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    protected void showToastResId(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showSuccessToast(Context context, String message) {
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    // 登录失效（1008）：清除会话与手势密码，回到登录页
    public static void logout(Activity activity) {
        SharedPrefs.clearAll(activity);
        NetworkUtils.removeValue(activity, "gesture_key");
        Intent intent = new Intent(activity, LogActivity.class);
        // Clearing the task removes every page, so back from the login page cannot return to the
        // screen that logged out.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    // 表单上传时附带的图片部分（引导页第一张图）
    protected Bitmap loadSplashImage(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.image_1);
    }
}
