/*
 * Runs the home screen, where the user picks a loan type, amount, term, purpose and region and
 * then opens the matching application form. Every onResume fetches the index data, and showIndex
 * feeds it into the type and purpose picker lists, the unread count and the marquee. openLoanForm
 * later maps the chosen display texts back to their keys through the same indexData, so applying
 * only works after one index request has succeeded. The region picker is built once from a bundled
 * asset, and its selection indices are mapped straight back into the provinces list.
 */
package cd.ddhdXinyongdai;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.activity.BannerActivity;
import cd.ddhdXinyongdai.activity.UseRLoanWayActivity;
import cd.ddhdXinyongdai.activity.UserLoanTypeCarActivity;
import cd.ddhdXinyongdai.activity.UserLoanTypeCreateActivity;
import cd.ddhdXinyongdai.activity.UserLoanTypeHouseActivity;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.ComplexMarqueeAdapter;
import cd.ddhdXinyongdai.custview.selected.OptionPicker;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.frament.InvestDirectFragment;
import cd.ddhdXinyongdai.model.ChinessPrivinces;
import cd.ddhdXinyongdai.model.CommonGroup;
import cd.ddhdXinyongdai.model.ComplexItemEntity;
import cd.ddhdXinyongdai.model.ShowIndexBeanDataLoanApplyVoList;
import cd.ddhdXinyongdai.model.bean.ShowIndexBean;
import cd.ddhdXinyongdai.model.bean.ShowIndexBeanData;
import cd.ddhdXinyongdai.model.group.ItemCity;
import cd.ddhdXinyongdai.util.AssetReader;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gongwen.marqueen.MarqueeView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 首页：选择贷款类型、金额、期限、用途和地区后打开该类型的申请页；滚动显示最近的申请，
 * 标题栏右侧进入我的账户并显示未读消息数
 */
