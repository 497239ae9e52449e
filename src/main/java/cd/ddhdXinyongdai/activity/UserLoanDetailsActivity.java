/*
 * Shows one loan's details, its progress and the quotes from institutions, loaded by three
 * parallel requests that share one listener. The what codes 1, 2 and 3 select the details,
 * progress and quote parsing. The reload flag is set either by an EventBus event from a
 * data-editing page or by opening a quote, and onResume uses it to load all three again once. The
 * progress and quote lists are refilled in place because their adapters hold them.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.adapter.LoanProgressAdapter;
import cd.ddhdXinyongdai.adapter.ThirdSchemeAdapter;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.GetLoanOrdaleStateBean;
import cd.ddhdXinyongdai.model.GetLoanOrdaleStateBeanData;
import cd.ddhdXinyongdai.model.ShowThirdSchemes;
import cd.ddhdXinyongdai.model.ShowThirdSchemesData;
import cd.ddhdXinyongdai.model.bean.GetLoanDetailBean;
import cd.ddhdXinyongdai.model.bean.GetLoanDetailBeanData;
import cd.ddhdXinyongdai.model2.NamedEntry;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 借款详情（extra "id" 为借款 id）：申请内容、进度和各机构的报价，报价打开 LoanInformationActivity；
 * 在房产、图片资料页保存后（EventBus 的 NamedEntry）回到本页时重新加载
 */
public class UserLoanDetailsActivity extends MyActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.te_detail_money)
    TextView moneyText;
    @ViewInject(R.id.te_detail_info)
    TextView infoText;
    @ViewInject(R.id.te_detail_percent)
    TextView percentText;
    @ViewInject(R.id.te_detail_house)
    TextView houseText;
    @ViewInject(R.id.te_detail_picture)
    TextView pictureText;
    @ViewInject(R.id.te_detail_other)
    TextView otherText;
    @ViewInject(R.id.list_detail_progress)
    ListView progressList;
    @ViewInject(R.id.list_detail_quotes)
    ListView quoteList;

    /**
     * Read from the "id" extra and sent as loanId with every request.
     */
    String loanId;
    List<GetLoanOrdaleStateBeanData> progress = new ArrayList<GetLoanOrdaleStateBeanData>();
    LoanProgressAdapter progressAdapter;
    List<ShowThirdSchemesData> quotes = new ArrayList<ShowThirdSchemesData>();
    ThirdSchemeAdapter quoteAdapter;
    // 离开本页期间资料或报价可能变了，回来时重新加载
    boolean reload;

    // what 1 详情，2 进度，3 报价
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // A non-200 reply from any of the three requests is dropped silently.
            if (response.getHeaders().getResponseCode() != 200) {
                return;
            }
            LogUtil.logError("UserLoanDetailsActivity_" + what, response.get());
            // Each branch assigns result, so the shared code check below covers all three
            // responses.
            Common result;
            if (what == 1) {
                GetLoanDetailBean detail = gson.fromJson(response.get(), GetLoanDetailBean.class);
                result = detail;
                if ("0000".equals(detail.getCode())) {
                    showDetail(detail.getData());
                }
            } else if (what == 2) {
                GetLoanOrdaleStateBean state = gson.fromJson(response.get(), GetLoanOrdaleStateBean.class);
                result = state;
                if ("0000".equals(state.getCode())) {
                    progress.clear();
                    progress.addAll(state.getData());
                    progressAdapter.notifyDataSetChanged();
                }
            } else {
                ShowThirdSchemes schemes = gson.fromJson(response.get(), ShowThirdSchemes.class);
                result = schemes;
                if ("0000".equals(schemes.getCode())) {
                    quotes.clear();
                    quotes.addAll(schemes.getData());
                    quoteAdapter.notifyDataSetChanged();
                }
            }
            // Runs after the type-specific handling: "1008" logs out and any non-"0000" code shows
            // the message.
            if ("1008".equals(result.getCode())) {
                logout(UserLoanDetailsActivity.this);
            } else if (!"0000".equals(result.getCode())) {
                showToastMessage(result.getMsg());
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            showToastResId(R.string.str_request_failed);
        }

        @Override
        public void onFinish(int what) {
            hideProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_loan_details);
        ViewUtils.inject(this);
        initViews();
        initData();
        // Registered for the whole life of the activity, so events sent while another page is on
        // top still set reload.
        EventBus.getDefault().register(this);
        loadLoan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before loading, so one event or tap causes at most one reload.
        if (reload) {
            reload = false;
            loadLoan();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    // HouseDetailsActivity、PictureDetailsActivity 保存时发出
    public void onEvent(NamedEntry entry) {
        reload = true;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.str_detail_title);
        closeButton.setVisibility(View.VISIBLE);
        loanId = getIntent().getStringExtra("id");
        progressAdapter = new LoanProgressAdapter(progress, this);
        progressList.setAdapter(progressAdapter);
        quoteAdapter = new ThirdSchemeAdapter(quotes, this);
        quoteList.setAdapter(quoteAdapter);
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        houseText.setOnClickListener(this);
        pictureText.setOnClickListener(this);
        otherText.setOnClickListener(this);
        quoteList.setOnItemClickListener(this);
    }

    private void loadLoan() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
            return;
        }
        // All three requests share one WaitDialog, and each onFinish hides progress.
        waitDialog = new WaitDialog(this);
        String[] paths = {"/loanApply/showLoanApplyDetail", "/loanApply/getLoanOrdaleState", "/loanProgram/showThirdSchemes"};
        // buildRequest replaces request each time, so loanId is added to the request just built
        // before it is queued; for example i = 2 queues "/loanProgram/showThirdSchemes" as what 3.
        for (int i = 0; i < paths.length; i++) {
            buildRequest(paths[i]);
            request.add("loanId", loanId);
            requestQueue.add(i + 1, request, responseListener);
        }
    }

    private void showDetail(GetLoanDetailBeanData data) {
        moneyText.setText(CommonUtil.trimCents(data.getAmount()) + "元");
        // Fills str_detail_info with five values: guarantee type, term, use name, add time and
        // state name.
        infoText.setText(getString(R.string.str_detail_info, CommonUtil.getGuaranteeType(data.getLoanType()),
                data.getTimeLimit(), data.getUseTypeName(), data.getAddTimeName(), data.getStateName()));
        percentText.setText(data.getPercentStr());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                finishSelf();
                break;
            case R.id.te_detail_house:
                startActivity(new Intent(this, HouseDetailsActivity.class)
                        .putExtra("buyFromActivity", "UserLoanDetailsActivity"));
                break;
            case R.id.te_detail_picture:
                startActivity(new Intent(this, PictureDetailsActivity.class)
                        .putExtra("buyFromActivity", "UserLoanDetailsActivity"));
                break;
            case R.id.te_detail_other:
                startActivity(new Intent(this, UserOtherDetailsActivity.class));
                break;
        }
    }

    // 打开报价：借款 id 与报价 id（waysId）
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before leaving, so returning from the quote page reloads all three sections.
        reload = true;
        Intent intent = new Intent(this, LoanInformationActivity.class);
        intent.putExtra("id", loanId);
        // The row position indexes quotes directly, which assumes the adapter rows follow the list
        // order.
        intent.putExtra("waysId", quotes.get(position).getId());
        startActivity(intent);
    }
}
