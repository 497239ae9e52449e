/*
 * Runs the account screen: it fetches the user's greeting, head image, unread-message dot and a
 * badge of profile counts when created and again on every resume. Three server calls (account,
 * profile counts and head-image upload) are queued on the shared request queue with the what codes
 * 22, 16 and 27, and one listener routes each result by that code. Tapping the head image opens a
 * bottom sheet for album or camera; onActivityResult gets the image back under request code 222 or
 * 111, shows it locally and uploads it, and a successful upload starts a fresh account load. Other
 * rows open further screens, a dial dialog or a logout dialog; logging out, or a server code
 * ending in 1008, clears stored prefs and restarts at the login screen.
 */
package cd.ddhdXinyongdai.frament;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.activity.LogActivity;
import cd.ddhdXinyongdai.activity.MoreActivity;
import cd.ddhdXinyongdai.activity.UserDetailsActivity;
import cd.ddhdXinyongdai.activity.UserLoanActivity;
import cd.ddhdXinyongdai.activity.UserMessageActivity;
import cd.ddhdXinyongdai.activity.UserSettingActivity;
import cd.ddhdXinyongdai.activity.UsersOpinionActivity;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.BadgeView;
import cd.ddhdXinyongdai.custview.CircleImageView;
import cd.ddhdXinyongdai.custview.picture.ImageGridActivity;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.bean.ShowMyAccountBean;
import cd.ddhdXinyongdai.model.bean.ShowMyBaseBean;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import cd.ddhdXinyongdai.util.ImageOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * An Activity despite its name: request, requestQueue, waitDialog, gson, imageLoader, context and
 * buildRequest are not declared here and come from MyActivity, which every request method below
 * relies on.
 */
