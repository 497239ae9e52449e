/*
 * Loads the progress steps of one loan into a list as soon as the view is created, using the loan
 * id passed in the "id" argument. The list object passed to the adapter is cleared and refilled in
 * place when the response arrives. Requests are cancelled when the view is destroyed.
 */
package cd.ddhdXinyongdai.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.adapter.LoanProgressAdapter;
import cd.ddhdXinyongdai.app.BaseFragment;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.GetLoanOrdaleStateBean;
import cd.ddhdXinyongdai.model.GetLoanOrdaleStateBeanData;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;

import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求跟踪：LoanInformationActivity 的第一页，按参数 "id"（借款 id）显示这笔申请的进度
 */
public class DemandTrackFragment extends BaseFragment {
    ListView trackList;
    /**
     * The same list instance is handed to the adapter, so it must be mutated, never reassigned.
     */
    List<GetLoanOrdaleStateBeanData> track = new ArrayList<GetLoanOrdaleStateBeanData>();
    LoanProgressAdapter trackAdapter;

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (waitDialog != null && !waitDialog.isShowing() && !getActivity().isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only request 49 is handled, and a non-200 status is dropped silently.
            if (what == 49 && response.getHeaders().getResponseCode() == 200) {
                LogUtil.logError("DemandTrackFragment_getLoanOrdaleState", response.get());
                GetLoanOrdaleStateBean state = gson.fromJson(response.get(), GetLoanOrdaleStateBean.class);
                // Code "0000" replaces the steps and "1008" logs out; any other code shows the
                // server's message.
                if ("0000".equals(state.getCode())) {
                    track.clear();
                    track.addAll(state.getData());
                    trackAdapter.notifyDataSetChanged();
                } else if ("1008".equals(state.getCode())) {
                    logout(getActivity());
                } else {
                    showToastMessage(state.getMsg());
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            showToastMessage(getString(R.string.str_request_failed));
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
        // The inflated layout root is the ListView itself and is returned as the fragment view.
        trackList = (ListView) inflater.inflate(R.layout.fragment_demand_track, container, false);
        initViews();
        initData();
        return trackList;
    }

    @Override
    protected void initViews() {
        trackAdapter = new LoanProgressAdapter(track, getActivity());
        trackList.setAdapter(trackAdapter);
    }

    @Override
    protected void initData() {
        // Loads once per view creation, so it runs again only when the view is recreated.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            CommonUtil.showNoNetworkToast(getActivity());
        } else {
            waitDialog = new WaitDialog(getActivity());
            buildRequest("/loanApply/getLoanOrdaleState");
            // Requires an "id" argument on the fragment; it is sent as loanId.
            request.add("loanId", getArguments().getString("id"));
            requestQueue.add(49, request, responseListener);
        }
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // Cancels any queued requests whose sign is this fragment before the view goes away.
            requestQueue.cancelBySign(this);
        }
        super.onDestroyView();
    }
}
