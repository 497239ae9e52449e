package cd.ddhdXinyongdai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.BaseFragment;
import cd.ddhdXinyongdai.custview.watcher.ViewIdTextWatcher;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.CheckAddDemand;
import cd.ddhdXinyongdai.model.ChooseWays;
import cd.ddhdXinyongdai.model.ShowLoanProgramDetail;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.codec.EmojiFilter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import io.techery.properratingbar.ProperRatingBar;
import io.techery.properratingbar.RatingListener;

import java.net.ProtocolException;

/**
 * 我要贷款报价单详情
 */
public class LoanQuoteDetailFragment extends BaseFragment implements View.OnClickListener {
    //实际贷款金额
    @ViewInject(R.id.te_loan_moneys)
    TextView loanMoneys;

    //借款期限
    @ViewInject(R.id.te_user_loan_money_times_sj)
    TextView userLoanMoneyTimesSj;
    //综合利率
    @ViewInject(R.id.te_loan_interest_rate_sj)
    TextView loanInterestRateSj;
    //其他费用
    @ViewInject(R.id.te_loan_other_money_sj)
    TextView loanOtherMoneySj;
    //评价布局
    @ViewInject(R.id.re_evation)
    RelativeLayout evaluationLayout;
    //星级
    @ViewInject(R.id.lowerRatingBar)
    ProperRatingBar lowerRatingBar;
    //评价内容
    @ViewInject(R.id.te_evaluction_content_pj)
    TextView evaluationContent;

    String selectedProgramId;
    //编号
    String waysId;
    ChooseWays chooseWays;
    //信息评价内容
    String evaluationText;
    EditText loanMoneyInput;
    EditText loanTimesInput;
    EditText rateInput;
    EditText otherFeeInput;
    EditText otherStopReasonInput;
    //信息评价内容
    EditText evaluationInput;
    EditText cancelReasonInput;
    /**
     * 评价布局按钮
     */
    @ViewInject(R.id.btn_user_loan_evaluation)
    Button evaluateButton;

    private Dialog evaluationDialog;
    private Dialog cancelQuoteDialog;
    private Dialog confirmChooseDialog;
    private Dialog stopQuoteDialog;
    private Dialog accountDialog;

    //信息评价内容评分
    String ratingScore;
    Intent intent;


