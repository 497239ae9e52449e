/*
 * Edits one album from a user's list of other info: it reads every album from the intent's JSON,
 * shows the chosen album's name and pictures in a grid, lets the user add pictures by camera or
 * picker and remove them, then sends the new name, the keys to delete and the new image files to
 * the server. selectedPictures is the state everything shares. initViews fills it with the album's
 * remote URLs, onActivityResult and the grid's delete icons change it, and uploadTask reads it.
 * Save runs checkNameAndUpload, then startUpload, which starts uploadTask on a new thread; that
 * thread queues the request, and responseListener handles the reply under what 35.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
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
import java.util.List;
import java.util.Locale;

/**
 * Fields used here but not declared here (gson, imageLoader, request, requestQueue, waitDialog,
 * context, skipLockOnStop) and helpers such as buildRequest, showProgress and finishSelf are
 * inherited from MyActivity.
 */
public class UserOtherDetailsListActivity extends MyActivity implements View.OnClickListener {


    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;//title

    @ViewInject(R.id.imag_button_close)
    Button closeButton;

    Intent intent;

    //获取postion
    public String position;

    //获取userOthedDetailesJson
    public String otherInfoJson;

    /**
     * Parsed form of otherInfoJson. It stays null when the intent carries no JSON.
     */
    GetOtherInfo otherInfo;

    //保存
    @ViewInject(R.id.btn_save)
    Button saveButton;

    //名称
    @ViewInject(R.id.ed_other_title_name)
    EditText nameEditText;

    /**
     * Scratch value in initViews' loop; it ends up holding the last album's name.
     */
    String currentAlbumName;

    /**
     * Name of the album being edited. It is compared with the typed name in checkNameAndUpload and
     * sent as oldInfoName.
     */
    String originalName;

    /**
     * Kept so the photo popup can be anchored to it with showAtLocation.
     */
    private View rootView;//缓存Activity的view

    private GridView gridView;

    //显示选择框
    private LinearLayout popupLayout;

    //拍照地址
    private File imageFile;

    //存储选中的照片
    private ArrayList<String> selectedPictures = new ArrayList<>();

    /**
     * Every album's name, including the one being edited. checkNameAndUpload scans it for
     * duplicates.
     */
    public ArrayList<String> albumNames = new ArrayList<>();

    //删除照片的ids
    String deleteIds = "";

    //原始照片的ids
    String originalPictureIds = "";

    /**
     * Key of each original picture, taken from its URL with CommonUtil.getFileNameFromUrl. These
     * are the server-side ids the upload may ask to delete.
     */
    private ArrayList<String> originalPictureKeys = new ArrayList<>();

    private PictureGridAdapter pictureAdapter = null;

    private PopupWindow popupWindow = null;

    /**
     * startUpload appends the key of each selected http or https picture. The mixed branch of
     * uploadTask removes the ones that are still original.
     */
    private ArrayList<String>  remotePictureKeys = new ArrayList<>();

