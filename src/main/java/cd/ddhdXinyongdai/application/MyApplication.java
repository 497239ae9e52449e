/*
 * Sets up process-wide services when the app process starts: an xUtils HttpUtils and BitmapUtils,
 * NoHttp, Universal Image Loader with a LoaderConfig downloader, and a push agent that opens
 * UserMessageActivity when a custom-action notification is tapped. A receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS sets homePressed when the system reports the home key.
 * showGestureLock opens GestureEditActivity in a new task only when isOwnAppOnTop is true and
 * GestureEditActivity.gestureDrawn is false. lockShowing is a static flag that GestureEditActivity
 * clears when it is created and sets when it is destroyed. The static activities list is changed
 * only through addActivity and removeActivity.
 */
package cd.ddhdXinyongdai.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cd.ddhdXinyongdai.activity.UserMessageActivity;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.GestureEditActivity;
import cd.ddhdXinyongdai.util.LoaderConfig;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Returns the object stored at the end of onCreate, so it is null before that point, including
     * during the setup steps earlier in onCreate.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    static MyApplication instance;
    public static Context appContext;

    public static HttpUtils httpUtils;
    public static BitmapUtils bitmapUtils;
    // 文件夹保存图片
    public static String imageDir = "Image";
    //文件保存json字符串数据
    public static String jsonDir = "Json_data";
    // 是否开启log调试
    public static boolean debugMode = false;

    /**
     * Holds strong references to activities in the order they were added, until removeActivity is
     * called for them.
     */
    public static List<Activity> activities = new ArrayList<Activity>();

    private PushAgent pushAgent;

    @Override
    public void onCreate() {

        super.onCreate();

        appContext = this;
        httpUtils = new HttpUtils();

        //初始化NoHttp
        NoHttp.initialize(this);

        // NoHttp logging uses the tag CDDHD with debug output on, whatever debugMode holds.
        Logger.setTag("CDDHD");
        Logger.setDebug(true);

        bitmapUtils = new BitmapUtils(this);
        //注册home键生效广播
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        //imageloader配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MyApplication.this)
                .imageDownloader(new LoaderConfig())
                .build();
        // The loader must be initialised here, before any ImageLoader display call, because
        // ImageLoader.getInstance() is a shared singleton.
        ImageLoader.getInstance().init(config);

        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(true);
        // Only clicks on custom-action notifications are overridden. FLAG_ACTIVITY_NEW_TASK is
        // needed because the supplied context may not be an Activity.
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, com.umeng.message.entity.UMessage msg) {
                Intent intent = new Intent(context, UserMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // The null check keeps the first application object if onCreate somehow runs again.
        if (instance == null) {
            instance = this;
        }

    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        // 程序在内存清理的时候执行
        super.onLowMemory();
    }

    // 检测home键是否点击成功
    public boolean homePressed = false;
    //检测应用是否处在前台
    public boolean inForeground = false;

    public int visibleCount = 0;

    // 手势密码是否正确
    private boolean checkGesture = true;

    /**
     * Any message delivered here, whatever its what value, calls showGestureLock. It uses the
     * looper of the thread that builds the application, which is the main thread.
     */
    private Handler gestureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showGestureLock();
        }
    };

    //实时监测home键
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // The ACTION_CLOSE_SYSTEM_DIALOGS broadcast carries its cause in the "reason" extra. It is
        // compared against these values.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //表示按了home键
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // Only the home-key reason sets homePressed, and nothing in this class sets it
                // back to false. The recent-apps reason is matched but does nothing.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    homePressed = true;
                    Log.e("程序已经在后台执行", "程序已经在后台执行");

                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                }
            }
        }
    };

    /*手势密码*/
    // 展示手势密码
    public void showGestureLock() {
        // Both conditions must hold: the app is in front (or MyActivity.isExiting), and no pattern
        // has been drawn since the lock screen was last destroyed. This stops a second lock screen
        // from stacking on one that is already in use.
        if (isOwnAppOnTop(getApplicationContext()) && !GestureEditActivity.gestureDrawn) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), GestureEditActivity.class);
            intent.putExtra("mode", "mode");
            // NEW_TASK is required because the start comes from the application context, not from
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    // 是不是把锁显示出来了
    private static boolean lockShowing = false;

    // 设置锁显示在界面上
    public void setLockShowing() {
        // Static, so every caller shares one flag. Setting it when it is already true has no
        // effect.
        if (!lockShowing) {
            lockShowing = true;
        }
    }

    // 清除锁显示的标志
    public static void clearLockShowing() {
        lockShowing = false;
    }

    // 检查本应用是否处在最前面
    public boolean isOwnAppOnTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single most recent task, and get(0) expects that list to be non-empty.
        // An empty top package name counts as "not on top".
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        String topPackage = runningTaskInfos.get(0).topActivity.getPackageName();
        boolean currentUi = !TextUtils.isEmpty(topPackage) ? topPackage.equals(getPackageName()) : false;

        // MyActivity.isExiting forces a true result even when another package's activity is on
        // top.
        return currentUi || MyActivity.isExiting;

    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
