/*
 * Shows the user's profile summary from one request, which returns five info values plus a percent
 * text. Each value drives a badge, the visibility of its number view and of the submit button. The
 * request runs from onCreate and again from every onResume, so coming back from a detail screen
 * refreshes the page. responseListener shows the wait dialog at start, fills the views from the
 * parsed ShowMyBaseBean on an HTTP 200 reply, and dismisses the dialog on failure and finish. Each
 * row click opens its detail screen, and the submit button opens a confirmation dialog.
 */
package cd.ddhdXinyongdai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.BadgeView;
import cd.ddhdXinyongdai.model.bean.ShowMyBaseBean;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;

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

/**
 * =============================================================================================
 * 个人资料
 * =============================================================================================
 */
public class UserDetailsActivity extends MyActivity implements View.OnClickListener {

    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;//标题
    @ViewInject(R.id.imag_button_close)
    Button closeButton;

    @ViewInject(R.id.te_my_basic_number)
    TextView basicNumberView;

    /**
     * The badge on basicNumberView. A successful response replaces it with a new BadgeView, as it
     * does for the other four badges.
     */
    BadgeView basicBadge;
    @ViewInject(R.id.re_user_details_sum_one)
    RelativeLayout sumOneLayout;

    @ViewInject(R.id.te_work_details_number)
    TextView workNumberView;
    BadgeView workBadge;

    @ViewInject(R.id.re_user_details_sum_two)
    RelativeLayout sumTwoLayout;

    @ViewInject(R.id.te_user_details_create_number)
    TextView creditNumberView;
    BadgeView creditBadge;

    @ViewInject(R.id.re_user_details_sum_three)
    RelativeLayout sumThreeLayout;

    @ViewInject(R.id.te_user_details_hous_number)
    TextView houseNumberView;
    BadgeView houseBadge;

    @ViewInject(R.id.re_user_details_sum_four)
    RelativeLayout sumFourLayout;

    @ViewInject(R.id.te_car_details_number)
    TextView carNumberView;
    BadgeView carBadge;

    @ViewInject(R.id.re_user_details_sum_five)
    RelativeLayout sumFiveLayout;

    /**
     * Set only by the parse in onSucceed. The submit click reads it, so it stays null until a
     * profile response has been handled.
     */
    ShowMyBaseBean userBean;
    /**
     * The launching intent, captured in initData. Its "type" extra is copied into every detail
     * screen this page opens.
     */
    Intent intent;
    @ViewInject(R.id.re_user_details_one)
    RelativeLayout detailsOneLayout;

    @ViewInject(R.id.te_user_details_title_two_number)
    TextView percentView;

    @ViewInject(R.id.btn_user_details_submit)
    Button submitButton;

    /**
     * Kept as a field so the anonymous button listeners in showSubmitDialog can dismiss it. Each
     * submit click reassigns it.
     */
    Dialog dialog;