    /**
     * 贷款方式
     */
    @ViewInject(R.id.te_loan_ways)
    TextView loanWaysText;
    /**
     * 信息
     */
    ShowLoanProgramDetail loanProgramDetail;
    //状态
    @ViewInject(R.id.te_loan_ways_states)
    TextView stateText;
    //选中报价单至确认期限
    @ViewInject(R.id.linner_selected_quote)
    LinearLayout selectedQuoteLayout;
    //贷款金额
    @ViewInject(R.id.te_loan_way_moneys)
    TextView moneyText;
    //借款期限
    @ViewInject(R.id.te_user_loan_money_time)
    TextView timeLimitText;
    //放款时限
    @ViewInject(R.id.te_git_loan_money_time)
    TextView grantTimeText;
    //还款方式
    @ViewInject(R.id.te_user_loan_money_times)
    TextView repayTypeText;
    //月利率
    @ViewInject(R.id.te_loan_interest_rate)
    TextView rateText;
    //费用
    @ViewInject(R.id.te_loan_poundage)
    TextView poundageText;
    /**
     * 其他费用
     */
    @ViewInject(R.id.te_loan_other_money)
    TextView commissionText;
    @ViewInject(R.id.te_loan_total_cost)
    TextView lenderText;
    //特殊要求
    @ViewInject(R.id.tr_different_messages)
    TextView specialRequireText;
    //其他信息
    @ViewInject(R.id.tr_other_messages)
    TextView otherRequireText;
    @ViewInject(R.id.tv_quote_cancle)
    TextView cancelText;
    @ViewInject(R.id.tv_quote_dialog_ok)
    TextView okText;
    //取消原因
    String cancelReason;
    //停止原因
    String stopReason;
    //用户选中报价单
    @ViewInject(R.id.re_user_selected)
    RelativeLayout userSelectedLayout;
    //实际放款
    @ViewInject(R.id.te_quote_title_no)
    TextView titleNoText;
    @ViewInject(R.id.linner_user_loan_shiji_1)
    LinearLayout shijiLayout1;
    @ViewInject(R.id.linner_user_loan_shiji_2)
    LinearLayout shijiLayout2;
    //贷款服务星级
    String serviceStar="3";
    int selectionMode=1;
    /*评论星级点击*/
    private RatingListener ratingListener = new RatingListener() {
        @Override
        public void onRatePicked(ProperRatingBar properRatingBar) {
            ratingScore = String.valueOf(properRatingBar.getRating());
        }
    };
    protected OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (waitDialog != null && !waitDialog.isShowing() && !getActivity().isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 42) {
                //SHOW_LOAN_PROGRAM_DETAIL详情界面
                int status = response.getHeaders().getResponseCode();
                if (status == 200) {
                    LogUtil.logError("LOAN_DETAIL",response.get().toString());
                    loanProgramDetail = gson.fromJson(response.get().toString(), ShowLoanProgramDetail.class);
                    if ("0000".equals(loanProgramDetail.getCode())) {
                        loanWaysText.setText(loanProgramDetail.getData().getLoanProgramVo().getName());
                        stateText.setText(CommonUtil.getStatusText(loanProgramDetail.getData().getLoanProgramVo().getState()));

                        if (!TextUtils.isEmpty(loanProgramDetail.getData().getLoanProgramVo().getMoney())){
                            moneyText.setText(CommonUtil.formatThousands(String.valueOf(CommonUtil.toTenThousandUnit(loanProgramDetail.getData().getLoanProgramVo().getMoney())))+"万元");
                        }
                        timeLimitText.setText(loanProgramDetail.getData().getLoanProgramVo().getTimeLimit()+"个月");
                        grantTimeText.setText(loanProgramDetail.getData().getLoanProgramVo().getGrantTime()+"天");
                        repayTypeText.setText(loanProgramDetail.getData().getLoanProgramVo().getRepayTypeName());
                        rateText.setText(CommonUtil.formatThousands(loanProgramDetail.getData().getLoanProgramVo().getMonthRate())+"%");
                        poundageText.setText(CommonUtil.trimCents(loanProgramDetail.getData().getLoanProgramVo().getFactorageName()));
                        commissionText.setText(CommonUtil.trimCents(loanProgramDetail.getData().getLoanProgramVo().getCommission())+"元");
                        lenderText.setText(loanProgramDetail.getData().getLoanProgramVo().getLender());
                        specialRequireText.setText(loanProgramDetail.getData().getLoanProgramVo().getSpecialRequire());
                        otherRequireText.setText(loanProgramDetail.getData().getLoanProgramVo().getOtherRequire());
                        if ("-1".equals(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                            evaluateButton.setVisibility(View.VISIBLE);
                            evaluateButton.setBackgroundResource(R.drawable.shap_bg_btn_blue);
                            evaluateButton.setText(getString(R.string.str_user_loan_cancle_jujue));

                        } else if ("2".equals(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                            stateText.setTextColor(Color.rgb(255,134,52));
                            selectedQuoteLayout.setVisibility(View.VISIBLE);

                        } else if ("3".equals(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                            stateText.setTextColor(Color.rgb(247,85,95));
                            evaluateButton.setBackgroundColor(Color.rgb(204,204,204));
                            evaluateButton.setVisibility(View.VISIBLE);
                            evaluateButton.setText(getString(R.string.str_user_loan_submit));
                            evaluateButton.setBackgroundResource(R.drawable.shap_bg_btn_gray);
                            userSelectedLayout.setVisibility(View.VISIBLE);
                        } else if ("7".equals(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                            stateText.setTextColor(Color.rgb(247,85,95));
                            evaluateButton.setBackgroundColor(Color.rgb(0,100,213));
                            evaluateButton.setVisibility(View.VISIBLE);
                            evaluateButton.setText(getString(R.string.str_user_loan_submit));
                            evaluateButton.setBackgroundResource(R.drawable.shap_bg_btn);
                        } else if("4".equals(loanProgramDetail.getData().getLoanProgramVo().getState())|
                                "8".equals(loanProgramDetail.getData().getLoanProgramVo().getState())){
                            if("4".equals(loanProgramDetail.getData().getLoanProgramVo().getState())){
                                titleNoText.setVisibility(View.VISIBLE);
                                shijiLayout1.setVisibility(View.VISIBLE);
                                shijiLayout2.setVisibility(View.VISIBLE);
                                stateText.setTextColor(Color.rgb(247,85,95));
                            }
                            else{
                                stateText.setTextColor(Color.rgb(51,51,51));
                                titleNoText.setVisibility(View.GONE);
                                shijiLayout1.setVisibility(View.GONE);
                                shijiLayout2.setVisibility(View.GONE);
                                loanWaysText.setTextColor(Color.rgb(153,153,153));
                                moneyText.setTextColor(Color.rgb(153,153,153));
                                timeLimitText.setTextColor(Color.rgb(153,153,153));
                                grantTimeText.setTextColor(Color.rgb(153,153,153));
                                repayTypeText.setTextColor(Color.rgb(153,153,153));
                                rateText.setTextColor(Color.rgb(153,153,153));
                                poundageText.setTextColor(Color.rgb(153,153,153));
                                commissionText.setTextColor(Color.rgb(153,153,153));
                                lenderText.setTextColor(Color.rgb(153,153,153));
                                specialRequireText.setTextColor(Color.rgb(153,153,153));
                                otherRequireText.setTextColor(Color.rgb(153,153,153));
                            }
                            loanMoneys.setText(loanProgramDetail.getData().getLoanProgramVo().getActLoanAmount()+"万元");
                            userLoanMoneyTimesSj.setText(loanProgramDetail.getData().getLoanProgramVo().getActTimeLimit()+"个月");
                            loanInterestRateSj.setText(loanProgramDetail.getData().getLoanProgramVo().getActMonthRate()+"%");
                            loanOtherMoneySj.setText(loanProgramDetail.getData().getLoanProgramVo().getOtherFee()+"元");
                            if(TextUtils.isEmpty(loanProgramDetail.getData().getLoanProgramVo().getServiceStar())||
                                    (loanProgramDetail.getData().getLoanProgramVo().getServiceStar().equals("-1"))){
                                evaluateButton.setVisibility(View.VISIBLE);
                                evaluateButton.setBackgroundColor(Color.rgb(0,100,213));
                                evaluateButton.setText(getString(R.string.str_user_loan_evaluation));
                                evaluateButton.setBackgroundResource(R.drawable.shap_bg_btn);
                            }else {
                                if(!TextUtils.isEmpty(loanProgramDetail.getData().getLoanProgramVo().getServiceStar())&&
                                        !(loanProgramDetail.getData().getLoanProgramVo().getServiceStar()==String.valueOf("-1"))){
                                    evaluationLayout.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(loanProgramDetail.getData().getLoanProgramVo().getServiceStar())) {
                                        lowerRatingBar.setRating(Integer.parseInt(loanProgramDetail.getData().getLoanProgramVo().getServiceStar()));
                                        lowerRatingBar.setFocusable(false);
                                        lowerRatingBar.setEnabled(false);
                                    }
                                    evaluationContent.setText(loanProgramDetail.getData().getLoanProgramVo().getEvaluationMsg());
                                }
                            }
                        }
                    } else if ("1008".equals(loanProgramDetail.getCode())) {
                        CommonUtil.showToast(getContext(), loanProgramDetail.getMsg());
                        logout(getActivity());
                    } else {
                        CommonUtil.showToast(getActivity(), loanProgramDetail.getMsg());
                    }
                }
            } else if (what == 43) {
                //REFUSE_LOAN_PROGRAM_DETAIL拒绝
                int status = response.getHeaders().getResponseCode();
                LogUtil.logError("NETWORk_REFUSE_LOAN_PROGRAM",response.get().toString());
                if (status == 200) {
                    CheckAddDemand refuseLoanProgram = gson.fromJson(response.get().toString(), CheckAddDemand.class);
                    if ("0000".equals(refuseLoanProgram.getCode())) {
                        finishActivity();
                    }else if ("50106".equals(refuseLoanProgram.getCode())) {
                        CommonUtil.showToast(getActivity(), refuseLoanProgram.getMsg());
                    }else if ("1008".equals(refuseLoanProgram.getCode())) {
                        CommonUtil.showToast(getContext(), refuseLoanProgram.getMsg());
                        logout(getActivity());
                    } else {
                        CommonUtil.showToast(getActivity(), refuseLoanProgram.getMsg());
                    }
                }
            } else if (what == 44) {
                //NO_REFUSE_LOAN_PROGRAM  重新发送
                int status = response.getHeaders().getResponseCode();
                if (status == 200) {
                    CheckAddDemand refuseLoanProgram = gson.fromJson(response.get().toString(), CheckAddDemand.class);
                    LogUtil.logError("NETWORk_NO_REFUSE_LOAN_PROGRAM",response.get().toString());
                    if ("0000".equals(refuseLoanProgram.getCode())) {
                        finishActivity();
                    }else if ("050107".equals(refuseLoanProgram.getCode())) {
                        CommonUtil.showToast(getActivity(), refuseLoanProgram.getMsg());
                    }else if ("1008".equals(refuseLoanProgram.getCode())) {
                        CommonUtil.showToast(getContext(), refuseLoanProgram.getMsg());
                        logout(getActivity());
                    } else {
                        CommonUtil.showToast(getActivity(), refuseLoanProgram.getMsg());
                    }
                }
            } else if (what == 45) {
                //CHOOSE_LOAN_PROGRAM   选中报价单
                int status = response.getHeaders().getResponseCode();
                if (status == 200) {
                    chooseWays = gson.fromJson(response.get().toString(), ChooseWays.class);
                    LogUtil.logError("NETWORk_CHOOSE_LOAN_PROGRAM",response.get().toString());
                    if ("0000".equals(chooseWays.getCode())) {
                        finishActivity();
                    } else if("050104".equals(chooseWays.getCode())){
                        CommonUtil.showToast(getActivity(), chooseWays.getMsg());
                    }else if("050105".equals(chooseWays.getCode())){
                        selectedProgramId=chooseWays.getData().getSelectedProgramId();
                        LogUtil.logError("stopWwaysId","stopWwaysId"+selectedProgramId);
                        selectionMode=2;
                        showStopQuoteDialog(selectedProgramId);
                    }
                    else if ("1008".equals(chooseWays.getCode())) {
                        CommonUtil.showToast(getContext(), chooseWays.getMsg());
                        logout(getActivity());
                    } else {
                        CommonUtil.showToast(getActivity(), chooseWays.getMsg());
                    }
                }
            } else if (what == 46) {
                //MONEY_RECEIVED  实际发放
                int status = response.getHeaders().getResponseCode();
                if (status == 200) {
                    LogUtil.logError("NETWORk_MONEY_RECEIVED",response.get().toString());
                    CheckAddDemand moneyReceived = gson.fromJson(response.get().toString(), CheckAddDemand.class);
                    if ("0000".equals(moneyReceived.getCode())) {
                        finishActivity();
                    } else if("050108".equals(moneyReceived.getCode())){
                        CommonUtil.showToast(getActivity(), moneyReceived.getMsg());
                    }else if ("1008".equals(moneyReceived.getCode())) {
                        CommonUtil.showToast(getContext(), moneyReceived.getMsg());
                        logout(getActivity());
                    } else {
                        CommonUtil.showToast(getActivity(), moneyReceived.getMsg());
                    }
                }
            } else if (what == 47) {
                //EVALUATE_PROGRAM    评价方案
                int status = response.getHeaders().getResponseCode();
                if (status == 200) {
                    LogUtil.logError("NETWORk_EVALUATE_PROGRAM",response.get().toString());
                    CheckAddDemand evaluateProgram = gson.fromJson(response.get().toString(), CheckAddDemand.class);
                    if ("0000".equals(evaluateProgram.getCode())) {
                        finishActivity();
                    } else if("050108".equals(evaluateProgram.getCode())){
                        CommonUtil.showToast(getActivity(), evaluateProgram.getMsg());
                    }else if ("1008".equals(evaluateProgram.getCode())) {
                        CommonUtil.showToast(getContext(), evaluateProgram.getMsg());
                        logout(getActivity());
                    } else {
                        CommonUtil.showToast(getActivity(), evaluateProgram.getMsg());
                    }
                }
            } else if (what ==48) {
                //TERMINATE_CHOOSE_PROGRAM    停止选定某个报价单
                int status = response.getHeaders().getResponseCode();
                if (status == 200) {
                    LogUtil.logError("NETWORk_TERMINATE_CHOOSE_PROGRAM",response.get().toString());
                    CheckAddDemand terminate = gson.fromJson(response.get().toString(), CheckAddDemand.class);
                    if ("0000".equals(terminate.getCode())) {
                        finishActivity();
                    } else if("050110".equals(terminate.getCode())){
                        CommonUtil.showToast(getActivity(), terminate.getMsg());
                    }else if ("1008".equals(terminate.getCode())) {
                        CommonUtil.showToast(getContext(), terminate.getMsg());
                        logout(getActivity());
                    } else {
                        CommonUtil.showToast(getActivity(), terminate.getMsg());
                    }
                }
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception = response.getException();
            AppConstants.NETWORK_STATE = 2;
            showToastMessage(getString(R.string.str_request_failed));
            if (exception instanceof NetworkError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {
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

        @Override
        public void onFinish(int what) {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_quote_details, null);
        ViewUtils.inject(this, view);
        initViews();
        initData();
        waysId=intent.getStringExtra("waysId");
        LogUtil.logError("LoanInformationActivitys","LoanInformationActivity"+waysId);
        loadLoanDetail(waysId);
        return view;
    }

    @Override
    protected void initViews() {

        intent=getActivity().getIntent();
    }

    @Override
    protected void initData() {
        evaluateButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        okText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_quote_cancle:
                if (!TextUtils.isEmpty(loanProgramDetail.getData().getLoanProgramVo().getState())&&
                                "2".equals(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                    showCancelQuoteDialog();
                }
                break;
            case R.id.tv_quote_dialog_ok:
                if(selectionMode==2){
                    showChooseConfirmDialog(selectedProgramId);
                }else {
                    if (!TextUtils.isEmpty(loanProgramDetail.getData().getLoanProgramVo().getState())&&
                            "2".equals(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                        showChooseConfirmDialog(waysId);
                    }
                }
                break;
            case R.id.btn_user_loan_evaluation:
                if (!TextUtils.isEmpty(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                    if ("7".equals(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                        showAccountDialog();
                    } else if("4".equals(loanProgramDetail.getData().getLoanProgramVo().getState())){
                        MobclickAgent.onEvent(getActivity(), getString(R.string.umen_dkxq_012));
                        showEvaluationDialog();
                    }else if ("8".equals(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                        MobclickAgent.onEvent(getActivity(), getString(R.string.umen_dkxq_013));
                        showEvaluationDialog();
                    }else if ("-1".equals(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                        notRefuseLoanProgram();
                    }
                }
                break;
            case R.id.btn_view_top_send:
                if (!TextUtils.isEmpty(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                    if ("3".equals(loanProgramDetail.getData().getLoanProgramVo().getState()) ||
                            "2".equals(loanProgramDetail.getData().getLoanProgramVo().getState()) ||
                            "7".equals(loanProgramDetail.getData().getLoanProgramVo().getState())) {
                        if(selectionMode==2){
                            showStopQuoteDialog(selectedProgramId);
                        }else {
                            selectedProgramId=waysId;
                            showStopQuoteDialog(selectedProgramId);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showAccountDialog() {
        accountDialog = new Dialog(getActivity(), R.style.pic_choose_dialog);
        accountDialog.setContentView(R.layout.dialout_into_account);
        loanMoneyInput= (EditText) accountDialog.findViewById(R.id.ed_user_loan_moneys_account);
        if (!TextUtils.isEmpty(loanProgramDetail.getData().getLoanProgramVo().getMoney())){
            loanMoneyInput.setText(CommonUtil.formatThousands(String.valueOf(CommonUtil.toTenThousandUnit(loanProgramDetail.getData().getLoanProgramVo().getMoney()))));
        }
        loanTimesInput= (EditText) accountDialog.findViewById(R.id.ed_user_loan_moneys_times);
        loanTimesInput.setText(loanProgramDetail.getData().getLoanProgramVo().getTimeLimit());
        rateInput= (EditText) accountDialog.findViewById(R.id.ed_user_account_interest_rate);
        rateInput.setText(loanProgramDetail.getData().getLoanProgramVo().getMonthRate());
        otherFeeInput= (EditText) accountDialog.findViewById(R.id.ed_user_account_other);
        otherFeeInput.setText(loanProgramDetail.getData().getLoanProgramVo().getCommission());
        loanMoneyInput.addTextChangedListener(new LoanAmountWatcher(R.id.ed_user_loan_moneys_account));
        rateInput.addTextChangedListener(new InterestRateWatcher(R.id.ed_user_account_interest_rate));
        otherFeeInput.addTextChangedListener(new OtherFeeWatcher(R.id.ed_user_account_other));
        TextView cancelText= (TextView) accountDialog.findViewById(R.id.tv_tel_account_cancle);
        TextView confirmText= (TextView) accountDialog.findViewById(R.id.tv_account_account_dialog_ok);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(loanMoneyInput.getText().toString().trim())){
                    showToastMessage(getString(R.string.str_user_selected_input_1));
                }else if(TextUtils.isEmpty(loanTimesInput.getText().toString().trim())){
                    showToastMessage(getString(R.string.ste_selected_time));
                }else if(TextUtils.isEmpty(rateInput.getText().toString().trim())){
                    showToastMessage(getString(R.string.str_user_selected_input_2));
                }else if(TextUtils.isEmpty(otherFeeInput.getText().toString().trim())){
                    showToastMessage(getString(R.string.str_user_title_updatr_details5));
                }else {
                    accountDialog.dismiss();
                    submitLoanAccount();
                }

            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountDialog.dismiss();
            }
        });

        Window dialogWindow = accountDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setWindowAnimations(R.style.popup_anim_style);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取屏幕尺寸
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.width = metrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4; // 宽度为屏幕宽度减去两侧边距
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        accountDialog.setCanceledOnTouchOutside(true);
        accountDialog.show();
    }

    private void submitLoanAccount() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            CommonUtil.showNoNetworkToast(getContext());
        } else {
            waitDialog = new WaitDialog(getActivity());
            buildRequest("/loanProgram/moneyReceived");
            request.add("loanProgramId",waysId);
            request.add("actLoanAmount",loanMoneyInput.getText().toString().trim());
            request.add("actTimeLimit",loanTimesInput.getText().toString().trim());
            request.add("actMonthRate",rateInput.getText().toString().trim());
            request.add("otherFee",otherFeeInput.getText().toString().trim());
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            requestQueue.add(46, request, responseListener);
            LogUtil.logError("NETWORk_MONEY_RECEIVED", "" + request.url());
        }
    }

    private void showStopQuoteDialog(String id) {
        LogUtil.logError("stopWwaysId2","stopWwaysId2"+id);
        stopQuoteDialog=new Dialog(getActivity(), R.style.pic_choose_dialog);
        stopQuoteDialog.setContentView(R.layout.dialog_quote_selected);
        TextView cancelText= (TextView) stopQuoteDialog.findViewById(R.id.tv_stop_quote_cancle_yy);
        TextView confirmText= (TextView) stopQuoteDialog.findViewById(R.id.tv_stop_quote_yy);
        RadioGroup radioGroup= (RadioGroup) stopQuoteDialog.findViewById(R.id.radio_group_yy);
        otherStopReasonInput= (EditText) stopQuoteDialog.findViewById(R.id.editext_other_yy);
        final TextView lengthText= (TextView) stopQuoteDialog.findViewById(R.id.te_lenth_yy);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) stopQuoteDialog.findViewById(radioButtonId);
                LogUtil.logError("radio_group", "radio_group" + rb.getText());
                stopReason=rb.getText().toString();
                if(rb.getText().equals("其他")){
                    otherStopReasonInput.setVisibility(View.VISIBLE);
                    lengthText.setVisibility(View.VISIBLE);
                    otherStopReasonInput.addTextChangedListener(new TextWatcher() {
                        private CharSequence text;
                        private int selStart;
                        private int selEnd;

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            text = s;
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            selStart = otherStopReasonInput.getSelectionStart();
                            selEnd = otherStopReasonInput.getSelectionEnd();
                            int num = 140 - text.length();
                            lengthText.setText(num + "/140");
                            if (text.length() > 140) {
                                s.delete(selStart - 1, selEnd);
                                int tempSelection = selStart;
                                otherStopReasonInput.setText(s);
                                otherStopReasonInput.setSelection(tempSelection);
                            }

                        }
                    });
                }else {
                    otherStopReasonInput.setText("");
                    otherStopReasonInput.setVisibility(View.GONE);
                    lengthText.setVisibility(View.GONE);
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopQuoteDialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopQuoteDialog.dismiss();
                terminateChooseProgram(id);
            }
        });
        Window dialogWindow = stopQuoteDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setWindowAnimations(R.style.popup_anim_style);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取屏幕尺寸
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.width = metrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4; // 宽度为屏幕宽度减去两侧边距
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        stopQuoteDialog.setCanceledOnTouchOutside(true);
        stopQuoteDialog.show();

    }

    private void terminateChooseProgram(String loanProgramId) {
        LogUtil.logError("stopWwaysId3","stopWwaysId3"+loanProgramId);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            CommonUtil.showNoNetworkToast(getContext());
        } else {
            waitDialog = new WaitDialog(getActivity());
            buildRequest("/loanProgram/terminateChooseProgram");
            request.add("loanProgramId",loanProgramId);
            if(!TextUtils.isEmpty(stopReason)){
                if(stopReason.equals("其他")){
                    request.add("terminateChooseReason", EmojiFilter.removeEmoji(otherStopReasonInput.getText().toString().trim()));
                }else {
                    request.add("terminateChooseReason",stopReason);
                }

            }else {
                request.add("terminateChooseReason","");
            }
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            requestQueue.add(48, request, responseListener);
            LogUtil.logError("TERMINATE_CHOOSE_PROGRAM", "" + request.url());
        }
    }

    private void showChooseConfirmDialog(String id) {
        confirmChooseDialog =new Dialog(getActivity(), R.style.pic_choose_dialog);
        confirmChooseDialog.setContentView(R.layout.dialog_tel_frament);
        TextView tvTitleName= (TextView) confirmChooseDialog.findViewById(R.id.te_tel_name);
        tvTitleName.setText(getString(R.string.str_selected_ways_1));
        TextView cancelText= (TextView) confirmChooseDialog.findViewById(R.id.tv_tel_cancle);
        TextView confirmText= (TextView) confirmChooseDialog.findViewById(R.id.tv_tel_dialog_ok);
        confirmText.setText(getString(R.string.str_selected_ways_2_1));

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmChooseDialog.dismiss();
                chooseLoanProgram(id);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmChooseDialog.dismiss();
            }
        });
        Window dialogWindow = confirmChooseDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setWindowAnimations(R.style.popup_anim_style);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取屏幕尺寸
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.width = metrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4; // 宽度为屏幕宽度减去两侧边距
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        confirmChooseDialog.setCanceledOnTouchOutside(true);
        confirmChooseDialog.show();
    }

    private void chooseLoanProgram(String loanProgramId) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            CommonUtil.showNoNetworkToast(getContext());
        } else {
            waitDialog = new WaitDialog(getActivity());
            buildRequest("/loanProgram/chooseLoanProgram");
            request.add("loanProgramId",loanProgramId);
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            requestQueue.add(45, request, responseListener);
            LogUtil.logError("CHOOSE_LOAN_PROGRAM ", "" + request.url());
        }
    }

