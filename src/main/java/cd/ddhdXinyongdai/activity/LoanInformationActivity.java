/*
 * Shows one loan program on a two-page screen and lets the user end its chosen plan. onCreate
 * reads the program ids from the launching Intent, links a two-tab TopTabView to a two-page
 * ViewPager, then requests the program detail with request code 42. The parsed state decides
 * whether the right-hand title on the tab header is shown. Tapping that title in state 3 opens a
 * dialog that collects a termination reason and sends it with request code 48; success on that
 * request closes the activity. Both requests share responseListener, which tells them apart by
 * their code and drives the wait dialog through onStart, onFailed and onFinish.
 */
package cd.ddhdXinyongdai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.TopTabView;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.CheckAddDemand;
import cd.ddhdXinyongdai.model.ShowLoanProgramDetail;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.codec.EmojiFilter;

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

public class LoanInformationActivity extends MyActivity implements View.OnClickListener {

    private TopTabView.TabAdapter tabAdapter;
    /**
     * Program id from the "id" extra; only the first page receives it.
     */
    String loanId;
    /**
     * Id from the "waysId" extra. It is sent as loanProgramId in both the detail and the terminate
     * requests, and the second page receives it.
     */
    String waysId;
    Intent intent;
    /**
     * One Bundle serves as the arguments of both pages, so the page built second also carries the
     * key the first page put in.
     */
    Bundle extras;
    /**
     * Last detail parsed from a 200 response. The right-title click reads it, and its message is
     * reused when a later detail response is not 200.
     */
    ShowLoanProgramDetail loanDetail;
    /**
     * Holds the right-title view from the most recent getTabView call; onSucceed changes the
     * visibility of that one view only.
     */
    TextView rightTitleView;


    Dialog quoteDialog;

    @ViewInject(R.id.toptabview)
    private TopTabView topTabView;
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;


    /**
     * initViews must run before initData, because the pager and tab adapters read loanId, waysId
     * and extras. The detail request goes out last, once those are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_information);
        ViewUtils.inject(this);
        initViews();
        initData();
        requestLoanDetail(waysId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Either id is null when its extra is missing from the launching Intent.
     */
    @Override
    protected void initViews() {
        intent = getIntent();
        loanId = intent.getStringExtra("id");
        waysId = intent.getStringExtra("waysId");
        LogUtil.logError("LoanInformationActivity", "id" + loanId + waysId);
        extras = new Bundle();
    }

