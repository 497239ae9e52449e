/*
 * Shows a loan application form, loads its choice lists from the server and submits the user's
 * picks. On create and on each resume, loadLoanForm sends request 39. responseListener parses the
 * reply into submitLoanResult, switches between the content layout and the image layout, and fills
 * four name lists that back four OptionPickers. Picking an option writes its display text into a
 * TextView, and the get*Key methods later map that text back to a server key through
 * submitLoanResult. The submit button checks the picks and the remark, then submitLoan sends
 * request 40, and success opens UserLoanDetailsActivity with the returned loan id, while
 * AppConstants.NETWORK_STATE, set by the listener, decides whether submitLoan sends or reloads the
 * form first.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import cd.ddhdXinyongdai.model.ShowSubmitLoanCreate;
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
 * Acts as its own click listener for every clickable view and as the selection listener for all
 * four pickers, telling them apart by view id and by picker identity.
 */
public class UserLoanTypeCreateActivity extends MyActivity implements View.OnClickListener, OptionPicker.OnOptionSelectedListener {
    /**
     * Set once in initViews from getIntent(); initViews reads the display extras from it and
     * submitLoan reads the amount, term, use type, province and city extras.
     */
    Intent intent;

    /**
     * Each picker is built in initData, shown from onClick for its row, and reports the chosen
     * item back through onOptionSelected.
     */
    private OptionPicker datumPicker;
    private OptionPicker contractPicker;
    private OptionPicker examPicker;
    private OptionPicker locationPicker;

    /**
     * Each holds the last key stored by its get*Key method, which returns this field; it is only
     * overwritten by an empty text ("-1") or by a matching list entry.
     */
    private String selectedExamKey;
    private String selectedSignKey;
    private String selectedSubmitKey;
    private String selectedLocationKey;


    /**
     * Display names for the four pickers, appended in the same order as the server lists they come
     * from; onSucceed refills these same list objects with clear and add rather than replacing
     * them.
     */
    ArrayList<String> submitDatumNames = new ArrayList<String>();
    ArrayList<String> signContractNames = new ArrayList<String>();
    ArrayList<String> examinationNames = new ArrayList<String>();
    ArrayList<String> locationNames = new ArrayList<String>();

    //顶部导航UI
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleText;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;

    // 用户申请的贷款数据
    @ViewInject(R.id.te_money_nums)
    TextView moneyText;
    @ViewInject(R.id.te_loan_times)
    TextView monthText;
    @ViewInject(R.id.te_loan_uses)
    TextView useText;
    @ViewInject(R.id.te_loan_address_all)
    TextView addressText;
    @ViewInject(R.id.te_load_time_ings)
    TextView timeText;

