/*
 * Lets the user name a new "other" album, attach up to seven photos from the camera or the
 * gallery, and upload them in one multipart request. onCreate restores the pending camera file,
 * injects the views, builds the photo popup, attaches the grid adapter and parses the incoming
 * album list. Pressing save checks the name for emptiness, duplicates and network, then starts a
 * thread that builds the request and queues it under tag 35 for responseListener. The
 * selectedPhotos list is shared by the grid adapter, the popup, onActivityResult and the upload,
 * and each of them reads or replaces it in place.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.picture.ImageGridActivity;
import cd.ddhdXinyongdai.custview.picture.PhotoActivity;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.codec.EmojiFilter;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.GetOtherInfo;
import cd.ddhdXinyongdai.util.ImageOptions;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.yolanda.nohttp.BitmapBinary;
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
 * 其他里新增或者更新照片名称
 */
public class UsersOtherDetailsUpdateActivity extends MyActivity implements OnClickListener {
    /**
     * These four views are filled by ViewUtils.inject(this) in onCreate, so they stay null until
     * that call and initViews and initData must run after it.
     */
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleText;// 标题名字

    @ViewInject(R.id.imag_button_close)
    Button closeButton;//关闭

    @ViewInject(R.id.btn_save)
    Button saveButton;// 提交按钮

    @ViewInject(R.id.ed_other_title_name)
    EditText nameEdit;// 名字填写框

    /**
     * Unlike the injected views, this one is looked up with findViewById in initViews.
     */
    private GridView gridView;// 网格显示缩略图

    private OtherPhotoAdapter photoAdapter = null;// 适配器

    Intent intent;// 用于接收传递过来的intent对象

    private PopupWindow popupWindow = null;// 拍照弹出框

    private LinearLayout popupLayout;// 弹出按钮布局

    private View rootView;// 根视图

    /**
     * Set by takePhoto just before the camera starts and read when the camera returns under
     * request code 1; onSaveInstanceState and onCreate carry it across a recreated activity.
     */
    private File cameraFile;// 相机拍摄的照片文件

    /**
     * Paths of the photos shown in the grid, at most seven. A camera shot is appended, while a
     * result from the gallery or the viewer replaces the whole list. The same list object is
     * passed to both of those screens.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Raised to 1 by the name loop in onClick and put back to 0 right after the duplicate toast,
     * so each press of save starts from 0.
     */
    private int duplicateFlag = 0;// 重复的标志位

    /**
     * Stays null when no "json" extra arrived; the duplicate loop then checks nothing.
     */
    GetOtherInfo otherInfo;//添加的数据对象