public class MainActivity extends MyActivity implements View.OnClickListener,
        OptionPicker.OnOptionSelectedListener, OptionsPickerView.OnOptionsSelectListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.te_main_account)
    TextView accountText;
    @ViewInject(R.id.te_main_msg_count)
    TextView msgCountText;
    @ViewInject(R.id.te_main_banner)
    TextView bannerText;
    @ViewInject(R.id.marquee_main)
    MarqueeView marqueeView;
    @ViewInject(R.id.re_main_loan_type)
    RelativeLayout loanTypeLayout;
    @ViewInject(R.id.te_main_loan_type)
    TextView loanTypeText;
    @ViewInject(R.id.ed_main_money)
    EditText moneyEdit;
    @ViewInject(R.id.re_main_month)
    RelativeLayout monthLayout;
    @ViewInject(R.id.te_main_month)
    TextView monthText;
    @ViewInject(R.id.re_main_use)
    RelativeLayout useLayout;
    @ViewInject(R.id.te_main_use)
    TextView useText;
    @ViewInject(R.id.re_main_region)
    RelativeLayout regionLayout;
    @ViewInject(R.id.te_main_region)
    TextView regionText;
    @ViewInject(R.id.btn_main_apply)
    Button applyButton;
    @ViewInject(R.id.te_main_loan_way)
    TextView loanWayText;

    /**
     * Last successful index payload, or null until the first showIndex; openLoanForm treats null
     * as nothing selected.
     */
    ShowIndexBeanData indexData;
    ComplexMarqueeAdapter marqueeAdapter;
    OptionPicker loanTypePicker, monthPicker, usePicker;
    /**
     * Display names only, refilled in place by showIndex; keys are looked up later from indexData.
     */
    ArrayList<String> loanTypeNames = new ArrayList<String>();
    ArrayList<String> useNames = new ArrayList<String>();
    OptionsPickerView<String> regionPicker;
    List<ChinessPrivinces> provinces;
    /**
     * Set only by onOptionsSelect; a null privinceId means no region has been chosen yet.
     */
    String privinceId, cityId;

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only request 1 is handled, and a non-200 status is dropped without a message.
            if (what == 1 && response.getHeaders().getResponseCode() == 200) {
                LogUtil.logError("MainActivity_showIndex", response.get());
                ShowIndexBean indexBean = gson.fromJson(response.get(), ShowIndexBean.class);
                // Code "0000" is success and "1008" ends the session; any other code shows the
                // server's message.
                if ("0000".equals(indexBean.getCode())) {
                    showIndex(indexBean.getData());
                } else if ("1008".equals(indexBean.getCode())) {
                    logout(MainActivity.this);
                } else {
                    showToastMessage(indexBean.getMsg());
                }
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
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        initViews();
        initData();
    }

    // 回到首页时刷新未读数和最近申请
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the unread count and recent applications stay
        // current; each run creates a fresh WaitDialog for the listener.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            waitDialog = new WaitDialog(this);
            buildRequest("/index/showIndex");
            requestQueue.add(1, request, responseListener);
        }
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancels any queued requests whose sign is this activity, so no callback touches
            // views after destruction.
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.app_name);
        marqueeAdapter = new ComplexMarqueeAdapter(this);
        marqueeView.setMarqueeFactory(marqueeAdapter);
        // The same list objects are kept and refilled by showIndex, so the pickers are created
        // before any data arrives.
        loanTypePicker = picker(loanTypeNames);
        monthPicker = picker(Arrays.asList(getResources().getStringArray(R.array.main_months)));
        usePicker = picker(useNames);
        // 省、市两级，取自 province_data.json
        provinces = gson.fromJson(AssetReader.readAssetAsString(this, "province_data.json"),
                new TypeToken<List<ChinessPrivinces>>() {
                }.getType());
        // Built in the same order as provinces, so picker indices map straight back to provinces
        // and their cities in onOptionsSelect.
        ArrayList<String> provinceNames = new ArrayList<String>();
        ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();
        for (ChinessPrivinces province : provinces) {
            provinceNames.add(province.getName());
            ArrayList<String> names = new ArrayList<String>();
            for (ItemCity city : province.getCity()) {
                names.add(city.getName());
            }
            cityNames.add(names);
        }
        regionPicker = new OptionsPickerView<String>(this);
        // The third level is null, so only province and city are offered.
        regionPicker.setPicker(provinceNames, cityNames, null, true);
        regionPicker.setOnoptionsSelectListener(this);
    }

    /**
     * All three pickers share this activity as listener; onOptionSelected tells them apart by
     * identity.
     */
    private OptionPicker picker(List<String> items) {
        OptionPicker picker = new OptionPicker(this);
        picker.setItems(items);
        picker.setOnOptionSelectedListener(this);
        return picker;
    }

    @Override
    protected void initData() {
        accountText.setOnClickListener(this);
        bannerText.setOnClickListener(this);
        loanTypeLayout.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        useLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        loanWayText.setOnClickListener(this);
    }

    private void showIndex(ShowIndexBeanData data) {
        indexData = data;
        // Cleared before refilling, so repeated onResume loads do not pile up duplicates.
        loanTypeNames.clear();
        for (CommonGroup type : data.getLoanTypeList()) {
            loanTypeNames.add(type.getDvalue());
        }
        useNames.clear();
        for (CommonGroup use : data.getUseTypeList()) {
            useNames.add(use.getDvalue());
        }
        msgCountText.setText(data.getMsgCount());
        // The badge shows only for a non-empty count above zero; for example "3" shows it and "0"
        // or "" hides it.
        msgCountText.setVisibility(!TextUtils.isEmpty(data.getMsgCount()) && Integer.parseInt(data.getMsgCount()) > 0
                ? View.VISIBLE : View.GONE);
        List<ComplexItemEntity> items = new ArrayList<ComplexItemEntity>();
        // Each marquee row holds the guarantee-type name, the trimmed amount with "元", and the
        // add-time text.
        for (ShowIndexBeanDataLoanApplyVoList apply : data.getLoanApplyVoList()) {
            items.add(new ComplexItemEntity(CommonUtil.getGuaranteeType(apply.getLoanType()),
                    CommonUtil.trimCents(apply.getAmount()) + "元", apply.getAddTimeName()));
        }
        marqueeAdapter.setData(items);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.te_main_account:
                startActivity(new Intent(this, InvestDirectFragment.class));
                break;
            case R.id.te_main_banner:
                startActivity(new Intent(this, BannerActivity.class));
                break;
            case R.id.te_main_loan_way:
                startActivity(new Intent(this, UseRLoanWayActivity.class));
                break;
            case R.id.re_main_loan_type:
                loanTypePicker.show(loanTypeText);
                break;
            case R.id.re_main_month:
                monthPicker.show(monthText);
                break;
            case R.id.re_main_use:
                usePicker.show(useText);
                break;
            case R.id.re_main_region:
                regionPicker.show();
                break;
            case R.id.btn_main_apply:
                openLoanForm();
                break;
        }
    }

    @Override
    public void onOptionSelected(OptionPicker picker, String option) {
        if (picker == loanTypePicker) {
            loanTypeText.setText(option);
        } else if (picker == monthPicker) {
            monthText.setText(option);
        } else {
            useText.setText(option);
        }
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        // Assumes options1 and options2 index provinces and its city list in the same order used
        // to build the picker lists.
        ChinessPrivinces province = provinces.get(options1);
        ItemCity city = province.getCity().get(options2);
        privinceId = province.getId();
        cityId = city.getId();
        regionText.setText(province.getName() + " " + city.getName());
    }

    // 选中文字对应的 dkey，未选时为 null
    private static String keyOf(List<? extends CommonGroup> items, CharSequence name) {
        if (items != null) {
            for (CommonGroup item : items) {
                if (item.getDvalue().equals(name.toString())) {
                    return item.getDkey();
                }
            }
        }
        return null;
    }

    /**
     * 打开所选类型的申请页（301 房产、302 车辆、其他为信用），带上申请页读取的各项
     */
    private void openLoanForm() {
        // Before any index data has loaded, both keys stay null and the form counts as incomplete.
        String loanType = indexData == null ? null : keyOf(indexData.getLoanTypeList(), loanTypeText.getText());
        String useType = indexData == null ? null : keyOf(indexData.getUseTypeList(), useText.getText());
        String money = moneyEdit.getText().toString().trim();
        // The amount is only checked for being non-blank, not for being a number.
        if (loanType == null || useType == null || TextUtils.isEmpty(money)
                || TextUtils.isEmpty(monthText.getText()) || privinceId == null) {
            showToastResId(R.string.str_main_incomplete);
            return;
        }
        // The key picks the form; for example "301" opens the house form, "302" the car form, and
        // anything else the credit form.
        Intent intent = new Intent(this, "301".equals(loanType) ? UserLoanTypeHouseActivity.class
                : "302".equals(loanType) ? UserLoanTypeCarActivity.class : UserLoanTypeCreateActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("month", monthText.getText().toString());
        intent.putExtra("useType", useType);
        intent.putExtra("useTypeName", useText.getText().toString());
        intent.putExtra("privinceId", privinceId);
        intent.putExtra("privinceName", regionText.getText().toString());
        intent.putExtra("cityId", cityId);
        // Today's date in yyyy-MM-dd form, for example 2024-03-05, is passed as the application
        // time.
        intent.putExtra("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        startActivity(intent);
    }
}
