/*
 * Shows the user's loan applications in a pull-to-refresh list, fetched page by page from
 * "/loanApply/showMyLoanApplies" through the inherited request, requestQueue and gson. onCreate,
 * onResume and pull-down ask for page 1, while pull-up moves pageIndex to the next page; every
 * request goes out with id 1 to the same responseListener. That listener turns the JSON into a
 * GetLoanBean and either replaces or extends loanList, the list handed to the adapter, and it logs
 * out on code "1008". pageIndex is shared by the refresh callbacks and the listener, and onFailed
 * walks it back. Each pull also starts a RefreshTask that hides the refresh indicator after one
 * second, whether or not the response has come back.
 */
package cd.ddhdXinyongdai.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.adapter.UserLoanAdapter;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.model.GetLoanBeanDataDemandList;
import cd.ddhdXinyongdai.model.bean.GetLoanBean;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own listener for the close button, row taps and both pull directions, so
 * these handlers depend on initViews and initData having wired it up.
 */
public class UserLoanActivity extends MyActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.list_invesment_refresh)
    PullToRefreshListView loanListView;
    TextView emptyView;
    /**
     * Holds the most recently parsed response and is overwritten on every successful request with
     * id 1.
     */
    GetLoanBean loanBean;
    // 数据
    private java.util.List<GetLoanBeanDataDemandList> loanList;
    // 适配器
    private UserLoanAdapter loanAdapter;
    // listview
    private ListView refreshableList = null;
    //页数
    private int pageIndex = 1;
    /**
     * 响应监听回调
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // waitDialog exists only when onCreate found a network, and a dialog is never shown
            // for an activity that is finishing.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only responses to request id 1 with HTTP 200 are handled; any other status is
            // dropped without a message, and onFinish still hides the dialog.
            if (what == 1 && response.getHeaders().getResponseCode() == 200) {
                LogUtil.logError("UserLoanActivity_getLoanList", "" + response.get().toString());
                loanBean = gson.fromJson(response.get().toString(), GetLoanBean.class);
                if ("0000".equals(loanBean.getCode())) {
                    // An empty page leaves pageIndex where it is, so after an empty page 3 the
                    // next pull-up asks for page 4.
                    if (loanBean.getData().getApplyVoList().size() <= 0) {
                        showToastMessage(getString(R.string.str_no_more));
                    } else {
                        // Page 1 (asked twice on start) replaces the shown rows; a pull-up's next
                        // page is added below them.
                        if (pageIndex == 1) {
                            loanList.clear();
                        }
                        loanList.addAll(loanBean.getData().getApplyVoList());
                        loanAdapter.notifyDataSetChanged();
                    }
                } else if ("1008".equals(loanBean.getCode())) {
                    logout(UserLoanActivity.this);
                } else {
                    CommonUtil.showToast(UserLoanActivity.this, loanBean.getMsg());
                }
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception = response.getException();
            // The failed page is asked again on the next pull-up.
            if (pageIndex > 1) {
                pageIndex--;
            }
            // Every branch below does the same thing and only hides the dialog, so no failure
            // reaches the user as a message.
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
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

            } else if (exception instanceof ProtocolException) {
                // 系统不支持的请求方法
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                // 数据解析错误
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }

        }

        // Runs after both success and failure, so it is the step that hides the dialog after a
        // successful load.
        @Override
        public void onFinish(int what) {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_loan);
        ViewUtils.inject(this);
        initViews();
        initData();
        // Without a network waitDialog stays null, and onStart in the listener then never shows a
        // dialog. onResume still sends its own request in that case.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            waitDialog = new WaitDialog(this);
            loadLoanPage(pageIndex);
            LogUtil.logError("xxxxxxxxxxxxx", SharedPrefs.getString(this, "user_id"));
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Hands the same loanList back to the adapter each time the activity becomes visible
        // again.
        loanAdapter.setLoans(loanList);
    }

    @Override
    protected void onStart() {
        super.onStart();
        loanAdapter.setLoans(loanList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is only queued here and its response arrives later, so the clear below runs
        // first. Coming back with three pages shown leaves just the fresh page 1.
        pageIndex = 1;
        loadLoanPage(pageIndex);
        loanList.clear();
        loanAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.str_my_loan);
        closeButton.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
        // icon would have zero size and not show.
        Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable, null, null, null);
        emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("无法连接到网络");
        emptyView.setGravity(Gravity.CENTER);

        loanListView.setMode(PullToRefreshBase.Mode.BOTH);
        loanListView.setMode(PullToRefreshBase.Mode.BOTH);

        // (true, false) picks only the header shown when pulling down, and (false, true) further
        // down picks only the footer shown when pulling up.
        ILoadingLayout startLabels = loanListView
                .getLoadingLayoutProxy(true, false);// 得到下拉刷新的布局
        startLabels.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在帮您刷新中");// 刷新时
        startLabels.setReleaseLabel("松开立即刷新");// 松开时，显示的提示
        // The time is taken once when the views are built, so the header keeps showing the
        // creation time on every later pull.
        Date date = new Date();
        // "HH" is a 24-hour clock, so 14:05 shows as "14:05".
        startLabels.setLastUpdatedLabel("最后更新: 今天"
                + new SimpleDateFormat("HH:mm").format(date));

        ILoadingLayout stopLabels = loanListView
                .getLoadingLayoutProxy(false, true);// 得到上拉加载的布局
        stopLabels.setPullLabel("上拉可以加载更多");// 刚上拉时，显示的提示
        stopLabels.setRefreshingLabel("正在帮您加载中");// 加载时
        stopLabels.setReleaseLabel("松开加载更多");// 松开时，显示的提示

        //获得listview的引用
        refreshableList = loanListView.getRefreshableView();
        // initViews creates the list and adapter, so onCreate must call it before loadLoanPage and
        // before onStart calls setLoans.
        loanList = new ArrayList<GetLoanBeanDataDemandList>();
        loanAdapter = new UserLoanAdapter(loanList, context);
        loanListView.setAdapter(loanAdapter);
        // Row taps reach onItemClick, which does nothing.
        loanListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        //listview添加刷新事件
        loanListView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                finishSelf();
                break;
        }
    }

    /**
     * 获取借款列表
     *
     * @param page
     */
    private void loadLoanPage(int page) {
        // buildRequest fills the inherited request, which gets the page number as a string, for
        // example "2".
        buildRequest("/loanApply/showMyLoanApplies");
        request.add("page", String.valueOf(page));
        // The connect and read timeouts use NoHttp's global defaults.
        request.setConnectTimeout(NoHttp.getConnectTimeout());
        request.setReadTimeout(NoHttp.getReadTimeout());
        // Id 1 is the value onSucceed checks for, so a request queued under any other id would be
        // ignored.
        requestQueue.add(1, request, responseListener);
        LogUtil.logError("UserLoanActivity_getLoanList_url", "" + request.url());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The rows disappear at once and stay empty until the page 1 response fills them.
        loanList.clear();
        pageIndex = 1;
        loadLoanPage(pageIndex);
        //延时结束刷新状态
        new RefreshTask().execute();
        loanAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number goes up before the request. With pageIndex at 2 this asks for page 3,
        // and if that fails onFailed puts it back to 2.
        pageIndex++;
        loadLoanPage(pageIndex);
        //延时结束刷新状态
        new RefreshTask().execute();
        // This update runs before any response has arrived, so the new rows only show once
        // onSucceed calls notifyDataSetChanged again.
        loanAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Ends the refresh gesture on a fixed timer. doInBackground sleeps on a worker thread, and
     * onPostExecute then runs finishRefresh on the main thread, where the view can be changed.
     */
    private class RefreshTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return waitBeforeRefresh(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            finishRefresh(result);
        }

        protected Void waitBeforeRefresh(Void... params) {
            // 模拟数据加载, 假设1000毫秒完成
            try {
                // If the sleep is interrupted, the wait simply ends early and the indicator closes
                // sooner.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        protected void finishRefresh(Void result) {
            // Puts the list back out of its refreshing state. This happens after the delay whether
            // the request is still pending, has succeeded or has failed.
            loanListView.onRefreshComplete();
        }
    }

}