    @Override
    protected void initData() {
        // FragmentPagerAdapter creates each page when it is first needed. Position 0 becomes
        // DemandTrackFragment with "id"; every other position becomes LoanQuoteDetailFragment with
        // "waysId".
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {

                Fragment page = null;
                if (position == 0) {
                    LogUtil.logError("wwwwwwwwwwwwwwwwwww", "a" + position);
                    page = new DemandTrackFragment();
                    extras.putString("id", loanId);
                    page.setArguments(extras);
                } else {
                    LogUtil.logError("LoanInformationActivitys", "b" + waysId);
                    page = new LoanQuoteDetailFragment();
                    extras.putString("waysId", waysId);
                    page.setArguments(extras);
                }
                return page;
            }
        });
        // The tab count matches the pager's two pages, so tab n maps to page n.
        tabAdapter = new TopTabView.TabAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public View getTabView(int position) {
                // Each tab gets a fresh header inflated from one layout, and parts are hidden by
                // position. Tab 0 keeps the close button and the title; tab 1 keeps the right-hand
                // block and the description instead.
                View v = LayoutInflater.from(LoanInformationActivity.this).inflate(R.layout.top_child_view, topTabView, false);
                final Button closeBt = (Button) v.findViewById(R.id.imag_button_close);
                final TextView titleTv = (TextView) v.findViewById(R.id.te_title_1);
                rightTitleView = (TextView) v.findViewById(R.id.te_title_right);
                TextView desTv = (TextView) v.findViewById(R.id.te_title_2);
                final RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.re_content_1);
                Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // are sized to its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                closeBt.setCompoundDrawables(drawable, null, null, null);
                closeBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishSelf();
                    }
                });
                if (position == 0) {
                    closeBt.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                    desTv.setVisibility(View.GONE);
                } else {
                    closeBt.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    titleTv.setVisibility(View.GONE);
                }
                // Only two states react here. State 3 opens the termination dialog for waysId,
                // state 7 shows a notice, and every other state does nothing. The state is read
                // from the loanDetail that the detail response stored.
                rightTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("3".equals(loanDetail.getData().getLoanProgramVo().getState())) {
                            showQuoteDialog(waysId);
                        } else if ("7".equals(loanDetail.getData().getLoanProgramVo().getState())) {
                            showToastMessage("已匹配状态下，无法更换方案，点击更换方案按钮后");
                        }
                    }
                });
                return v;
            }

            @Override
            public View getContentView() {
                return LayoutInflater.from(LoanInformationActivity.this).inflate(R.layout.top_child_view_index, topTabView, false);
            }

            @Override
            public void onTabSelected(int position) {
                // A tab tap moves the pager to the same index.
                viewPager.setCurrentItem(position);
            }

        };
        topTabView.setViewPager(viewPager);
        topTabView.setAdapter(tabAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * One listener serves both requests. The what code passed to requestQueue.add picks the branch
     * in onSucceed: 42 for the detail, 48 for the terminate request.
     */
    protected OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Shows the dialog made by the request method, unless it is already up or the activity
            // is closing.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Detail response. On HTTP 200 with code "0000" and a non-empty state, the state sets
            // rightTitleView's visibility: for example "3" makes it visible, while "2" or "5"
            // hides it. An empty state returns early and leaves the view unchanged.
            if (what == 42) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("LOAN_DETAIL", response.get().toString());
                    loanDetail = gson.fromJson(response.get().toString(), ShowLoanProgramDetail.class);
                    if ("0000".equals(loanDetail.getCode())) {
                        if (TextUtils.isEmpty(loanDetail.getData().getLoanProgramVo().getState())) {
                            return;
                        } else {
                            // the change-plan button is shown only in states 3 and 7
                            if ("2".equals(loanDetail.getData().getLoanProgramVo().getState())) {
                                rightTitleView.setVisibility(View.GONE);
                            } else if ("7".equals(loanDetail.getData().getLoanProgramVo().getState())) {
                                rightTitleView.setVisibility(View.VISIBLE);
                            } else if ("3".equals(loanDetail.getData().getLoanProgramVo().getState())) {
                                rightTitleView.setVisibility(View.VISIBLE);
                            } else {
                                rightTitleView.setVisibility(View.GONE);
                            }
                        }

                    }

                } else if (loanDetail != null) {
                    if ("1008".equals(loanDetail.getCode())) {
                        CommonUtil.showToast(LoanInformationActivity.this, loanDetail.getMsg());
                        logout(LoanInformationActivity.this);
                    } else {
                        CommonUtil.showToast(LoanInformationActivity.this, loanDetail.getMsg());
                    }

                }

            } else if (what == 48) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("NETWORk_TERMINATE_CHOOSE_PROGRAM", response.get().toString());
                    CheckAddDemand demand = gson.fromJson(response.get().toString(), CheckAddDemand.class);
                    if ("0000".equals(demand.getCode())) {
                        finishSelf();
                    } else if ("050110".equals(demand.getCode())) {
                        CommonUtil.showToast(LoanInformationActivity.this, demand.getMsg());
                    } else {
                        if ("1008".equals(demand.getCode())) {
                            CommonUtil.showToast(LoanInformationActivity.this, demand.getMsg());
                            logout(LoanInformationActivity.this);
                        } else {
                            CommonUtil.showToast(LoanInformationActivity.this, demand.getMsg());
                        }
                    }

                }
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception ex = response.getException();
            // Every failure sets NETWORK_STATE to 2, says the request failed and dismisses the wait
            // dialog, whatever the exception type. onFinish dismisses it again, and the isShowing
            // check makes that second call a no-op.
            AppConstants.NETWORK_STATE = 2;
            showToastResId(R.string.str_request_failed);
            if (ex instanceof NetworkError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (ex instanceof TimeoutError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (ex instanceof UnKnownHostError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (ex instanceof URLError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (ex instanceof NotFoundCacheError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (ex instanceof ProtocolException) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (ex instanceof ParseError) {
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
            // This runs after onSucceed or onFailed, so the wait dialog is dismissed on either
            // path.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    };

    /**
     * With no network this only shows a toast and sends nothing. A new WaitDialog is made for each
     * request so that onStart has one to show. Parameters are added to request after buildRequest
     * has set it up for the path.
     */
    private void requestLoanDetail(String id) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            CommonUtil.showNoNetworkToast(this);
        } else {
            waitDialog = new WaitDialog(this);
            buildRequest("/loanProgram/showLoanProgramDetail");
            request.add("loanProgramId", id);
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            requestQueue.add(42, request, responseListener);
            LogUtil.logError("SHOW_LOAN_PROGRAM_DETAIL", "" + request.url());
        }
    }

    /**
     * Text of the checked radio button. The value "其他" means the typed text in otherReasonInput is
     * sent instead.
     */
    String terminateReason;
    EditText otherReasonInput;

    /**
     * Builds a new dialog on each call and reads its views from it. Cancel only dismisses the
     * dialog; confirm dismisses it and then sends the termination for id.
     */
    private void showQuoteDialog(final String id) {
        quoteDialog = new Dialog(this, R.style.pic_choose_dialog);
        quoteDialog.setContentView(R.layout.dialog_quote_selected);
        TextView cancelText = (TextView) quoteDialog.findViewById(R.id.tv_stop_quote_cancle_yy);
        TextView confirmText = (TextView) quoteDialog.findViewById(R.id.tv_stop_quote_yy);
        RadioGroup radioGroup = (RadioGroup) quoteDialog.findViewById(R.id.radio_group_yy);
        otherReasonInput = (EditText) quoteDialog.findViewById(R.id.editext_other_yy);
        final TextView lengthText = (TextView) quoteDialog.findViewById(R.id.te_lenth_yy);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's text becomes terminateReason. Choosing any option other
                // than "其他" clears and hides the free-text field and its counter.
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) quoteDialog.findViewById(radioButtonId);
                LogUtil.logError("radio_group", "radio_group" + rb.getText());
                terminateReason = rb.getText().toString();
                // "other" reveals a free-text reason field with a remaining-length counter
                if (rb.getText().equals("其他")) {
                    otherReasonInput.setVisibility(View.VISIBLE);
                    lengthText.setVisibility(View.VISIBLE);

                    otherReasonInput.addTextChangedListener(new TextWatcher() {
                        private CharSequence temp;
                        private int editStart;
                        private int editEnd;

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            temp = s;
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The counter shows how many of 140 characters remain, for example 138
                            // typed gives "2/140". Once the text passes 140, the character before
                            // the cursor is deleted and the text is set back into the field.
                            editStart = otherReasonInput.getSelectionStart();
                            editEnd = otherReasonInput.getSelectionEnd();
                            int number = 140 - temp.length();
                            lengthText.setText(number + "/140");
                            if (temp.length() > 140) {
                                s.delete(editStart - 1, editEnd);
                                int tempSelection = editStart;
                                otherReasonInput.setText(s);
                                otherReasonInput.setSelection(tempSelection);
                            }

                        }
                    });
                } else {
                    otherReasonInput.setText("");
                    otherReasonInput.setVisibility(View.GONE);
                    lengthText.setVisibility(View.GONE);
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quoteDialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quoteDialog.dismiss();
                requestTerminate(id);
            }
        });
        // Centers the dialog vertically and sets its width to the screen width minus four dimen_16
        // margins, while the height follows the content. For example, a 1080 px screen with
        // dimen_16 at 40 px gives 1080 − 160 = 920 px.
        Window window = quoteDialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(R.style.popup_anim_style);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        quoteDialog.setCanceledOnTouchOutside(true);
        quoteDialog.show();
    }

    /**
     * Uses the same network check and wait-dialog setup as requestLoanDetail.
     * terminateChooseReason is added in every case: the radio text, or the trimmed typed text with
     * emoji removed when "其他" was picked, or an empty string when nothing was picked.
     */
    private void requestTerminate(String id) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            CommonUtil.showNoNetworkToast(this);
        } else {
            waitDialog = new WaitDialog(this);
            buildRequest("/loanProgram/terminateChooseProgram");
            request.add("loanProgramId", id);
            if (!TextUtils.isEmpty(terminateReason)) {
                if (terminateReason.equals("其他")) {
                    request.add("terminateChooseReason", EmojiFilter.removeEmoji(otherReasonInput.getText().toString().trim()));
                } else {
                    request.add("terminateChooseReason", terminateReason);
                }
            } else {
                request.add("terminateChooseReason", "");
            }

            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            requestQueue.add(48, request, responseListener);
            LogUtil.logError("TERMINATE_CHOOSE_PROGRAM", "" + request.url());
        }
    }

}