    String jsonData;// 数据接收

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app can cause this activity to be recreated; without this restore, cameraFile
        // would be null when the photo comes back.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }
        // Kept as the anchor that the grid's add cell passes to popupWindow.showAtLocation.
        rootView = getLayoutInflater().inflate(R.layout.activity_users_other_details_update, null);
        setContentView(rootView);
        ViewUtils.inject(this);
        // Creates popupWindow and popupLayout, which the add cell's click handler uses later.
        initPhotoPopup();// 初始化拍照设置的弹出框
        initViews();
        initData();
    }

    /*
            * 初始化View控件
            */
    @Override
    protected void initViews() {
        titleText.setText("其他资料");
        closeButton.setVisibility(View.VISIBLE);
        Drawable left = getResources().getDrawable(R.mipmap.image_break);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        closeButton.setCompoundDrawables(left, null, null, null);
        gridView = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector hides the grid's default press highlight behind the photo cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new OtherPhotoAdapter(this);
        gridView.setAdapter(photoAdapter);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        intent = getIntent();
        jsonData = intent.getStringExtra("json");
        if (!TextUtils.isEmpty(jsonData)) {
            // gson is not declared here; the parsed object's getData() list supplies the existing
            // album names for the duplicate check.
            otherInfo = gson.fromJson(jsonData, GetOtherInfo.class);
        }
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // editText里面的光标始终显示末位
        Editable text = nameEdit.getText();
        // Moves the cursor after any prefilled text; on empty text the length is 0 and the cursor
        // sits at the start.
        nameEdit.setSelection(text.length());
    }

    /**
     * 监听控件的点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imag_button_close:
                finishSelf();
                break;
            case R.id.btn_save:
                // The name is trimmed and then stripped of emoji, so input made only of blanks or
                // emoji becomes empty and is rejected with a toast.
                if (TextUtils.isEmpty(EmojiFilter.removeEmoji(nameEdit.getText().toString().trim()))) {
                    showToastMessage(getString(R.string.empity_str_other_details_name));
                } else {
                    LogUtil.logError("xxxxx", nameEdit.getText().toString().trim());
                    // The entered name, with emoji removed, must differ from every existing album
                    // name (none are known when the screen opened without the list).
                    for (int i = 0; otherInfo != null && i < otherInfo.getData().size(); i++) {
                        // Matching uses equals, so it is exact and case-sensitive. The loop keeps
                        // scanning after a match, which only sets the flag to 1 again.
                        if (otherInfo.getData().get(i).getAlbumName().equals(EmojiFilter.removeEmoji(nameEdit.getText().toString().trim())))
                            duplicateFlag = 1;
                    }
                    if (duplicateFlag == 1) {
                        showToastMessage(getString(R.string.str_other_details_identical));
                        duplicateFlag = 0;
                    } else {
                        // The network check runs before showProgress, so no dialog is left open
                        // when there is no connection.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            showToastResId(R.string.str_no_network);
                            return;
                        }
                        showProgress("正在请求,请稍候");
                        // The upload runs off the main thread because loadImageSync decodes each
                        // photo synchronously.
                        new Thread(uploadTask).start();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stored in a field so each press of save starts a fresh Thread around the same task.
     */
    Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            uploadOtherInfo();
        }
    };

    /**
     * 上传
     */
    private void uploadOtherInfo() {
        // buildRequest and request are not declared here; the add calls below fill the request
        // that this call prepares for the given path.
        buildRequest("/info/updateOtherInfo");
        request.add("oldInfoName", "");
        // The name is sent trimmed but with any emoji left in, unlike the filtered text the checks
        // compared.
        request.add("newInfoName", nameEdit.getText().toString().trim());
        // Each photo is decoded toward 480x800 in RGB_565, which takes 2 bytes per pixel; a full
        // 480x800 bitmap is then 768,000 bytes instead of 1,536,000 in ARGB_8888.
        ImageSize targetSize = new ImageSize(480, 800);
        DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).build();
        int fileNumber = 0;
        // Parts are numbered from 1: with three photos the key "files" carries 1.jpg, 2.jpg and
        // 3.jpg, in list order.
        for (String path : selectedPhotos) {
            fileNumber += 1;
            request.add("files", new BitmapBinary(imageLoader.loadImageSync("file:/" + path, targetSize, options), fileNumber + ".jpg"));
        }
        request.add("sss", new BitmapBinary(loadSplashImage(this), "aa"));
        request.add("delObjectIds", "");
        // 30 * 1000 ms gives 30 seconds for the connection and another 30 seconds for each read.
        request.setConnectTimeout(30 * 1000);
        request.setReadTimeout(30 * 1000);
        // Tag 35 is the value onSucceed checks before it handles a response.
        requestQueue.add(35, request, responseListener);
        LogUtil.logError("CarDetailsActivity_url", request.url() + "");
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // Showing a dialog on a finishing activity can throw, so isFinishing is checked first;
            // the isShowing check stops a second show.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();// 显示进度条
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 35) {
                // Only HTTP 200 bodies are parsed; any other code is ignored here and the dialog
                // is closed by onFinish.
                if (response.getHeaders().getResponseCode() == 200) {// 200请求服务器成功
                    LogUtil.logError("LogActivity_sendPhoneCode_list_update", response.get().toString() + "");
                    hideProgress();
                    Common common = gson.fromJson(response.get().toString(), Common.class);
                    // Server code "0000" closes the screen, "1008" logs the user out, and any
                    // other code shows the server's message.
                    if ("0000".equals(common.getCode())) {
                        finishSelf();
                    } else if ("1008".equals(common.getCode())) {
                        logout(UsersOtherDetailsUpdateActivity.this);
                    } else {
                        CommonUtil.showToast(UsersOtherDetailsUpdateActivity.this, common.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception = response.getException();
            // Any failure marks the network state as 2 and tells the user. Every branch below
            // only closes the progress dialog.
            AppConstants.NETWORK_STATE = 2;//网络异常
            showToastResId(R.string.str_request_failed);
            if (exception instanceof NetworkError) {// 网络不好
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            } else if (exception instanceof TimeoutError) {// 请求超时
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            } else if (exception instanceof URLError) {// URL是错的
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            } else if (exception instanceof NotFoundCacheError) {
                // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            } else if (exception instanceof ProtocolException) {// 系统不支持请求中的网络协议
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            } else if (exception instanceof ParseError) {// JSON数据格式有问题
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            } else {
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs when the request ends, so the dialog also closes for responses that onSucceed
            // skips.
            if (waitDialog != null) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; its answer needs cameraFile back.
        outState.putSerializable("cameraFile", cameraFile);
    }

    @Override
    protected void onDestroy() {
        // Cancels queued requests whose sign is this activity, so no callback reaches a destroyed
        // screen.
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    public void initPhotoPopup() {
        popupWindow = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches and the back key dismiss a PopupWindow on
        // older platforms; without it setOutsideTouchable has no effect there.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popupWindow可以获取焦点
        popupWindow.setFocusable(true);
        // 设置popupWindow点击外面也可以取消掉
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        // A tap on the popup's outer area, or on any of its three buttons, dismisses it and clears
        // the slide-in animation that the adapter started on popupLayout.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // takePhoto starts the camera first; the popup is dismissed after that.
                takePhoto();
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        albumButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // skipLockOnStop is raised before leaving for another screen and lowered again in
                // onResume.
                skipLockOnStop = true;
                Intent intent = new Intent(UsersOtherDetailsUpdateActivity.this, ImageGridActivity.class);
                // The limit travels as the string "7", the same cap that getCount enforces.
                // Request code 2 brings the chosen list back to onActivityResult.
                intent.putExtra("pictureNumber", "7");
                intent.putStringArrayListExtra("list", selectedPhotos);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
    }

    /**
     * 进入拍照
     */
    public void takePhoto() {
        skipLockOnStop = true;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断外部存储是否已挂载
            String path = "DDHD";
            // Photos go into a "DDHD" folder obtained from CommonUtil.createPicturesDir.
            File file = CommonUtil.createPicturesDir(path);
            DateFormat formatter = new DateFormat();
            // The pattern yyyyMMdd_HHmmss gives a 15-character stem before ".jpg", so two shots
            // taken in the same second get the same name.
            String filename = formatter.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            // The name comes from the current time, with HH being the 24-hour hour.
            cameraFile = new File(file, filename);
            Uri uri = Uri.fromFile(cameraFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra("orientation", 0);
            // With EXTRA_OUTPUT the camera writes the full image into cameraFile, so the result
            // handler takes the path from that field and not from the returned intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, 1);
        } else {
            Toast.makeText(this, "没有可用的存储设备", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理拍照和选择图片的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so backing out of the camera or the gallery leaves
        // selectedPhotos as it was.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:// 打开相机
                    if (!TextUtils.isEmpty(cameraFile.getAbsolutePath())) {
                        // The camera path is appended, so a new shot joins photos already chosen
                        // from the gallery.
                        selectedPhotos.add(cameraFile.getAbsolutePath());
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(cameraFile);
                        intent.setData(uri);
                        sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
                // Code 0 comes from PhotoActivity and code 2 from ImageGridActivity; in both cases
                // the "list" they return replaces the current selection.
                case 0:
                case 2:// 查看或选择相片
                    if (data != null) {
                        ArrayList<String> paths = data.getStringArrayListExtra("list");
                        selectedPhotos.clear();
                        selectedPhotos.addAll(paths);
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*
 * Grid中图片显示适配器
 */
    public class OtherPhotoAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public OtherPhotoAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra cell holds the add button until seven photos are chosen. With 3 photos the
            // grid has 4 cells (0 to 2 are photos, 3 is add); with 7 photos it has 7 cells and no
            // add cell.
            return selectedPhotos.size() == 7 ? 7 : selectedPhotos.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep their holder in the tag, so the findViewById calls run only when
            // a cell is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.del_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The delete icon is cleared first because a recycled view may still show it from an
            // earlier photo cell.
            holder.deleteView.setImageBitmap(null);
            // The position equal to the list size is the add cell; only photo cells get a delete
            // icon.
            if (position == selectedPhotos.size()) {
                imageLoader.displayImage(ImageDownloader.Scheme.UNKNOWN.wrap("R.mipmap.icon_addpic_unfocused"), holder.imageView);
                // setImageResource runs after displayImage, so the cell shows the add icon
                // straight from resources.
                holder.imageView.setImageResource(R.mipmap.icon_addpic_unfocused);
                holder.imageView.setTag("");
                if (position == 7) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                holder.deleteView.setImageResource(R.mipmap.image_user_delete);
                // Visibility is set back because a recycled view may have been hidden.
                holder.imageView.setVisibility(View.VISIBLE);
                String path = selectedPhotos.get(position);
                // Web addresses load with ImageOptions.photo(); local paths get the same "file:/"
                // prefix that the upload uses.
                if (!(path.startsWith("http://") || path.startsWith("https://"))) {
                    imageLoader.displayImage("file:/" + path, holder.imageView);
                } else {
                    imageLoader.displayImage(path, holder.imageView, ImageOptions.photo());
                }
            }
            // The listener reads the position passed into getView. It hides the soft keyboard
            // first, so the popup is not drawn beneath it.
            holder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    if (position == selectedPhotos.size()) {
                        popupLayout.startAnimation(AnimationUtils.loadAnimation(UsersOtherDetailsUpdateActivity.this, R.anim.activity_translate_in));
                        // The add cell slides the camera/gallery popup in at the bottom of
                        // rootView.
                        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    } else {
                        Intent intent = new Intent(UsersOtherDetailsUpdateActivity.this, PhotoActivity.class);// PhotoActivity图片查看
                        intent.putStringArrayListExtra("list", selectedPhotos);
                        intent.putExtra("ID", position);// 点击的图片位置
                        // Request code 0 brings the viewer's list back to onActivityResult.
                        startActivityForResult(intent, 0);
                    }
                }
            });
            holder.deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }

        /**
         * Caches the photo view and the delete view of one grid cell.
         */
        public class ViewHolder {
            public ImageView imageView;
            public ImageView deleteView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on return from the camera, the gallery or another screen, after being raised
        // before leaving.
        skipLockOnStop = false;
    }

}
