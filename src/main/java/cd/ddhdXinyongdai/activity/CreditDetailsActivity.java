/*
 * Shows the user's credit details form and its pictures, lets the user edit them, and posts them
 * back to the server. On create it loads the saved details (request code 55) and fills three
 * option lists and the picture grid from the response. A successful load sets
 * AppConstants.NETWORK_STATE to 1, so save submits instead of reloading. Grid entries are server
 * URLs or local file paths added through the camera, an image grid activity or the photo viewer,
 * and the adapter reads pictureList directly. On save, a background Runnable works out which
 * server pictures to delete, attaches local files as bitmaps, maps each shown option text back to
 * its key and queues request code 13; success stores a submitted flag and closes the screen.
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
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import cd.ddhdXinyongdai.custview.picture.ImageSelection;
import cd.ddhdXinyongdai.custview.picture.PhotoActivity;
import cd.ddhdXinyongdai.custview.selected.OptionPicker;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.GetCreaditInfo;
import cd.ddhdXinyongdai.model.group.GetCreaditInfoDataBadnessRecordList;
import cd.ddhdXinyongdai.model.group.GetCreaditInfoDataCurOverdueList;
import cd.ddhdXinyongdai.model.group.GetCreaditInfoDataHasCreditList;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.ToastUtils;

import cd.ddhdXinyongdai.util.ImageOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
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
import java.util.List;
import java.util.Locale;

/**
 * *****************************************************************************
 * <p>
 * Description:提交资料页面
 * </p>
 * ******************************************************************************
 */

public class CreditDetailsActivity extends MyActivity implements View.OnClickListener, OptionPicker.OnOptionSelectedListener {

    /**
     * Kept after inflation so the picture popup can be anchored to it with showAtLocation.
     */
    private View rootView;

