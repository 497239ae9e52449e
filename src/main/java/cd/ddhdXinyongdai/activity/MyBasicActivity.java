/*
 * Shows and edits the signed-in customer's basic profile, including the front and back photos of
 * an identity card. onCreate queues a load request (what 4), and responseListener fills the text
 * fields, the four coded labels and their picker option lists, and the card images from the reply,
 * keeping the reply in customerInfo. The user edits text, chooses coded values through the
 * pickers, and attaches card photos from the camera or album. pendingPhotoSide records which side
 * the photo is for while the other activity runs. Saving queues what 5, which turns each label
 * back into its server key and sends per-side change flags plus any new image parts. The save
 * needs a loaded customerInfo, so the save button loads again first when it is missing.
 */
package cd.ddhdXinyongdai.activity;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.selected.OptionPicker;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.bean.GetCustomerInfoBean;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.ImageUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.ToastUtils;
import cd.ddhdXinyongdai.util.codec.EmojiFilter;
import cd.ddhdXinyongdai.util.ImageOptions;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;

/**
 * Serves as the click listener for every view wired in initData and as the one selection listener
 * shared by all four pickers, so both callbacks branch on which view or picker fired.
 */
public class MyBasicActivity extends MyActivity implements View.OnClickListener,
        OptionPicker.OnOptionSelectedListener {

    @ViewInject(R.id.btn_save)
    Button saveButton;
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.te_basic_details_x_message)
    TextView detailsMessageView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.ed_my_card_num)
    EditText cardNumberEdit;
    @ViewInject(R.id.ed_my_residence)
    EditText residenceEdit;
    /**
     * Replaced by every HTTP 200 reply to the load request, whatever its code, and null before
     * that; the resolve methods and the save path read its option lists.
     */
    GetCustomerInfoBean customerInfo;
    @ViewInject(R.id.ed_my_name)
    EditText nameEdit;
    @ViewInject(R.id.te_my_basic_age)
    TextView ageLabel;
    @ViewInject(R.id.ed_my_age)
    EditText ageEdit;
    @ViewInject(R.id.te_my_residence)
    TextView residenceLabel;
    @ViewInject(R.id.te_my_sexs)
    TextView sexView;
    @ViewInject(R.id.re_my_sex)
    RelativeLayout sexLayout;
    @ViewInject(R.id.te_my_card_types)
    TextView cardTypeView;
    @ViewInject(R.id.re_my_card_type)
    RelativeLayout cardTypeLayout;
    @ViewInject(R.id.ed_my_family_address)
    EditText familyAddressEdit;
    @ViewInject(R.id.te_my_marriage_states)
    TextView marriageView;
    @ViewInject(R.id.re_my_marriage_state)
    RelativeLayout marriageLayout;
    @ViewInject(R.id.te_my_editeaction)
    TextView educationView;
    @ViewInject(R.id.re_my_editeaction)
    RelativeLayout educationLayout;
    /**
     * Tapping it opens the preview when a front photo is set, or the photo picker when none is;
     * the delete icon beside it is visible only while a front photo is set.
     */
    @ViewInject(R.id.image_idcard_z)
    ImageView idCardFrontImage;
    @ViewInject(R.id.image_user_delete)
    ImageView idCardFrontDelete;
    @ViewInject(R.id.image_idcard_f)
    ImageView idCardBackImage;
    @ViewInject(R.id.image_user_delete_f)
    ImageView idCardBackDelete;

    private OptionPicker sexPicker;
    /**
     * Holds the display values for the sex picker, appended from the server list on a successful
     * load; initViews hands this same list object to sexPicker before any data arrives.
     */
    ArrayList<String> sexOptions = new ArrayList<>();
    /**
     * Holds the last key found by resolveSexKey. It is null until a label matches, and "-1" after
     * an empty label.
     */
    private String sexKey;

    private OptionPicker cardTypePicker;
    ArrayList<String> cardTypeOptions = new ArrayList<>();
    /**
     * Card type counterpart of sexKey, written only by resolveCardTypeKey.
     */
    private String cardTypeKey;

    private OptionPicker marriagePicker;
    ArrayList<String> marriageOptions = new ArrayList<>();
    /**
     * Marriage counterpart of sexKey, written by resolveMarriageKey from both onOptionSelected and
     * the save.
     */
    private String marriageKey;

    private OptionPicker educationPicker;
    ArrayList<String> educationOptions = new ArrayList<>();
    /**
     * Education counterpart of sexKey, written only by resolveEducationKey.
     */
    private String educationKey;

    /**
     * Holds the camera's output file while the camera runs, or the path resolved from an album
     * pick; onActivityResult copies it into the side named by pendingPhotoSide.
     */
    private String cameraPhotoPath;
    /**
     * Holds the local path or the server url of the front image now shown, and is empty once
     * deleted; a non-empty value makes a tap on the image open the preview instead of the picker.
     */
    private String frontPhotoPath;
    private String backPhotoPath;
    /**
     * Holds the server url of the front image from the load reply and is written nowhere else, so
     * saveCustomerInfo can compare the current path against it.
     */
    private String frontPhotoUrl;
    private String backPhotoUrl;

    /**
     * Bottom sheet offering album, camera and cancel; it is kept in a field so its button
     * listeners and onActivityResult can dismiss it.
     */
    Dialog photoSourceDialog;
    /**
     * Set to 1 for front or 2 for back before the card dialog opens, then read again when the
     * photo comes back, so nothing may change it in between.
     */
    private int pendingPhotoSide;
    Dialog idCardPhotoDialog;

    /**
     * Shared by the load (what 4) and the save (what 5); onStart shows the current waitDialog, and
     * onFinish or onFailed dismisses it.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // A finishing activity has no usable window for a dialog. waitDialog is null when
            // onCreate found no network.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // what 4 is the profile load queued by loadCustomerInfo, and what 5 is the save
            // queued by saveCustomerInfo. Replies other than HTTP 200 do nothing here, and
            // onFinish still closes the wait dialog.
            if (what == 4) {
                // Only HTTP 200 bodies are parsed; they are JSON with code, msg and data, the last
                // one holding the profile and the four option lists.
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("MyBasicActivity_MyBasicActivity", "" + response.get().toString());
                    // Assigned before the code is checked, so after a non-0000 reply customerInfo
                    // exists but its data may be absent, which onClick checks before saving.
                    customerInfo = gson.fromJson(response.get().toString(), GetCustomerInfoBean.class);
                    if ("0000".equals(customerInfo.getCode())) {
                        // An empty idcard1 means no stored front image, and frontPhotoUrl then
                        // keeps its earlier value, which is null on a first load.
                        if (!TextUtils.isEmpty(customerInfo.getData().getIdcard1())) {
                            frontPhotoUrl = customerInfo.getData().getIdcard1();
                            // Path starts equal to the url, and saveCustomerInfo reports this
                            // side unchanged for as long as they stay equal.
                            frontPhotoPath = frontPhotoUrl;
                            idCardFrontDelete.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(customerInfo.getData().getIdcard1(), idCardFrontImage, ImageOptions.photo());
                        } else {
                            idCardFrontDelete.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(customerInfo.getData().getIdcard2())) {
                            backPhotoUrl = customerInfo.getData().getIdcard2();
                            backPhotoPath = backPhotoUrl;
                            idCardBackDelete.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(customerInfo.getData().getIdcard2(), idCardBackImage, ImageOptions.photo());
                        } else {
                            idCardBackDelete.setVisibility(View.GONE);
                        }
                        nameEdit.setText(customerInfo.getData().getRealname());
                        ageEdit.setText(customerInfo.getData().getAge());
                        // The same pattern runs for sex, card type, education and marriage: every
                        // dvalue is appended to the picker list, and the label shows the dvalue
                        // whose dkey equals the stored key, or 请选择 when no key is stored. For
                        // example, with stored sex "1" and entries (1, 男), (2, 女), the label reads
                        // 男. A stored key that matches no entry leaves the label's layout text.
                        if (TextUtils.isEmpty(customerInfo.getData().getSex())) {
                            sexView.setText("请选择");
                            for (int i = 0; i < customerInfo.getData().getSexList().size(); i++) {
                                sexOptions.add(customerInfo.getData().getSexList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < customerInfo.getData().getSexList().size(); i++) {
                                sexOptions.add(customerInfo.getData().getSexList().get(i).getDvalue());
                                if (customerInfo.getData().getSex().equals(customerInfo.getData().getSexList().get(i).getDkey())) {
                                    sexView.setText(customerInfo.getData().getSexList().get(i).getDvalue());
                                }
                            }
                        }
                        if (TextUtils.isEmpty(customerInfo.getData().getCardType())) {
                            cardTypeView.setText("请选择");
                            for (int i = 0; i < customerInfo.getData().getCardTypeList().size(); i++) {
                                cardTypeOptions.add(customerInfo.getData().getCardTypeList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < customerInfo.getData().getCardTypeList().size(); i++) {
                                cardTypeOptions.add(customerInfo.getData().getCardTypeList().get(i).getDvalue());
                                if (customerInfo.getData().getCardType().equals(customerInfo.getData().getCardTypeList().get(i).getDkey())) {
                                    cardTypeView.setText(customerInfo.getData().getCardTypeList().get(i).getDvalue());
                                }
                            }
                        }
                        cardNumberEdit.setText(customerInfo.getData().getCardId());
                        familyAddressEdit.setText(customerInfo.getData().getCensusReg());
                        if (TextUtils.isEmpty(customerInfo.getData().getEducation())) {
                            educationView.setText("请选择");
                            for (int i = 0; i < customerInfo.getData().getEducationList().size(); i++) {
                                educationOptions.add(customerInfo.getData().getEducationList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < customerInfo.getData().getEducationList().size(); i++) {
                                educationOptions.add(customerInfo.getData().getEducationList().get(i).getDvalue());
                                if (customerInfo.getData().getEducation().equals(customerInfo.getData().getEducationList().get(i).getDkey())) {
                                    educationView.setText(customerInfo.getData().getEducationList().get(i).getDvalue());
                                }
                            }
                        }
                        if (TextUtils.isEmpty(customerInfo.getData().getMarry())) {
                            marriageView.setText("请选择");
                            for (int i = 0; i < customerInfo.getData().getMarryList().size(); i++) {
                                marriageOptions.add(customerInfo.getData().getMarryList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < customerInfo.getData().getMarryList().size(); i++) {
                                marriageOptions.add(customerInfo.getData().getMarryList().get(i).getDvalue());
                                if (customerInfo.getData().getMarry().equals(customerInfo.getData().getMarryList().get(i).getDkey())) {
                                    marriageView.setText(customerInfo.getData().getMarryList().get(i).getDvalue());
                                }
                            }
                        }
                        residenceEdit.setText(customerInfo.getData().getAddress());

                    } else {
                        // Code 1008 calls the base class logout; any other non-0000 code shows the
                        // server's msg as a toast and leaves the fields as they were.
                        if ("1008".equals(customerInfo.getCode())) {
                            logout(MyBasicActivity.this);
                        } else {
                            CommonUtil.showToast(MyBasicActivity.this, customerInfo.getMsg());
                        }
                    }
                }
            } else if (what == 5) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("MyBasicActivity_updateCustomerInfo", response.get().toString());
                    Common common = gson.fromJson(response.get().toString(), Common.class);
                    if ("0000".equals(common.getCode())) {
                        // On 0000 the isSubmit preference is set to "1" and the screen closes; any
                        // other code keeps the screen open with the user's input intact.
                        SharedPrefs.saveString(MyBasicActivity.this, "isSubmit", "1");
                        finish();
                    } else {
                        if ("1008".equals(common.getCode())) {
                            logout(MyBasicActivity.this);
                        } else {
                            CommonUtil.showToast(MyBasicActivity.this, common.getMsg());
                        }
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure type ends the same way: the failure is told to the user and the wait
            // dialog is dismissed.
            ToastUtils.showNetError(MyBasicActivity.this);
            Exception e = response.getException();
            if (e instanceof NetworkError) {// 网络不好
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (e instanceof TimeoutError) {// 请求超时
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (e instanceof UnKnownHostError) {// 找不到服务器
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (e instanceof URLError) {// URL是错的
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (e instanceof NotFoundCacheError) {
                // 这个异常只会在仅仅查找缓存时没有找到缓存时会返回
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (e instanceof ProtocolException) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (e instanceof ParseError) {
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
            // The isShowing check makes this a no-op when onFailed has already dismissed the
            // dialog.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    };

    /**
     * Target size handed to loadImageSync when a photo is read for upload, so large camera files
     * are decoded scaled toward 480 by 800 rather than at full size.
     */
    ImageSize maxImageSize = new ImageSize(480, 800);

    /**
     * RGB_565 stores 2 bytes per pixel, so a 480 by 800 bitmap takes 768,000 bytes instead of the
     * 1,536,000 that ARGB_8888 would need.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Never reset, so upload file names keep counting across saves: a first save with both sides
     * sends 1.jpg and 2.jpg, and a later front-only save sends 3.jpg.
     */
    int imageCounter = 0;
    Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_basic);
        // Must follow setContentView, because inject looks up each @ViewInject id in the layout
        // just set; the annotated fields stay null until then.
        ViewUtils.inject(this);

        // initViews runs before any data arrives, so the option lists are still empty when handed
        // to the pickers; onSucceed appends to these same lists later.
        initViews();
        initData();
        // Without network no load is queued and waitDialog is left unassigned, which is why the
        // listener checks it for null.
        if (!NetworkUtils.isNetworkConnected(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            waitDialog = new WaitDialog(this);
            loadCustomerInfo();
        }
    }

    @Override
    protected void initViews() {
        titleView.setText(getString(R.string.str_my_basic));
        closeButton.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws a drawable only inside its bounds, so the bounds are set to
        // its minimum size first; with the default empty bounds the icon would not show.
        Drawable drawableRight = getResources().getDrawable(R.mipmap.image_break);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                drawableRight.getMinimumHeight());
        closeButton.setCompoundDrawables(drawableRight, null, null, null);

        cardTypePicker = new OptionPicker(this);
        cardTypePicker.setItems(cardTypeOptions);
        cardTypePicker.setOnOptionSelectedListener(this);

        sexPicker = new OptionPicker(this);
        sexPicker.setItems(sexOptions);
        sexPicker.setOnOptionSelectedListener(this);

        marriagePicker = new OptionPicker(this);
        marriagePicker.setItems(marriageOptions);
        marriagePicker.setOnOptionSelectedListener(this);

        educationPicker = new OptionPicker(this);
        educationPicker.setItems(educationOptions);
        educationPicker.setOnOptionSelectedListener(this);

        launchIntent = getIntent();
        detailsMessageView.setVisibility(TextView.VISIBLE);
        residenceLabel.setText(CommonUtil.colorizeText("*" + getString(R.string.str_my_residence), "1")); // 居住地
        ageLabel.setText(CommonUtil.colorizeText("*" + getString(R.string.str_my_age), "1")); // 年龄
    }

    @Override
    protected void initData() {
        // Every view registered here has a matching case in onClick; a view added here without a
        // case falls to default and does nothing.
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cardTypeLayout.setOnClickListener(this);
        marriageLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        idCardFrontImage.setOnClickListener(this);
        idCardFrontDelete.setOnClickListener(this);
        idCardBackImage.setOnClickListener(this);
        idCardBackDelete.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The analytics event is sent before the network check, so save taps are counted
                // even when offline.
                MobclickAgent.onEvent(this, getString(R.string.umen_grzl_29));
                if (!NetworkUtils.isNetworkConnected(context)) {
                    showToastResId(R.string.str_no_network);
                } else {
                    // A fresh wait dialog per save; responseListener shows it in onStart. Without a
                    // loaded profile the keys can't be resolved, so the profile is loaded again first.
                    waitDialog = new WaitDialog(this);
                    if (customerInfo == null || customerInfo.getData() == null) {
                        loadCustomerInfo();
                    } else {
                        saveCustomerInfo();
                    }
                }
                break;
            case R.id.image_idcard_z:
                // A non-empty path, whether a local file or a loaded url, opens the preview under
                // code 1000, which lets onActivityResult clear the front side when the preview
                // returns OK.
                if (!TextUtils.isEmpty(frontPhotoPath)) {
                    Intent intent = new Intent(this, PreviewActivity.class);
                    intent.putExtra("picturePath", frontPhotoPath);
                    startActivityForResult(intent, 1000);
                } else {
                    // The side is recorded before the dialog opens, because both the dialog's
                    // sample image and the later photo result read it.
                    pendingPhotoSide = 1;
                    showIdCardPicker();
                }
                break;
            case R.id.image_user_delete:
                // Emptying the path makes the next tap on the image open the picker again;
                // frontPhotoUrl is kept, so saveCustomerInfo now sees the path differ from it.
                frontPhotoPath = "";
                idCardFrontImage.setImageBitmap(null);
                idCardFrontDelete.setVisibility(View.GONE);
                break;
            case R.id.image_idcard_f:
                if (!TextUtils.isEmpty(backPhotoPath)) {
                    Intent intent = new Intent(this, PreviewActivity.class);
                    intent.putExtra("picturePath", backPhotoPath);
                    // Code 1002 marks a back-side preview, so an OK result clears the back photo,
                    // not the front.
                    startActivityForResult(intent, 1002);
                } else {
                    pendingPhotoSide = 2;
                    showIdCardPicker();
                }
                break;
            case R.id.image_user_delete_f:
                backPhotoPath = "";
                idCardBackImage.setImageBitmap(null);
                idCardBackDelete.setVisibility(View.GONE);
                break;
            case R.id.re_my_sex:
                sexPicker.show(sexView);
                break;
            case R.id.re_my_card_type:
                cardTypePicker.show(cardTypeView);
                break;
            case R.id.re_my_editeaction:
                educationPicker.show(educationView);
                break;
            case R.id.re_my_marriage_state:
                marriagePicker.show(marriageView);
                break;
            case R.id.imag_button_close:
                // Closes the screen through the base class without saving; any edits are
                // discarded.
                finishSelf();
                break;
            default:
                break;
        }
    }

    @Override
    public void onOptionSelected(OptionPicker picker, String value) {
        // All four pickers report here, so the picker is matched by identity. Only the label text
        // changes; the keys are looked up from that text when saving.
        if (picker == cardTypePicker) {
            cardTypeView.setText(value);
        } else if (picker == sexPicker) {
            sexView.setText(value);
        } else if (picker == marriagePicker) {
            marriageView.setText(value);
            // Marriage also stores its key at once, though saveCustomerInfo resolves it again from
            // the label either way.
            resolveMarriageKey(value);
        } else if (picker == educationPicker) {
            educationView.setText(value);
        }
    }

    /**
     * 通过字符串获取学历的key
     */
    public String resolveEducationKey(String education) {
        // Scans the education list for the entry whose dvalue equals the label text and returns
        // its dkey; empty text gives "-1". With no match the field keeps and returns its previous
        // value, null if nothing ever matched, and among duplicate dvalues the last one wins.
        // customerInfo and its data must be loaded, since the list is read unchecked.
        if (!TextUtils.isEmpty(education)) {
            for (int i = 0; i < customerInfo.getData().getEducationList().size(); i++) {
                if (education.equals(customerInfo.getData().getEducationList().get(i).getDvalue())) {
                    educationKey = customerInfo.getData().getEducationList().get(i).getDkey();
                }
            }
        } else {
            educationKey = "-1";
        }
        return educationKey;
    }

    /**
     * 通过字符串获取证件类型的key
     */
    public String resolveCardTypeKey(String cardType) {
        // Same lookup as resolveEducationKey, over the card type list. The 请选择 placeholder is not
        // empty, so it goes through the scan and yields a new key only if some dvalue equals it.
        if (!TextUtils.isEmpty(cardType)) {
            for (int i = 0; i < customerInfo.getData().getCardTypeList().size(); i++) {
                if (cardType.equals(customerInfo.getData().getCardTypeList().get(i).getDvalue())) {
                    cardTypeKey = customerInfo.getData().getCardTypeList().get(i).getDkey();
                }
            }
        } else {
            cardTypeKey = "-1";
        }
        return cardTypeKey;
    }

    /**
     * 通过字符串获取性别的key
     */
    public String resolveSexKey(String sex) {
        // Same lookup as resolveEducationKey, over the sex list, with "-1" for an empty label.
        if (!TextUtils.isEmpty(sex)) {
            for (int i = 0; i < customerInfo.getData().getSexList().size(); i++) {
                if (sex.equals(customerInfo.getData().getSexList().get(i).getDvalue())) {
                    sexKey = customerInfo.getData().getSexList().get(i).getDkey();
                }
            }
        } else {
            sexKey = "-1";
        }
        return sexKey;
    }

    /**
     * 通过字符串获取婚姻状态的key
     */
    private String resolveMarriageKey(String marriageState) {
        // Same lookup over the marriage list. It is also reached from onOptionSelected, which runs
        // only after the picker got options from a loaded profile.
        if (!TextUtils.isEmpty(marriageState)) {
            for (int i = 0; i < customerInfo.getData().getMarryList().size(); i++) {
                if (marriageState.equals(customerInfo.getData().getMarryList().get(i).getDvalue())) {
                    marriageKey = customerInfo.getData().getMarryList().get(i).getDkey();
                }
            }
        } else {
            marriageKey = "-1";
        }
        return marriageKey;
    }

    private void loadCustomerInfo() {
        // buildRequest from the base class prepares the inherited request field, which is then
        // given the library's default timeouts and queued as what 4 so onSucceed routes the reply
        // to the profile branch.
        buildRequest("/info/getCustomerInfo");
        request.setConnectTimeout(NoHttp.getConnectTimeout());
        request.setReadTimeout(NoHttp.getReadTimeout());
        requestQueue.add(4, request, responseListener);
        LogUtil.logError("MyBasicActivity_MyBasicActivity_url", "" + request.url());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the save request from the current views and photo state and queues it as what 5.
     * customerInfo must hold data, because the resolve methods read its lists; onClick calls this
     * only when that holds.
     */
    private void saveCustomerInfo() {
        buildRequest("/info/updateCustomerInfo");
        String front, back;
        // Per side, "2" means keep the server image and "1" means upload the current path. A side
        // that had a server url gets "2" only while its path still equals that url. A side without
        // one gets "2" only while its path is empty. For example, a loaded front left untouched
        // with a newly taken back gives "2,1". With neither url the same holds for both sides.
        if (!TextUtils.isEmpty(this.frontPhotoUrl) && !TextUtils.isEmpty(this.backPhotoUrl)) {
            if (this.frontPhotoUrl.equals(this.frontPhotoPath)) {
                front = "2";
            } else front = "1";
            if (TextUtils.isEmpty(this.backPhotoPath) && TextUtils.isEmpty(this.backPhotoUrl)) {
                back = "2";
            } else if (this.backPhotoUrl.equals(this.backPhotoPath)) {
                back = "2";
            } else back = "1";
        } else if (!TextUtils.isEmpty(this.frontPhotoUrl) && TextUtils.isEmpty(this.backPhotoUrl)) {
            if (this.frontPhotoUrl.equals(this.frontPhotoPath)) {
                front = "2";
            } else front = "1";
            if (TextUtils.isEmpty(this.backPhotoPath)) {
                back = "2";
            } else back = "1";
        } else if (!TextUtils.isEmpty(this.backPhotoUrl) && TextUtils.isEmpty(this.frontPhotoUrl)) {
            if (this.backPhotoUrl.equals(this.backPhotoPath)) {
                back = "2";
            } else back = "1";
            if (TextUtils.isEmpty(this.frontPhotoPath)) {
                front = "2";
            } else front = "1";
        } else {
            front = TextUtils.isEmpty(this.frontPhotoPath) ? "2" : "1";
            back = TextUtils.isEmpty(this.backPhotoPath) ? "2" : "1";
        }
        // Both flags go as one comma-joined field with the front first, so replacing only the
        // front sends "1,2".
        request.add("changesOrNot", front + "," + back);
        // Only sides flagged "1" get an image part. Each is decoded from its local path through
        // the image loader with maxImageSize and displayOptions, and is named from the incremented
        // counter.
        if (front.equals("1") && back.equals("1")) {
            request.add("idcard1", new BitmapBinary(imageLoader.loadImageSync("file:/" + frontPhotoPath, maxImageSize, displayOptions), ++imageCounter + ".jpg"));
            request.add("idcard2", new BitmapBinary(imageLoader.loadImageSync("file:/" + backPhotoPath, maxImageSize, displayOptions), ++imageCounter + ".jpg"));
        } else if (front.equals("1")) {
            request.add("idcard1", new BitmapBinary(imageLoader.loadImageSync("file:/" + frontPhotoPath, maxImageSize, displayOptions), ++imageCounter + ".jpg"));
        } else if (back.equals("1")) {
            request.add("idcard2", new BitmapBinary(imageLoader.loadImageSync("file:/" + backPhotoPath, maxImageSize, displayOptions), ++imageCounter + ".jpg"));
        }
        request.add("", new BitmapBinary(loadSplashImage(this), "aa"));
        // The free-text fields pass through EmojiFilter.removeEmoji before sending; age is only
        // trimmed.
        request.add("realname", EmojiFilter.removeEmoji(this.nameEdit.getText().toString()));
        request.add("age", this.ageEdit.getText().toString().trim());
        // Each coded field sends the key resolved from its label text, or "-1" when the label is
        // empty.
        request.add("education", this.resolveEducationKey(educationView.getText().toString().trim()));
        request.add("sex", this.resolveSexKey(sexView.getText().toString()));
        request.add("cardType", this.resolveCardTypeKey(cardTypeView.getText().toString()));
        request.add("cardId", EmojiFilter.removeEmoji(this.cardNumberEdit.getText().toString()));
        request.add("marry", this.resolveMarriageKey(marriageView.getText().toString()));
        request.add("censusReg", EmojiFilter.removeEmoji(this.familyAddressEdit.getText().toString()));
        request.add("address", EmojiFilter.removeEmoji(this.residenceEdit.getText().toString()));
        LogUtil.logError("MyBasicActivity_updateCustomerInfo_url", "" + EmojiFilter.removeEmoji(this.familyAddressEdit.getText().toString()));
        request.setConnectTimeout(NoHttp.getConnectTimeout());
        request.setReadTimeout(NoHttp.getReadTimeout());
        // Queued as what 5 so onSucceed treats the reply as a save result; the wait dialog created
        // in onClick is shown by onStart.
        requestQueue.add(5, request, responseListener);
        LogUtil.logError("MyBasicActivity_updateCustomerInfo_url", "" + request.url());
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Requests carrying this activity as their sign are cancelled, so no reply reaches the
            // views after the activity is gone.
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    /**
     * Shows a centred dialog with a sample image for the side in pendingPhotoSide; its button
     * swaps it for the photo source sheet, and the chosen photo comes back through
     * onActivityResult.
     */
    private void showIdCardPicker() {
        idCardPhotoDialog = new Dialog(this, R.style.pic_choose_dialog);
        idCardPhotoDialog.setContentView(R.layout.dialog_user_picture_z);

        Button choosePhoto = (Button) idCardPhotoDialog.findViewById(R.id.btn_image_camera);
        ImageView imageView = (ImageView) idCardPhotoDialog.findViewById(R.id.image_view_id_card);
        if (pendingPhotoSide == 1) {
            imageView.setBackgroundResource(R.mipmap.image_user_basic_z);
        } else if (pendingPhotoSide == 2) {
            imageView.setBackgroundResource(R.mipmap.image_user_basic_f);

        }

        choosePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                idCardPhotoDialog.dismiss();
                showPhotoSourceDialog();
                // Sets the inherited skipLockOnStop flag, since the flow is about to leave for the
                // album or camera.
                skipLockOnStop = true;
            }
        });

        Window window = idCardPhotoDialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(R.style.popup_anim_style);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is the screen width minus four times dimen_16. For example, on a 1080-pixel screen
        // where that dimension is 48 pixels, the dialog is 1080 − 192 = 888 pixels wide.
        layoutParams.width = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16)*4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Tapping outside closes the dialog without a photo; pendingPhotoSide stays set until the
        // next tap on an image sets it again.
        idCardPhotoDialog.setCanceledOnTouchOutside(true);
        idCardPhotoDialog.show();
    }

    /**
     * Shows the album, camera and cancel sheet at the bottom. Album and cancel dismiss it at once,
     * while the camera button leaves it open until onActivityResult gets an OK result.
     */
    public void showPhotoSourceDialog() {

        photoSourceDialog = new Dialog(this, R.style.pic_choose_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogContent = inflater.inflate(R.layout.pic_choose_dialog, null);

        Button chooseFromAlbum = (Button) dialogContent.findViewById(R.id.choose_from_album);
        Button choosePhoto = (Button) dialogContent.findViewById(R.id.choose_by_photo);
        Button chooseCancel = (Button) dialogContent.findViewById(R.id.choose_cancel);
        chooseFromAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoSourceDialog.dismiss();

                // Any image picker may answer under code 257; the result is read from the returned
                // intent's data Uri.
                Intent pictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pictureIntent.setType("image/*");
                startActivityForResult(pictureIntent, 257);
            }
        });
        choosePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file is created in external storage before the camera starts, and its Uri is
                // passed as EXTRA_OUTPUT, so the photo is written to cameraPhotoPath and the
                // result intent is not read for code 258.
                cameraPhotoPath = Environment.getExternalStorageDirectory() + "/" + NetworkUtils.generateFileName() + ".jpg";
                try {
                    File file = new File(cameraPhotoPath);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 258);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    showToastMessage("没有可用的存储设备");
                }
            }
        });
        chooseCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoSourceDialog.dismiss();
            }
        });

        Window window = photoSourceDialog.getWindow();
        window.setContentView(dialogContent);
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height, so the sheet spans the bottom edge of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popup_anim_style);

        photoSourceDialog.setCanceledOnTouchOutside(true);
        photoSourceDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, album or preview leaves both photos
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Closes the sheet the camera button left open; album picks already dismissed it.
            if (photoSourceDialog != null && photoSourceDialog.isShowing()) {
                photoSourceDialog.dismiss();
            }
            // An OK result from the front preview clears that side the same way its delete icon
            // does.
            if (requestCode == 1000) {
                frontPhotoPath = "";
                idCardFrontImage.setImageBitmap(null);
                idCardFrontDelete.setVisibility(View.GONE);
            } else if (requestCode == 1002) {
                backPhotoPath = "";
                idCardBackImage.setImageBitmap(null);
                idCardBackDelete.setVisibility(View.GONE);
            } else if (requestCode == 258) {
                try {
                    // The photo is compressed by ImageUtil and decoded only for display; the
                    // stored path still names the file itself, which saveCustomerInfo reads again
                    // at upload.
                    Bitmap photo = BitmapFactory.decodeByteArray(
                            ImageUtil.compressImage(cameraPhotoPath), 0,
                            ImageUtil.compressImage(cameraPhotoPath).length);
                    if (pendingPhotoSide == 1) {
                        frontPhotoPath = cameraPhotoPath;
                        idCardFrontImage.setImageBitmap(photo);
                        idCardFrontDelete.setVisibility(View.VISIBLE);
                    } else if (pendingPhotoSide == 2) {
                        backPhotoPath = cameraPhotoPath;
                        idCardBackImage.setImageBitmap(photo);
                        idCardBackDelete.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A failure while reading the camera file leaves both sides as they were,
                    // apart from the printed trace.
                    e.printStackTrace();
                }
            } else if (requestCode == 257) {
                Uri uri = data.getData();
                // The content Uri is turned into a file path because the save reads images through
                // a file: url built from that path.
                cameraPhotoPath = ImageUtil.getRealPathFromUri(context, uri);
                Bitmap photo = BitmapFactory.decodeByteArray(
                        ImageUtil.compressImage(cameraPhotoPath), 0,
                        ImageUtil.compressImage(cameraPhotoPath).length);
                if (pendingPhotoSide == 1) {
                    frontPhotoPath = cameraPhotoPath;
                    idCardFrontDelete.setVisibility(View.VISIBLE);
                    idCardFrontImage.setImageBitmap(photo);
                } else if (pendingPhotoSide == 2) {
                    backPhotoPath = cameraPhotoPath;
                    idCardBackDelete.setVisibility(View.VISIBLE);
                    idCardBackImage.setImageBitmap(photo);
                }
            }
        }
    }

}
