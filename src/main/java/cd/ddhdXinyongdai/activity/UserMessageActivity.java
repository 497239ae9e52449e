/*
 * Shows the user's message center as a paged list with pull-down refresh and pull-up paging, plus
 * a customer-service row that can carry a badge. Every load goes through loadPage, which queues
 * request 18 with a page number. responseListener parses the reply, updates the service row and
 * badge, and appends the page's rows to records, the list MessageAdapter displays. onResume and
 * pull-down clear records and restart at page 1, pull-up raises pageIndex, and onFailed lowers it
 * so the failed page is asked for again. RefreshTask closes the pull indicator one second after
 * each pull.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.adapter.MessageAdapter;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.BadgeView;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.UserMessageCenterBeanDataRecord;
import cd.ddhdXinyongdai.model.bean.UserMessageCenterBean;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

import java.net.ProtocolException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnRefreshListener2, so a pull-down and a pull-up reach separate callbacks,
 * onPullDownToRefresh and onPullUpToRefresh.
 */
public class UserMessageActivity extends MyActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    TextView networkErrorView;
    @ViewInject(R.id.list_invesment_refresh)
    PullToRefreshListView refreshListView;
    /**
     * The parsed reply of the latest successful request 18 with HTTP 200, replaced on each one.
     */
    public UserMessageCenterBean messageCenterBean;
    /**
     * Passed to MessageAdapter at construction and again in onStart and onRestart. Rows are added
     * and cleared only through this field, each time followed by notifyDataSetChanged.
     */
    public List<UserMessageCenterBeanDataRecord> records;
    MessageAdapter adapter;
    @ViewInject(R.id.re_user_service)
    RelativeLayout serviceLayout;
    /**
     * Null until a load returns a positive active-apply count. After that it holds the badge
     * attached by the latest such load.
     */
    BadgeView badgeView;
    @ViewInject(R.id.te_message_time_1)
    TextView timeView;
    @ViewInject(R.id.te_content_1)
    TextView contentView;
    /**
     * Page number of the newest request, starting at 1. Pull-up raises it, onResume and pull-down
     * reset it to 1, and onFailed lowers it.
     */
    private int pageIndex = 1;
    private ListView listView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        ViewUtils.inject(this);
        initViews();
        initData();
        // Only the network branch creates a WaitDialog here. Without one, responseListener.onStart
        // has nothing to show for the load that onResume queues either way.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            // onResume, which follows, loads the page.
            waitDialog = new WaitDialog(this);
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Hands the adapter the records list again. onStart runs before onResume, which then
        // clears that list and reloads it.
        adapter.setRecords(records);
    }

    @Override
    protected void onStart() {
        super.onStart();
        adapter.setRecords(records);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, getString(R.string.umen_sy_01));
        MobclickAgent.onResume(this);
        // The list is emptied before the reload so that addAll in onSucceed does not append copies
        // of rows already shown. The reload starts again at page 1, as pull-down does.
        records.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        loadPage(pageIndex);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels queued requests signed with this activity before the activity is torn down.
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        titleView.setText(getString(R.string.str_my_message));
        closeButton.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are first
        // set to the drawable's minimum size.
        Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable, null, null, null);
        networkErrorView = new TextView(this);
        networkErrorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        networkErrorView.setText("无法连接到网络");
        networkErrorView.setGravity(Gravity.CENTER);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The proxy for (true, false) covers only the pull-down header labels. The proxy for
        // (false, true) further down covers the pull-up footer.
        com.handmark.pulltorefresh.library.ILoadingLayout startLabels = refreshListView.getLoadingLayoutProxy(true, false);
//     /**下拉可以刷新*/
        startLabels.setPullLabel("下拉可以刷新");
        startLabels.setRefreshingLabel("正在帮您刷新中");
//     /**松开时*/
        startLabels.setReleaseLabel("松开立即刷新");