    @ViewInject(R.id.te_sendmessage_title)
    TextView titleText;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.btn_save)
    Button saveButton;

    @ViewInject(R.id.re_personal_credit)
    RelativeLayout personalCreditLayout;

    @ViewInject(R.id.re_credit_card)
    RelativeLayout creditCardLayout;
    @ViewInject(R.id.te_credit_card)
    TextView creditCardText;
    @ViewInject(R.id.te_credit_cards)
    TextView creditCardsText;
    @ViewInject(R.id.te_credit_limit)
    TextView creditLimitText;
    @ViewInject(R.id.ed_credit_limits)
    EditText creditLimitEdit;
    @ViewInject(R.id.re_current_overdue)
    RelativeLayout overdueLayout;
    @ViewInject(R.id.te_current_overdue)
    TextView overdueText;
    @ViewInject(R.id.te_current_overdues)
    TextView overdueValueText;

    @ViewInject(R.id.re_bad_record)
    RelativeLayout badRecordLayout;
    @ViewInject(R.id.te_bad_records)
    TextView badRecordValueText;
    @ViewInject(R.id.te_house_details_x_message)
    TextView messageText;

    private GridView gridView;
    Intent launchIntent;
    private PictureGridAdapter adapter = null;
    private LinearLayout popupLayout;
    private PopupWindow popupWindow = null;
    public boolean imageChanged = false;

    /**
     * Result of the last successful load. The find*Key methods read its option lists when a
     * submission is built, so they need a load to have succeeded first.
     */
    GetCreaditInfo creditInfo;

    /**
     * Target file of the current camera capture. It is set in takePhoto before the camera starts,
     * and request code 3 reads it in onActivityResult.
     */
    private File photoFile;
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * File names taken from the picture URLs the server returned on load. They stand for what is
     * currently stored on the server.
     */
    private ArrayList<String> existingPictureKeys = new ArrayList<>();
    /**
     * File names of the grid entries that are still server URLs. submitCredit rebuilds this list
     * before each submit, and submitTask removes the ones also found in existingPictureKeys.
     */
    private ArrayList<String> newRemoteKeys = new ArrayList<>();
    private boolean popupShowing = false;
    /**
     * Comma-joined keys to delete. It is reset at the start of each submitTask run and sent with
     * its trailing comma removed.
     */
    String deletedIds = "";
    /**
     * Comma-joined file names of every loaded server picture, each followed by a comma. Example:
     * keys a and b give "a,b,". It is sent for deletion when the grid holds no server URL.
     */
    String uploadedIds = "";
    private OptionPicker creditCardPicker;
    private OptionPicker overduePicker;
    private OptionPicker badRecordPicker;
    /**
     * Cache of the last key each find*Key method found. A method returns it unchanged when no
     * option text matches.
     */
    private String hasCreditKey;
    private String curOverdueKey;
    private String badRecordKey;
    /**
     * Display texts for the three pickers, filled in server order on each successful load and
     * cleared before a reload.
     */
    ArrayList<String> hasCreditOptions = new ArrayList<>();
    ArrayList<String> curOverdueOptions = new ArrayList<>();
    ArrayList<String> badRecordOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is kept in rootView rather than only passed by layout id, because the
        // popup needs it as an anchor.
        rootView = getLayoutInflater().inflate(R.layout.activity_credit_details, null);
        setContentView(rootView);
        ViewUtils.inject(this);
        /* 清空所有的图片相关缓存  */
        ImageSelection.imageCache.clear();
        ImageSelection.pictureStore.clear();
        // Runs before initData and the load because the grid adapter's click handler uses
        // popupLayout and popupWindow. The load's response also calls
        // adapter.notifyDataSetChanged, so initData must create the adapter first.
        initPhotoPopup();
        initViews();
        initData();
        loadCreditInfo();
    }

    @Override
    protected void initViews() {
        titleText.setText(getString(R.string.str_create_title));
        closeButton.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set to
        // the drawable's own minimum size first.
        Drawable startImage = getResources().getDrawable(R.mipmap.image_break);
        startImage.setBounds(0, 0, startImage.getMinimumWidth(), startImage.getMinimumHeight());
        closeButton.setCompoundDrawables(startImage, null, null, null);
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.noScrollgridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PictureGridAdapter(this);
        // The adapter reads pictureList directly, so every change to that list must be followed by
        // notifyDataSetChanged to update the grid.
        gridView.setAdapter(adapter);
        saveButton.setOnClickListener(this);
        personalCreditLayout.setOnClickListener(this);
        creditCardLayout.setOnClickListener(this);
        creditCardPicker = new OptionPicker(this);
        // The option lists are still empty here. They are filled in onSucceed once the credit info
        // has loaded.
        creditCardPicker.setItems(hasCreditOptions);
        creditCardPicker.setOnOptionSelectedListener(this);
        overdueLayout.setOnClickListener(this);
        overduePicker = new OptionPicker(this);
        overduePicker.setItems(curOverdueOptions);
        overduePicker.setOnOptionSelectedListener(this);
        badRecordLayout.setOnClickListener(this);
        badRecordPicker = new OptionPicker(this);
        badRecordPicker.setOnOptionSelectedListener(this);
        badRecordPicker.setItems(badRecordOptions);
        launchIntent = getIntent();
        messageText.setVisibility(View.VISIBLE);
        // The three labels get a leading asterisk and go through CommonUtil.colorizeText with "1".
        creditCardText.setText(CommonUtil.colorizeText("*" + getString(R.string.str_credit_card), "1"));
        creditLimitText.setText(CommonUtil.colorizeText("*" + getString(R.string.str_credit_limit), "1"));
        overdueText.setText(CommonUtil.colorizeText("*" + getString(R.string.str_current_overdue), "1"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                finishSelf();
                break;
            case R.id.btn_save:
                // Each tracked click sends an analytics event whose id comes from a string
                // resource.
                MobclickAgent.onEvent(CreditDetailsActivity.this,getString(R.string.umen_grzl_33));
                // A new WaitDialog is created on each save so the listener's onStart can show it
                // for the submit request.
                waitDialog = new WaitDialog(this);
                // On a picture-free submit submitCredit shows no progress message, but the wait
                // dialog created just above is still shown by onStart.
                submitCredit();
                break;
            case R.id.re_personal_credit:
                MobclickAgent.onEvent(CreditDetailsActivity.this,getString(R.string.umen_grzl_34));
                Intent intent = new Intent(CreditDetailsActivity.this, PersonalCreditActivity.class);
                startActivity(intent);
                break;
            case R.id.re_credit_card:
                // Each picker is given the text view that shows its current choice. The chosen
                // item comes back through onOptionSelected.
                creditCardPicker.show(creditCardsText);
                break;
            case R.id.re_current_overdue:
                overduePicker.show(overdueValueText);
                break;
            case R.id.re_bad_record:
                badRecordPicker.show(badRecordValueText);
                break;
        }
    }

    private void submitCredit() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            // onFailed sets NETWORK_STATE to 2 after any failed request, and so does each load until
            // it succeeds. While it is not 1, pressing save reloads the credit info instead of
            // submitting.
            if (AppConstants.NETWORK_STATE == 1) {
                // With an empty grid the submit starts at once, without the progress message and
                // without rebuilding newRemoteKeys.
                if (0 == pictureList.size()) {
                    new Thread(submitTask).start();
                } else {
                    int lastIndex = 0;
                    newRemoteKeys.clear();
                    // Collects the file names of grid entries that are already server URLs. Local
                    // paths are skipped here and uploaded later as files.
                    for (int i = 0; i < pictureList.size(); i++) {
                        if (pictureList.get(i).startsWith("http://") || pictureList.get(i).startsWith("https://"))
                            newRemoteKeys.add(CommonUtil.getFileNameFromUrl(pictureList.get(i)));
                        lastIndex = i;
                    }
                    // lastIndex ends at the last index the loop reached, so this check holds once
                    // every entry has been scanned.
                    if (pictureList.size() - 1 == lastIndex) {
                        showProgress("正在请求,请稍候");
                        // Built on a background thread because submitTask decodes each local
                        // picture synchronously with loadImageSync.
                        new Thread(submitTask).start();
                    }
                }
            } else {
                // Without a successful load there is no creditInfo to map option texts to keys, so
                // save reloads instead of submitting.
                loadCreditInfo();
            }
        }
    }

    private void loadCreditInfo() {
        // Until this load succeeds, save loads again instead of submitting without creditInfo.
        AppConstants.NETWORK_STATE = 2;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // NETWORK_STATE stays at 2 here, so the next save press tries the load again.
            showToastResId(R.string.str_no_network);
        } else {
            waitDialog = new WaitDialog(this);
            // buildRequest fills the shared request field that the next lines configure. It is
            // queued with code 55, which onSucceed uses to tell the load apart from the submit.
            buildRequest("/info/getCreditInfo");
            // Connect and read timeouts are 15000 ms each for the load. The submit uses NoHttp's
            // default timeouts instead.
            request.setConnectTimeout(15000);
            request.setReadTimeout(15000);
            requestQueue.add(55, request, responseListener);
            LogUtil.logError("HouseDetailsActivity_url", "" + request.url());
        }
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // The dialog is shown only when it exists, isn't already showing and the activity is
            // not closing.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing())
                waitDialog.show();
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // The request code tells the two calls apart: 55 is the load from loadCreditInfo,
            // 13 is the submit from submitTask.
            if (what == 55) {
                // Non-200 responses are dropped without a message, and NETWORK_STATE stays at 2.
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("HouseDetailsActivity", "" + response.get().toString());
                    creditInfo = gson.fromJson(response.get().toString(), GetCreaditInfo.class);
                    // "0000" is the success code. "1008" logs the user out, and any other code
                    // shows the server's msg as a toast.
                    if ("0000".equals(creditInfo.getCode())) {
                        AppConstants.NETWORK_STATE = 1;// 加载成功，保存时不再重新加载
                        // A reload (save after a failure) replaces what an earlier load filled in.
                        pictureList.clear();
                        existingPictureKeys.clear();
                        uploadedIds = "";
                        hasCreditOptions.clear();
                        curOverdueOptions.clear();
                        badRecordOptions.clear();
                        // Each server URL goes into the grid as is, and its file name goes into
                        // existingPictureKeys and uploadedIds. Example: URLs ending in a.jpg and
                        // b.jpg, if getFileNameFromUrl returns those names, give uploadedIds
                        // "a.jpg,b.jpg,".
                        if (creditInfo.getData().getSrcList().size() > 0) {
                            for (int i = 0; i < creditInfo.getData().getSrcList().size(); i++) {
                                existingPictureKeys.add(CommonUtil.getFileNameFromUrl(creditInfo.getData().getSrcList().get(i)));
                                pictureList.add(creditInfo.getData().getSrcList().get(i));
                                uploadedIds = uploadedIds + CommonUtil.getFileNameFromUrl(creditInfo.getData().getSrcList().get(i)) + ",";
                                LogUtil.logError("allpicture_normal", uploadedIds);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // With no saved value the text shows a placeholder and the list is just
                        // filled. Otherwise the text shows the dvalue whose dkey equals the saved
                        // value. If no dkey matches, the text keeps what it showed before.
                        if (TextUtils.isEmpty(creditInfo.getData().getInfoCreditDetail().getHasCredit())) {
                            //请选择
                            creditCardsText.setText("请选择");
                            for (int i = 0; i < creditInfo.getData().getHasCreditList().size(); i++) {
                                hasCreditOptions.add(creditInfo.getData().getHasCreditList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < creditInfo.getData().getHasCreditList().size(); i++) {
                                hasCreditOptions.add(creditInfo.getData().getHasCreditList().get(i).getDvalue());
                                if (creditInfo.getData().getInfoCreditDetail().getHasCredit().equals(creditInfo.getData().getHasCreditList().get(i).getDkey())) {
                                    creditCardsText.setText(creditInfo.getData().getHasCreditList().get(i).getDvalue());
                                }
                            }
                        }
                        // The saved limit is put into the edit box as received. submitTask sends
                        // the box's trimmed text back unchanged.
                        creditLimitEdit.setText(creditInfo.getData().getInfoCreditDetail().getMaxCreditLimit());
                        // Same rule as the credit card field: show the placeholder when nothing is
                        // saved, otherwise show the dvalue whose dkey matches.
                        if (TextUtils.isEmpty(creditInfo.getData().getInfoCreditDetail().getCurOverdue())) {
                            overdueValueText.setText("请选择");
                            for (int i = 0; i < creditInfo.getData().getCurOverdueList().size(); i++) {
                                curOverdueOptions.add(creditInfo.getData().getCurOverdueList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < creditInfo.getData().getCurOverdueList().size(); i++) {
                                curOverdueOptions.add(creditInfo.getData().getCurOverdueList().get(i).getDvalue());
                                if (creditInfo.getData().getInfoCreditDetail().getCurOverdue().equals(creditInfo.getData().getCurOverdueList().get(i).getDkey())) {
                                    overdueValueText.setText(creditInfo.getData().getCurOverdueList().get(i).getDvalue());
                                }
                            }
                        }
                        // Same rule for the bad record field, filling badRecordOptions in server
                        // order.
                        if (TextUtils.isEmpty(creditInfo.getData().getInfoCreditDetail().getBadnessRecord())) {
                            //请选择
                            badRecordValueText.setText("请选择");
                            for (int i = 0; i < creditInfo.getData().getBadnessRecordList().size(); i++) {
                                badRecordOptions.add(creditInfo.getData().getBadnessRecordList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < creditInfo.getData().getBadnessRecordList().size(); i++) {
                                badRecordOptions.add(creditInfo.getData().getBadnessRecordList().get(i).getDvalue());
                                if (creditInfo.getData().getInfoCreditDetail().getBadnessRecord().equals(creditInfo.getData().getBadnessRecordList().get(i).getDkey())) {
                                    badRecordValueText.setText(creditInfo.getData().getBadnessRecordList().get(i).getDvalue());
                                }
                            }
                        }
                    } else if ("1008".equals(creditInfo.getCode())) {
                        // Code 1008 hands off to logout in the base activity instead of showing a
                        // message.
                        logout(CreditDetailsActivity.this);
                    } else {
                        CommonUtil.showToast(CreditDetailsActivity.this, creditInfo.getMsg());
                    }
                }
            } else if (what == 13) {
                if (response.getHeaders().getResponseCode() == 200) {
                    // hideProgress closes the progress message shown by submitCredit. The wait
                    // dialog is closed separately in onFinish.
                    hideProgress();
                    LogUtil.logError("HouseDetailsActivity", response.get().toString());
                    Common common = gson.fromJson(response.get().toString(), Common.class);
                    if ("0000".equals(common.getCode())) {
                        // On success "isSubmit" is stored as "1" in SharedPrefs before the screen
                        // finishes.
                        SharedPrefs.saveString(CreditDetailsActivity.this, "isSubmit", "1");
                        finish();
                    } else {
                        CommonUtil.showToast(CreditDetailsActivity.this, common.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception = response.getException();
            // Any failure, load or submit, forces the next save to reload first, because
            // submitCredit only submits while NETWORK_STATE is 1.
            AppConstants.NETWORK_STATE = 2;
            ToastUtils.showNetError(CreditDetailsActivity.this);
            // Each exception type, and any other exception, ends in the same step: dismissing the
            // wait dialog if it is showing.
            if (exception instanceof NetworkError) {
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            } else if (exception instanceof TimeoutError) {
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            } else if (exception instanceof UnKnownHostError) {
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            } else if (exception instanceof URLError) {
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            } else if (exception instanceof NotFoundCacheError) {
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            } else if (exception instanceof ProtocolException) {
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            } else if (exception instanceof ParseError) {
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            } else {
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure, so the wait dialog closes in both cases.
            if (waitDialog != null && waitDialog.isShowing())
                waitDialog.dismiss();
        }
    };

    Runnable submitTask = new Runnable() {
        @Override
        public void run() {
            // Runs off the main thread. It builds the request, reads the form fields and queues
            // the call with code 13.
            buildRequest("/info/updateCreditInfo");
            deletedIds = "";
            // Local pictures are decoded at a target of 480 by 800 in RGB_565, which uses two
            // bytes per pixel instead of four, to keep the uploaded bitmaps small.
            ImageSize targetSize = new ImageSize(480, 800);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            // If the user removed every picture that was loaded, all loaded keys are sent for
            // deletion. Example: keys a and b give deletedIds "a,b,", and "a,b" is sent.
            if (pictureList.size() == 0 && existingPictureKeys.size() > 0) {
                for (int i = 0; i < existingPictureKeys.size(); i++) {
                    deletedIds += existingPictureKeys.get(i) + ",";
                }
                request.add("delObjectIds", CommonUtil.removeLastChar(deletedIds).trim());
                LogUtil.logError("delObjectIds",deletedIds);
            } else if (newRemoteKeys.size() == 0) {
                int count = 0;
                for (String picPath : pictureList) {
                    // Files are named by position starting at 1, so three local pictures go up as
                    // 1.jpg, 2.jpg and 3.jpg.
                    request.add("files", new BitmapBinary(imageLoader.loadImageSync("file:/" + picPath, targetSize, options), (count + 1) + ".jpg"));
                    count += 1;
                }
                request.add("delObjectIds", CommonUtil.removeLastChar(uploadedIds).trim());
                LogUtil.logError("allpicture_normal1","allpicture_normal"+CommonUtil.removeLastChar(uploadedIds).trim());
            } else {
                // Keys present both on the server and still in the grid are kept and dropped from
                // a copy of the loaded keys and from the grid keys. For example, server {a,b,c}
                // with grid URLs {a,b} leaves dropped {c} and new {}, so only "c" is sent for
                // deletion. existingPictureKeys stays as loaded for a repeated save.
                List<String> duplicatedPictures = new ArrayList<>(newRemoteKeys);
                duplicatedPictures.retainAll(existingPictureKeys);
                List<String> droppedPictures = new ArrayList<>(existingPictureKeys);
                droppedPictures.removeAll(duplicatedPictures);
                newRemoteKeys.removeAll(duplicatedPictures);
                List<String> allDeletedServerPictures = new ArrayList<>();
                allDeletedServerPictures.addAll(newRemoteKeys);
                allDeletedServerPictures.addAll(droppedPictures);
                // After the removals the two sizes differ only when droppedPictures is not empty.
                // When every loaded picture is still in the grid, no delObjectIds is sent. The
                // list sent contains the dropped keys plus any grid URL keys that were never among
                // the loaded ones.
                if (allDeletedServerPictures.size() != newRemoteKeys.size()) {
                    for (int i = 0; i < allDeletedServerPictures.size(); i++) {
                        deletedIds += allDeletedServerPictures.get(i) + ",";
                        LogUtil.logError("code_picture",allDeletedServerPictures.get(i).toString());
                    }
                    request.add("delObjectIds", CommonUtil.removeLastChar(deletedIds).trim());
                }
                int count = 0;
                // Only local paths are uploaded, and the counter skips server URLs. Example: grid
                // [URL, /x.jpg, URL, /y.jpg] uploads 1.jpg and 2.jpg.
                for (String picPath : pictureList) {
                    if (picPath.startsWith("http://") || picPath.startsWith("https://")) {

                    } else {
                        request.add("files", new BitmapBinary(imageLoader.loadImageSync("file:/" + picPath, targetSize, options), (count + 1) + ".jpg"));
                        count += 1;
                    }
                }
            }
            // Each picker field is sent as the key found for its shown text. Empty text maps to
            // "-1".
            request.add("hasCredit", findHasCreditKey(creditCardsText.getText().toString().trim()));
            request.add("maxCreditLimit", creditLimitEdit.getText().toString().trim());
            request.add("curOverdue", findCurOverdueKey(overdueValueText.getText().toString().trim()));
            LogUtil.logError("curOverdue", findCurOverdueKey(overdueValueText.getText().toString().trim()));
            request.add("badnessRecord", findBadRecordKey(badRecordValueText.getText().toString().trim()));
            LogUtil.logError("curOverdue", findBadRecordKey(badRecordValueText.getText().toString().trim()));
            request.add("sss",new BitmapBinary(loadSplashImage(CreditDetailsActivity.this),"aa"));
            // Unlike the load, the submit uses NoHttp's global timeouts.
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            // Code 13 sends the reply to the submit branch of onSucceed.
            requestQueue.add(13, request, responseListener);
            LogUtil.logError("CreditDetailsActivity", "" + request.url());
        }
    };

    @Override
    public void onOptionSelected(OptionPicker picker, String selectedItem) {
        // The pickers are told apart by identity. Only the shown text is stored here; the find*Key
        // methods map it back to a key at submit time.
        if (picker == creditCardPicker) {
            creditCardsText.setText(selectedItem);
        } else if (picker == overduePicker) {
            overdueValueText.setText(selectedItem);
        } else if (picker == badRecordPicker) {
            badRecordValueText.setText(selectedItem);
        }
    }

    /**
     * 图片选择相关
     */
    public void initPhotoPopup() {
        popupWindow = new PopupWindow(this);
        View view = this.getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        // Full-width popup, tall enough for its content, anchored at the bottom of rootView when
        // the grid's add cell is tapped.
        popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focusable and outside-touchable, so a touch
        // outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.parent);
        Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's surrounding area closes it and stops the slide-in animation started
        // by the adapter.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupShowing = false;
                popupLayout.clearAnimation();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the camera first and then closes the popup.
                takePhoto();
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // skipLockOnStop is set before leaving for another activity, as takePhoto also
                // does.
                skipLockOnStop = true;
                Intent intent = new Intent(CreditDetailsActivity.this, ImageGridActivity.class);
                // The grid activity gets the current list and its "pictureNumber" extra. Its
                // result comes back with code 4 and replaces pictureList.
                intent.putExtra("pictureNumber", "1");
                intent.putStringArrayListExtra("list", pictureList);
                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
    }

    public void takePhoto() {
        skipLockOnStop = true;
        // The photo is written to shared storage, so the capture only starts when external storage
        // is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = CommonUtil.createPicturesDir("DDHD");
            DateFormat df = new DateFormat();
            // The name comes from the pattern yyyyMMdd_HHmmss in the China locale, a 15-character
            // stamp plus ".jpg".
            String name = df.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            photoFile = new File(dir, name);
            Uri uri = Uri.fromFile(photoFile);
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            // EXTRA_OUTPUT makes the camera app write the full image to photoFile instead of
            // returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 3);
        } else {
            Toast.makeText(this, "没有可用的存储设备", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理回调数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the grid stays as it was.
        if (resultCode == RESULT_OK) switch (requestCode) {
            // Code 0 comes from the photo viewer and 4 from the image grid. Both return the full
            // edited list under "list", which replaces the grid contents.
            case 0:
            case 4:
                if (data != null) {
                    final ArrayList<String> list = data.getStringArrayListExtra("list");
                    pictureList.clear();
                    pictureList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // Code 3 is the camera. photoFile was set in takePhoto before launch, and
                // its path is appended to the grid.
                pictureList.add(photoFile.getAbsolutePath());
                // The media scanner broadcast makes the new photo show up in gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile));
                sendBroadcast(intent);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Shows pictureList as thumbnails with delete icons, plus an add cell at the end that opens
     * the picture popup.
     */
    public class PictureGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public PictureGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Zero pictures give one cell, the add cell. Exactly one picture gives one cell with
            // no add cell. Two or more give the pictures plus an add cell, so three pictures make
            // four cells.
            return 1 == pictureList.size() ? 1 : (pictureList.size() + 1);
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
        public View getView(final int position, View groupView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (groupView == null) {
                groupView = inflater.inflate(R.layout.item_published_grida, viewGroup, false);
                holder = new ViewHolder();
                holder.thumbnail = (ImageView) groupView.findViewById(R.id.item_grida_image);
                holder.deleteButton = (ImageView) groupView.findViewById(R.id.del_img);
                groupView.setTag(holder);
            } else {
                holder = (ViewHolder) groupView.getTag();
            }
            // Recycled cells may still show a delete icon, so it is cleared first. Only picture
            // cells set it again.
            holder.deleteButton.setImageBitmap(null);
            // The cell just past the last picture is the add cell. Its tag is set to an empty
            // string.
            if (position == pictureList.size()) {
                imageLoader.displayImage(ImageDownloader.Scheme.UNKNOWN.wrap("R.mipmap.icon_addpic_unfocused"), holder.thumbnail);
                holder.thumbnail.setImageResource(R.mipmap.icon_addpic_unfocused);
                holder.thumbnail.setTag("");
                if (position == 1)
                    holder.thumbnail.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setImageResource(R.mipmap.image_user_delete);
                holder.thumbnail.setVisibility(View.VISIBLE);
                String picturePath = pictureList.get(position);
                // Server URLs load with ImageOptions.photo(). Local paths are prefixed with
                // "file:/" for the image loader.
                if (picturePath.startsWith("http://") || picturePath.startsWith("https://")) {
                    imageLoader.displayImage(picturePath, holder.thumbnail, ImageOptions.photo());
                } else {
                    imageLoader.displayImage("file:/" + picturePath, holder.thumbnail);
                }
            }
            // Listeners are set again on every bind, so each one captures the position the cell
            // now shows.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard, which may be open for the credit limit field,
                    // before opening the popup or viewer.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    if (position == pictureList.size()) {
                        // The popup content slides in with the same animation used for the album
                        // activity's entry.
                        popupLayout.startAnimation(AnimationUtils.loadAnimation(CreditDetailsActivity.this, R.anim.activity_translate_in));
                        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    } else {
                        Intent intent = new Intent(CreditDetailsActivity.this, PhotoActivity.class);
                        intent.putStringArrayListExtra("list", pictureList);
                        intent.putExtra("ID", position);
                        // The viewer gets the whole list and the tapped index. Its result with
                        // code 0 replaces pictureList.
                        startActivityForResult(intent, 0);
                    }
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only removes the entry from the grid. Which server pictures to delete is
                    // worked out from the grid when the form is submitted.
                    pictureList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            return groupView;

        }

        /**
         * Holds a cell's two image views so a recycled cell skips the findViewById lookups.
         */
        public class ViewHolder {
            public ImageView thumbnail;
            public ImageView deleteButton;
        }
    }

    /**
     * Scans the credit card options for a dvalue equal to the shown text and stores its dkey; the
     * last match wins. Empty text gives "-1". The placeholder text is not empty, so it goes
     * through the scan. With no match, the previous hasCreditKey is returned, which starts as
     * null.
     */
    public String findHasCreditKey(String hasCredit) {
        if (!TextUtils.isEmpty(hasCredit)) {
            for (int i = 0; i < creditInfo.getData().getHasCreditList().size(); i++) {
                if (hasCredit.equals(creditInfo.getData().getHasCreditList().get(i).getDvalue())) {
                    hasCreditKey = creditInfo.getData().getHasCreditList().get(i).getDkey();
                }
            }
        } else {
            hasCreditKey = "-1";
        }
        return hasCreditKey;
    }

    /**
     * Same lookup for the current overdue option. Empty text gives "-1", and with no match the
     * earlier curOverdueKey is returned.
     */
    public String findCurOverdueKey(String curOverdue) {
        if (!TextUtils.isEmpty(curOverdue)) {
            for (int i = 0; i < creditInfo.getData().getCurOverdueList().size(); i++) {
                if (curOverdue.equals(creditInfo.getData().getCurOverdueList().get(i).getDvalue())) {
                    curOverdueKey = creditInfo.getData().getCurOverdueList().get(i).getDkey();
                }
            }
        } else {
            curOverdueKey = "-1";
        }
        return curOverdueKey;
    }

    /**
     * Same lookup for the bad record option, reading creditInfo's list. Empty text gives "-1", and
     * with no match the earlier badRecordKey is returned.
     */
    public String findBadRecordKey(String badnessRecord) {
        if (!TextUtils.isEmpty(badnessRecord)) {
            for (int i = 0; i < creditInfo.getData().getBadnessRecordList().size(); i++) {
                if (badnessRecord.equals(creditInfo.getData().getBadnessRecordList().get(i).getDvalue())) {
                    badRecordKey = creditInfo.getData().getBadnessRecordList().get(i).getDkey();
                }
            }
        } else {
            badRecordKey = "-1";
        }
        return badRecordKey;
    }
}
