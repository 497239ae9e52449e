/*
 * Shows a form that first loads its choice lists from the server, lets the user answer through
 * five OptionPicker dialogs and a free-text field, and then posts the answers together with values
 * from the launching Intent. Both requests go to the same path with loanType 301, and one
 * responseListener tells them apart by the what code: 39 loads the form and 40 submits it. A good
 * load stores the parsed reply in submitLoanData and fills the picker item lists. The find*Key
 * methods later use that reply to turn displayed text back into server keys. The static
 * AppConstants.NETWORK_STATE gates submission: it becomes 1 after a good load and 2 after any
 * failure, and submitLoan reloads instead of posting unless it is 1.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.selected.OptionPicker;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.ShowSubmitLoanHouse;
import cd.ddhdXinyongdai.model.UserLoan;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.codec.EmojiFilter;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import cd.ddhdXinyongdai.util.ImageOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.net.ProtocolException;
import java.util.ArrayList;

/**
 * The activity is its own click listener and picker listener, so all five pickers report back to
 * one onOptionSelected, which tells them apart by reference.
 */
public class UserLoanTypeHouseActivity extends MyActivity implements View.OnClickListener,
        OptionPicker.OnOptionSelectedListener {

    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;

    @ViewInject(R.id.imag_button_close)
    Button closeButton;

    /**
     * Set in initViews from getIntent. Its extras money, month, useType, privinceId and cityId are
     * read again at submit time, so they must still be present when the user submits.
     */
    Intent intent;

    @ViewInject(R.id.te_money_nums)
    TextView moneyView;

    @ViewInject(R.id.te_loan_times)
    TextView monthView;

    @ViewInject(R.id.te_loan_uses)
    TextView useTypeView;

    @ViewInject(R.id.te_loan_address_all)
    TextView addressView;

    @ViewInject(R.id.te_load_time_ings)
    TextView timeView;

    /**
     * Each of the five picker groups below has the same shape: a clickable row, a TextView showing
     * the chosen text, an OptionPicker, the display strings it offers, and the last key found for
     * that text.
     */
    @ViewInject(R.id.re_content_mortgage_house_context_1)
    RelativeLayout notarizationLayout;
    @ViewInject(R.id.te_content_mortgage_house_context_1_selected)
    TextView notarizationText;
    private OptionPicker notarizationDialog;
    /**
     * Holds the dvalue strings from the notarization list in server order; it is cleared and
     * refilled on every good details load.
     */
    ArrayList<String> notarizationItems = new ArrayList<String>();
    /**
     * Cached result of findNotarizationKey. It keeps its previous value when the shown text
     * matches no item, and it is null until the first match or empty-text call.
     */
    private String notarizationKey;

    @ViewInject(R.id.re_content_mortgage_house_context_2)
    RelativeLayout examinationLayout;
    @ViewInject(R.id.te_content_mortgage_house_context_2_selected)
    TextView examinationText;
    private OptionPicker examinationDialog;
    ArrayList<String> examinationItems = new ArrayList<String>();
    /**
     * Follows the same caching rule as notarizationKey. onClick and onOptionSelected compare it
     * with -1, 1 and 2.
     */
    private String examinationKey;

    @ViewInject(R.id.re_content_mortgage_house_context_2_1)
    RelativeLayout locationLayout;
    @ViewInject(R.id.te_content_mortgage_house_context_2_1_selected)
    TextView locationText;
    private OptionPicker locationDialog;
    ArrayList<String> locationItems = new ArrayList<String>();
    private String locationKey;

    @ViewInject(R.id.re_content_mortgage_house_context_3)
    RelativeLayout pledgeCardLayout;
    @ViewInject(R.id.te_str_content_mortgage_house_context_3_title_3_selected_mb)
    TextView pledgeCardText;
    private OptionPicker pledgeCardDialog;
    ArrayList<String> pledgeCardItems = new ArrayList<String>();
    private String pledgeCardKey;

    @ViewInject(R.id.re_content_mortgage_house_context_4)
    RelativeLayout spouseAppearLayout;
    @ViewInject(R.id.te_content_mortgage_house_context_4_selected)
    TextView spouseAppearText;
    private OptionPicker spouseAppearDialog;
    ArrayList<String> spouseAppearItems = new ArrayList<String>();
    private String spouseAppearKey;

    /**
     * Sent as otherDemand after trimming and emoji removal; submission requires the text to be
     * non-empty after both steps.
     */
    @ViewInject(R.id.te_content_mortgage_house_context_5_selected)
    EditText otherDemandEdit;

    /**
     * Last parsed details reply; null until a what-39 response with status 200 arrives. The
     * find*Key methods and the image_liu_wu click read it directly.
     */
    ShowSubmitLoanHouse submitLoanData;

    @ViewInject(R.id.te_change_user_details)
    TextView changeDetailsView;
    @ViewInject(R.id.te_loan_user_loan_progress_message)
    TextView progressMessageView;

    /**
     * Only one of liuWuLayout and normalLayout is made visible, depending on which LOAN_VIS_GON
     * entry matches isNothingPerson.
     */
    @ViewInject(R.id.re_liu_wu)
    RelativeLayout liuWuLayout;
    @ViewInject(R.id.image_liu_wu)
    ImageView liuWuImage;
    @ViewInject(R.id.image_content_mortgage_house_h5)
    ImageView h5Image;
    @ViewInject(R.id.re_content_mortgage_house_normal)
    RelativeLayout normalLayout;

    @ViewInject(R.id.btn_ccontent_mortgage_house_context)
    Button submitButton;

    /**
     * 回调函数
     */
    protected OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        // Dispatches on what: 39 is the details load and 40 the submit. A response whose HTTP
        // status is not 200 shows no message; only onFinish runs for it.
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 39) {// 获取贷款详情
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("SHOW_SUBMIT_LOAN", response.get().toString());
                    // Parsed with the inherited gson. The result replaces submitLoanData even when
                    // its code is not 0000.
                    submitLoanData = gson.fromJson(response.get().toString(), ShowSubmitLoanHouse.class);
                    if ("0000".equals(submitLoanData.getCode())) {
                        // Marks the load as good, so the next submit tap posts the form instead of
                        // reloading.
                        AppConstants.NETWORK_STATE = 1;
                        // Neither branch runs when isNothingPerson matches neither LOAN_VIS_GON
                        // entry, so the layout visibility stays as it was.
                        if (AppConstants.LOAN_VIS_GON[0].equals(submitLoanData.getData().getIsNothingPerson())) {
                            normalLayout.setVisibility(View.GONE);
                            liuWuLayout.setVisibility(View.VISIBLE);
                            changeDetailsView.setVisibility(View.GONE);
                            progressMessageView.setText(submitLoanData.getData().getPercentStr());
                            // The image loader gets a default configuration right before each
                            // display of the scheme picture.
                            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                            imageLoader.displayImage(submitLoanData.getData().getSchemeVo().getSchemePic(),
                                    liuWuImage,
                                    ImageOptions.schemePicture());
                        } else if (AppConstants.LOAN_VIS_GON[1].equals(submitLoanData.getData().getIsNothingPerson())) {
                            normalLayout.setVisibility(View.VISIBLE);
                            liuWuLayout.setVisibility(View.GONE);
                            // The lists are cleared and refilled in place, so they stay the same
                            // objects that initData gave to the pickers. Without the clear, each
                            // reload from onResume would append a second copy of every item.
                            notarizationItems.clear();
                            examinationItems.clear();
                            locationItems.clear();
                            pledgeCardItems.clear();
                            spouseAppearItems.clear();
                            // An empty showCompleteOrNot hides both the progress text and the
                            // change-details link. Otherwise the progress text is shown, and the
                            // link appears only when the value differs from LOAN_VIS_GON[1].
                            if(!TextUtils.isEmpty(submitLoanData.getData().getShowCompleteOrNot())) {
                                progressMessageView.setVisibility(View.VISIBLE);
                                if (AppConstants.LOAN_VIS_GON[1].equals(submitLoanData.getData().getShowCompleteOrNot())) {
                                    changeDetailsView.setVisibility(View.GONE);
                                    progressMessageView.setText(submitLoanData.getData().getPercentStr());
                                } else {
                                    changeDetailsView.setVisibility(View.VISIBLE);
                                    progressMessageView.setText(submitLoanData.getData().getPercentStr());
                                }
                            }else {
                                changeDetailsView.setVisibility(View.GONE);
                                progressMessageView.setVisibility(View.GONE);
                            }
                            // Only the dvalue strings are collected here; the matching dkey is
                            // looked up later from submitLoanData by the find*Key methods.
                            for (int i = 0; i < submitLoanData.getData().getNotarizationList().size(); i++) {
                                notarizationItems.add(submitLoanData.getData().getNotarizationList().get(i).getDvalue());
                            }
                            for (int i = 0; i < submitLoanData.getData().getExaminationList().size(); i++) {
                                examinationItems.add(submitLoanData.getData().getExaminationList().get(i).getDvalue());
                            }
                            for (int i = 0; i < submitLoanData.getData().getLocationList().size(); i++) {
                                locationItems.add(submitLoanData.getData().getLocationList().get(i).getDvalue());
                            }
                            for (int i = 0; i < submitLoanData.getData().getPledgeCardList().size(); i++) {
                                pledgeCardItems.add(submitLoanData.getData().getPledgeCardList().get(i).getDvalue());
                            }
                            for (int i = 0; i < submitLoanData.getData().getSpouseAppearList().size(); i++) {
                                spouseAppearItems.add(submitLoanData.getData().getSpouseAppearList().get(i).getDvalue());
                            }
                        }
                    } else {
                        // Code 1008 shows the server message through the NoHttp application
                        // context and then calls the inherited logout. Any other non-0000 code
                        // only shows the message.
                        if ("1008".equals(submitLoanData.getCode())) {
                            CommonUtil.showToast(NoHttp.getContext(), submitLoanData.getMsg());
                            logout(UserLoanTypeHouseActivity.this);
                        } else {
                            CommonUtil.showToast(UserLoanTypeHouseActivity.this, submitLoanData.getMsg());
                        }
                    }
                }
            } else if(what == 40){ // 提交申请
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("NETWORk_SUBMIT_LOAN", response.get().toString());
                    UserLoan submitResult = gson.fromJson(response.get().toString(), UserLoan.class);
                    if ("0000".equals(submitResult.getCode())) {
                        // Opens the details screen with the returned loanId as extra id and
                        // finishes this one, so going back does not return to the filled form.
                        Intent intent = new Intent(UserLoanTypeHouseActivity.this, UserLoanDetailsActivity.class);
                        intent.putExtra("id", submitResult.getData().getLoanId());
                        startActivity(intent);
                        finish();
                    } else {
                        if ("1008".equals(submitResult.getCode())) {
                            CommonUtil.showToast(NoHttp.getContext(), submitResult.getMsg());
                            logout(UserLoanTypeHouseActivity.this);
                        } else {
                            CommonUtil.showToast(UserLoanTypeHouseActivity.this, submitResult.getMsg());
                        }
                    }
                }
            }
        }

        @Override
        public void onStart(int what) {
            // Shows the wait dialog only when one exists, it is not already showing, and the
            // activity is not finishing, so no dialog is put on a window that is closing.
            if (waitDialog != null) {// dialog的提示
                if (!waitDialog.isShowing()) {
                    if (!isFinishing()) {
                        waitDialog.show();
                    }
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after both success and failure, so the dialog shown in onStart is dismissed
            // whatever the outcome.
            if (waitDialog != null) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        }

        // Runs for either what code; submitLoanData keeps whatever it held before.
        @Override
        public void onFailed(int what, Response<String> response) {
            // 这里的what就是请求的时候what，可以用来将多个请求的失败回调分开写
            Exception exception = response.getException();
            // Every failure, whatever its type, shows the same message and dismisses the wait
            // dialog. The value 2 makes the next submit tap reload details instead (see
            // submitLoan).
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
            } else if (exception instanceof ProtocolException) {// 系统不支持的请求方式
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
            } else {// 加载失败
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ViewUtils.inject fills the @ViewInject fields, so it must run before initViews and
        // initData use them. loadLoanForm then creates the waitDialog that onStart shows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_loan_type_house);
        ViewUtils.inject(this);
        initViews();
        initData();
        loadLoanForm();
    }

    @Override
    public void onResume() {
        // Fetches the details again each time the screen comes to the foreground, which also
        // happens right after onCreate. Changes made in UserDetailsActivity can therefore show up
        // on return.
        super.onResume();
        loadLoanForm();
    }

    @Override
    protected void initViews() {
        // Fills the summary rows from launching Intent extras. For example, a month extra of 12 is
        // shown as 12个月.
        titleView.setText(getString(R.string.str_loan_details_title));
        Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
        // Bounds are set from the minimum size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable, null, null, null);
        intent = getIntent();
        closeButton.setVisibility(View.VISIBLE);
        // money is parsed as a long. A value below 1000, such as "800", is shown as is in blue; a
        // value such as "250000" goes through CommonUtil.formatThousands. An empty or missing
        // money leaves the row untouched.
        if(!TextUtils.isEmpty(intent.getStringExtra("money"))){
            if(Long.parseLong(intent.getStringExtra("money"))<1000){
                moneyView.setTextColor(Color.rgb(0,100,213));
                moneyView.setText(intent.getStringExtra("money"));
            }else {
                moneyView.setText(CommonUtil.formatThousands(intent.getStringExtra("money")));
            }
        }
        monthView.setText(intent.getStringExtra("month") + "个月");
        useTypeView.setText(intent.getStringExtra("useTypeName"));
        addressView.setText(intent.getStringExtra("privinceName"));
        timeView.setText(intent.getStringExtra("time"));
    }

    @Override
    protected void initData() {
        // Each picker gets its item list before any data arrives, so the lists stay empty until a
        // details load fills them.
        closeButton.setOnClickListener(this);

        notarizationLayout.setOnClickListener(this);
        notarizationDialog = new OptionPicker(this);
        notarizationDialog.setItems(notarizationItems);
        notarizationDialog.setOnOptionSelectedListener(this);

        examinationLayout.setOnClickListener(this);
        examinationDialog = new OptionPicker(this);
        examinationDialog.setItems(examinationItems);
        examinationDialog.setOnOptionSelectedListener(this);

        locationLayout.setOnClickListener(this);
        locationDialog = new OptionPicker(this);
        locationDialog.setItems(locationItems);
        locationDialog.setOnOptionSelectedListener(this);

        pledgeCardLayout.setOnClickListener(this);
        pledgeCardDialog = new OptionPicker(this);
        pledgeCardDialog.setItems(pledgeCardItems);
        pledgeCardDialog.setOnOptionSelectedListener(this);

        spouseAppearLayout.setOnClickListener(this);
        spouseAppearDialog = new OptionPicker(this);
        spouseAppearDialog.setItems(spouseAppearItems);
        spouseAppearDialog.setOnOptionSelectedListener(this);

        changeDetailsView.setOnClickListener(this);
        h5Image.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        liuWuImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.te_change_user_details:// 去完善信息
                startActivity(new Intent(this, UserDetailsActivity.class));
                break;
            case R.id.image_content_mortgage_house_h5://H5
                startActivity(new Intent(this, WebviewXieyiActivity2.class));
                break;
            case R.id.re_content_mortgage_house_context_1://是否接受公证
                // Each picker row passes its own text view to show.
                notarizationDialog.show(notarizationText);
                break;
            case R.id.re_content_mortgage_house_context_2://是否接受上门考察
                examinationDialog.show(examinationText);
                break;
            case R.id.re_content_mortgage_house_context_2_1://考察地点选择
                locationDialog.show(locationText);
                break;
            case R.id.re_content_mortgage_house_context_3://能否押证
                pledgeCardDialog.show(pledgeCardText);
                break;
            case R.id.re_content_mortgage_house_context_4://配偶能否到场
                spouseAppearDialog.show(spouseAppearText);
                break;
            case R.id.btn_ccontent_mortgage_house_context://提交
                // Validation follows form order and stops at the first problem. Each picker key
                // must differ from -1; the location is required only when the examination key is
                // 1; and the free text must be non-empty after trimming and emoji removal.
                if("-1".equals(findNotarizationKey(notarizationText.getText().toString()))){
                    showToastMessage(getString(R.string.str_selected_normal_6));
                }else if("-1".equals(findExaminationKey(examinationText.getText().toString()))){
                    showToastMessage(getString(R.string.str_selected_normal_7));
                }else if("1".equals(findExaminationKey(examinationText.getText().toString()))
                        &&  "-1".equals(findLocationKey(locationText.getText().toString()))) { // 需要考察地点但未选择
                    showToastMessage(getString(R.string.str_selected_normal_8));
                }else if("-1".equals(findPledgeCardKey(pledgeCardText.getText().toString()))){
                    showToastMessage(getString(R.string.str_selected_normal_9));
                }else if("-1".equals(findSpouseAppearKey(spouseAppearText.getText().toString()))){
                    showToastMessage(getString(R.string.str_selected_normal_A));
                }else if (TextUtils.isEmpty(EmojiFilter.removeEmoji(otherDemandEdit.getText().toString().trim()))) {// 其他要求为空
                    showToastMessage(getString(R.string.str_selected_normal_5));
                    otherDemandEdit.setText("");
                } else {
                    submitLoan();
                }
                break;
            case R.id.imag_button_close:
                finishSelf();
                break;
            case R.id.image_liu_wu:// 六无：打开方案链接
                // The URL is opened with ACTION_VIEW only when it is non-empty. It is read from
                // submitLoanData, which only a prior successful load sets.
                if (!TextUtils.isEmpty(submitLoanData.getData().getSchemeVo().getSchemeUrl())) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            android.net.Uri.parse(submitLoanData.getData().getSchemeVo().getSchemeUrl())));
                }
                break;
            default:
                break;
        }
    }
    // 提交
    private void submitLoan() {
        // Posts only when NETWORK_STATE is 1. Any other value, such as 2 after a failure, triggers
        // a details reload instead, and the user must tap again once it succeeds. The field is a
        // public static, so a value set elsewhere also counts here.
        if (AppConstants.NETWORK_STATE == 1) {
            if(!NetworkUtils.isNetworkAvailable(this)){
                CommonUtil.showNoNetworkToast(NoHttp.getContext());
            }else {
                // Uses the same path as the details load; the what code 40 sends the reply to the
                // submit branch of responseListener.
                buildRequest("/index/submitLoan");
                request.add("loanType", "301");
                request.add("amount", intent.getStringExtra("money"));
                request.add("timeLimit", intent.getStringExtra("month"));
                request.add("usetype", intent.getStringExtra("useType"));
                request.add("province", intent.getStringExtra("privinceId"));
                request.add("city", intent.getStringExtra("cityId"));
                // Each picker's displayed text is mapped back to its dkey. visitExamineLocation is
                // sent even when the location row is hidden, carrying whatever findLocationKey
                // returns.
                request.add("acceptNotarization", findNotarizationKey(notarizationText.getText().toString()));
                request.add("acceptVisitExamination", findExaminationKey(examinationText.getText().toString()));
                request.add("visitExamineLocation", findLocationKey(locationText.getText().toString()));
                request.add("canPledgeCard", findPledgeCardKey(pledgeCardText.getText().toString()));
                request.add("spouseNotAppear", findSpouseAppearKey(spouseAppearText.getText().toString()));
                request.add("otherDemand", EmojiFilter.removeEmoji(otherDemandEdit.getText().toString().trim()));
                // Both timeouts are copied from the NoHttp global settings for this request.
                request.setConnectTimeout(NoHttp.getConnectTimeout());
                request.setReadTimeout(NoHttp.getReadTimeout());
                requestQueue.add(40, request, responseListener);
                LogUtil.logError("UserLoanDetailsActivity_getLoanDetail_url", request.url() + "");
            }
        } else {
            loadLoanForm();
        }
    }

    @Override
    public void onOptionSelected(OptionPicker picker, String item) {
        // Writes the chosen item into the text view of whichever picker fired.
        if (picker == notarizationDialog) {
            notarizationText.setText(item);
            LogUtil.logDebug("te_content_mortgage_house_context_1_selected");
        } else if (picker == examinationDialog) {
            examinationText.setText(item);
            // The location row is hidden when the examination text maps to -1 or 2 and shown for
            // any other key; for example, the item whose dkey is 1 shows it. The earlier location
            // text is left in place when the row is hidden.
            if("-1".equals(findExaminationKey(examinationText.getText().toString())) || "2".equals(findExaminationKey(examinationText.getText().toString()))){
                locationLayout.setVisibility(View.GONE);
            }else {
                locationLayout.setVisibility(View.VISIBLE);
            }
        } else if (picker == locationDialog) {
            locationText.setText(item);
        } else if (picker == pledgeCardDialog) {
            pledgeCardText.setText(item);
            LogUtil.logError("te_str_content_mortgage_house_context_3_title_3_selected", item);
        } else if (picker == spouseAppearDialog) {
            spouseAppearText.setText(item);
        }
    }

    // 1、显示详情
    private void loadLoanForm() {
        // Without network only a toast appears, and NETWORK_STATE is left unchanged. Otherwise a
        // fresh WaitDialog is created on each call, and it is the one onStart shows for this
        // request.
        if(!NetworkUtils.isNetworkAvailable(this)){
            CommonUtil.showNoNetworkToast(NoHttp.getContext());
        }else {
            waitDialog = new WaitDialog(this);
            buildRequest("/index/submitLoan");
            request.add("loanType", "301");
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            requestQueue.add(39, request, responseListener);
            LogUtil.logError("SHOW_SUBMIT_LOAN", request.url() + "");
        }
    }
    @Override
    protected void onDestroy() {
        // Cancels the queued requests signed with this activity before teardown, so
        // responseListener does not update the views of a destroyed screen.
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    /**
     * Scans the notarization list for an item whose dvalue equals the text and caches its dkey;
     * when several dvalues are equal, the last one wins. Empty text gives -1, and text that
     * matches nothing returns the previously cached key. It reads submitLoanData, so a details
     * load must have succeeded first.
     */
    public String findNotarizationKey(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < submitLoanData.getData().getNotarizationList().size(); i++) {
                if (text.equals(submitLoanData.getData().getNotarizationList().get(i).getDvalue())) {
                    notarizationKey = submitLoanData.getData().getNotarizationList().get(i).getDkey();
                }
            }
        } else {
            notarizationKey = "-1";
        }
        return notarizationKey;
    }

    /**
     * Does the same lookup as findNotarizationKey over the examination list and caches the result
     * in examinationKey.
     */
    public String findExaminationKey(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < submitLoanData.getData().getExaminationList().size(); i++) {
                if (text.equals(submitLoanData.getData().getExaminationList().get(i).getDvalue())) {
                    examinationKey = submitLoanData.getData().getExaminationList().get(i).getDkey();
                }
            }
        } else {
            examinationKey = "-1";
        }
        return examinationKey;
    }

    /**
     * Does the same lookup over the location list and caches the result in locationKey; onClick
     * checks it only when the examination key is 1.
     */
    public String findLocationKey(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < submitLoanData.getData().getLocationList().size(); i++) {
                if (text.equals(submitLoanData.getData().getLocationList().get(i).getDvalue())) {
                    locationKey = submitLoanData.getData().getLocationList().get(i).getDkey();
                }
            }
        } else {
            locationKey = "-1";
        }
        return locationKey;
    }

    /**
     * Does the same lookup over the pledge card list and caches the result in pledgeCardKey.
     */
    public String findPledgeCardKey(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < submitLoanData.getData().getPledgeCardList().size(); i++) {
                if (text.equals(submitLoanData.getData().getPledgeCardList().get(i).getDvalue())) {
                    pledgeCardKey = submitLoanData.getData().getPledgeCardList().get(i).getDkey();
                }
            }
        } else {
            pledgeCardKey = "-1";
        }
        return pledgeCardKey;
    }

    /**
     * Does the same lookup over the spouse appear list and caches the result in spouseAppearKey.
     */
    public String findSpouseAppearKey(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < submitLoanData.getData().getSpouseAppearList().size(); i++) {
                if (text.equals(submitLoanData.getData().getSpouseAppearList().get(i).getDvalue())) {
                    spouseAppearKey = submitLoanData.getData().getSpouseAppearList().get(i).getDkey();
                }
            }
        } else {
            spouseAppearKey = "-1";
        }
        return spouseAppearKey;
    }
}