    //提交资料
    @ViewInject(R.id.re_content_credit_context_1)
    RelativeLayout datumLayout;
    @ViewInject(R.id.te_content_credit_context_1_selected)
    TextView datumText;
    //签约
    @ViewInject(R.id.re_content_credit_context_2)
    RelativeLayout contractLayout;
    @ViewInject(R.id.te_content_credit_context_2_selected)
    TextView contractText;
    //进行上门考察
    @ViewInject(R.id.re_content_credit_context_3)
    RelativeLayout examLayout;
    @ViewInject(R.id.te_content_credit_context_3_selected)
    TextView examText;
    /**
     * One listener serves both requests: onStart and onFinish show and hide the wait dialog around
     * each request, and onFailed records the failure in AppConstants.NETWORK_STATE.
     */
    protected OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Request id 39 is the page-data load from loadLoanForm, and 40 is the
            // submission from submitLoan. Replies with any other status than 200 are
            // dropped here; the wait dialog still closes in onFinish.
            if (what == 39) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("SHOW_SUBMIT_LOAN", response.get().toString());
                    // The parsed reply is kept in a field because the get*Key lookups and the
                    // scheme image click read it later.
                    submitLoanResult = gson.fromJson(response.get().toString(), ShowSubmitLoanCreate.class);
                    if ("0000".equals(submitLoanResult.getCode())) {
                        // Marks a successful page load; submitLoan only sends when this is 1 and
                        // otherwise calls loadLoanForm again.
                        AppConstants.NETWORK_STATE = 1;
                        // isNothingPerson picks the layout: LOAN_VIS_GON[0] shows the image
                        // layout, LOAN_VIS_GON[1] shows the form, and any other value leaves both
                        // layouts as they were.
                        if (AppConstants.LOAN_VIS_GON[0].equals(submitLoanResult.getData().getIsNothingPerson())) {
                            contentLayout.setVisibility(View.GONE);
                            liuWuLayout.setVisibility(View.VISIBLE);
                            // 隐藏完善资料入口
                            detailsText.setVisibility(View.GONE);
                            progressText.setText(submitLoanResult.getData().getPercentStr());
                            // 初始化图片加载器并显示方案图片
                            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                            imageLoader.displayImage(submitLoanResult.getData().getSchemeVo().getSchemePic(), liuWuImage, ImageOptions.schemePicture());
                        } else if (AppConstants.LOAN_VIS_GON[1].equals(submitLoanResult.getData().getIsNothingPerson())) {
                            liuWuLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            //重置四个下拉选项集合
                            submitDatumNames.clear();
                            signContractNames.clear();
                            examinationNames.clear();
                            locationNames.clear();
                            //完成资料是否展示内容
                            if (!TextUtils.isEmpty(submitLoanResult.getData().getShowCompleteOrNot())) {
                                if (AppConstants.LOAN_VIS_GON[1].equals(submitLoanResult.getData().getShowCompleteOrNot())) {
                                    // 完成资料不展示 隐藏
                                    detailsText.setVisibility(View.GONE);
                                    progressText.setText(submitLoanResult.getData().getPercentStr());
                                } else {
                                    // 完成资料 展示内容
                                    detailsText.setVisibility(View.VISIBLE);
                                    progressText.setText(submitLoanResult.getData().getPercentStr());

                                }
                            } else {
                                detailsText.setVisibility(View.GONE);
                                progressText.setVisibility(View.GONE);
                            }
                            //提交资料
                            for (int i = 0; i < submitLoanResult.getData().getSubmitDatumList().size(); i++) {
                                submitDatumNames.add(submitLoanResult.getData().getSubmitDatumList().get(i).getDvalue());
                            }
                            //签约方式
                            for (int i = 0; i < submitLoanResult.getData().getSignContractList().size(); i++) {
                                signContractNames.add(submitLoanResult.getData().getSignContractList().get(i).getDvalue());
                            }

                            //上门考察
                            for (int i = 0; i < submitLoanResult.getData().getExaminationList().size(); i++) {
                                examinationNames.add(submitLoanResult.getData().getExaminationList().get(i).getDvalue());
                            }

                            //上门考察地点
                            for (int i = 0; i < submitLoanResult.getData().getLocationList().size(); i++) {
                                locationNames.add(submitLoanResult.getData().getLocationList().get(i).getDvalue());
                            }
                        }
                    } else if ("1008".equals(submitLoanResult.getCode())) {
                        CommonUtil.showToast(NoHttp.getContext(), submitLoanResult.getMsg());
                        logout(UserLoanTypeCreateActivity.this);
                    } else {
                        CommonUtil.showToast(UserLoanTypeCreateActivity.this, submitLoanResult.getMsg());
                    }
                }
            } else if (what == 40) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("NETWORk_SUBMIT_LOAN", response.get().toString());
                    // The submit reply parses into a different model, UserLoan, whose data carries
                    // the id of the created loan.
                    UserLoan submitLoanCreate = gson.fromJson(response.get().toString(), UserLoan.class);
                    if ("0000".equals(submitLoanCreate.getCode())) {
                        Intent submitLoanCreateIntent = new Intent(UserLoanTypeCreateActivity.this, UserLoanDetailsActivity.class);
                        submitLoanCreateIntent.putExtra("id", submitLoanCreate.getData().getLoanId());
                        startActivity(submitLoanCreateIntent);
                        // finish removes this form, so going back from the details screen skips
                        // past it.
                        finish();
                    } else if ("1008".equals(submitLoanCreate.getCode())) {
                        CommonUtil.showToast(NoHttp.getContext(), submitLoanCreate.getMsg());
                        logout(UserLoanTypeCreateActivity.this);
                    } else {
                        CommonUtil.showToast(UserLoanTypeCreateActivity.this, submitLoanCreate.getMsg());
                    }
                }
            }
        }

        @Override
        public void onStart(int what) {
            // Skips showing while the activity is finishing, since a dialog cannot attach to a
            // closing window.
            if (waitDialog != null && !waitDialog.isShowing()) {
                if (!isFinishing()) {
                    waitDialog.show();
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after both success and failure, so the dialog closes even when onSucceed
            // ignores a reply whose status is not 200.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // NETWORK_STATE becomes 2 before any branch runs, so the next submit reloads the form
            // instead of sending. Every branch below does the same dismissal; the exception types
            // only separate the cases.
            Exception exception = response.getException();
            AppConstants.NETWORK_STATE = 2;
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
                // 没有找到缓存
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
     * Null until a request 39 reply is parsed; the key lookups and the scheme image click read its
     * data.
     */
    ShowSubmitLoanCreate submitLoanResult;

    // 上门考察地点
    @ViewInject(R.id.re_content_credit_context_4)
    RelativeLayout locationLayout;
    @ViewInject(R.id.te_content_credit_context_4_selected)
    TextView locationText;
    //资料完善进度提示
    @ViewInject(R.id.te_loan_user_loan_progress_message)
    TextView progressText;
    //立即完善资料按钮
    @ViewInject(R.id.te_change_user_details)
    TextView detailsText;

    //H5页面入口
    @ViewInject(R.id.image_content_credit_loan_h5)
    ImageView h5Image;

    // 提交建贷申请按钮
    @ViewInject(R.id.btn_content_credit_context)
    Button submitButton;
    //填写备注
    @ViewInject(R.id.te_content_credit_context_5_selected)
    EditText otherDemandEdit;

    // 内容布局
    @ViewInject(R.id.re_content)
    RelativeLayout contentLayout;
    @ViewInject(R.id.re_liu_wu)
    RelativeLayout liuWuLayout;
    @ViewInject(R.id.image_liu_wu)
    ImageView liuWuImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ViewUtils.inject, which binds the @ViewInject fields to
        // views of this layout; initViews and initData then use those fields.
        setContentView(R.layout.activity_user_loan_type_create);
        ViewUtils.inject(this);
        initViews();
        initData();
        // Because onResume also calls loadLoanForm and Android runs onResume right after onCreate,
        // a fresh start sends the page request twice.
        loadLoanForm();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the form on every return to the screen, including from the details and web pages
        // that onClick opens.
        loadLoanForm();
    }

    @Override
    protected void initViews() {
        titleText.setText(getString(R.string.str_loan_details_title));

        Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable, null, null, null);

        intent = getIntent();
        closeButton.setVisibility(View.VISIBLE);

        // The amount shows only when the money extra is non-empty, and it must parse as a long,
        // since Long.parseLong throws otherwise. For example "800" is shown as is, while "25000"
        // goes through CommonUtil.formatThousands; both branches use the same colour.
        if (!TextUtils.isEmpty(intent.getStringExtra("money"))) {
            if (Long.parseLong(intent.getStringExtra("money")) < 1000) {
                moneyText.setTextColor(Color.rgb(0, 100, 213));
                moneyText.setText(intent.getStringExtra("money"));
            } else {
                moneyText.setTextColor(Color.rgb(0, 100, 213));
                moneyText.setText(CommonUtil.formatThousands(intent.getStringExtra("money")));
            }
        }

        // A missing month extra is concatenated as the text "null" before the suffix.
        monthText.setText(intent.getStringExtra("month") + "个月");
        useText.setText(intent.getStringExtra("useTypeName"));
        addressText.setText(intent.getStringExtra("privinceName"));
        timeText.setText(intent.getStringExtra("time"));
    }

    @Override
    protected void initData() {

        // 顶部导航
        closeButton.setOnClickListener(this);
        // 提交资料方式 选择
        datumLayout.setOnClickListener(this);
        // The name lists are still empty here and gain items only when request 39 succeeds.
        datumPicker = new OptionPicker(this);
        datumPicker.setItems(submitDatumNames);
        datumPicker.setOnOptionSelectedListener(this);
        // 签约方式 选择
        contractLayout.setOnClickListener(this);
        contractPicker = new OptionPicker(this);
        contractPicker.setItems(signContractNames);
        contractPicker.setOnOptionSelectedListener(this);
        // 是否上门考察 选择
        examLayout.setOnClickListener(this);
        examPicker = new OptionPicker(this);
        examPicker.setItems(examinationNames);
        examPicker.setOnOptionSelectedListener(this);
        // 上门考察地点 选择
        locationLayout.setOnClickListener(this);
        locationPicker = new OptionPicker(this);
        locationPicker.setItems(locationNames);
        locationPicker.setOnOptionSelectedListener(this);

        //立即完善资料
        detailsText.setOnClickListener(this);

        // H5页面
        h5Image.setOnClickListener(this);

        // 信贷申请 贷款方式
        submitButton.setOnClickListener(this);

        // 六无
        liuWuImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.te_change_user_details:
                //立即完善资料
                Intent userIntent = new Intent(this, UserDetailsActivity.class);
                startActivity(userIntent);
                break;
            case R.id.image_content_credit_loan_h5:
                // H5页面
                Intent h5Intent = new Intent(this, WebviewXieyiActivity1.class);
                startActivity(h5Intent);
                break;
            case R.id.re_content_credit_context_1:
                //提交资料方式
                datumPicker.show(datumText);
                break;
            case R.id.re_content_credit_context_2:
                //签约方式
                contractPicker.show(contractText);
                break;
            case R.id.re_content_credit_context_3:
                //是否上门考察
                examPicker.show(examText);
                break;
            case R.id.re_content_credit_context_4:
                //上门考察地点
                locationPicker.show(locationText);
                break;
            case R.id.btn_content_credit_context:
                // 判断资料方式，签约方式，是否考察，考察地址是否选择
                if ("-1".equals(getSubmitDatumKey(datumText.getText().toString()))) {
                    showToastMessage(getString(R.string.str_selected_normal_1));
                } else if ("-1".equals(getSignContractKey(contractText.getText().toString()))) {
                    showToastMessage(getString(R.string.str_selected_normal_2));
                } else if ("-1".equals(getExaminationKey(examText.getText().toString()))) {
                    showToastMessage(getString(R.string.str_selected_normal_3));
                } else if ("1".equals(getExaminationKey(examText.getText().toString())) && "-1".equals(getLocationKey(locationText.getText().toString()))) {
                    showToastMessage(getString(R.string.str_selected_normal_4));
                } else if (TextUtils.isEmpty(EmojiFilter.removeEmoji(otherDemandEdit.getText().toString().trim()))) {
                    showToastMessage(getString(R.string.str_selected_normal_5));
                    otherDemandEdit.setText("");
                } else {
                    submitLoan();
                }
                break;
            case R.id.imag_button_close:
                finishSelf();
                break;
            case R.id.image_liu_wu:
                // 打开方案链接
                if (!TextUtils.isEmpty(submitLoanResult.getData().getSchemeVo().getSchemeUrl())) {
                    Uri uri = Uri.parse(submitLoanResult.getData().getSchemeVo().getSchemeUrl());
                    Intent lwIntent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(lwIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @desc 校验网络并加载申请页数据
     */
    private void loadLoanForm() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            CommonUtil.showNoNetworkToast(NoHttp.getContext());
        } else {
            // A new WaitDialog is made for each page load and shown by the listener's onStart;
            // submitLoan makes none and reuses the last one.
            waitDialog = new WaitDialog(this);
            // Both requests go to the same path with loanType 303; request 39 sends only loanType,
            // while request 40 adds the form values.
            buildRequest("/index/submitLoan");
            request.add("loanType", "303");
            request.setConnectTimeout(NoHttp.getConnectTimeout());// 设置连接超时时间
            request.setReadTimeout(NoHttp.getReadTimeout());// 设置读取超时时间
            requestQueue.add(39, request, responseListener);

            LogUtil.logError("SHOW_SUBMIT_LOAN", "" + request.url());
        }
    }

    /**
     * @desc 提交贷款申请
     */
    private void submitLoan() {

        // Sends only after a successful page load; otherwise it reloads the form instead, and the
        // user must press submit again to send.
        if (AppConstants.NETWORK_STATE == 1) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                CommonUtil.showNoNetworkToast(NoHttp.getContext());
            } else {
                buildRequest("/index/submitLoan");
                request.add("loanType", "303");
                // These values come from the launching intent: amount and term also appear in the
                // summary from initViews, while useType, privinceId and cityId are used only here.
                request.add("amount", intent.getStringExtra("money"));
                request.add("timeLimit", intent.getStringExtra("month"));
                request.add("usetype", intent.getStringExtra("useType"));
                request.add("province", intent.getStringExtra("privinceId"));
                request.add("city", intent.getStringExtra("cityId"));

                // 提交的各种方式
                request.add("submitDatumMode", getSubmitDatumKey(datumText.getText().toString()));
                request.add("signContractMode", getSignContractKey(contractText.getText().toString()));
                request.add("acceptVisitExamination", getExaminationKey(examText.getText().toString()));
                // The location key is sent even when locationLayout is hidden. With an empty
                // location text this is "-1".
                request.add("visitExamineLocation", getLocationKey(locationText.getText().toString()));
                // The remark is trimmed and stripped of emojis before sending, as the check in
                // onClick tested it.
                request.add("otherDemand", EmojiFilter.removeEmoji(otherDemandEdit.getText().toString().trim()));

                request.setConnectTimeout(NoHttp.getConnectTimeout());// 设置连接超时时间
                request.setReadTimeout(NoHttp.getReadTimeout());// 设置读取超时时间
                requestQueue.add(40, request, responseListener);

                LogUtil.logError("UserLoanDetailsActivity_getLoanDetail_url", "" + request.url());

            }
        } else {
            loadLoanForm();
        }

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancels requests in the shared queue that carry this activity as their sign, before
            // the superclass teardown.
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    /**
     * 获取提交资料中 key的值
     *
     * @param values 提交资料
     * @return 对应的 key，未选择时为 "-1"
     */
    public String getSubmitDatumKey(String values) {
        // Compares the display text with each dvalue in the loaded list and takes the matching
        // dkey; the loop does not stop at a match, so with duplicate values the last entry wins. A
        // non-empty text with no match keeps the key from the previous call, or null if none was
        // stored.
        if (TextUtils.isEmpty(values)) {
            selectedSubmitKey = "-1";
        } else {
            for (int i = 0; i < submitLoanResult.getData().getSubmitDatumList().size(); i++) {
                if (values.equals(submitLoanResult.getData().getSubmitDatumList().get(i).getDvalue())) {
                    selectedSubmitKey = submitLoanResult.getData().getSubmitDatumList().get(i).getDkey();
                }
            }
        }
        return selectedSubmitKey;
    }


    /**
     * 获取签约方式中 key的值
     *
     * @param values 签约方式值
     * @return 对应的 key，未选择时为 "-1"
     */
    public String getSignContractKey(String values) {
        // Same value-to-key lookup as getSubmitDatumKey, over the sign contract list, with "-1"
        // for an empty text.
        if (TextUtils.isEmpty(values)) {
            selectedSignKey = "-1";
        } else {
            for (int i = 0; i < submitLoanResult.getData().getSignContractList().size(); i++) {
                if (values.equals(submitLoanResult.getData().getSignContractList().get(i).getDvalue())) {
                    selectedSignKey = submitLoanResult.getData().getSignContractList().get(i).getDkey();
                }
            }
        }
        return selectedSignKey;
    }

    /**
     * 获取上门考察中 key的值
     *
     * @param values 上门考察值
     * @return 对应的 key，未选择时为 "-1"
     */
    public String getExaminationKey(String values) {
        // A result of "1" is what makes onClick require a location and makes onOptionSelected show
        // locationLayout.
        if (TextUtils.isEmpty(values)) {
            selectedExamKey = "-1";
        } else {
            for (int i = 0; i < submitLoanResult.getData().getExaminationList().size(); i++) {
                if (values.equals(submitLoanResult.getData().getExaminationList().get(i).getDvalue())) {
                    selectedExamKey = submitLoanResult.getData().getExaminationList().get(i).getDkey();
                }
            }
        }
        return selectedExamKey;
    }

    /**
     * 获取上门考察地点 key的值
     *
     * @param values 上门考察地点值
     * @return 对应的 key，未选择时为 "-1"
     */
    public String getLocationKey(String values) {
        // Same value-to-key lookup, over the location list; an empty text gives "-1", which is
        // also what submitLoan sends while no location is picked.
        if (TextUtils.isEmpty(values)) {
            selectedLocationKey = "-1";
        } else {
            for (int i = 0; i < submitLoanResult.getData().getLocationList().size(); i++) {
                if (values.equals(submitLoanResult.getData().getLocationList().get(i).getDvalue())) {
                    selectedLocationKey = submitLoanResult.getData().getLocationList().get(i).getDkey();
                }
            }
        }
        return selectedLocationKey;
    }

    @Override
    public void onOptionSelected(OptionPicker picker, String item) {
        // Pickers are told apart by reference against the four picker fields set in initData.
        if (picker == datumPicker) {
            datumText.setText(item);
        } else if (picker == contractPicker) {
            contractText.setText(item);
        } else if (picker == examPicker) {
            examText.setText(item);
            // The key is looked up from the picked display value, so the locationLayout toggle
            // relies on the loaded examination list.
            if ("1".equals(getExaminationKey(item))) {
                locationLayout.setVisibility(View.VISIBLE);
            } else {
                locationLayout.setVisibility(View.GONE);
            }
        } else if (picker == locationPicker) {
            locationText.setText(item);
        }
    }
}
