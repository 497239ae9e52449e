/*
 * Lets the user view, replace and submit three identity pictures, a certify photo and two ID card
 * images, each in its own slot with a delete icon. On start it fetches the stored pictures with
 * request what 11 and fills each slot with the server URL. Tapping an empty slot opens the camera
 * and tapping a filled one opens PreviewActivity; the results come back through onActivityResult,
 * keyed by request code and by the pickTarget field. The save button runs updatePicTask on a
 * worker thread, which builds a multipart request for /info/updatePicInfo with what 15. Both
 * requests report to the shared picInfoListener, which branches on what.
 */
package cd.ddhdXinyongdai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model2.NamedEntry;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.ImageUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.ToastUtils;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.bean.GetPicInfoBean;
import cd.ddhdXinyongdai.util.ImageOptions;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.ProtocolException;

/**
 * The three path fields below are the state the slots share. The image views and delete icons only
 * render those paths, and updatePicTask reads only the paths when it builds the upload.
 */
public class PictureDetailsActivity extends MyActivity implements View.OnClickListener {

    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.btn_camera_save)
    Button saveButton;
    @ViewInject(R.id.image_idcard)
    ImageView certifyPhotoView;
    @ViewInject(R.id.image_idcard_two_a)
    ImageView idcard1View;
    @ViewInject(R.id.image_idcard_two_b)
    ImageView idcard2View;
    @ViewInject(R.id.image_user_delete)
    ImageView certifyPhotoDelete;
    @ViewInject(R.id.image_user_delete_a)
    ImageView idcard1Delete;
    @ViewInject(R.id.image_user_delete_b)
    ImageView idcard2Delete;
    /**
     * Holds the parsed answer of the what 11 request and is replaced on each successful load.
     */
    public GetPicInfoBean picInfo;
    /**
     * Set by takePhoto to the file the camera writes into, or by the gallery result to the picked
     * file's path. onActivityResult then copies it into the slot chosen by pickTarget.
     */
    private String tempImagePath;// 拍摄图片地址
    /**
     * A slot path can take four forms: null before first use, empty after a delete, an http or
     * https URL when it came from the server, or a local file path after a capture.
     * TextUtils.isEmpty treats null and empty alike, and updatePicTask uploads only the local
     * kind.
     */
    private String certifyPhotoPath;
    private String idcard1Path;
    private String idcard2Path;
    /**
     * Picks the slot the next camera or gallery result fills: 1 for the certify photo, 2 for
     * idcard1 and 3 for idcard2. Any other value drops the result. It must be set before the
     * camera is launched, because onActivityResult reads it after the camera returns.
     */
    private int pickTarget;
    /**
     * Created again on each showCertifyPhotoDialog call. The button listener dismisses through
     * this field, so it refers to the dialog that was just shown.
     */
    private Dialog picChooseDialog;
    String hintOne = "";
    String hintTwo = "";
    String hintThree = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_details);
        // Fills the @ViewInject fields from the layout just set, so it has to run after
        // setContentView and before initViews and initData touch any view.
        ViewUtils.inject(this);
        initViews();
        initData();
        // Starts the fetch last, so the listener's slot updates land on views that already carry
        // their click listeners.
        loadPicInfo();
    }

    @Override
    protected void initViews() {
        titleView.setText(getString(R.string.str_picture_details));
        closeButton.setVisibility(View.VISIBLE);
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.image_break);
        // setCompoundDrawables draws a drawable only within the bounds already set on it, so the
        // bounds must be given before the call or the icon would not show.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        closeButton.setCompoundDrawables(leftDrawable, null, null, null);
    }

    @Override
    protected void initData() {
        // One listener, this activity, serves every clickable view, and onClick tells them apart
        // by view id.
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        certifyPhotoView.setOnClickListener(this);
        idcard1View.setOnClickListener(this);
        idcard2View.setOnClickListener(this);
        certifyPhotoDelete.setOnClickListener(this);
        idcard1Delete.setOnClickListener(this);
        idcard2Delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Deleting only clears local state: the path becomes empty and the image and icon
            // disappear. The server hears of it only when save sends the changesOrNot flags.
            case R.id.image_user_delete:
                certifyPhotoPath = "";
                certifyPhotoView.setImageBitmap(null);
                certifyPhotoDelete.setVisibility(View.GONE);
                break;
            case R.id.image_idcard:
                // A filled slot opens the preview with its path, whether a URL or a local file,
                // and an empty slot starts a new capture. Request code 1000 comes back to
                // onActivityResult, where RESULT_OK clears this slot.
                if (!TextUtils.isEmpty(certifyPhotoPath)) {
                    Intent intent1 = new Intent(this, PreviewActivity.class);
                    intent1.putExtra("picturePath", certifyPhotoPath);
                    startActivityForResult(intent1, 1000);
                } else {
                    showCertifyPhotoDialog();
                }
                break;
            case R.id.image_idcard_two_a:
                if (!TextUtils.isEmpty(idcard1Path)) {
                    Intent intent1 = new Intent(this, PreviewActivity.class);
                    intent1.putExtra("picturePath", idcard1Path);
                    startActivityForResult(intent1, 1002);
                } else {
                    // Unlike the certify slot, the ID card slots go straight to the camera without
                    // the choice dialog. pickTarget is set first so the result lands in this slot.
                    pickTarget=2;
                    // The flag is raised before the camera activity takes over this screen and is
                    // lowered again in onResume.
                    skipLockOnStop = true;
                    takePhoto();
                }
                break;
            case R.id.image_user_delete_a:
                idcard1Path = "";
                idcard1View.setImageBitmap(null);
                idcard1Delete.setVisibility(View.GONE);
                break;
            case R.id.image_idcard_two_b:
                if (!TextUtils.isEmpty(idcard2Path)) {
                    Intent intent1 = new Intent(this, PreviewActivity.class);
                    intent1.putExtra("picturePath", idcard2Path);
                    startActivityForResult(intent1, 1003);
                } else {
                    pickTarget=3;
                    skipLockOnStop = true;
                    takePhoto();
                }
                break;
            case R.id.image_user_delete_b:
                idcard2Path = "";
                idcard2View.setImageBitmap(null);
                idcard2Delete.setVisibility(View.GONE);
                break;
            case R.id.btn_camera_save:
                // The NamedEntry built from the buyFromActivity extra is posted on the default
                // EventBus before the network check, so subscribers get it even when no upload
                // follows. A missing extra passes null to NamedEntry.
                NamedEntry namedEntry = new NamedEntry(getIntent().getStringExtra("buyFromActivity"));
                EventBus.getDefault().post(namedEntry);
                // When offline, only a toast is shown, and no thread or request is started.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    showToastResId(R.string.str_no_network);
                } else {
                    showProgress("正在请求,请稍候");
                    // The upload runs on a new plain thread because updatePicTask loads local
                    // images with loadImageSync, which blocks until each bitmap is decoded. Each
                    // tap on save starts another thread and queues another request.
                    new Thread(updatePicTask).start();
                }
                break;
            case R.id.imag_button_close:
                finishSelf();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the centred picker dialog for the certify slot. Its one wired button dismisses the
     * dialog, marks slot 1 and opens the camera.
     */
    private void showCertifyPhotoDialog() {
        picChooseDialog = new Dialog(this, R.style.pic_choose_dialog);
        picChooseDialog.setContentView(R.layout.picture_windows);
        Button picChoose = (Button) picChooseDialog.findViewById(R.id.btn_image_camera);
        picChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
                pickTarget=1;
                takePhoto();
                // Raising the flag after takePhoto still happens before this screen stops, because
                // startActivityForResult only schedules the launch.
                skipLockOnStop = true;
            }

        });

        Window window = picChooseDialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(R.style.popup_anim_style); // 添加动画

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width less four times dimen_16, and the height wraps the
        // content. For example, a 1080 px screen with dimen_16 at 48 px gives 1080 - 4 × 48 = 888
        // px.
        lp.width = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A touch outside closes the picker without taking a photo, and pickTarget keeps its last
        // value.
        picChooseDialog.setCanceledOnTouchOutside(true);
        picChooseDialog.show();
    }

    /**
     * Fetches the stored pictures once, from onCreate. When offline it only shows a toast, so the
     * slots stay empty and the paths stay null.
     */
    private void loadPicInfo() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            // A new WaitDialog is assigned here so that picInfoListener.onStart has a dialog to
            // show. The upload path does not create one and reuses whatever this field holds.
            waitDialog = new WaitDialog(this);
            buildRequest("/info/getPicInfo");
            // Gives this JSON-only request 15 second connect and read limits, while the upload
            // gets 30 seconds.
            request.setConnectTimeout(15000);
            request.setReadTimeout(15000);
            // picInfoListener.onSucceed checks for what 11 to treat the body as a GetPicInfoBean.
            // request is the field that buildRequest prepared just above.
            requestQueue.add(11, request, picInfoListener);
            LogUtil.logError("PictureDetailsActivity_url", request.url() + "");
        }
    }

    private OnResponseListener<String> picInfoListener = new OnResponseListener<String>() {
        // 请求开始，这里可以显示一个dialog
        @Override
        public void onStart(int what) {
            // The isFinishing check keeps the dialog from showing on an activity that is already
            // closing. The null check matters because the upload also reaches this listener.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        // 结束，这里关闭dialog
        @Override
        public void onFinish(int what) {
            // Dismisses only while the dialog is showing and the activity is not finishing.
            // onFailed repeats the dismissal without the finishing check.
            if (waitDialog != null && waitDialog.isShowing() && !isFinishing()) {
                waitDialog.dismiss();
            }
        }

        // 成功回调
        @Override
        public void onSucceed(int what, Response<String> response) {

            // what is the key passed to requestQueue.add: 11 is the picture fetch and 15 the
            // upload. Any other value is ignored.
            if (what == 11) {
                int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
                // Only HTTP 200 is parsed. Any other status delivered to onSucceed leaves the
                // slots and the progress indicator as they were.
                if (responseCode == 200) {
                    hideProgress();
                    LogUtil.logError("PictureDetailsActivity_getPicInfo", "PictureDetailsActivity_getPicInfo" + response.get().toString());
                    // A "0000" answer must carry a data object, because getData() is dereferenced
                    // below without a check.
                    picInfo = gson.fromJson(response.get().toString(), GetPicInfoBean.class);
                    // A "0000" code takes the fill path and sets NETWORK_STATE to 1, and "1008"
                    // calls logout. Any other code changes nothing on screen.
                    if ("0000".equals(picInfo.getCode())) {
                        AppConstants.NETWORK_STATE = 1;

                        // The loop runs exactly three times, so it acts like three blocks in a
                        // row: index 0 handles the certify photo, 1 idcard1 and 2 idcard2. A
                        // non-empty value becomes the slot path, shows the delete icon and is
                        // loaded by imageLoader. An empty value only hides the icon and keeps the
                        // old path.
                        for (int i = 0; i < 3; i++) {
                            LogUtil.logError("iiii", i + "");
                            if (i == 0) {
                                if (!TextUtils.isEmpty(picInfo.getData().getCertifyPhoto())) {
                                    // The stored path is the server URL. updatePicTask therefore
                                    // flags this slot with 2 and does not re-upload it unless the
                                    // user replaces it.
                                    certifyPhotoPath = picInfo.getData().getCertifyPhoto();
                                    certifyPhotoDelete.setVisibility(View.VISIBLE);
                                    imageLoader.displayImage(picInfo.getData().getCertifyPhoto(),
                                            certifyPhotoView, ImageOptions.photo());
                                } else {
                                    certifyPhotoDelete.setVisibility(View.GONE);
                                }
                            } else if (i == 1) {
                                if (!TextUtils.isEmpty(picInfo.getData().getIdcard1())) {
                                    idcard1Path = picInfo.getData().getIdcard1();
                                    idcard1Delete.setVisibility(View.VISIBLE);
                                    imageLoader.displayImage(picInfo.getData().getIdcard1(), idcard1View,
                                            ImageOptions.photo());
                                } else {
                                    idcard1Delete.setVisibility(View.GONE);
                                }
                            } else if (i == 2) {
                                if (!TextUtils.isEmpty(picInfo.getData().getIdcard2())) {
                                    idcard2Path = picInfo.getData().getIdcard2();
                                    idcard2Delete.setVisibility(View.VISIBLE);
                                    imageLoader.displayImage(picInfo.getData().getIdcard2(), idcard2View,
                                            ImageOptions.photo());
                                } else {
                                    idcard2Delete.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else if ("1008".equals(picInfo.getCode())) {
                        logout(PictureDetailsActivity.this);
                    }
                }
            }else if (what == 15) {
                // On the upload's answer, "0000" saves isSubmit as "1" in SharedPrefs and closes
                // the screen, and "1008" logs out. Any other code shows the server message as a
                // toast and keeps the screen open. A non-200 status does nothing.
                int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
                if (responseCode == 200) {
                    LogUtil.logError("updatePicInfo", response.get().toString());
                    // The answer is parsed as Common rather than GetPicInfoBean, because both
                    // requests share this listener.
                    Common common = gson.fromJson(response.get().toString(), Common.class);
                    if ("0000".equals(common.getCode())) {
                        SharedPrefs.saveString(PictureDetailsActivity.this, "isSubmit", "1");
                        finishSelf();
                    } else if ("1008".equals(common.getCode())) {
                       logout(PictureDetailsActivity.this);
                    } else {
                        CommonUtil.showToast(PictureDetailsActivity.this, common.getMsg());
                    }
                }
            }

        }

        // Every what value lands here, so a failed fetch and a failed upload look the same to the
        // user: a network-error toast, and the wait dialog dismissed if it is showing. Each
        // exception branch below does the same dismissal; only their comments name the cause.
        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败
            // 错误的异常
            Exception exception = response.getException();
            // Every failure sets this to 2, whatever the exception type, and is told to the user.
            AppConstants.NETWORK_STATE = 2;
            ToastUtils.showNetError(PictureDetailsActivity.this);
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
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        }
    };

    /**
     * 释放请求队列
     */
    @Override
    protected void onDestroy() {
        // cancelBySign(this) cancels the queue's requests whose sign is this activity before the
        // base class tears down, so their responses do not reach a destroyed screen.
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    /**
     * Launches the system camera with an output file and request code 0x102. The caller must set
     * pickTarget first, because onActivityResult reads both tempImagePath and pickTarget only
     * after the camera returns.
     */
    public void takePhoto() {
        Intent openCameraIntent = new Intent();
        openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // 拍摄的照片保存的地址
        tempImagePath = Environment.getExternalStorageDirectory() + "/" + NetworkUtils.generateFileName()
                + ".jpg";
        // The file and any missing parent folders are created up front, so the Uri in EXTRA_OUTPUT
        // points at a real location under external storage.
        try {
            File file = new File(tempImagePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera writes the full image to this file rather than
            // returning it in the result Intent. That is why the camera branch of onActivityResult
            // reads tempImagePath and ignores data.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(openCameraIntent, 0x102);
        } catch (IOException e) {
            // On IOException the camera is not started and no result arrives. tempImagePath
            // already holds the new path, and pickTarget is still set.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, picker or preview leaves the slot and
        // its path as they were.
        if (resultCode == RESULT_OK) {
            // For a camera result, ImageUtil.compressImage turns the file into bytes that are
            // decoded for display only. The slot keeps the original file path, which updatePicTask
            // reloads at 480 × 800. Any exception, such as a missing file, is printed and leaves
            // every slot unchanged.
            if (requestCode == 0x102) {
                try {
                    byte[] imageBytes = ImageUtil.compressImage(tempImagePath);
                    Bitmap loadedImage = BitmapFactory.decodeByteArray(imageBytes, // 生成位图
                            0, imageBytes.length);
                    // The new local path replaces any server URL in the chosen slot. On the next
                    // save, that slot's changesOrNot flag changes from 2 to 1 and the file is
                    // attached.
                    if (pickTarget == 1) {
                        certifyPhotoPath = tempImagePath;
                        certifyPhotoView.setImageBitmap(loadedImage);
                        certifyPhotoDelete.setVisibility(View.VISIBLE);
                    } else if (pickTarget == 2) {
                        idcard1Path = tempImagePath;
                        idcard1View.setImageBitmap(loadedImage);
                        idcard1Delete.setVisibility(View.VISIBLE);
                    } else if (pickTarget == 3) {
                        idcard2Path = tempImagePath;
                        idcard2View.setImageBitmap(loadedImage);
                        idcard2Delete.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 0x101) {
                // 获取选中图片的路径
                Uri uri = data.getData();
                // For a picked-image result (code 0x101), the content Uri is resolved to a file
                // path so it can later be loaded as "file:/" plus the path. data must be non-null
                // here, because getData is called on it.
                tempImagePath = ImageUtil.getRealPathFromUri(context, uri);
                byte[] imageBytes = ImageUtil.compressImage(tempImagePath);
                Bitmap loadedImage = BitmapFactory.decodeByteArray(imageBytes, // 生成位图
                        0, imageBytes.length);
                if (pickTarget == 1) {
                    certifyPhotoPath = tempImagePath;
                    certifyPhotoDelete.setVisibility(View.VISIBLE);
                    certifyPhotoView.setImageBitmap(loadedImage);
                } else if (pickTarget == 2) {
                    idcard1Path = tempImagePath;
                    idcard1Delete.setVisibility(View.VISIBLE);
                    idcard1View.setImageBitmap(loadedImage);
                } else if (pickTarget == 3) {
                    idcard2Path = tempImagePath;
                    idcard2Delete.setVisibility(View.VISIBLE);
                    idcard2View.setImageBitmap(loadedImage);
                }
            } else if (requestCode == 1000) {
                // When PreviewActivity returns RESULT_OK for code 1000, 1002 or 1003, the matching
                // slot is cleared exactly as its delete icon would clear it.
                certifyPhotoPath = "";
                certifyPhotoView.setImageBitmap(null);
                certifyPhotoDelete.setVisibility(View.GONE);
            } else if (requestCode == 1002) {
                idcard1Path = "";
                idcard1View.setImageBitmap(null);
                idcard1Delete.setVisibility(View.GONE);
            } else if (requestCode == 1003) {
                idcard2Path = "";
                idcard2View.setImageBitmap(null);
                idcard2Delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds and queues the upload on the worker thread started by the save button. changesOrNot
     * lists one flag per slot in the order certify photo, idcard1, idcard2: 2 where the path is an
     * http or https URL, and 1 where it is empty or local. Only local paths are attached, named
     * 1.jpg, 2.jpg and so on in slot order within this request. If no slot is local, the
     * loadSplashImage bitmap is attached instead, named aa.
     */
    Runnable updatePicTask = new Runnable() {
        @Override
        public void run() {
            // buildRequest reassigns the shared request field, which is then filled and queued
            // below. It is the same field loadPicInfo used for the fetch.
            buildRequest("/info/updatePicInfo");
            // Local files are decoded to a target of 480 × 800 with RGB_565, at two bytes per
            // pixel, so each attached bitmap stays small.
            ImageSize imageSize = new ImageSize(480, 800); // 要缩放的目标尺寸
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            // The branches first split on which paths are empty, covering all seven cases with at
            // least one empty slot, then on which of the remaining paths are URLs. All three empty
            // gives 1,1,1, with the loadSplashImage bitmap under an empty key.
            if (TextUtils.isEmpty(certifyPhotoPath) && TextUtils.isEmpty(idcard1Path) && TextUtils.isEmpty(idcard2Path)) {
                request.add("changesOrNot", "1,1,1");
                request.add("",new BitmapBinary(loadSplashImage(PictureDetailsActivity.this), "aa"));
            } else if ((TextUtils.isEmpty(certifyPhotoPath) && !TextUtils.isEmpty(idcard1Path) && !TextUtils.isEmpty(idcard2Path))) {
                // Both ID cards are server URLs, so nothing was replaced locally: the flags are
                // 1,2,2 and only the ss bitmap is attached.
                if ((idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && (idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                    request.add("changesOrNot", "1,2,2");
                    request.add("ss",new BitmapBinary(loadSplashImage(PictureDetailsActivity.this), "aa"));
                } else if (!(idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && (idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                    request.add("changesOrNot", "1,1,2");
                    // For example, certify empty, idcard1 local and idcard2 a URL gives 1,1,2,
                    // with idcard1 sent as 1.jpg.
                    request.add("idcard1",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + idcard1Path, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                } else if ((idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && !(idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                    request.add("changesOrNot", "1,2,1");
                    request.add("idcard2",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + idcard2Path, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                } else if (!(idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && !(idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                    // Both ID cards are local, so both are sent, idcard1 as 1.jpg and idcard2 as
                    // 2.jpg, under 1,1,1.
                    request.add("changesOrNot", "1,1,1");
                    request.add("idcard1",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + idcard1Path, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                    request.add("idcard2",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + idcard2Path, imageSize,
                                                    displayImageOptions), 2 + ".jpg"));
                }
            } else if ((TextUtils.isEmpty(idcard1Path) && !TextUtils.isEmpty(certifyPhotoPath) && !TextUtils.isEmpty(idcard2Path))) {
                // Same pattern with idcard1 empty: a URL in the certify or idcard2 slot becomes a
                // 2 in the first or third flag, and only local files are attached.
                if ((certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && (idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                    request.add("changesOrNot", "2,1,2");
                    request.add("ss",new BitmapBinary(loadSplashImage(PictureDetailsActivity.this), "aa"));
                } else if (!(certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && (idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                    request.add("changesOrNot", "1,1,2");
                    request.add("certifyPhoto",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + certifyPhotoPath, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                } else if ((certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && !(idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                    request.add("changesOrNot", "2,1,1");
                    request.add("idcard2",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + idcard2Path, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                } else if (!(certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && !(idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                    request.add("changesOrNot", "1,1,1");

                    request.add("certifyPhoto",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + certifyPhotoPath, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                    request.add("idcard2",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + idcard2Path, imageSize,
                                                    displayImageOptions), 2 + ".jpg"));
                }
            } else if ((TextUtils.isEmpty(idcard2Path) && !TextUtils.isEmpty(certifyPhotoPath) && !TextUtils.isEmpty(idcard1Path))) {
                // Same pattern with idcard2 empty, covering the certify and idcard1 slots.
                if ((certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && (idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://"))) {
                    request.add("changesOrNot", "2,2,1");
                    request.add("ss",new BitmapBinary(loadSplashImage(PictureDetailsActivity.this), "aa"));
                } else if (!(certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && (idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://"))) {
                    request.add("changesOrNot", "1,2,1");
                    request.add("certifyPhoto",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + certifyPhotoPath, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                } else if ((certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && !(idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://"))) {
                    request.add("changesOrNot", "2,1,1");
                    request.add("idcard1",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + idcard1Path, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                } else if (!(certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && !(idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://"))) {
                    request.add("changesOrNot", "1,1,1");
                    request.add("certifyPhoto",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + certifyPhotoPath, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                    request.add("idcard1",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + idcard1Path, imageSize,
                                                    displayImageOptions), 2 + ".jpg"));
                }
            } else if ((TextUtils.isEmpty(certifyPhotoPath) && TextUtils.isEmpty(idcard1Path) && !TextUtils.isEmpty(idcard2Path))) {
                // Only idcard2 is set: a URL gives 1,1,2 with the ss bitmap, and a local file
                // gives 1,1,1 with idcard2 as 1.jpg.
                if ((idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                    request.add("changesOrNot", "1,1,2");
                    request.add("ss",new BitmapBinary(loadSplashImage(PictureDetailsActivity.this), "aa"));
                } else {
                    request.add("changesOrNot", "1,1,1");
                    request.add("idcard2",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + idcard2Path, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                }
            } else if ((TextUtils.isEmpty(certifyPhotoPath) && TextUtils.isEmpty(idcard2Path) && !TextUtils.isEmpty(idcard1Path))) {
                // Only idcard1 is set: a URL gives 1,2,1, and a local file is sent as 1.jpg under
                // 1,1,1.
                if ((idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://"))) {
                    request.add("changesOrNot", "1,2,1");
                    request.add("ss",new BitmapBinary(loadSplashImage(PictureDetailsActivity.this), "aa"));
                } else {
                    request.add("changesOrNot", "1,1,1");
                    request.add("idcard1",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + idcard1Path, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                }
            } else if ((TextUtils.isEmpty(idcard1Path) && TextUtils.isEmpty(idcard2Path) && !TextUtils.isEmpty(certifyPhotoPath))) {
                // Only the certify photo is set: a URL gives 2,1,1, and a local file is sent as
                // 1.jpg under 1,1,1.
                if ((certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://"))) {
                    request.add("changesOrNot", "2,1,1");
                    request.add("ss",new BitmapBinary(loadSplashImage(PictureDetailsActivity.this), "aa"));
                } else {
                    request.add("changesOrNot", "1,1,1");
                    request.add("certifyPhoto",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + certifyPhotoPath, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                }
            } else if (TextUtils.isEmpty(idcard1Path) && TextUtils.isEmpty(certifyPhotoPath) && TextUtils.isEmpty(idcard2Path)) {
                if ((idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                    request.add("changesOrNot", "1,1,2");
                    request.add("ss",new BitmapBinary(loadSplashImage(PictureDetailsActivity.this), "aa"));
                } else {
                    request.add("changesOrNot", "1,1,1");
                    request.add("idcard2",
                            new BitmapBinary(
                                    imageLoader
                                            .loadImageSync("file:/" + idcard2Path, imageSize,
                                                    displayImageOptions), 1 + ".jpg"));
                }
            }  else if (!((certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) || (idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) || (idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://")))){
                // Past the seven empty-slot cases, all three paths are non-empty, so only the
                // URL-or-local split remains. Here none is a URL, so all three files are attached
                // as 1.jpg to 3.jpg under 1,1,1.
                request.add("changesOrNot", "1,1,1");
                request.add("certifyPhoto",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + certifyPhotoPath, imageSize,
                                                displayImageOptions), 1 + ".jpg"));
                request.add("idcard1",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + idcard1Path, imageSize,
                                                displayImageOptions), 2 + ".jpg"));
                request.add("idcard2",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + idcard2Path, imageSize,
                                                displayImageOptions), 3 + ".jpg"));
            } else if ((certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && (idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && (idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                // All three are server URLs: the flags are 2,2,2 and only the ss bitmap is
                // attached.
                request.add("changesOrNot", "2,2,2");
                request.add("ss",new BitmapBinary(loadSplashImage(PictureDetailsActivity.this), "aa"));
            } else if (!(certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && (idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && (idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                request.add("changesOrNot", "1,2,2");
                request.add("certifyPhoto",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + certifyPhotoPath, imageSize,
                                                displayImageOptions), 1 + ".jpg"));
            } else if (!(idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && (idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://")) && (certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://"))) {
                request.add("changesOrNot", "2,1,2");
                request.add("idcard1",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + idcard1Path, imageSize,
                                                displayImageOptions), 1 + ".jpg"));
            } else if (!(idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://")) && (idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && (certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://"))) {
                request.add("changesOrNot", "2,2,1");
                request.add("idcard2",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + idcard2Path, imageSize,
                                                displayImageOptions), 1 + ".jpg"));
            } else if (!(certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && !(idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && (idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                request.add("changesOrNot", "1,1,2");
                request.add("certifyPhoto",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + certifyPhotoPath, imageSize,
                                                displayImageOptions), 1 + ".jpg"));
                request.add("idcard1",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + idcard1Path, imageSize,
                                                displayImageOptions), 2 + ".jpg"));
            } else if (!(certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && !(idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://")) && (idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://"))) {
                // For example, certify local, idcard1 a URL and idcard2 local gives 1,2,1, with
                // certifyPhoto sent as 1.jpg and idcard2 as 2.jpg, because file names count only
                // attached files.
                request.add("changesOrNot", "1,2,1");
                request.add("certifyPhoto",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + certifyPhotoPath, imageSize,
                                                displayImageOptions), 1 + ".jpg"));
                request.add("idcard2",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + idcard2Path, imageSize,
                                                displayImageOptions), 2 + ".jpg"));
            } else if (!(idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && !(idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://")) && (certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://"))) {
                request.add("changesOrNot", "2,1,1");
                request.add("idcard1",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + idcard1Path, imageSize,
                                                displayImageOptions), 1 + ".jpg"));
                request.add("idcard2",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + idcard2Path, imageSize,
                                                displayImageOptions), 2 + ".jpg"));
            } else if (!(idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && !(certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && (idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                request.add("changesOrNot", "1,1,2");
                request.add("certifyPhoto",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + certifyPhotoPath, imageSize,
                                                displayImageOptions), 1 + ".jpg"));
                request.add("idcard1",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + idcard1Path, imageSize,
                                                displayImageOptions), 2 + ".jpg"));
            } else if (!(idcard1Path.startsWith("http://") || idcard1Path.startsWith("https://")) && !(certifyPhotoPath.startsWith("http://") || certifyPhotoPath.startsWith("https://")) && !(idcard2Path.startsWith("http://") || idcard2Path.startsWith("https://"))) {
                request.add("certifyPhoto",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + certifyPhotoPath, imageSize,
                                                displayImageOptions), 1 + ".jpg"));
                request.add("idcard1",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + idcard1Path, imageSize,
                                                displayImageOptions), 2 + ".jpg"));
                request.add("idcard2",
                        new BitmapBinary(
                                imageLoader
                                        .loadImageSync("file:/" + idcard2Path, imageSize,
                                                displayImageOptions), 3 + ".jpg"));
            }

            // The upload gets 30 second limits, double those of the fetch, since it can carry up
            // to three bitmaps. It is queued as what 15 so that picInfoListener parses the answer
            // as a Common result.
            request.setConnectTimeout(30000);
            request.setReadTimeout(30000);
            requestQueue.add(15, request, picInfoListener);
            LogUtil.logError("PictureDetailsActivity_updatePicInfo_url", request.url() + "");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the camera or any other screen lowers the flag that the camera launches
        // raise.
        skipLockOnStop = false;
        // MobclickAgent.onResume and onPause pair up to record this screen's session in Umeng
        // analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