     /**
      * Set to 1 when the typed name matches another album, and set back to 0 after the toast.
      */
     private int  duplicateFlag=0;//判断名称是否重复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initPhotoPopup has to run before initData. The grid's add cell opens
        // popupWindow, and rootView is its anchor.
        super.onCreate(savedInstanceState);
        // Restores the camera target that onSaveInstanceState stored. Request 1 in
        // onActivityResult reads imageFile.
        if (savedInstanceState != null) {
            imageFile = (File) savedInstanceState.getSerializable("imageFile");
        }
        rootView = getLayoutInflater().inflate(R.layout.activity_users_other_deatils_list, null);
        setContentView(rootView);
        // Fills the @ViewInject fields. It has to come before initViews, which uses titleView,
        // nameEditText and closeButton.
        ViewUtils.inject(this);
        initPhotoPopup();
        initViews();
        initData();
    }

    /**
     * Reads the extras "postion" and "json". Every album name goes into albumNames. Only the album
     * whose index equals the parsed position seeds the name field, selectedPictures,
     * originalPictureKeys and originalPictureIds.
     */
    @Override
    protected void initViews() {
        titleView.setText("其他资料");

        intent = getIntent();
        position = intent.getStringExtra("postion");
        otherInfoJson = intent.getStringExtra("json");

        LogUtil.logDebug("postion", position);
        LogUtil.logDebug("json", otherInfoJson);

        if (!TextUtils.isEmpty(otherInfoJson)) {
            otherInfo = gson.fromJson(otherInfoJson, GetOtherInfo.class);
            for (int i = 0; i < otherInfo.getData().size(); i++) {
                currentAlbumName = otherInfo.getData().get(i).getAlbumName();
                albumNames.add(currentAlbumName);
                LogUtil.logDebug("name", "name" + otherInfo.getData().get(i).getAlbumName());
                // position must be a numeric string, or Integer.parseInt throws here on the first
                // album.
                if (i == Integer.parseInt(position)) {
                    originalName = otherInfo.getData().get(i).getAlbumName();
                    nameEditText.setText(otherInfo.getData().get(i).getAlbumName());
                    for (int j = 0; j < otherInfo.getData().get(i).getPicList().size(); j++) {
                        selectedPictures.add(otherInfo.getData().get(i).getPicList().get(j));
                        originalPictureKeys.add(CommonUtil.getFileNameFromUrl(otherInfo.getData().get(i).getPicList().get(j)));
                        LogUtil.logDebug("name", originalName + "url" + otherInfo.getData().get(i).getPicList().get(j));
                        // Builds a comma-joined id string with a trailing comma. For example, keys
                        // k1 and k2 give "k1,k2,". uploadTask strips the last character with
                        // CommonUtil.removeLastChar.
                        originalPictureIds = originalPictureIds + CommonUtil.getFileNameFromUrl(otherInfo.getData().get(i).getPicList().get(j)) + ",";
                    }
                }
            }
        }
        closeButton.setVisibility(View.VISIBLE);
        // Puts the cursor after the prefilled name so typing appends to it.
        Editable etext = nameEditText.getText();
        nameEditText.setSelection(etext.length());

    }

    /**
     * Wires the save and close buttons and attaches the grid adapter. The adapter reads
     * selectedPictures directly, so data changes only need notifyDataSetChanged.
     */
    @Override
    protected void initData() {
        //保存
        saveButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector hides the default highlight when a grid cell is pressed.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pictureAdapter = new PictureGridAdapter(this);
        gridView.setAdapter(pictureAdapter);
        Drawable closeButtonDrawable = getResources().getDrawable(R.mipmap.image_break);
        // setCompoundDrawables draws a drawable only when its bounds are set, so the bounds are
        // taken from its intrinsic minimum size.
        closeButtonDrawable.setBounds(0, 0, closeButtonDrawable.getMinimumWidth(), closeButtonDrawable.getMinimumHeight());
        closeButton.setCompoundDrawables(closeButtonDrawable, null, null, null);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                checkNameAndUpload();
                break;
            case R.id.imag_button_close:
                finishSelf();
                break;
            default:
                break;
        }
    }


    /**
     * Checks the trimmed name after EmojiFilter.removeEmoji. If it is empty, a toast is shown. If
     * it still equals originalName, the upload starts at once, because albumNames contains that
     * name and the scan would flag it. Otherwise any other album with the same name blocks the
     * save. Example: with albums "A" and "B" while editing "A", typing "B" shows the duplicate
     * toast, and typing "C" uploads.
     */
    private void checkNameAndUpload() {
        if (TextUtils.isEmpty(EmojiFilter.removeEmoji(nameEditText.getText().toString().trim()))) {
            showToastMessage(getString(R.string.empity_str_other_details_name));
        } else {
            if(originalName.equals(EmojiFilter.removeEmoji(nameEditText.getText().toString().trim()))){
                startUpload();
            }else {
                for(int i=0;i<albumNames.size();i++){
                    if(albumNames.get(i).equals(EmojiFilter.removeEmoji(nameEditText.getText().toString().trim()))){
                            duplicateFlag=1;
                    }
                }
                if(duplicateFlag==1){
                    showToastMessage(getString(R.string.str_other_details_identical));
                    duplicateFlag=0;
                }else{
                startUpload();
                }
            }
        }
    }

    /**
     * Without a network only a toast is shown. With no pictures selected, the task starts at once.
     * Otherwise each remote URL's key is collected, and the task starts once, on the last pass of
     * the loop, so the keys are complete before the thread reads remotePictureKeys.
     */
    private void startUpload(){
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
        } else if (selectedPictures.size() == 0) {
            showProgress("正在请求,请稍候");
            new Thread(uploadTask).start();
        } else {
            for (int k = 0; k < selectedPictures.size(); k++) {
                if (selectedPictures.get(k).startsWith("http://") || selectedPictures.get(k).startsWith("https://")) {
                    remotePictureKeys.add(CommonUtil.getFileNameFromUrl(selectedPictures.get(k)));
                    LogUtil.logDebug("原始", selectedPictures.get(k));
                }
                if (selectedPictures.size() - 1 == k) {
                    showProgress("正在请求,请稍候");
                    new Thread(uploadTask).start();
                }
            }
        }

    }

    /**
     * Runs on a worker thread because imageLoader.loadImageSync decodes bitmaps synchronously.
     * There are three cases. With nothing selected but originals present, every original key is
     * deleted. With no remote picture selected, every original is deleted and each selected local
     * file is sent. Otherwise only the local files are sent, with the originals that were removed.
     */
    Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            buildRequest("/info/updateOtherInfo");
            // Cleared first so a repeated save does not append to the ids of an earlier attempt.
            deleteIds = "";
            request.add("oldInfoName", originalName);
            // The new name is the trimmed text as typed; the emoji filter is applied only in the
            // checks.
            request.add("newInfoName", nameEditText.getText().toString().trim());
            LogUtil.logDebug("oldname", originalName);
            LogUtil.logDebug("oldnameNews", nameEditText.getText().toString().trim());
            // Local images are decoded toward a 480 by 800 target in RGB_565, which uses two bytes
            // per pixel, to limit memory per file.
            ImageSize targetSize = new ImageSize(480, 800);
            DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).build();
            // With no selection and no original pictures, control falls to the next branch, which
            // then adds no files.
            if (selectedPictures.size() == 0 && originalPictureKeys.size() > 0) {
                for (int l = 0; l < originalPictureKeys.size(); l++) {
                    deleteIds = deleteIds + originalPictureKeys.get(l) + ",";
                }
                LogUtil.logDebug("allpicture", deleteIds);
                request.add("delObjectIds", CommonUtil.removeLastChar(deleteIds));
                request.add("sss", new BitmapBinary(loadSplashImage(UserOtherDetailsListActivity.this), "aa"));
            } else if (remotePictureKeys.size() == 0) {
                int p = 0;
                for (String path : selectedPictures) {
                    // Each local file is sent under the part name files, named 1.jpg, 2.jpg and so
                    // on in selection order.
                    request.add("files", new BitmapBinary(imageLoader.loadImageSync("file:/" + path, targetSize, options), (++p) + ".jpg"));
                    LogUtil.logDebug("allpicture_normal", path);
                }
                // No remote URL is still selected, so every original picture counts as removed and
                // all their ids are sent for deletion.
                request.add("delObjectIds", CommonUtil.removeLastChar(originalPictureIds).trim());
                LogUtil.logDebug("allpicture_normal", CommonUtil.removeLastChar(originalPictureIds).trim());
            } else {    // 网络照片与本地照片混合
                // Mixed case. Original keys still selected are kept. Whatever is left in
                // removedKeys (a copy, so a retried save starts again from every original) was
                // removed by the user. Example: originals {a,b,c} with {a,b} still selected gives
                // intersection {a,b}, removedKeys {c}, and deletedList {c}.
                List<String> intersection = new ArrayList<>(remotePictureKeys);
                intersection.retainAll(originalPictureKeys);
                List<String> removedKeys = new ArrayList<>(originalPictureKeys);
                removedKeys.removeAll(intersection);
                remotePictureKeys.removeAll(intersection);
                List<String> deletedList = new ArrayList<>();
                deletedList.addAll(remotePictureKeys);
                deletedList.addAll(removedKeys);
                // Equal sizes mean removedKeys is empty: no original was removed, so
                // nothing is deleted and only new files are sent.
                if (deletedList.size() == remotePictureKeys.size()) {  //添加
                    request.add("delObjectIds", "");
                    request.add("sss", new BitmapBinary(loadSplashImage(UserOtherDetailsListActivity.this), "aa"));
                } else { //删除
                    // Joins the keys with commas and then drops the last one. Example: deletedList
                    // [c] gives "c," and then "c".
                    for (int n = 0; n < deletedList.size(); n++) {
                        deleteIds = deleteIds + deletedList.get(n) + ",";
                        LogUtil.logDebug("code_picture", deletedList.get(n).toString());
                    }
                    request.add("delObjectIds", CommonUtil.removeLastChar(deleteIds));
                    request.add("sss", new BitmapBinary(loadSplashImage(UserOtherDetailsListActivity.this), "aa"));
                }
                // Only local paths are sent here. Both http and https entries are skipped, because
                // they already exist on the server.
                int i = 0;
                for (String path : selectedPictures) {
                    if (!path.startsWith("http://")) {
                        if (path.startsWith("https://")) {
                            continue;
                        }
                        request.add("files", new BitmapBinary(imageLoader.loadImageSync("file:/" + path, targetSize, options), ++i + ".jpg"));
                    }
                }
            }
            request.add("sss", new BitmapBinary(loadSplashImage(UserOtherDetailsListActivity.this), "aa"));
            // Connect and read timeouts are each 30 seconds, since the body may carry several
            // images.
            request.setConnectTimeout(30 * 1000);
            request.setReadTimeout(30 * 1000);
            // The what value 35 is the case that onSucceed handles. The queue delivers the
            // callbacks to responseListener.
            requestQueue.add(35, request, responseListener);
            LogUtil.logDebug("CarDetailsActivity_url", "" + request.url());
        }
    };


    /**
     * onStart shows waitDialog unless the activity is finishing, and onFinish dismisses it.
     * Between them, onSucceed or onFailed handles the outcome.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @SuppressWarnings("deprecation")
        @Override
        public void onSucceed(int what, Response<String> response) {

            // 请求成功了，但是不代表就一定是程序想要的数据，还有可能是服务器返回错误，所以这儿要根据code区分。
            int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
            switch (what) {
                case 35:  //提交
                    // Only an HTTP 200 body is parsed. Any other status shows nothing, and
                    // onFinish still closes the dialog.
                    if (responseCode == 200) {
                        LogUtil.logDebug("LogActivity_sendPhoneCode_list_update", "" + response.get().toString());
                        Common common = gson.fromJson(response.get().toString(), Common.class);
                        // Code "0000" closes the screen and "1008" calls logout. Any other code
                        // shows the server's msg as a toast.
                        if ("0000".equals(common.getCode())) {
                            finishSelf();
                        } else if ("1008".equals(common.getCode())) {
                            UserOtherDetailsListActivity.this.logout(UserOtherDetailsListActivity.this);
                        } else {
                            CommonUtil.showToast(UserOtherDetailsListActivity.this, common.getMsg());
                        }
                    }
                    break;
            }
        }

        @Override
        public void onStart(int what) {
            if (waitDialog != null) {
                if (!waitDialog.isShowing()) {
                    // Showing a dialog for an activity that is finishing can fail, so the dialog
                    // is skipped then.
                    if (!UserOtherDetailsListActivity.this.isFinishing()) {
                        waitDialog.show();
                    }
                }
            }
        }

        @Override
        public void onFinish(int what) {
            if (waitDialog != null) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception = response.getException();
            // Every failure type shows the same message and closes the progress dialog.
            AppConstants.NETWORK_STATE = 2;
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
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            } else if (exception instanceof ProtocolException) {
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            } else if (exception instanceof ParseError) {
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
    };


    /**
     * Saves imageFile so that request 1 can still find the photo after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; its answer needs imageFile back.
        outState.putSerializable("imageFile", imageFile);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancels queued requests that carry this activity as their sign before the activity
            // goes away.
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    /**
     * Builds the add-photo popup once. It holds a camera button, a picker button, a cancel button
     * and a background area. Each handler dismisses the popup and clears the animation that the
     * grid's add cell started on popupLayout.
     */
    public void initPhotoPopup() {
        popupWindow = new PopupWindow(this);
        LayoutInflater mLayoutInflater = getLayoutInflater();
        View content = mLayoutInflater.inflate(R.layout.item_popupwindows, null);
        popupLayout = (LinearLayout) content.findViewById(R.id.ll_popup);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); //设置弹出窗体的宽
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出窗体的高
        // A background drawable is set together with setOutsideTouchable so that a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(content);

        RelativeLayout parentLayout = (RelativeLayout) content.findViewById(R.id.parent);
        Button takePhotoButton = (Button) content.findViewById(R.id.item_popupwindows_camera);
        Button selectPhotoButton = (Button) content.findViewById(R.id.item_popupwindows_Photo);
        Button cancelAddPhotoButton = (Button) content.findViewById(R.id.item_popupwindows_cancel);
        parentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        //添加照片
        takePhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takePhoto();
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        selectPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoIntent = new Intent(UserOtherDetailsListActivity.this, ImageGridActivity.class);
                // The picker is told the limit "7", the same cap that PictureGridAdapter.getCount
                // uses.
                photoIntent.putExtra("pictureNumber", "7");
                photoIntent.putStringArrayListExtra("list", selectedPictures);
                // Request code 2: the picker returns a full "list" that replaces selectedPictures.
                startActivityForResult(photoIntent, 2);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        cancelAddPhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
    }

    /**
     * Sets skipLockOnStop while the camera is in front; onResume clears it. With storage mounted,
     * the photo goes to a timestamped yyyyMMdd_HHmmss.jpg file in the DDHD pictures directory, and
     * imageFile keeps that path for the result.
     */
    public void takePhoto() {
        skipLockOnStop = true;
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            File file = CommonUtil.createPicturesDir("DDHD");
            DateFormat formatter = new DateFormat();
            String pictureName = formatter.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            imageFile = new File(file, pictureName);
            Uri imageUri = Uri.fromFile(imageFile);
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra("orientation", 0);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 1: the camera writes to imageUri, so the result's Intent is not read.
            startActivityForResult(captureIntent, 1);
        } else {
            Toast.makeText(this, "没有可用的存储设备", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Results that are not RESULT_OK are ignored. Codes 0 (PhotoActivity preview) and 2
     * (ImageGridActivity) both return a "list" that replaces the selection. Code 1 appends the
     * camera file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                case 2:
                    if (data != null) {
                        ArrayList<String> imagePaths = data.getStringArrayListExtra("list");
                        selectedPictures.clear();
                        selectedPictures.addAll(imagePaths);
                        pictureAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    selectedPictures.add(imageFile.getAbsolutePath());
                    // The media-scanner broadcast adds the new photo to the gallery index so the
                    // picker can list it later.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                    pictureAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Shows selectedPictures, followed by one add cell while fewer than 7 pictures are selected.
     * Each picture cell has a delete icon.
     */
    public class PictureGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public PictureGridAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            // Example: 3 pictures give 4 cells, and index 3 is the add cell. 7 pictures give
            // exactly 7 cells and no add cell.
            return selectedPictures.size() != 7 ?
                    selectedPictures.size() + 1 : 7;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PictureViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new PictureViewHolder();
                holder.pictureImage = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.deleteImage = (ImageView) convertView.findViewById(R.id.del_img);
                convertView.setTag(holder);
            } else {
                holder = (PictureViewHolder) convertView.getTag();
            }
            // Recycled views may still show a delete icon, so it is cleared before the cell type
            // is chosen.
            holder.deleteImage.setImageBitmap(null);
            if (position == selectedPictures.size()) {
                imageLoader.displayImage(ImageDownloader.Scheme.UNKNOWN.wrap("R.mipmap.icon_addpic_unfocused"), holder.pictureImage);
                holder.pictureImage.setImageResource(R.mipmap.icon_addpic_unfocused);
                holder.pictureImage.setTag("");
                if (position == 7) {
                    holder.pictureImage.setVisibility(View.GONE);
                }
            } else {
                holder.deleteImage.setImageResource(R.mipmap.image_user_delete);
                // Makes the image visible again in case the recycled view had been hidden.
                holder.pictureImage.setVisibility(View.VISIBLE);
                String path = selectedPictures.get(position);
                // Remote URLs load with ImageOptions.photo(). Local paths load through the file
                // scheme.
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    imageLoader.displayImage(path, holder.pictureImage, ImageOptions.photo());
                } else {
                    imageLoader.displayImage("file:/" + path, holder.pictureImage);
                }
            }
            holder.pictureImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard, which may be open from the name field, before
                    // opening the popup or the preview.
                    View localView = getWindow().peekDecorView();
                    if (localView != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                    }
                    // The add cell opens the popup at the bottom of rootView. A picture cell opens
                    // PhotoActivity at that index under request code 0.
                    if (position == selectedPictures.size()) {
                        popupLayout.startAnimation(AnimationUtils.loadAnimation(UserOtherDetailsListActivity.this, R.anim.activity_translate_in));
                        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    } else {
                        Intent photoIntent = new Intent(UserOtherDetailsListActivity.this, PhotoActivity.class);
                        photoIntent.putStringArrayListExtra("list", selectedPictures);
                        photoIntent.putExtra("ID", position);
                        startActivityForResult(photoIntent, 0);
                    }
                }
            });
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when the view was bound.
                    // notifyDataSetChanged then rebinds every cell with fresh positions.
                    selectedPictures.remove(position);
                    pictureAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the two image views of a cell so recycled views skip findViewById.
         */
        public class PictureViewHolder {
            public ImageView pictureImage;
            public ImageView deleteImage;
        }

    }

    @Override
    protected void onResume() {
        // Clears the flag that takePhoto set, once this screen is back in front.
        super.onResume();
        skipLockOnStop = false;
    }

}