public class InvestDirectFragment extends MyActivity implements View.OnClickListener {
    CircleImageView headImage;
    Button logOutButton;
    RelativeLayout userDetailsLayout, userLoanLayout, userMessageLayout, userSettingLayout, getOptionsLayout, tellServiceLayout, moreLayout;
    /**
     * Latest parsed reply of /info/showMyAccount, replaced on each successful what-22 response.
     */
    ShowMyAccountBean accountInfo;
    TextView userNameText, sexText;
    /**
     * Filled by ViewUtils.inject in onCreate, so it is null until that call has run.
     */
    @ViewInject(R.id.image_message_red)
    ImageView messageRedDot;
    @ViewInject(R.id.te_user_details_number)
    TextView detailsNumberText;
    /**
     * Latest parsed reply of /info/showMyBase, replaced on each successful what-16 response.
     */
    ShowMyBaseBean baseInfo;
    /**
     * The badge attached by the last what-16 response, kept so the next response can detach it
     * first.
     */
    BadgeView badgeView;
    private Dialog logoutDialog;
    private Dialog pickDialog;
    private Dialog callDialog;
    /**
     * Target file handed to the camera; onActivityResult reads the photo from here rather than
     * from the returned Intent.
     */
    private File photoFile;
    /**
     * Paths chosen so far; sent to the album picker as its starting selection and read at index 0
     * when an image is shown or uploaded.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ViewUtils.inject, or the annotated views cannot be found
        // in the layout.
        setContentView(R.layout.frament_account);
        ViewUtils.inject(this);
        // Restores the camera's target file if the screen was recreated while the camera was open.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
        // initViews must run before initData, which sets listeners on the views it finds, and both
        // before the loads, whose responses write into those views.
        initViews();
        initData();
        loadAccount();
        loadProfileCounts();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a camera result delivered to a recreated screen
        // still knows where the photo was written.
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every return; the album and camera buttons set it to true just before leaving
        // for another app or screen.
        skipLockOnStop = false;
        // onResume also runs right after onCreate, so both loads run on the first show as well as
        // on each return.
        loadAccount();
        loadProfileCounts();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Destroy data request.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    /**
     * Requests the counts of the five profile sections under what code 16; the listener turns them
     * into the badge on detailsNumberText.
     */
    private void loadProfileCounts() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            buildRequest("/info/showMyBase");
            // Uses NoHttp's global timeouts, unlike the upload, which sets its own 15000 ms.
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            // No new WaitDialog is made here. The one last assigned to waitDialog is reused, or
            // none is shown if it is still null.
            requestQueue.add(16, request, responseListener);
            LogUtil.logError("UserDetailsActivity_url", request.url() + "");
        }

    }

    @Override
    protected void initViews() {
        headImage = (CircleImageView) findViewById(R.id.image_circle);
        logOutButton = (Button) findViewById(R.id.btn_log_out);
        userDetailsLayout = (RelativeLayout) findViewById(R.id.re_user_details);
        userLoanLayout = (RelativeLayout) findViewById(R.id.re_user_loan);
        userMessageLayout = (RelativeLayout) findViewById(R.id.re_user_message);
        userSettingLayout = (RelativeLayout) findViewById(R.id.re_user_setting);
        getOptionsLayout = (RelativeLayout) findViewById(R.id.re_getoptions);
        tellServiceLayout = (RelativeLayout) findViewById(R.id.re_tell_service);
        moreLayout = (RelativeLayout) findViewById(R.id.re_more);
        userNameText = (TextView) findViewById(R.id.text_user_name);
        sexText = (TextView) findViewById(R.id.text_sex);
    }

    @Override
    protected void initData() {
        logOutButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        userDetailsLayout.setOnClickListener(this);
        userLoanLayout.setOnClickListener(this);
        userMessageLayout.setOnClickListener(this);
        userSettingLayout.setOnClickListener(this);
        getOptionsLayout.setOnClickListener(this);
        tellServiceLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; each case matches one listener set in initData,
        // and an unknown id does nothing.
        switch (view.getId()) {
            case R.id.re_user_details:
                // The analytics event is sent before navigating, so it is counted even if the next
                // screen fails to open.
                MobclickAgent.onEvent(this, getString(R.string.umen_zh_b));
                startActivity(new Intent(this, UserDetailsActivity.class));
                break;
            case R.id.image_circle:

                showPickDialog();
                break;
            case R.id.re_user_loan:
                MobclickAgent.onEvent(this, getString(R.string.umen_zh_a));
                startActivity(new Intent(this, UserLoanActivity.class));
                break;
            case R.id.re_user_message:
                MobclickAgent.onEvent(this, getString(R.string.umen_zh_c));
                startActivity(new Intent(this, UserMessageActivity.class));
                break;
            case R.id.re_user_setting:
                startActivity(new Intent(this, UserSettingActivity.class));
                break;
            case R.id.re_getoptions:
                startActivity(new Intent(this, UsersOpinionActivity.class));
                break;
            case R.id.re_tell_service:
                MobclickAgent.onEvent(this, getString(R.string.umen_zh_d));
                showCallDialog();
                break;
            case R.id.re_more:
                startActivity(new Intent(this, MoreActivity.class));
                break;
            case R.id.btn_log_out:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Requests the account summary under what code 22; a successful head-image upload calls this
     * again to refresh the screen.
     */
    private void loadAccount() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            // Without a network nothing is queued and no dialog is made, so the view keeps its
            // last values.
            CommonUtil.showNoNetworkToast(NoHttp.getContext());
        } else {
            // A fresh dialog per call; the listener's onStart shows it and onFinish or onFailed
            // dismisses it.
            waitDialog = new WaitDialog(this);
            buildRequest("/info/showMyAccount");
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            // The what code 22 is what routes the reply to the account branch of responseListener.
            requestQueue.add(22, request, responseListener);
            LogUtil.logError("showMyAccount_url", request.url() + "");
        }

    }

    // ------- Get image from album and take photo ------
    public void showPickDialog() {
        // Builds a new dialog on every tap; pickDialog always points at the latest one, which the
        // button listeners dismiss.
        pickDialog = new Dialog(this, R.style.pic_choose_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.pic_choose_dialog, null);
        Button albumButton = (Button) view.findViewById(R.id.choose_from_album);
        Button photoButton = (Button) view.findViewById(R.id.choose_by_photo);
        Button cancelButton = (Button) view.findViewById(R.id.choose_cancel);
        // Choose from album.
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
                skipLockOnStop = true;
                Intent intent = new Intent(InvestDirectFragment.this, ImageGridActivity.class);
                // The count is passed as the string "1", not an int, so the receiving screen must
                // read it as a string extra.
                intent.putExtra("pictureNumber", "1");
                // Hands over the current selection, so the picker opens with the last chosen image
                // already listed.
                intent.putStringArrayListExtra("list", selectedPaths);
                // Request code 222 marks the album path in onActivityResult.
                startActivityForResult(intent, 222);
            }
        });
        // Take a photo
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
                skipLockOnStop = true;
                // Only the camera path also clears shouldLock; the album path sets skipLockOnStop
                // alone.
                shouldLock = false;
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {// To determine whether the SD card exists
                    File mFile = CommonUtil.createPicturesDir("DDHD");
                    DateFormat df = new DateFormat();
                    // Gets the name of the photo file
                    String picturesName = df.format("yyyyMMdd_HHmmss",
                            Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    // Named from the current time to the second, so two photos taken within one
                    // second get the same file name.
                    photoFile = new File(mFile, picturesName);
                    Uri uri = Uri.fromFile(photoFile);
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra("orientation", 0);
                    // Specifies the file name of the photo
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Request code 111 marks the camera path in onActivityResult.
                    startActivityForResult(intent, 111);
                } else {
                    // Without mounted external storage no file is made and the camera is not
                    // opened; only a toast is shown.
                    Toast.makeText(InvestDirectFragment.this, "没有可用的存储设备",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
            }
        });
        // The content goes on the window rather than the dialog, and the window is set to full
        // width at the bottom with wrap-content height.
        Window mWindow = pickDialog.getWindow();
        mWindow.setContentView(view);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setWindowAnimations(R.style.popup_anim_style);
        pickDialog.setCanceledOnTouchOutside(true);
        pickDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker or camera, is ignored, and
        // nothing is shown or uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) { // The camera is returned
                // The camera path appends to selectedPaths without clearing it, so earlier entries
                // stay ahead of the new photo and index 0 is not always this photo.
                selectedPaths.add(photoFile.getAbsolutePath());
                // Asks the media scanner to index the new file, so it shows up in the gallery and
                // in the album picker.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
                // The upload takes the photo by its own path, not by selectedPaths, so it is the
                // new photo whatever the list holds.
                uploadHeadImage(photoFile.getAbsolutePath());
                imageLoader.displayImage("file:/" + photoFile.getAbsolutePath(), headImage);
            } else if (requestCode == 222) { // Local photo package
                // When no Intent comes back, the earlier list is kept and its first entry is shown
                // and uploaded.
                if (data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("list");
                    selectedPaths.clear();
                    selectedPaths.addAll(paths);
                }
                imageLoader.displayImage("file:/" + selectedPaths.get(0), headImage);
                LogUtil.logError("rrrrrrrrrrrrrrrr", selectedPaths.get(0));
                uploadHeadImage(selectedPaths.get(0));
            }
        }
    }

    /**
     * Decodes the chosen file and posts it to /info/changeHeadImg under what code 27; the local
     * preview is set by the caller, and the server's copy appears after the follow-up account
     * load.
     */
    private void uploadHeadImage(String imageUrl) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            waitDialog = new WaitDialog(this);
            buildRequest("/info/changeHeadImg");
            // The decode is scaled toward 480 by 800 and uses RGB_565, two bytes per pixel, which
            // keeps the bitmap smaller than ARGB_8888.
            ImageSize targetSize = new ImageSize(480, 800);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // loadImageSync blocks until decoding ends, so the request is built only after the
            // bitmap exists.
            Bitmap bitmap = imageLoader.loadImageSync("file:/" + imageUrl, targetSize, options);
            // Sent as the part "files" under the fixed name 1.jpg, whatever the source file was
            // called.
            request.add("files", new BitmapBinary(bitmap, 1 + ".jpg"));
            // Longer fixed timeouts than the other calls, set here in milliseconds, because this
            // request carries an image body.
            request.setConnectTimeout(15000);
            request.setReadTimeout(15000);
            requestQueue.add(27, request, responseListener);
            LogUtil.logError("HouseDetailsActivity_url", request.url() + "");
        }


    }

    /**
     * One listener serves all three calls; the what code given to requestQueue.add picks the
     * branch, and waitDialog is the shared dialog each branch shows and hides.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // Shows the dialog only once and only while the activity is alive, since showing a
            // dialog on a finishing activity fails with a window error.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {

            if (what == 22) {
                // Only HTTP 200 bodies are parsed; any other status leaves the screen unchanged
                // with no message.
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("IndexFragment_showIndex", response.get().toString() + "");
                    accountInfo = gson.fromJson(response.get().toString(), ShowMyAccountBean.class);
                    // Success here is any code ending in 0000, looser than the exact match used
                    // for what code 16.
                    if (accountInfo.getCode().endsWith("0000")) {
                        // Name, sex text and head image change only when both real name and sex
                        // are set; otherwise the earlier values stay.
                        if (!TextUtils.isEmpty(accountInfo.getData().getRealName()) && !TextUtils.isEmpty(accountInfo.getData().getSex())) {
                            // Sex code "1" and "2" pick different suffixes for the name; any other
                            // value leaves both texts as they were.
                            if ("1".equals(accountInfo.getData().getSex())) {
                                sexText.setText(getString(R.string.str_welcome));
                                userNameText.setText(accountInfo.getData().getRealName() + "先生");
                            } else if ("2".equals(accountInfo.getData().getSex())) {
                                userNameText.setText(accountInfo.getData().getRealName() + "女士");
                                sexText.setText(getString(R.string.str_welcome));
                            }
                            if (!TextUtils.isEmpty(accountInfo.getData().getHeadImgUrl())) {
                                imageLoader.displayImage(accountInfo.getData().getHeadImgUrl(), headImage, ImageOptions.photo());
                            }
                        }
                        // The dot shows only for a positive count: "3" makes it visible, while "0"
                        // or an empty value hides it.
                        if (!TextUtils.isEmpty(accountInfo.getData().getMsgCount()) && Integer.parseInt(accountInfo.getData().getMsgCount()) > 0) {
                            messageRedDot.setVisibility(View.VISIBLE);
                        } else {
                            messageRedDot.setVisibility(View.GONE);
                        }
                    } else if (accountInfo.getCode().endsWith("1008")) {
                        // A code ending in 1008 ends the session: its message is shown, stored
                        // prefs and the gesture key are removed, and the login screen opens.
                        CommonUtil.showToast(NoHttp.getContext(), accountInfo.getMsg());
                        SharedPrefs.clearAll(InvestDirectFragment.this);
                        NetworkUtils.removeValue(InvestDirectFragment.this, "gesture_key");
                        Intent intent = new Intent(InvestDirectFragment.this, LogActivity.class);
                        // NEW_TASK with CLEAR_TASK drops every activity of the task, so Back
                        // cannot return to this screen after logout.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        CommonUtil.showToast(NoHttp.getContext(), accountInfo.getMsg());
                    }
                }
            } else if (what == 27) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("IndexFragment_showIndex_image", response.get().toString() + "");
                    // On success the screen is refreshed through loadAccount, which also brings
                    // the server's head image URL; other codes are ignored silently.
                    Common info = gson.fromJson(response.get().toString(), Common.class);
                    if (info.getCode().endsWith("0000")) {
                        loadAccount();
                    }
                }
            } else if (what == 16) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("UserDetailsActivity", response.get().toString() + "");
                    baseInfo = gson.fromJson(response.get().toString(), ShowMyBaseBean.class);
                    // Unlike the other two branches, this one accepts only the exact code 0000 and
                    // treats only the exact code 1008 as logout.
                    if ("0000".equals(baseInfo.getCode())) {
                        int customerInfoInt, workInfoInt, creditInfoInt, houseInfoInt, carInfoInt, totalCount;
                        // Each section counts as 0 when empty or "0", otherwise it is parsed; for
                        // customer "2", work "", credit "1", house "0" and car "3" the total is
                        // 2+0+1+0+3 = 6.
                        customerInfoInt = (!TextUtils.isEmpty(baseInfo.getData().getCustomerInfo()) && !"0".equals(baseInfo.getData().getCustomerInfo())) ? Integer.parseInt(baseInfo.getData().getCustomerInfo()) : 0;
                        workInfoInt = (!TextUtils.isEmpty(baseInfo.getData().getWorkInfo()) && !"0".equals(baseInfo.getData().getWorkInfo())) ? Integer.parseInt(baseInfo.getData().getWorkInfo()) : 0;
                        creditInfoInt = (!TextUtils.isEmpty(baseInfo.getData().getCreditInfo()) && !"0".equals(baseInfo.getData().getCreditInfo())) ? Integer.parseInt(baseInfo.getData().getCreditInfo()) : 0;
                        houseInfoInt = (!TextUtils.isEmpty(baseInfo.getData().getHouseInfo()) && !"0".equals(baseInfo.getData().getHouseInfo())) ? Integer.parseInt(baseInfo.getData().getHouseInfo()) : 0;
                        carInfoInt = (!TextUtils.isEmpty(baseInfo.getData().getCarInfo()) && !"0".equals(baseInfo.getData().getCarInfo())) ? Integer.parseInt(baseInfo.getData().getCarInfo()) : 0;
                        totalCount = customerInfoInt + workInfoInt + creditInfoInt + houseInfoInt + carInfoInt;
                        // Each load attaches a new badge, so the one of the last load goes first.
                        if (badgeView != null) {
                            ((ViewGroup) badgeView.getParent()).removeView(badgeView);
                        }
                        // A non-zero total shows the text view with a badge of that number, so the
                        // total of 6 above gives a badge reading 6.
                        if (totalCount != 0) {
                            detailsNumberText.setVisibility(View.VISIBLE);
                            badgeView = new BadgeView(context);
                            badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            badgeView.setMargins(0, 0, 8, 0);
                            badgeView.setBadgeCount(totalCount);
                            badgeView.setTargetView(detailsNumberText);
                        } else {
                            // For a zero total a badge is still attached, set to 1 with a white
                            // background, and the text view is then hidden.
                            badgeView = new BadgeView(context);
                            badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            badgeView.setMargins(0, 0, 8, 0);
                            badgeView.setBadgeCount(1);
                            badgeView.setBackgroundColor(Color.rgb(255, 255, 255));
                            badgeView.setTargetView(detailsNumberText);
                            detailsNumberText.setVisibility(View.GONE);
                        }
                    } else if ("1008".equals(baseInfo.getCode())) {
                        // Unlike the 1008 case of what code 22, logging out here goes through
                        // MyActivity's logout helper.
                        logout(InvestDirectFragment.this);
                    } else {
                        CommonUtil.showToast(InvestDirectFragment.this, baseInfo.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception = response.getException();
            // The failure toast is shown for every exception type; each branch below then does the
            // same thing and hides the dialog.
            showToastResId(R.string.str_request_failed);
            if (exception instanceof NetworkError) {// 网络不好
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {// 请求超时
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {// URL是错的
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                // 系统不支持的请求方法
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                // 解析错误
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after success and after failure, so the dialog is hidden whichever way the
            // request ended.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    };

    private void showLogoutDialog() {
        logoutDialog = new Dialog(this, R.style.pic_choose_dialog);
        logoutDialog.setContentView(R.layout.dialout_out);
        // Bound by id, not by variable name: the view with id tv_recharge_dialog_ok only closes
        // the dialog, and the one with id tv_recharge_dialog_cancel logs out.
        TextView textView_cancle = (TextView) logoutDialog.findViewById(R.id.tv_recharge_dialog_ok);
        TextView textView_sure = (TextView) logoutDialog.findViewById(R.id.tv_recharge_dialog_cancel);
        // Cancel.
        textView_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
        // Ensure.
        textView_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
                // Clears stored prefs and the gesture key and records the on_destory value before
                // the login screen opens with a cleared task.
                SharedPrefs.clearAll(InvestDirectFragment.this);
                NetworkUtils.removeValue(InvestDirectFragment.this, "gesture_key");
                NetworkUtils.saveValue(InvestDirectFragment.this, "on_destory");
                Intent intent = new Intent(InvestDirectFragment.this, LogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        Window mWindow = logoutDialog.getWindow();
        mWindow.setGravity(Gravity.CENTER_VERTICAL);
        mWindow.setWindowAnimations(R.style.popup_anim_style);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        // Width is the screen width less four times dimen_16; for a 1080 px screen and a 48 px
        // dimen this is 1080 − 192 = 888 px.
        layoutParams.width = metric.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(layoutParams);
        logoutDialog.setCanceledOnTouchOutside(true);
        logoutDialog.show();
    }

    private void showCallDialog() {
        callDialog = new Dialog(this, R.style.pic_choose_dialog);
        callDialog.setContentView(R.layout.dialog_tel_frament);
        TextView textView_cancle = (TextView) callDialog.findViewById(R.id.tv_tel_cancle);
        TextView textView_sure = (TextView) callDialog.findViewById(R.id.tv_tel_dialog_ok);
        // Ensure.
        textView_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismiss();
                // ACTION_DIAL opens the dialer with the number from app_phone filled in; the user
                // still places the call there.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.app_phone))));
            }
        });
        // Cancel.
        textView_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismiss();
            }
        });
        Window mWindow = callDialog.getWindow();
        mWindow.setGravity(Gravity.CENTER_VERTICAL);
        mWindow.setWindowAnimations(R.style.popup_anim_style);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.width = metric.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(layoutParams);
        callDialog.setCanceledOnTouchOutside(true);
        callDialog.show();
    }
}