    /**
     * Its callbacks serve the request that loadMyBase queues with what = 16, and onSucceed filters
     * on that id.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // The wait dialog is shown only if it exists, is not already visible and the activity
            // is not finishing, so repeated loads never stack it.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {// 显示对话框
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only what 16 with HTTP 200 is handled. Any other reply leaves every view as it was,
            // and onFinish still closes the dialog.
            if (what == 16) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("UserDetailsActivity", response.get().toString() + "");
                    //解析得到的json数值并给相应的属性赋值
                    userBean = gson.fromJson(response.get().toString(), ShowMyBaseBean.class);
                    // Code "0000" fills the page and "1008" calls logout. Any other code only
                    // toasts the message from the reply.
                    if ("0000".equals(userBean.getCode())) {
                        //网络访问正常
                        AppConstants.NETWORK_STATE = 1;
                        //设置百分比
                        percentView.setText(userBean.getData().getPercent());
                        // detailsOneLayout is visible only when checkInfoComplete returns "2" for
                        // this body. Any other result hides it.
                        String basicCompile = CommonUtil.checkInfoComplete(response.get().toString());
                        if ("2".equals(basicCompile)) {
                            detailsOneLayout.setVisibility(View.VISIBLE);
                        } else {
                            detailsOneLayout.setVisibility(View.GONE);
                        }
                        // Customer info is checked first because it is the only branch that hides
                        // submitButton; the four later checks only ever show it. So the button
                        // ends up visible exactly when any of the five values is non-empty and not
                        // "0".
                        if (TextUtils.isEmpty(userBean.getData().getCustomerInfo()) || "0".equals(userBean.getData().getCustomerInfo())) {
                            //未填写时显示白色背景的徽标并隐藏数字
                            submitButton.setVisibility(View.GONE);
                            // For all five values, empty or "0" gives a white badge with count 1
                            // and hides the number view. Any other value becomes the badge count,
                            // with the number view shown. For example, "3" shows the view with a
                            // badge count of 3.
                            basicBadge = new BadgeView(context);
                            //设置显示数字的位置
                            basicBadge.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            basicBadge.setMargins(0, 0, 8, 0);
                            basicBadge.setBadgeCount(1);
                            basicBadge.setBackgroundColor(Color.rgb(255, 255, 255));
                            basicBadge.setTargetView(basicNumberView);
                            basicNumberView.setVisibility(View.GONE);
                        } else {
                            submitButton.setVisibility(View.VISIBLE);
                            //显示服务器返回的数量
                            basicNumberView.setVisibility(View.VISIBLE);
                            basicBadge = new BadgeView(context);
                            basicBadge.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            basicBadge.setMargins(0, 0, 8, 0);
                            // Integer.parseInt needs a decimal integer string here; a non-numeric
                            // value throws NumberFormatException out of onSucceed, before the
                            // remaining values are processed.
                            basicBadge.setBadgeCount(Integer.parseInt(userBean.getData().getCustomerInfo()));
                            basicBadge.setTargetView(basicNumberView);
                        }
                        // House info follows the same rule, except that its number view is hidden
                        // before the badge is built rather than after.
                        if (TextUtils.isEmpty(userBean.getData().getHouseInfo()) || "0".equals(userBean.getData().getHouseInfo())) {
                            houseNumberView.setVisibility(View.GONE);
                            houseBadge = new BadgeView(context);
                            houseBadge.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            houseBadge.setMargins(0, 0, 8, 0);
                            houseBadge.setBadgeCount(1);
                            houseBadge.setBackgroundColor(Color.rgb(255, 255, 255));
                            houseBadge.setTargetView(houseNumberView);
                        } else {
                            submitButton.setVisibility(View.VISIBLE);
                            //显示服务器返回的数量
                            houseNumberView.setVisibility(View.VISIBLE);
                            houseBadge = new BadgeView(context);
                            houseBadge.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            houseBadge.setMargins(0, 0, 8, 0);
                            houseBadge.setBadgeCount(Integer.parseInt(userBean.getData().getHouseInfo()));
                            houseBadge.setTargetView(houseNumberView);
                        }

                        // Car, work and credit info below repeat the same rule. Their order only
                        // matters for submitButton, since each badge has its own view.
                        if (TextUtils.isEmpty(userBean.getData().getCarInfo()) || "0".equals(userBean.getData().getCarInfo())) {
                            carBadge = new BadgeView(context);
                            carBadge.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            carBadge.setMargins(0, 0, 8, 0);
                            carBadge.setBadgeCount(1);
                            carBadge.setBackgroundColor(Color.rgb(255, 255, 255));
                            carBadge.setTargetView(carNumberView);
                            carNumberView.setVisibility(View.GONE);
                        } else {
                            submitButton.setVisibility(View.VISIBLE);
                            //显示服务器返回的数量
                            carNumberView.setVisibility(View.VISIBLE);
                            carBadge = new BadgeView(context);
                            carBadge.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            carBadge.setMargins(0, 0, 8, 0);
                            carBadge.setBadgeCount(Integer.parseInt(userBean.getData().getCarInfo()));
                            carBadge.setTargetView(carNumberView);
                        }
                        if (TextUtils.isEmpty(userBean.getData().getWorkInfo()) || "0".equals(userBean.getData().getWorkInfo())) {
                            workBadge = new BadgeView(context);
                            workBadge.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            workBadge.setMargins(0, 0, 8, 0);
                            workBadge.setBadgeCount(1);
                            workBadge.setBackgroundColor(Color.rgb(255, 255, 255));
                            workBadge.setTargetView(workNumberView);
                            workNumberView.setVisibility(View.GONE);
                        } else {
                            //显示服务器返回的数量
                            submitButton.setVisibility(View.VISIBLE);
                            workNumberView.setVisibility(View.VISIBLE);
                            workBadge = new BadgeView(context);
                            workBadge.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            workBadge.setMargins(0, 0, 8, 0);
                            workBadge.setBadgeCount(Integer.parseInt(userBean.getData().getWorkInfo()));
                            workBadge.setTargetView(workNumberView);
                        }
                        if (TextUtils.isEmpty(userBean.getData().getCreditInfo()) || "0".equals(userBean.getData().getCreditInfo())) {
                            creditBadge = new BadgeView(context);
                            creditBadge.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            creditBadge.setMargins(0, 0, 8, 0);
                            creditBadge.setBadgeCount(1);
                            creditBadge.setBackgroundColor(Color.rgb(255, 255, 255));
                            creditBadge.setTargetView(creditNumberView);
                            creditNumberView.setVisibility(View.GONE);
                        } else {
                            submitButton.setVisibility(View.VISIBLE);
                            creditNumberView.setVisibility(View.VISIBLE);
                            //显示服务器返回的数量
                            creditBadge = new BadgeView(context);
                            creditBadge.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            creditBadge.setMargins(0, 0, 8, 0);
                            creditBadge.setBadgeCount(Integer.parseInt(userBean.getData().getCreditInfo()));
                            creditBadge.setTargetView(creditNumberView);
                        }

                    } else if ("1008".equals(userBean.getCode())) {
                        // Reply code "1008" hands this activity to logout instead of filling any
                        // views.
                        logout(UserDetailsActivity.this);
                    } else {
                        //其它返回码时显示服务器返回的消息提示
                        CommonUtil.showToast(UserDetailsActivity.this, userBean.getMsg());
                    }
                }
            }
        }


        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception = response.getException();
            // Every failure marks the network state as 2, shows the same message and dismisses
            // the dialog, whatever the exception type.
            AppConstants.NETWORK_STATE = 2;// 网络访问失败
            // The flag and the toast are set before the type checks, so they also apply to
            // exception types no branch names.
            showToastResId(R.string.str_request_failed);
            if (exception instanceof NetworkError) {
                if (waitDialog != null && waitDialog.isShowing()) {// 取消对话框
                    waitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {
                if (waitDialog != null && waitDialog.isShowing()) {// 取消对话框
                    waitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {
                if (waitDialog != null && waitDialog.isShowing()) {// 取消对话框
                    waitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {
                if (waitDialog != null && waitDialog.isShowing()) {// 取消对话框
                    waitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                if (waitDialog != null && waitDialog.isShowing()) {// 取消对话框
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                if (waitDialog != null && waitDialog.isShowing()) {// 取消对话框
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                if (waitDialog != null && waitDialog.isShowing()) {// 取消对话框
                    waitDialog.dismiss();
                }
            } else {
                if (waitDialog != null && waitDialog.isShowing()) {// 取消对话框
                    waitDialog.dismiss();
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // onFinish dismisses again. The isShowing check makes this a no-op when onFailed has
            // already closed the dialog.
            if (waitDialog != null && waitDialog.isShowing()) {// 取消对话框
                waitDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        // inject must follow setContentView so the annotated ids resolve in this layout. It must
        // also precede initViews and initData, which use the injected views at once.
        ViewUtils.inject(UserDetailsActivity.this);
        initViews();
        initData();
        // On first start onResume also runs right after onCreate, so loadMyBase is called twice at
        // launch.
        loadMyBase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the new response arrives, basicNumberView and submitButton are hidden. The other
        // four number views keep their last state until onSucceed sets them again.
        basicNumberView.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        loadMyBase();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancels the queued requests whose sign is this activity before the base class tears
            // down.
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    private void loadMyBase() {
        // With no connection, only a toast is shown and nothing is queued, so the views keep
        // whatever the last response set.
        if (!NetworkUtils.isNetworkConnected(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            buildRequest("/info/showMyBase");
            // The request gets NoHttp's global connect and read timeouts. It is queued with what =
            // 16, the id onSucceed checks.
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            requestQueue.add(16, request, responseListener);
            LogUtil.logError("UserDetailsActivity_url", request.url() + "");
        }
    }

    @Override
    protected void initViews() {
        titleView.setText(getString(R.string.str_my_details));
        closeButton.setVisibility(View.VISIBLE);
        Drawable img = getResources().getDrawable(R.mipmap.image_break);
        // The back icon gets its minimum size as bounds, because setCompoundDrawables does not
        // draw a drawable without bounds.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        closeButton.setCompoundDrawables(img, null, null, null);
    }

    @Override
    protected void initData() {
        sumOneLayout.setOnClickListener(this);
        sumTwoLayout.setOnClickListener(this);
        sumThreeLayout.setOnClickListener(this);
        sumFourLayout.setOnClickListener(this);
        sumFiveLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Row clicks read the "type" extra from this field, so it must be set before any click;
        // onCreate runs initData first.
        intent = getIntent();
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each of the five rows logs its own Umeng event, then opens its detail screen with
            // the "type" extra copied over. The extra is null if the launching intent has none.
            case R.id.re_user_details_sum_one:
                //友盟自定义事件统计
                MobclickAgent.onEvent(UserDetailsActivity.this, getString(R.string.umen_grzl_28));

                Intent intentOne = new Intent(UserDetailsActivity.this, MyBasicActivity.class);
                intentOne.putExtra("type", intent.getStringExtra("type"));
                startActivity(intentOne);
                break;
            case R.id.re_user_details_sum_two:
                MobclickAgent.onEvent(UserDetailsActivity.this, getString(R.string.umen_grzl_30));
                Intent intentTwo = new Intent(UserDetailsActivity.this, WorkDetailsActivity.class);
                intentTwo.putExtra("type", intent.getStringExtra("type"));
                startActivity(intentTwo);
                break;
            case R.id.re_user_details_sum_three:
                MobclickAgent.onEvent(UserDetailsActivity.this, getString(R.string.umen_grzl_32));
                Intent intentThree = new Intent(UserDetailsActivity.this, CreditDetailsActivity.class);
                intentThree.putExtra("type", intent.getStringExtra("type"));
                startActivity(intentThree);
                break;
            case R.id.re_user_details_sum_four:
                MobclickAgent.onEvent(UserDetailsActivity.this, getString(R.string.umen_grzl_35));
                Intent intentFour = new Intent(UserDetailsActivity.this, HouseDetailsActivity.class);
                intentFour.putExtra("type", intent.getStringExtra("type"));
                startActivity(intentFour);
                break;
            case R.id.re_user_details_sum_five:
                MobclickAgent.onEvent(UserDetailsActivity.this, getString(R.string.umen_grzl_37));
                Intent intentFive = new Intent(UserDetailsActivity.this, CarDetailsActivity.class);
                intentFive.putExtra("type", intent.getStringExtra("type"));
                startActivity(intentFive);
                break;

            case R.id.btn_user_details_submit:
                MobclickAgent.onEvent(UserDetailsActivity.this, getString(R.string.umen_sy_08));
                //用户提交按钮
                if (!TextUtils.isEmpty(userBean.getData().getCustomerInfo()) && !"0".equals(userBean.getData().getCustomerInfo())) {
                    showSubmitDialog();
                } else if (!TextUtils.isEmpty(userBean.getData().getHouseInfo()) && !"0".equals(userBean.getData().getHouseInfo())) {
                    showSubmitDialog();
                } else if (!TextUtils.isEmpty(userBean.getData().getCarInfo()) && !"0".equals(userBean.getData().getCarInfo())) {
                    showSubmitDialog();
                } else if (!TextUtils.isEmpty(userBean.getData().getWorkInfo()) && !"0".equals(userBean.getData().getWorkInfo())) {
                    showSubmitDialog();
                } else if (!TextUtils.isEmpty(userBean.getData().getCreditInfo()) && !"0".equals(userBean.getData().getCreditInfo())) {
                    showSubmitDialog();
                }
                break;
            //结束页面
            case R.id.imag_button_close:
                finishSelf();
                break;
        }
    }

    /**
     * 弹出提交个人资料的确认对话框
     */
    private void showSubmitDialog() {
        // A new Dialog is built on every call and stored in dialog, so the listeners below always
        // act on the one just shown.
        dialog = new Dialog(context, R.style.pic_choose_dialog);
        //自定义弹出来的dialog
        dialog.setContentView(R.layout.dialog_sellected_ways);
        //设置内容
        TextView teTelName = (TextView) dialog.findViewById(R.id.te_tel_name);
        teTelName.setText(getString(R.string.str_submit_user_details_btn));
        TextView teTelNameSTwo = (TextView) dialog.findViewById(R.id.text_tel_name_s);
        teTelNameSTwo.setText(getString(R.string.str_user_message_user_details));
        //取消按钮
        TextView teTelCancle = (TextView) dialog.findViewById(R.id.tv_tel_cancle);
        teTelCancle.setText(getString(R.string.str_user_message_user_details2));
        //确定按钮
        TextView teTelDialogOK = (TextView) dialog.findViewById(R.id.tv_tel_dialog_ok);
        teTelDialogOK.setText(getString(R.string.str_user_message_user_details3));
        // The button with the OK id only dismisses and logs an event; it queues no request and
        // leaves the page open.
        teTelDialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MobclickAgent.onEvent(UserDetailsActivity.this, getString(R.string.umen_sy_07));
            }
        });
        // The button with the cancel id dismisses, logs its event and then closes this page
        // through finishSelf.
        teTelCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MobclickAgent.onEvent(UserDetailsActivity.this, getString(R.string.umen_sy_06));
                finishSelf();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(R.style.popup_anim_style);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width minus four times dimen_16. For example, 1080 px with
        // dimen_16 at 48 px gives 1080 - 192 = 888 px. The height wraps the content.
        layoutParams.width = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Touching outside closes the dialog without logging an event or finishing the page.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