//     /**显示最后更新时间*/

        Date date = new Date();
        // "HH" is the 24-hour clock, so 14:05 shows as 14:05. The label is fixed when the views
        // are built.
        startLabels.setLastUpdatedLabel("最后更新: 今天" + new SimpleDateFormat("HH:mm").format(date));
        com.handmark.pulltorefresh.library.ILoadingLayout endLabels = refreshListView.getLoadingLayoutProxy(false, true);
        /**上拉可以加载*/
        endLabels.setPullLabel("上拉可以加载更多");
        endLabels.setRefreshingLabel("正在帮您加载中");
        /**松开时*/
        endLabels.setReleaseLabel("松开加载更多");


    }


    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        // The ListView wrapped by the pull-to-refresh view.
        listView = refreshListView.getRefreshableView();
        records = new ArrayList<UserMessageCenterBeanDataRecord>();
        // The adapter is built on the records list, so it exists before onStart calls setRecords.
        adapter = new MessageAdapter(records, context);
        refreshListView.setAdapter(adapter);
        // With Mode.BOTH, this one registration routes both pull directions to this activity.
        refreshListView.setOnRefreshListener(this);
        serviceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                finishSelf();
                break;
            case R.id.re_user_service:
                startActivity(new Intent(UserMessageActivity.this, DdhdCustomerServiceActivity.class));
                break;
        }
    }

    /**
     * Used for every request this activity queues. onSucceed handles only what 18.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // The isFinishing check keeps a dialog from being shown over an activity that is
            // already closing.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onFinish(int what) {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 18:
                    // Replies other than HTTP 200 are ignored here. onFinish still dismisses the
                    // dialog.
                    if (response.getHeaders().getResponseCode() == 200) {
                        LogUtil.logError("UserMessageActivity", "" + response.get().toString());
                        messageCenterBean = gson.fromJson(response.get().toString(), UserMessageCenterBean.class);
                        if ("0000".equals(messageCenterBean.getCode())) {
                            // Each load attaches a new badge, so the one of the last load goes first.
                            if (badgeView != null) {
                                ((ViewGroup) badgeView.getParent()).removeView(badgeView);
                            }

                            // Both counts arrive as strings and go through Integer.parseInt, so
                            // they must be decimal integers. For example, activeApplyCount "2"
                            // with noViewMsgCount "5" puts a badge showing 5 beside timeView. With
                            // noViewMsgCount "0", a white badge counting 1 and a greeting text
                            // appear instead. An activeApplyCount of "0" or empty hides the whole
                            // service row.
                            if (!TextUtils.isEmpty(messageCenterBean.getData().getActiveApplyCount()) && Integer.parseInt(messageCenterBean.getData().getActiveApplyCount()) > 0) {
                                if (!TextUtils.isEmpty(messageCenterBean.getData().getNoViewMsgCount()) && Integer.parseInt(messageCenterBean.getData().getNoViewMsgCount()) > 0) {
                                    badgeView = new BadgeView(context);
                                    badgeView.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                    badgeView.setMargins(0, 0, 8, 0);
                                    badgeView.setBadgeCount(Integer.parseInt(messageCenterBean.getData().getNoViewMsgCount()));
                                    badgeView.setTargetView(timeView);
                                } else {
                                    contentView.setText("您好，请问有什么可以帮到您");
                                    badgeView = new BadgeView(context);
                                    badgeView.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                    badgeView.setMargins(0, 0, 8, 0);
                                    badgeView.setBadgeCount(1);
                                    badgeView.setBackgroundColor(Color.rgb(255, 255, 255));
                                    badgeView.setTargetView(timeView);
                                }
                            } else {
                                serviceLayout.setVisibility(View.GONE);
                            }


                            // An empty page only shows a toast, and pageIndex keeps its raised
                            // value. So if page 3 comes back empty, the next pull-up asks for page
                            // 4.
                            if ((messageCenterBean.getData().getRecord().size() <= 0)) {
                                showToastMessage(getString(R.string.str_no_more));
                            } else {
                                records.addAll(messageCenterBean.getData().getRecord());
                                adapter.notifyDataSetChanged();
                            }

                        } else if ("1008".equals(messageCenterBean.getCode())) {
                            logout(UserMessageActivity.this);
                        } else {
                            CommonUtil.showToast(UserMessageActivity.this, messageCenterBean.getMsg());
                        }
                    }


            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // The page that failed is asked for again by the next pull-up. Every branch below only
            // dismisses the dialog, and onFinish dismisses it as well.
            showToastResId(R.string.str_request_failed);
            // For example, pull-up raises pageIndex from 2 to 3 and the request fails. It drops
            // back to 2, and the next pull-up asks for 3 again. At 1 it is never lowered to 0.
            if (pageIndex > 1) {
                pageIndex--;
            }
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {
                // 网络不好
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {
                // 请求超时
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {
                // 找不到服务器
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {
                // URL不存在
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                // 系统不支持的请求方法
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                // 解析错误，服务器返回的数据解析出错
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

    /***
     * 请求网络加载列表相关数据
     */
    private void loadPage(int pageIndex) {
        // buildRequest prepares the inherited request for this path. The page is then added,
        // timeouts are copied from NoHttp's global defaults, and the request is queued as what 18,
        // the only case onSucceed handles.
        LogUtil.logError("page", pageIndex + "");
        buildRequest("/msg/userMessageCenter");
        request.add("page", String.valueOf(pageIndex));
        request.setConnectTimeout(NoHttp.getConnectTimeout());
        request.setReadTimeout(NoHttp.getReadTimeout());
        requestQueue.add(18, request, responseListener);
        LogUtil.logError("UserMessageActivity_url", "" + request.url());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing before the load makes the page 1 reply replace the list rather than follow the
        // old rows. The notifyDataSetChanged at the end blanks the list at once.
        records.clear();
        pageIndex = 1;
        loadPage(pageIndex);
        new RefreshTask().execute();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, a list showing pages 1 and 2 sends page 3, and its rows are appended after
        // the existing ones.
        pageIndex++;
        loadPage(pageIndex);
        new RefreshTask().execute();
        adapter.notifyDataSetChanged();
    }


    /**
     * Closes the pull indicator on a fixed timer. doInBackground sleeps one second off the UI
     * thread, then onPostExecute, on the UI thread, calls onRefreshComplete, whether or not reply
     * 18 has arrived.
     */
    private class RefreshTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Simulates a background job.
            return sleepOneSecond(voids);
        }

        @Override
        protected void onPostExecute(Void v) {
            finishRefresh(v);
        }

        protected Void sleepOneSecond(Void... voids) {
            try {
                // If the sleep is interrupted, the method returns early and the indicator closes
                // sooner.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // ignore
            }
            return null;
        }

        /**
         * 调用刷新完成的方法 在复写的刷新方法中需要
         */
        protected void finishRefresh(Void v) {
            refreshListView.onRefreshComplete();

        }
    }


}