    public void loadLoanDetail(String id) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            CommonUtil.showNoNetworkToast(getContext());
        } else {
            waitDialog = new WaitDialog(getActivity());
            buildRequest("/loanProgram/showLoanProgramDetail");
            request.add("loanProgramId",id);
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            requestQueue.add(42, request, responseListener);
            LogUtil.logError("SHOW_LOAN_PROGRAM_DETAIL", "" + request.url());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 公共统计分析（页面统计此处调用）
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 取消本页面未完成的请求
     */
    @Override
    public void onDestroyView() {

        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroyView();
    }
    private void showEvaluationDialog() {
        evaluationDialog =new Dialog(getActivity(), R.style.pic_choose_dialog);
        evaluationDialog.setContentView(R.layout.dialog_user_evaluation);
        TextView cancelText= (TextView) evaluationDialog.findViewById(R.id.tv_tel_cancle);
        TextView confirmText= (TextView) evaluationDialog.findViewById(R.id.tv_tel_dialog_ok);
        ProperRatingBar properRatingBar= (ProperRatingBar) evaluationDialog.findViewById(R.id.lowerRatingBar_pj);
        properRatingBar.setListener(evaluationRatingListener);
        evaluationInput= (EditText) evaluationDialog.findViewById(R.id.ed_user_evaluation);
        final TextView lengthText= (TextView) evaluationDialog.findViewById(R.id.te_text_num);
        evaluationInput.addTextChangedListener(new TextWatcher() {
            CharSequence text;
            int selStart;
            int selEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text =s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                selStart = evaluationInput.getSelectionStart();
                selEnd = evaluationInput.getSelectionEnd();
                int num=140-text.length();
                lengthText.setText("还剩"+num+"/140");
                if (text.length() > 140) {
                    s.delete(selStart-1, selEnd);
                    int tempSelection =selStart;
                    evaluationInput.setText(s);
                    evaluationInput.setSelection(tempSelection);
                }
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluationDialog.dismiss();
                if(TextUtils.isEmpty(serviceStar)){
                    serviceStar="3";
                }else {
                    evaluationText = EmojiFilter.removeEmoji(evaluationInput.getText().toString().trim());
                    evaluateProgram(evaluationText);
                }

            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluationDialog.dismiss();
                onResume();
            }
        });
        Window dialogWindow = evaluationDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setWindowAnimations(R.style.popup_anim_style);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取屏幕尺寸
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.width = metrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4; // 宽度为屏幕宽度减去两侧边距
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        evaluationDialog.setCanceledOnTouchOutside(true);
        evaluationDialog.show();

    }
    private RatingListener evaluationRatingListener = new RatingListener() {
        @Override
        public void onRatePicked(ProperRatingBar properRatingBar) {
            serviceStar = String.valueOf(properRatingBar.getRating());
        }
    };
    //    EVALUATE_PROGRAM//信息评价
    private void evaluateProgram(String content) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            CommonUtil.showNoNetworkToast(getContext());
        } else {
            waitDialog = new WaitDialog(getActivity());
            buildRequest("/loanProgram/evaluateProgram");
            request.add("loanProgramId",waysId);
            request.add("serviceStar",serviceStar);
            request.add("evaluationMsg",EmojiFilter.removeEmoji(content));
            LogUtil.logError("ed_user_evaluation","dd"+EmojiFilter.removeEmoji(evaluationInput.getText().toString().trim()));
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            requestQueue.add(47, request, responseListener);
            LogUtil.logError("EVALUATE_PROGRAM", "" + request.url());
        }
    }
    private void showCancelQuoteDialog() {
        cancelQuoteDialog=new Dialog(getActivity(), R.style.pic_choose_dialog);
        cancelQuoteDialog.setContentView(R.layout.dialog_quote_cancle);
        TextView cancelText= (TextView) cancelQuoteDialog.findViewById(R.id.tv_stop_quote);
        TextView confirmText= (TextView) cancelQuoteDialog.findViewById(R.id.tv_stop_quote_cancle);
        RadioGroup radioGroup= (RadioGroup) cancelQuoteDialog.findViewById(R.id.radio_group);
        cancelReasonInput= (EditText) cancelQuoteDialog.findViewById(R.id.editext_other);
        final TextView lengthText= (TextView) cancelQuoteDialog.findViewById(R.id.te_lenth);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) cancelQuoteDialog.findViewById(radioButtonId);
                LogUtil.logError("radio_group", "radio_group" + rb.getText());
                cancelReason=rb.getText().toString();
                if(rb.getText().equals("其他")){
                    cancelReasonInput.setVisibility(View.VISIBLE);
                    lengthText.setVisibility(View.VISIBLE);
                    cancelReasonInput.addTextChangedListener(new TextWatcher() {
                        private CharSequence text;
                        private int selStart;
                        private int selEnd;

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            text = s;
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            selStart = cancelReasonInput.getSelectionStart();
                            selEnd = cancelReasonInput.getSelectionEnd();
                            int num = 140 - text.length();
                            lengthText.setText(num + "/140");
                            if (text.length() > 140) {
                                s.delete(selStart - 1, selEnd);
                                int tempSelection = selStart;
                                cancelReasonInput.setText(s);
                                cancelReasonInput.setSelection(tempSelection);
                            }

                        }
                    });
                }else {
                    cancelReasonInput.setText("");
                    cancelReasonInput.setVisibility(View.GONE);
                    lengthText.setVisibility(View.GONE);
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelQuoteDialog.dismiss();
                refuseLoanProgram();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelQuoteDialog.dismiss();

            }
        });
        Window dialogWindow = cancelQuoteDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setWindowAnimations(R.style.popup_anim_style);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取屏幕尺寸
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.width = metrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4; // 宽度为屏幕宽度减去两侧边距
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        cancelQuoteDialog.setCanceledOnTouchOutside(true);
        cancelQuoteDialog.show();



    }

    private void notRefuseLoanProgram() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            CommonUtil.showNoNetworkToast(getContext());
        } else {
            waitDialog = new WaitDialog(getActivity());
            buildRequest("/loanProgram/notRefuseLoanProgram");
            request.add("loanProgramId",waysId);
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            requestQueue.add(44, request, responseListener);
            LogUtil.logError("NO_REFUSE_LOAN_PROGRAM", "" + request.url());
        }
    }

    private void refuseLoanProgram() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            CommonUtil.showNoNetworkToast(getContext());
        } else {
            waitDialog = new WaitDialog(getActivity());
            buildRequest("/loanProgram/refuseLoanProgram");
            request.add("loanProgramId",waysId);

            if(!TextUtils.isEmpty(cancelReason)){
                if(cancelReason.equals("其他")){
                    request.add("actionFeedbackMsg", EmojiFilter.removeEmoji(cancelReasonInput.getText().toString()));
                }else {
                    request.add("actionFeedbackMsg",cancelReason);
                }
            }else {
                request.add("actionFeedbackMsg","");
            }
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            requestQueue.add(43, request, responseListener);
            LogUtil.logError("REFUSE_LOAN_PROGRAM", "" + request.url());
        }
    }



    /**
     * 综合利率输入
     */
    private class InterestRateWatcher extends ViewIdTextWatcher {
        public InterestRateWatcher(int viewId){
            super(viewId);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    rateInput.setText(s);
                    rateInput.setSelection(s.length());
                }
            }

            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                rateInput.setText(s);
                rateInput.setSelection(2);
            }

            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    rateInput.setText(s.subSequence(0, 1));
                    rateInput.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            onTextEdited();
        }
    }

    /**
     * 贷款金额输入
     */
    private class LoanAmountWatcher extends ViewIdTextWatcher {
        public LoanAmountWatcher(int viewId){
            super(viewId);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    loanMoneyInput.setText(s);
                    loanMoneyInput.setSelection(s.length());
                }
            }

            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                loanMoneyInput.setText(s);
                loanMoneyInput.setSelection(2);
            }

            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    loanMoneyInput.setText(s.subSequence(0, 1));
                    loanMoneyInput.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            onTextEdited();
        }
    }


    /**
     * 其他费用输入
     */
    private class OtherFeeWatcher extends ViewIdTextWatcher {
        public OtherFeeWatcher(int viewId){
            super(viewId);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    otherFeeInput.setText(s);
                    otherFeeInput.setSelection(s.length());
                }
            }

            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                otherFeeInput.setText(s);
                otherFeeInput.setSelection(2);
            }

            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    otherFeeInput.setText(s.subSequence(0, 1));
                    otherFeeInput.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            onTextEdited();
        }
    }

}
