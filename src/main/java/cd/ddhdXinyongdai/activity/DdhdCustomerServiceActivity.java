/*
 * Runs a chat about one loan, whose id comes from the launching intent's "id" extra. Loading and
 * sending share one response listener: showDemandChat posts /msg/showLoanChatList as request 49,
 * and sendLoanChatMsg posts /msg/sendLoanChatMsg as request 50. Each request creates a fresh
 * WaitDialog, which onStart shows and onFinish dismisses. A successful send clears the input and
 * calls onResume, which empties loanChatList and requests the list again. Server code 0000 means
 * success, 1008 logs the user out, and any other code shows the server's message.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.adapter.ChatAdapter;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.CheckAddDemand;
import cd.ddhdXinyongdai.model.ShowLoanChatList;
import cd.ddhdXinyongdai.model.ShowLoanChatListData;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.codec.EmojiFilter;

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
import java.util.ArrayList;
import java.util.List;

public class DdhdCustomerServiceActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    // 全区域刷新控件
    @ViewInject(R.id.list_invesment_refresh)
    PullToRefreshListView refreshListView;
    /**
     * The inner ListView of the pull-to-refresh widget, taken in initViews. The adapter is set on
     * the wrapper instead.
     */
    ListView listView;
    @ViewInject(R.id.btn_send_verification_custorm)
    Button sendButton;
    @ViewInject(R.id.ed_user_verification_custorm)
    EditText inputEdit;
    /**
     * The launching intent, read again in onResume. Its "id" extra is the loanId for every
     * request.
     */
    Intent intent;
    /**
     * Passed to chatAdapter, then refilled in place rather than replaced, so it stays the same
     * list object the adapter received.
     */
    List<ShowLoanChatListData> loanChatList;
    ChatAdapter chatAdapter;
    @ViewInject(R.id.btn_service_1)
    Button serviceButton1;
    @ViewInject(R.id.btn_service_2)
    Button serviceButton2;
    @ViewInject(R.id.btn_service_3)
    Button serviceButton3;
    /**
     * Trimmed text of the last quick-reply button pressed, which is also sent as the message.
     */
    String selectedService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddhd_customer_service);
        ViewUtils.inject(this);
        initViews();
        initData();
        // onResume follows onCreate and repeats this load after clearing the list.
        intent = getIntent();
        showDemandChat(intent.getStringExtra("id"));
    }

    @Override
    protected void initViews() {
        titleView.setText(getString(R.string.str_user_custorm_service));
        Drawable drawable1 = getResources().getDrawable(R.mipmap.image_break);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable1, null, null, null);
        closeButton.setVisibility(View.VISIBLE);
        listView = refreshListView.getRefreshableView();
        loanChatList = new ArrayList<>();
        chatAdapter = new ChatAdapter(loanChatList, context);
        refreshListView.setAdapter(chatAdapter);

    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        serviceButton1.setOnClickListener(this);
        serviceButton2.setOnClickListener(this);
        serviceButton3.setOnClickListener(this);
    }

    private void showDemandChat(String loanId) {
        // Offline, nothing is queued and no dialog is created, so the list stays as it is.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            CommonUtil.showNoNetworkToast(NoHttp.getContext());
            return;
        }
        // A new WaitDialog for each request. The listener's onStart and onFinish act on whichever
        // dialog this field holds at that moment.
        waitDialog = new WaitDialog(this);
        // buildRequest fills the inherited request field, and the parameters below are added to
        // that object, so this call must come first.
        buildRequest("/msg/showLoanChatList");
        request.add("loanId", loanId);
        request.setConnectTimeout(NoHttp.getConnectTimeout());
        request.setReadTimeout(NoHttp.getReadTimeout());
        // What-code 49 tells the shared listener that this response is the chat list.
        requestQueue.add(49, request, responseListener);
        LogUtil.logError("SHOW_LOAN_CHART_LIST", "" + request.url());
    }

    protected OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only HTTP 200 responses are parsed. Any other status falls through with no toast and
            // no list change.
            if (what == 49) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("NETWORk_SHOW_LOAN_CHART_LIST", response.get().toString());
                    ShowLoanChatList chatList = gson.fromJson(response.get().toString(), ShowLoanChatList.class);
                    if ("0000".equals(chatList.getCode())) {
                        // Empty data hides the list view but leaves loanChatList as it was.
                        // Non-empty data replaces all rows: three messages from the server give
                        // exactly three rows.
                        if (chatList.getData().size() <= 0) {
                            refreshListView.setVisibility(View.GONE);
                        } else {
                            loanChatList.clear();
                            refreshListView.setVisibility(View.VISIBLE);
                            loanChatList.addAll(chatList.getData());
                            chatAdapter.notifyDataSetChanged();
                        }
                    } else if ("1008".equals(chatList.getCode())) { // 未登录超时
                        CommonUtil.showToast(NoHttp.getContext(), chatList.getMsg());
                        // 1008 is a login timeout. The message is toasted on the application
                        // context, and then logout is called with this activity.
                        logout(DdhdCustomerServiceActivity.this);
                    } else {
                        CommonUtil.showToast(DdhdCustomerServiceActivity.this, chatList.getMsg());
                    }
                }
            } else if (what == 50) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("NETWORk_SEND_LOAN_CHAT_MSG", response.get().toString());
                    CheckAddDemand demand = gson.fromJson(response.get().toString(), CheckAddDemand.class);
                    if ("0000".equals(demand.getCode())) {
                        // On success the input is cleared and onResume is called directly, which
                        // clears loanChatList and requests the list again.
                        inputEdit.setText("");
                        onResume();
                    } else if ("1008".equals(demand.getCode())) { // 未登录超时
                        CommonUtil.showToast(NoHttp.getContext(), demand.getMsg());
                        logout(DdhdCustomerServiceActivity.this);
                    } else {
                        CommonUtil.showToast(DdhdCustomerServiceActivity.this, demand.getMsg());
                    }
                }
            }
        }

        @Override
        public void onStart(int what) {
            // The isFinishing check keeps the dialog from opening on an activity that is already
            // closing.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        /**
         * 操作完成结束
         *
         * @param what 操作类型
         */
        @Override
        public void onFinish(int what) {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception = response.getException();
            // Every failure sets NETWORK_STATE to 2 and shows the same generic toast before any
            // branch. Each exception type below then only dismisses the wait dialog.
            AppConstants.NETWORK_STATE = 2;
            showToastResId(R.string.str_request_failed);
            if (exception instanceof NetworkError) {// 联网失败
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {// 连接超时
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {// URL 是错的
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
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_verification_custorm:
                // Validation checks the trimmed text after EmojiFilter.removeEmoji, and nothing is
                // sent if that is empty. sendLoanChatMsg filters the trimmed text again before
                // adding it.
                if (TextUtils.isEmpty(EmojiFilter.removeEmoji(inputEdit.getText().toString().trim()))) {
                    showToastMessage(getString(R.string.str_user_custorm_service_send_error));
                    return;
                }
                sendLoanChatMsg(intent.getStringExtra("id"), inputEdit.getText().toString().trim());
                break;
            case R.id.btn_service_1:
                // Each quick-reply button hides itself before sending, and nothing in this class
                // shows it again, so each reply goes out once per screen.
                serviceButton1.setVisibility(View.GONE);
                selectedService = serviceButton1.getText().toString().trim();
                sendLoanChatMsg(intent.getStringExtra("id"), selectedService);
                break;
            case R.id.btn_service_2:
                serviceButton2.setVisibility(View.GONE);
                selectedService = serviceButton2.getText().toString().trim();
                sendLoanChatMsg(intent.getStringExtra("id"), selectedService);
                break;
            case R.id.btn_service_3:
                serviceButton3.setVisibility(View.GONE);
                selectedService = serviceButton3.getText().toString().trim();
                sendLoanChatMsg(intent.getStringExtra("id"), selectedService);
                break;
            case R.id.imag_button_close:
                finishSelf();
                break;

        }
    }

    private void sendLoanChatMsg(String loanId, String msg) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            CommonUtil.showNoNetworkToast(NoHttp.getContext());
            return;
        }
        waitDialog = new WaitDialog(this);
        buildRequest("/msg/sendLoanChatMsg");
        request.add("loanId", loanId);
        // Only the message passes through EmojiFilter. loanId is added exactly as read from the
        // intent.
        request.add("msg", EmojiFilter.removeEmoji(msg));
        request.setConnectTimeout(NoHttp.getConnectTimeout());
        request.setReadTimeout(NoHttp.getReadTimeout());
        // What-code 50 routes the reply to the send branch of the shared listener.
        requestQueue.add(50, request, responseListener);
        LogUtil.logError("SEND_LOAN_CHAT_MSG", "" + request.url());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are cleared before loading, so a failed or offline reload leaves an empty list
        // rather than old rows.
        intent = getIntent();
        loanChatList.clear();
        chatAdapter.notifyDataSetChanged();
        showDemandChat(intent.getStringExtra("id"));
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancels queued requests whose sign is this activity before teardown, so their
            // callbacks do not reach the views of a destroyed screen.
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

}
