/*
 * Lists the user's other-information entries in a swipe-menu RecyclerView, where each entry can be
 * deleted or opened and new ones added. loadOtherInfo queues request 37 and deleteItem queues
 * request 36, and one responseListener answers both. A 37 reply keeps its raw JSON in json and
 * fills otherInfoList, which AlbumAdapter displays. A successful 36 reply calls onResume, which
 * clears the list and loads it again. Item taps and the top button pass json on to other
 * activities, and a failure of either request shows a toast and sets AppConstants.NETWORK_STATE.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.adapter.AlbumAdapter;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.DividerDecoration;
import cd.ddhdXinyongdai.d.IntCallback;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.GetOtherInfo;
import cd.ddhdXinyongdai.model.GetOtherInfoData;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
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

public class UserOtherDetailsActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.btn_view_top_send)
    Button sendButton;
    GetOtherInfo otherInfo;
    /**
     * Passed to AlbumAdapter at construction. It is cleared in onResume and refilled from each
     * non-empty 37 reply.
     */
    List<GetOtherInfoData> otherInfoList;
    @ViewInject(R.id.re_no_data)
    RelativeLayout emptyView;
    /**
     * Raw body of the latest 37 reply with HTTP 200, stored before parsing and whatever its code.
     * It is null until then and is passed as it is to the detail and update screens.
     */
    public String json;
    private AlbumAdapter adapter;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Gives every row one right-swipe item, a red delete button as wide as R.dimen.dimen_60 and as
     * tall as the row. That item is menu position 0, the position menuItemClickListener acts on.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_60);

            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText("删除")
            .setTextColor(Color.WHITE)
            .setWidth(width)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };



    /**
     * The position goes as a string under the key "postion" together with the raw json, so a
     * screen reading that extra has to use the same spelling.
     */
    private IntCallback  itemClickListener = new IntCallback() {
        @Override
        public void onResult(int position) {
            Intent intent = new Intent(UserOtherDetailsActivity.this, UserOtherDetailsListActivity.class);
            intent.putExtra("postion",""+position);
            intent.putExtra("json",json);
            startActivity(intent);
        }
    };
    String selectedPosition;
    /**
     * 菜单点击监听。
     */
    private com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener menuItemClickListener = new com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(com.yanzhenjie.recyclerview.swipe.Closeable menuBridge, int adapterPosition, int menuPosition, int direction) {
            // The menu closes before the request is sent. The row stays visible until the reload
            // that follows a successful 36 reply.
            menuBridge.smoothCloseMenu();
            if (menuPosition == 0) {
                deleteItem(adapterPosition);
                selectedPosition = String.valueOf(adapterPosition);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_otners_details);
        ViewUtils.inject(this);
        initViews();
        initData();
        // onResume runs after this, clears the list and queues request 37 again.
        loadOtherInfo();
    }

    @Override
    protected void initViews() {
        titleView.setText("其他资料");
        closeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        // Bounds are set to the minimum size because setCompoundDrawables draws nothing without
        // them. The add icon below is handled the same way.
        Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable, null, null, null);
        Drawable addDrawable = getResources().getDrawable(R.mipmap.image_view_add_other);
        addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
        sendButton.setCompoundDrawables(addDrawable, null, null, null);

    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        otherInfoList = new ArrayList<GetOtherInfoData>();
        // Looked up by id rather than injected, so it is only usable after setContentView, which
        // onCreate calls before initData.
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view_other);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that adapter changes do not change its own size, so it need not
        // lay itself out again for them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter = new AlbumAdapter(otherInfoList);
        adapter.setListener(itemClickListener);
        recyclerView.setAdapter(adapter);

    }

    public void loadOtherInfo() {
        // Without a network only a toast appears and nothing is queued. Otherwise a new WaitDialog
        // is created for responseListener.onStart to show, and request 37 allows 30,000 ms to
        // connect and 30,000 ms to read.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            waitDialog = new WaitDialog(this);
            buildRequest("/info/getOtherInfo");
            request.setConnectTimeout(30000);
            request.setReadTimeout(30000);
            requestQueue.add(37, request, responseListener);
            LogUtil.logError("CarDetailsActivity_url_get", "" + request.url());
        }
    }

    /**
     * Queues deletion of one entry as request 36, identified by its album name. position must be a
     * valid index into otherInfoList, or get() throws IndexOutOfBoundsException.
     */
    private void deleteItem(int position) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            waitDialog = new WaitDialog(this);
            buildRequest("/info/delOtherInfo");
            // The server is told which entry to delete by its album name, not by its position.
            request.add("infoName", otherInfoList.get(position).getAlbumName());
            request.setConnectTimeout(30000);
            request.setReadTimeout(30000);
            requestQueue.add(36, request, responseListener);
            LogUtil.logError("CarDetailsActivity_url_delete", "" + request.url());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 创建菜单
        getMenuInflater().inflate(R.menu.menu_all_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Every item returns true and counts as handled, including items matched by neither
        // branch.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_open_rv_menu) {
            // Opens the right swipe menu of the first row, as if it had been swiped.
            recyclerView.openRightMenu(0);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                finishSelf();
                break;
            case R.id.btn_view_top_send:
                Intent intent = new Intent(UserOtherDetailsActivity.this, UsersOtherDetailsUpdateActivity.class);
                intent.putExtra("json",json);
                startActivity(intent);
                break;
        }
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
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
            if (what == 37) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("LogActivity_sendPhoneCode_list_get", response.get().toString());
                    // Stored before the code is checked, so even an error reply replaces json.
                    json = response.get().toString();
                    otherInfo = gson.fromJson(response.get().toString(), GetOtherInfo.class);
                    if ("0000".equals(otherInfo.getCode())) {

                        // An empty reply only shows emptyView and leaves otherInfoList as it is,
                        // relying on onResume having cleared it before the load. For example,
                        // deleting the last entry leads to a successful 36 reply. onResume then
                        // clears the list, and the 37 reply brings no data, so emptyView shows
                        // over an empty list.
                        if ((otherInfo.getData().size() <= 0)) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            // Clearing before addAll means that when two 37 replies arrive, as
                            // after onCreate and onResume, the second replaces the first rather
                            // than doubling it.
                            otherInfoList.clear();
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            otherInfoList.addAll(otherInfo.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("1008".equals(otherInfo.getCode())) {
                        logout(UserOtherDetailsActivity.this);
                    } else {
                        CommonUtil.showToast(UserOtherDetailsActivity.this, otherInfo.getMsg());
                    }
                }
            }


            if (what == 36) {

                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("delete_update", response.get().toString());
                    Common common = gson.fromJson(response.get().toString(), Common.class);
                    if ("0000".equals(common.getCode())) {
                        // Reuses onResume to clear the list and queue request 37, so the deleted
                        // row disappears when the fresh list arrives. super.onResume runs again as
                        // part of this call.
                        onResume();
                    } else if ("1008".equals(common.getCode())) {
                        logout(UserOtherDetailsActivity.this);
                    } else {
                        CommonUtil.showToast(UserOtherDetailsActivity.this, common.getMsg());
                    }

                }
            }
        }


        @Override
        public void onFailed(int what, Response<String> response) {
            // Nothing is rolled back, and the list keeps what it held. Every branch below only
            // dismisses the dialog, which onFinish does as well.
            Exception exception = response.getException();
            // Set to 2 on every failure, whichever request failed.
            AppConstants.NETWORK_STATE = 2;
            showToastResId(R.string.str_request_failed);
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

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancels queued requests signed with this activity before the activity is torn down.
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and each time the screen returns to the front, so the list is
        // fetched fresh each time. It is cleared first so the reply replaces the old rows rather
        // than adding to them.
        otherInfoList.clear();
        adapter.notifyDataSetChanged();
        loadOtherInfo();


    }
}
