/*
 * Fetches a house record with its option lists, lets the user edit seven picker fields, a price
 * and a picture grid, and posts the changes back. loadHouseInfo queues the fetch as what 10 and
 * uploadTask queues the save as what 13, and one responseListener handles both by that code. The
 * global AppConstants.NETWORK_STATE links them: loadHouseInfo and every failure set it to 2, and
 * only a successful fetch sets it to 1. Saving needs 1, because turning shown texts back into keys
 * reads houseInfo; otherwise a save press fetches again. picturePaths is the one list behind the
 * grid, the camera and album results, the preview screen and the upload.
 */
package cd.ddhdXinyongdai.activity;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.watcher.ViewIdTextWatcher;
import cd.ddhdXinyongdai.custview.picture.ImageGridActivity;
import cd.ddhdXinyongdai.custview.picture.ImageSelection;
import cd.ddhdXinyongdai.custview.picture.PhotoActivity;
import cd.ddhdXinyongdai.custview.selected.OptionPicker;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataHasMortgageList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataHouseAgeList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataHouseCertificatePledgeList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataHouseLocationList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataObligeerList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataStatusList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataTypeList;
import cd.ddhdXinyongdai.model.bean.GetHouseInfoBean;
import cd.ddhdXinyongdai.model2.NamedEntry;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.ToastUtils;
import cd.ddhdXinyongdai.util.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 房产信息
 */
public class HouseDetailsActivity extends MyActivity implements OnClickListener, OptionPicker.OnOptionSelectedListener {
    /**
     * 视图对象声明
     */
    @ViewInject(R.id.imag_button_close)
    Button closeButton; // 返回按钮
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView; //  标题
    @ViewInject(R.id.btn_save)
    Button saveButton; // 保存
    @ViewInject(R.id.te_house_details_x_message)
    TextView messageView; // 信息
    /**
     * Each value TextView's text is what the save maps back to a server key, so after a pick or a
     * fetch it holds either a dvalue from the matching list or the text 请选择.
     */
    @ViewInject(R.id.te_house_details_obligees)
    TextView obligeeValue; // 权利人值
    @ViewInject(R.id.re_house_details_obligee)
    RelativeLayout obligeeLayout; // 权利人布局
    @ViewInject(R.id.te_house_details_obligee)
    TextView obligeeTitle; // 权利人标题
    @ViewInject(R.id.re_house_details_premises_located)
    RelativeLayout locationLayout; // 房产所在布局
    @ViewInject(R.id.te_house_details_premises_locateds)
    TextView locationValue; // 房产所在
    @ViewInject(R.id.re_house_details_building_model)
    RelativeLayout modelLayout; // 房屋性质布局
    @ViewInject(R.id.te_house_details_building_models)
    TextView modelValue; // 房屋性质值
    @ViewInject(R.id.te_house_details_building_model)
    TextView modelTitle; // 房屋性质标题
    @ViewInject(R.id.re_house_details_housing_use)
    RelativeLayout useLayout; // 房屋使用状况布局
    @ViewInject(R.id.te_house_details_housing_uses)
    TextView useValue; // 房屋使用状况值
    @ViewInject(R.id.re_house_details_housing_age)
    RelativeLayout ageLayout; // 已使用年限布局
    @ViewInject(R.id.te_house_details_housing_ages)
    TextView ageValue; // 已使用年限值
    @ViewInject(R.id.ed_user_house_prices)
    EditText priceEdit; // 购买价格编辑
    @ViewInject(R.id.te_user_house_prices)
    TextView priceTitle; // 购买价格标题
    @ViewInject(R.id.re_house_details_house_card_state)
    RelativeLayout cardStateLayout; // 房产证状态布局
    @ViewInject(R.id.te_house_details_house_card_states)
    TextView cardStateValue; // 房产证状态值
    @ViewInject(R.id.te_house_details_house_card_state)
    TextView cardStateTitle; // 房产证状态标题
    @ViewInject(R.id.re_house_details_house_mortgage_state)
    RelativeLayout mortgageStateLayout; // 是否有抵押状态布局
    @ViewInject(R.id.te_house_details_house_mortgage_states)
    TextView mortgageStateValue; // 是否有抵押状态值
    @ViewInject(R.id.te_house_details_house_mortgage_state)
    TextView mortgageStateTitle; // 是否有抵押状态标题

    /**
     * Layout展示
     */
    private LinearLayout popupLayout;


    /********** PopupWindow **********/
    private View rootView;
    private GridView gridView; // 网格显示缩略图
    private PicGridAdapter gridAdapter = null; // 网格适配器
    /**
     * Built once in initPhotoPopup and shown from the grid's add cell; its buttons open the camera
     * or the album picker, or dismiss it.
     */
    private PopupWindow popupWindow = null; // 添加图片弹出窗口
    public boolean picChanged = false; // 图片改变标识
    Intent intent; // 传递intent
    /***********************************/


    /********** OptionPicker Data **********/
    ArrayList<String> obligeeOptions = new ArrayList<String>(); // 权利人选项
    /**
     * Each option list holds the dvalue texts of one server list, in server order. Every
     * successful fetch clears and refills it, and initData hands it to its picker while it is
     * still empty.
     */
    ArrayList<String> locationOptions = new ArrayList<String>(); // 位置选项
    ArrayList<String> typeOptions = new ArrayList<String>(); // 类型选项
    ArrayList<String> statusOptions = new ArrayList<String>(); // 使用状况选项
    ArrayList<String> ageOptions = new ArrayList<String>(); // 已使用年限选项
    ArrayList<String> pledgeOptions = new ArrayList<String>(); // 房产证抵押情况选项
    ArrayList<String> mortgageOptions = new ArrayList<String>(); // 是否有抵押选项
    /**
     * Holds full http or https URLs for pictures that came with the fetch, mixed with absolute
     * local paths from the camera or album. Everything that reads this list uses the URL prefix to
     * tell the two kinds apart.
     */
    private ArrayList<String> picturePaths = new ArrayList<String>(); // 图片的路径
    /**
     * Only the fetch response writes this, so it keeps the file names the server last reported
     * until the next successful fetch.
     */
    private ArrayList<String> remotePaths = new ArrayList<String>(); // 网络图片的文件名
    /**
     * submitHouseInfo rebuilds this at each save from the remote entries still in picturePaths.
     * uploadTask then strips out the names also found in remotePaths.
     */
    private ArrayList<String> listedRemotePaths = new ArrayList<String>(); // 提交时仍保留的网络图片文件名
    /**
     * 权利人选择
     */
    private OptionPicker obligeePicker;
    /**
     * Each key field holds the last key its lookup method found. A later lookup that matches
     * nothing returns this stored value unchanged, and that value is null before the first match.
     */
    private String obligeeKey; // 权利人键
    /**
     * 已使用年限选择
     */
    private OptionPicker agePicker;
    private String ageKey; // 已使用年限键
    /**
     * 使用状况选择
     */
    private OptionPicker usePicker;
    private String statusKey; // 使用状态键
    /**
     * 房产证抵押情况选择
     */
    private OptionPicker cardStatePicker;
    private String pledgeKey; // 抵押键
    /**
     * 是否有抵押选择
     */
    private OptionPicker mortgagePicker;
    private String mortgageKey; // 抵押键
    /**
     * 选择地址
     */
    private OptionPicker locationPicker;
    private String locationKey; // 地址键
    /**
     * 选择类型
     */
    private OptionPicker typePicker;
    private String typeKey; // 类型键
    private boolean popupShowing = false; // 是否打开PopupWindow
    /***********************************/


    public GetHouseInfoBean houseInfo; // 获取房产信息
    /**
     * 图片加载
     */
    String deletedIds = ""; // 删除图片Ids
    /**
     * Example: fetched URLs ending in a and b give "a,b,", with the comma after every name. Upload
     * case 2 sends this whole string, through CommonUtil.removeLastChar, as the names to delete.
     */
    String picIds = ""; // 图片id
    /**
     * Kept in a field because the camera writes to this file and returns no path. onActivityResult
     * case 3 reads it back.
     */
    private File photoFile; // 图片文件


    /**
     * The setup calls run in a fixed order: inject views, empty the shared picture stores, build
     * the popup, views and listeners, then fetch. The fetch comes last because its response writes
     * into the pickers, lists and adapter created before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_house_details, null);
        setContentView(rootView); // 当前content view
        ViewUtils.inject(this);
        // ImageSelection's two stores are static and shared, so they are emptied here to start
        // this screen without pictures held from earlier use.
        ImageSelection.imageCache.clear();
        ImageSelection.pictureStore.clear();
        initPhotoPopup();
        initViews(); // 视图初始化
        initData(); // 数据初始化
        loadHouseInfo();
    }

    /**
     * Rebinds the grid when the activity comes back to the front, so thumbnails match picturePaths
     * after the camera, album or preview screens.
     */
    @Override
    protected void onRestart() {
        gridAdapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // takePhoto and the album button set this flag true just before leaving for another
        // activity. Every resume sets it back to false.
        skipLockOnStop = false;
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        // Cancels the requests whose sign is this activity, so neither the fetch nor the save
        // callback writes to views after destroy.
        if (null != requestQueue) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    /**
     * 资源释放
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN, sent once the UI is no longer visible, frees the shared
        // picture stores; every other level is left to super.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                ImageSelection.imageCache.clear();
                ImageSelection.pictureStore.clear();
                break;
        }
    }

    @Override
    protected void initViews() {
        titleView.setText(getString(R.string.str_house_details));
        closeButton.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
        // setCompoundDrawables draws a drawable only inside its bounds, so the bounds are set to
        // its minimum size first; without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable, null, null, null);// 设置图片
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        // 图片
        gridView = (GridView) findViewById(R.id.noScrollgridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter reads picturePaths directly, so every change to that list must be followed
        // by notifyDataSetChanged.
        gridAdapter = new PicGridAdapter(this);
        gridView.setAdapter(gridAdapter);

        /**
         * 保存信息
         */
        saveButton.setOnClickListener(this);
        /**
         * 权利人选择
         */
        obligeeLayout.setOnClickListener(this);
        // All seven pickers follow this pattern: a click on the row opens the picker, and the
        // picker reports to onOptionSelected. That method tells the pickers apart by object
        // identity, so each one must stay a separate instance.
        obligeePicker = new OptionPicker(this);
        obligeePicker.setItems(obligeeOptions);
        obligeePicker.setOnOptionSelectedListener(this);
        /**
         * 房产所在地
         */
        locationLayout.setOnClickListener(this);
        locationPicker = new OptionPicker(this);
        locationPicker.setItems(locationOptions);
        locationPicker.setOnOptionSelectedListener(this);

        /**
         * 房屋性质
         */
        modelLayout.setOnClickListener(this);
        typePicker = new OptionPicker(this);
        typePicker.setItems(typeOptions);
        typePicker.setOnOptionSelectedListener(this);

        /**
         * 房屋使用状况
         */
        useLayout.setOnClickListener(this);
        usePicker = new OptionPicker(this);
        usePicker.setItems(statusOptions);
        usePicker.setOnOptionSelectedListener(this);

        /**
         * 已经使用的年限
         */
        ageLayout.setOnClickListener(this);
        agePicker = new OptionPicker(this);
        agePicker.setItems(ageOptions);
        agePicker.setOnOptionSelectedListener(this);

        /**
         * 房产证抵押状态
         */
        cardStateLayout.setOnClickListener(this);
        cardStatePicker = new OptionPicker(this);
        cardStatePicker.setItems(pledgeOptions);
        cardStatePicker.setOnOptionSelectedListener(this);

        /**
         * 是否有抵押状态
         */
        mortgageStateLayout.setOnClickListener(this);
        mortgagePicker = new OptionPicker(this);
        mortgagePicker.setItems(mortgageOptions);
        mortgagePicker.setOnOptionSelectedListener(this);

        // Filters the price text as it is typed; see PriceTextWatcher.
        priceEdit.addTextChangedListener(new PriceTextWatcher(R.id.ed_user_house_prices));

        intent = getIntent();

        messageView.setVisibility(View.VISIBLE);

        // Five of the titles get an asterisk prefix, passed through CommonUtil.colorizeText; the
        // location, use and age titles keep their plain text.
        obligeeTitle.setText(CommonUtil.colorizeText("*" + getString(R.string.str_user_house_details_obilgee), "1"));
        modelTitle.setText(CommonUtil.colorizeText("*" + getString(R.string.str_user_house_details_building_model), "1"));
        priceTitle.setText(CommonUtil.colorizeText("*" + getString(R.string.str_user_prices), "1"));
        cardStateTitle.setText(CommonUtil.colorizeText("*" + getString(R.string.str_user_house_details_house_card_state), "1"));
        mortgageStateTitle.setText(CommonUtil.colorizeText("*" + getString(R.string.str_user_house_details_house_mortgage_state), "1"));
    }

    /**
     * 功能按钮事件处理
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imag_button_close:// 页面关闭
                finishSelf();
                break;
            case R.id.btn_save:// 保存房产信息
                // The save press is recorded first. A NamedEntry built from the "buyFromActivity"
                // extra is then posted before the request starts. The wait dialog is created here
                // because onStart shows whichever dialog waitDialog holds.
                MobclickAgent.onEvent(this,getString(R.string.umen_grzl_36));
                EventBus.getDefault().post(new NamedEntry(getIntent().getStringExtra("buyFromActivity")));
                waitDialog = new WaitDialog(this);
                submitHouseInfo();

                break;
            case R.id.re_house_details_obligee:// 权利人选择
                // show receives the row's value view; the chosen option comes back through
                // onOptionSelected, which writes it to that view.
                obligeePicker.show(obligeeValue);
                break;
            case R.id.re_house_details_premises_located:// 房产所在选择
                locationPicker.show(locationValue);
                break;
            case R.id.re_house_details_building_model:// 房屋性质选择
                typePicker.show(modelValue);
                break;
            case R.id.re_house_details_housing_use:// 使用状况选择
                usePicker.show(useValue);
                break;
            case R.id.re_house_details_housing_age:// 已使用年限选择
                agePicker.show(ageValue);
                break;
            case R.id.re_house_details_house_card_state:// 房产证是否抵押选择
                cardStatePicker.show(cardStateValue);
                break;
            case R.id.re_house_details_house_mortgage_state:// 是否有抵押选择
                mortgagePicker.show(mortgageStateValue);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses among three outcomes: a no-network toast, a submit, or a reload. Example: after a
     * failed fetch NETWORK_STATE is 2, so this reloads instead of submitting, and the user must
     * press save again once the reload succeeds.
     */
    private void submitHouseInfo() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
        } else if (AppConstants.NETWORK_STATE == 1) {
            // An empty list means no picture is left to show, so uploadTask takes its first case
            // and deletes by remotePaths; no progress is shown for this path.
            if (picturePaths.size() == 0) {
                new Thread(uploadTask).start();
            } else {
                // This loop first collects the file names of all remote entries into listedRemotePaths.
                // It starts the upload only on the last index, so the task runs once, after the
                // collection is complete.
                listedRemotePaths.clear();
                for (int i = 0; i < picturePaths.size(); i++) {
                    // Only remote entries are collected, as file names, so they can be compared
                    // with the fetched names in remotePaths.
                    if (picturePaths.get(i).startsWith("http://") || picturePaths.get(i).startsWith("https://")) {
                        listedRemotePaths.add(CommonUtil.getFileNameFromUrl(picturePaths.get(i)));
                    }
                    if (picturePaths.size() - 1 == i) {
                        showProgress("正在请求,请稍候");
                        new Thread(uploadTask).start();
                    }
                }
            }
        } else {
            loadHouseInfo();
        }
    }

    /**
     * Builds and queues the save request on a worker thread, because loadImageSync decodes each
     * local picture synchronously. One of three picture cases is chosen from picturePaths,
     * remotePaths and listedRemotePaths. The eight form fields are then added, and the request is
     * queued as what 13.
     */
    Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            buildRequest("/info/updateHouseInfo");
            // Reset on each run, so names sent by an earlier save are not sent again.
            deletedIds = "";
            // Local pictures are decoded against a 480x800 target size as RGB_565, two bytes per
            // pixel, which keeps the bitmaps smaller before upload.
            ImageSize mImageSize = new ImageSize(480, 800);
            DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).build();
            // Case 1: every picture was removed and some had been fetched. Example: fetched names
            // [a, b] build "a,b," and send it as delObjectIds, with no files part.
            if (picturePaths.size() == 0 && remotePaths.size() > 0) {
                for (int i = 0; i < remotePaths.size(); i++) {
                    deletedIds = deletedIds + remotePaths.get(i) + ",";
                }
                request.add("delObjectIds", CommonUtil.removeLastChar(deletedIds).trim());
                LogUtil.logError("delObjectIds", deletedIds);
                BitmapBinary bb = new BitmapBinary(loadSplashImage(HouseDetailsActivity.this), "aa");
                request.add("sss", bb);
            } else {
                // Case 2: no remaining entry is remote, so every entry is a local file. They go up
                // as 1.jpg, 2.jpg and so on in list order, and all fetched names in picIds are
                // sent for deletion. Example: fetched [a], user removed a and took two photos:
                // files 1.jpg and 2.jpg, delObjectIds built from "a,".
                if (listedRemotePaths.size() == 0) {
                    int index = 0;
                    for (String url : picturePaths) {
                        Bitmap bitmap = imageLoader.loadImageSync("file:/" + url, mImageSize, options);
                        request.add("files", new BitmapBinary(bitmap, (index + 1) + ".jpg"));
                        index++;
                    }
                    request.add("delObjectIds", CommonUtil.removeLastChar(picIds).trim());
                    LogUtil.logError("allpicture_normal1", "allpicture_normal" + CommonUtil.removeLastChar(picIds).trim());
                } else {
                    // Only remote pictures both fetched and still listed are dropped from a copy of
                    // the fetched names and from listedRemotePaths. Example: fetched names [a, b, c] and
                    // still-listed [a, c] leave droppedPaths = [b] and listedRemotePaths = [], so only b
                    // is sent for deletion. remotePaths stays as fetched for a repeated save.
                    List<String> keptPaths = new ArrayList<>(listedRemotePaths);
                    keptPaths.retainAll(remotePaths);

                    List<String> droppedPaths = new ArrayList<>(remotePaths);
                    droppedPaths.removeAll(keptPaths);
                    listedRemotePaths.removeAll(keptPaths);
                    List<String> idList = new ArrayList<>();
                    idList.addAll(listedRemotePaths);
                    idList.addAll(droppedPaths);
                    // The sizes are equal only when droppedPaths is empty after the removal. That
                    // means no fetched picture was dropped, so no delObjectIds field is added in
                    // this case.
                    if (idList.size() == listedRemotePaths.size()) {
                        request.add("sss", new BitmapBinary(loadSplashImage(HouseDetailsActivity.this), "aa"));
                    } else {
                        // Example carried from above: idList [b] builds deletedIds "b,", and the
                        // last character goes through removeLastChar before it is sent.
                        for (int i = 0; i < idList.size(); i++) {
                            deletedIds = deletedIds + idList.get(i) + ",";
                            LogUtil.logError("code_picture",idList.get(i).toString());
                        }
                        request.add("delObjectIds", CommonUtil.removeLastChar(deletedIds).trim());
                        request.add("sss", new BitmapBinary(loadSplashImage(HouseDetailsActivity.this), "aa"));
                    }
                    int k = 0;
                    for (String url : picturePaths) {
                        if (!url.startsWith("http://")) {
                            if (url.startsWith("https://")) {
                                continue;
                            }
                            Bitmap bitmap = imageLoader.loadImageSync("file:/" + url, mImageSize, options);
                            request.add("files", new BitmapBinary(bitmap, (k + 1) + ".jpg"));
                            k++;
                        }
                    }
                }
            }
            // Each value text is turned back into its server key by a lookup over houseInfo. An
            // empty text gives "-1". The lookups rely on the houseInfo set by the fetch success
            // that made NETWORK_STATE 1.
            request.add("obligeer",getObligeeKey(obligeeValue.getText().toString().trim())); // 权利人
            request.add("houseLocation",getLocationKey(locationValue.getText().toString().trim())); // 房产位置
            request.add("type",getTypeKey(modelValue.getText().toString().trim())); // 房产性质
            request.add("status",getStatusKey(useValue.getText().toString().trim())); // 使用状况
            request.add("houseAge",getAgeKey(ageValue.getText().toString().trim())); // 已使用年限
            request.add("pirce",priceEdit.getText().toString().trim()); // 购买价格
            request.add("houseCertificatePledge",getPledgeKey(cardStateValue.getText().toString().trim())); // 房产证抵押
            request.add("hasMortgage",getMortgageKey(mortgageStateValue.getText().toString().trim())); // 是否有抵押

            BitmapBinary bb = new BitmapBinary(loadSplashImage(HouseDetailsActivity.this), "aa");
            request.add("sss", bb);
            // The save uses NoHttp's global timeouts, unlike the fixed 15000 ms the fetch sets.
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            // what 13 is how responseListener tells the save apart from the fetch.
            requestQueue.add(13, request, responseListener);
            LogUtil.logError("HouseDetailsActivity_url", request.url() + "");
        }
    };

    /**
     * 获取和提交房产信息的请求回调
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        // what 10 is the fetch and what 13 the save. Any HTTP status other than 200, and any other
        // what value, falls through with no action here.
        @Override
        public void onSucceed(int what, Response<String> response) {
            if(what == 10) {
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("HouseDetailsActivity", response.get().toString() + "");
                    // The body is parsed with gson into GetHouseInfoBean; "0000" is the only code
                    // handled as success.
                    houseInfo = gson.fromJson(response.get().toString(), GetHouseInfoBean.class);
                    if ("0000".equals(houseInfo.getCode())) {
                        AppConstants.NETWORK_STATE = 1;// 加载成功，保存时不再重新加载
                        // A reload (save after a failure) replaces what an earlier fetch filled in.
                        picturePaths.clear();
                        // picturePaths holds both kinds of picture, so this also drops any local
                        // pictures picked since the last fetch.
                        remotePaths.clear();
                        picIds = "";
                        obligeeOptions.clear();
                        locationOptions.clear();
                        typeOptions.clear();
                        statusOptions.clear();
                        ageOptions.clear();
                        pledgeOptions.clear();
                        mortgageOptions.clear();
                        // Each fetched URL goes into picturePaths whole, for display, and into
                        // remotePaths and picIds as a file name only. Example: two URLs ending in
                        // a and b give remotePaths [a, b] and picIds "a,b,".
                        if (houseInfo.getData().getSrcList().size() > 0) {
                            for (int i = 0; i < houseInfo.getData().getSrcList().size(); i++) {
                                remotePaths.add(CommonUtil.getFileNameFromUrl(houseInfo.getData().getSrcList().get(i)));
                                picturePaths.add(houseInfo.getData().getSrcList().get(i));
                                picIds = picIds + CommonUtil.getFileNameFromUrl(houseInfo.getData().getSrcList().get(i)) + ",";
                                LogUtil.logError("allpicture_normal", picIds);
                            }
                        }
                        // The grid is refreshed before the fields are filled, so thumbnails follow
                        // the new picturePaths at once.
                        gridAdapter.notifyDataSetChanged();
                        /**
                         * 权利人
                         */
                        if (TextUtils.isEmpty(houseInfo.getData().getInfoHouseDetail().getObligeer())) {
                            // Each of the seven picker fields follows this pattern. All dvalues of
                            // its list become options in order. The shown text becomes the dvalue
                            // whose dkey equals the stored value, or 请选择 when nothing is stored.
                            // When a stored value matches no dkey, the loop writes nothing and the
                            // text stays as it was.
                            obligeeValue.setText("请选择");
                            for (int i = 0; i < houseInfo.getData().getObligeerList().size(); i++) {
                                obligeeOptions.add(houseInfo.getData().getObligeerList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < houseInfo.getData().getObligeerList().size(); i++) {
                                obligeeOptions.add(houseInfo.getData().getObligeerList().get(i).getDvalue());
                                // The loop does not stop at a match, so if the list repeats a
                                // dkey, the last matching dvalue is shown.
                                if (houseInfo.getData().getInfoHouseDetail().getObligeer()
                                        .equals(houseInfo.getData().getObligeerList().get(i).getDkey())) {
                                    obligeeValue.setText(houseInfo.getData().getObligeerList().get(i).getDvalue());
                                }
                            }
                        }
                        /**
                         * 房产所在
                         */
                        if (TextUtils.isEmpty(houseInfo.getData().getInfoHouseDetail().getHouseLocation())) {
                            locationValue.setText("请选择");
                            for (int i = 0; i < houseInfo.getData().getHouseLocationList().size(); i++) {
                                locationOptions.add(houseInfo.getData().getHouseLocationList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < houseInfo.getData().getHouseLocationList().size(); i++) {
                                locationOptions.add(houseInfo.getData().getHouseLocationList().get(i).getDvalue());
                                if (houseInfo.getData().getInfoHouseDetail().getHouseLocation()
                                        .equals(houseInfo.getData().getHouseLocationList().get(i).getDkey())) {
                                    locationValue.setText(houseInfo.getData().getHouseLocationList().get(i).getDvalue());
                                }
                            }
                        }
                        /**
                         * 房屋性质
                         */
                        if (TextUtils.isEmpty(houseInfo.getData().getInfoHouseDetail().getType())) {
                            modelValue.setText("请选择");
                            for (int i = 0; i < houseInfo.getData().getTypeList().size(); i++) {
                                typeOptions.add(houseInfo.getData().getTypeList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < houseInfo.getData().getTypeList().size(); i++) {
                                typeOptions.add(houseInfo.getData().getTypeList().get(i).getDvalue());
                                if (houseInfo.getData().getInfoHouseDetail().getType()
                                        .equals(houseInfo.getData().getTypeList().get(i).getDkey())) {
                                    modelValue.setText(houseInfo.getData().getTypeList().get(i).getDvalue());
                                }
                            }
                        }
                        /**
                         * 使用状况
                         */
                        if (TextUtils.isEmpty(houseInfo.getData().getInfoHouseDetail().getStatus())) {
                            useValue.setText("请选择");
                            for (int i = 0; i < houseInfo.getData().getStatusList().size(); i++) {
                                statusOptions.add(houseInfo.getData().getStatusList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < houseInfo.getData().getStatusList().size(); i++) {
                                statusOptions.add(houseInfo.getData().getStatusList().get(i).getDvalue());
                                if (houseInfo.getData().getInfoHouseDetail().getStatus()
                                        .equals(houseInfo.getData().getStatusList().get(i).getDkey())) {
                                    useValue.setText(houseInfo.getData().getStatusList().get(i).getDvalue());
                                }
                            }
                        }
                        /**
                         * 使用年限
                         */
                        if (TextUtils.isEmpty(houseInfo.getData().getInfoHouseDetail().getHouseAge())) {
                            ageValue.setText("请选择");
                            for (int i = 0; i < houseInfo.getData().getHouseAgeList().size(); i++) {
                                ageOptions.add(houseInfo.getData().getHouseAgeList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < houseInfo.getData().getHouseAgeList().size(); i++) {
                                ageOptions.add(houseInfo.getData().getHouseAgeList().get(i).getDvalue());
                                if (houseInfo.getData().getInfoHouseDetail().getHouseAge()
                                        .equals(houseInfo.getData().getHouseAgeList().get(i).getDkey())) {
                                    ageValue.setText(houseInfo.getData().getHouseAgeList().get(i).getDvalue());
                                }
                            }
                        }
                        /**
                         * 购买价格
                         */
                        priceEdit.setText(houseInfo.getData().getInfoHouseDetail().getPirce());
                        /**
                         * 房产证抵押
                         */
                        if (TextUtils.isEmpty(houseInfo.getData().getInfoHouseDetail().getHouseCertificatePledge())) {
                            cardStateValue.setText("请选择");
                            for (int i = 0; i < houseInfo.getData().getHouseCertificatePledgeList().size(); i++) {
                                pledgeOptions.add(houseInfo.getData().getHouseCertificatePledgeList().get(i).getDvalue());
                            }
                        } else {
                            for (int i = 0; i < houseInfo.getData().getHouseCertificatePledgeList().size(); i++) {
                                pledgeOptions.add(houseInfo.getData().getHouseCertificatePledgeList().get(i).getDvalue());
                                if (houseInfo.getData().getInfoHouseDetail().getHouseCertificatePledge()
                                        .equals(houseInfo.getData().getHouseCertificatePledgeList().get(i).getDkey())) {
                                    cardStateValue.setText(houseInfo.getData().getHouseCertificatePledgeList().get(i).getDvalue());
                                }
                            }
                        }
                        /**
                         * 是否有抵押
                         */
                        if (TextUtils.isEmpty(houseInfo.getData().getInfoHouseDetail().getHasMortgage())) {
                            mortgageStateValue.setText("请选择");
                            for (int i = 0; i < houseInfo.getData().getHasMortgageList().size(); i++) {
                                mortgageOptions.add(houseInfo.getData().getHasMortgageList().get(i).getDvalue());
                            }
                        } else {
                            // This field alone is set to 请选择 before matching, so a stored value
                            // that matches no dkey shows 请选择 here.
                            mortgageStateValue.setText("请选择");
                            for (int i = 0; i < houseInfo.getData().getHasMortgageList().size(); i++) {
                                mortgageOptions.add(houseInfo.getData().getHasMortgageList().get(i).getDvalue());
                                if (houseInfo.getData().getInfoHouseDetail().getHasMortgage()
                                        .equals(houseInfo.getData().getHasMortgageList().get(i).getDkey())) {
                                    mortgageStateValue.setText(houseInfo.getData().getHasMortgageList().get(i).getDvalue());
                                }
                            }
                        }
                    } else {
                        // Code 1008 hands off to logout; any other code shows the server's msg as
                        // a toast, and the fields keep their earlier state.
                        if ("1008".equals(houseInfo.getCode())) {
                            logout(HouseDetailsActivity.this);
                        } else {
                            CommonUtil.showToast(HouseDetailsActivity.this, houseInfo.getMsg());
                        }
                    }
                }
            } else if (what == 13) {
                if (response.getHeaders().getResponseCode() == 200) {
                    // hideProgress runs only for a 200 save response, matching the showProgress
                    // made in submitHouseInfo.
                    hideProgress();
                    LogUtil.logError("HouseDetailsActivity", response.get().toString());
                    Common common = gson.fromJson(response.get().toString(), Common.class);
                    if ("0000".equals(common.getCode())) {
                        // On success isSubmit is stored as "1" in SharedPrefs and the screen
                        // closes. Any other code keeps the screen open and shows the message.
                        SharedPrefs.saveString(HouseDetailsActivity.this,"isSubmit","1");
                        finish();
                    } else {
                        CommonUtil.showToast(HouseDetailsActivity.this, common.getMsg());
                    }
                }
            }
        }

        @Override
        public void onStart(int what) {
            // Shows whichever dialog waitDialog holds when either request starts. The isFinishing
            // check avoids showing a dialog over an activity that is already closing.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onFinish(int what) {
            // Dismisses the dialog for either request once it ends.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception = response.getException();
            // Every failure, whatever its type, sets NETWORK_STATE to 2 and is told to the user.
            // The next save then reloads the page data rather than submitting. Each branch only
            // dismisses the wait dialog.
            AppConstants.NETWORK_STATE = 2;
            // The toast is shown for every failure type before the branches below, so none of them
            // needs its own message.
            ToastUtils.showNetError(HouseDetailsActivity.this);
            if (exception instanceof NetworkError) {
                // 没有网络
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
                // URL是错的
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                // 没有缓存
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                // 请求方法错误
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                // 解析错误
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

    /**
     * Writes the chosen text into the value view that belongs to the reporting picker; a picker
     * not listed here is ignored. The text is turned back into a key only at save time.
     */
    @Override
    public void onOptionSelected(OptionPicker picker, String option) {
        if (picker == obligeePicker) {
            obligeeValue.setText(option);
        } else if (picker == locationPicker) {
            locationValue.setText(option);
        } else if (picker == typePicker) {
            modelValue.setText(option);
        } else if (picker == usePicker) {
            useValue.setText(option);
        } else if (picker == agePicker) {
            ageValue.setText(option);
        } else if (picker == cardStatePicker) {
            cardStateValue.setText(option);
        } else if (picker == mortgagePicker) {
            mortgageStateValue.setText(option);
        }
    }

    /**
     * 获取界面所需信息
     */
    public void loadHouseInfo() {
        // Fetch timeouts are fixed at 15000 ms each, while the save uses NoHttp's global timeouts.
        // Until this fetch succeeds, save fetches again instead of submitting without houseInfo.
        AppConstants.NETWORK_STATE = 2;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            // A new dialog is created for each fetch, and onStart shows it once the request
            // starts.
            waitDialog = new WaitDialog(this);
            buildRequest("/info/getHouseInfo");
            request.setConnectTimeout(15000);
            request.setReadTimeout(15000);
            // what 10 makes responseListener treat the reply as the fetch and fill the form.
            requestQueue.add(10, request, responseListener);
            LogUtil.logError("HouseDetailsActivity_url", request.url() + "");
        }
    }

    /**
     * 初始化添加图片的弹出窗口
     */
    public void initPhotoPopup() {
        // Built once; later shows only call showAtLocation, and each button's handler dismisses it
        // again.
        popupWindow = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置宽度
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置高度
        // A non-null background together with setOutsideTouchable lets a tap outside the window
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // A tap on the dimmed parent area closes the popup, resets popupShowing and stops the
        // slide-in animation.
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupShowing = false;
                popupLayout.clearAnimation();
            }
        });
        cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // takePhoto is started first; the popup is dismissed right after, while the camera
                // activity opens.
                takePhoto();
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        albumButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImageGridActivity receives "pictureNumber" "1" and the current picturePaths. Its
                // result comes back as request 4 and replaces picturePaths with the returned list.
                skipLockOnStop = true;
                Intent intent = new Intent(HouseDetailsActivity.this, ImageGridActivity.class);
                intent.putExtra("pictureNumber", "1");
                intent.putStringArrayListExtra("list", picturePaths);
                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
    }

    /**
     * 执行照相过程
     */
    public void takePhoto() {
        // Set before the camera activity takes the foreground; onResume sets it back to false.
        skipLockOnStop = true;
        String status = Environment.getExternalStorageState();
        // Without mounted external storage the photo file cannot be created, so a toast is shown
        // and the camera is not opened.
        if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡
            File dirDCIM = CommonUtil.createPicturesDir("AppImages"); // 获取图片存储目录
            DateFormat format = new DateFormat();
            // The file name is a timestamp in yyyyMMdd_HHmmss form from a China-locale calendar,
            // followed by .jpg.
            String name = format.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            photoFile = new File(dirDCIM, name);
            Uri uri = Uri.fromFile(photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            // EXTRA_OUTPUT asks the camera app to write the full image to photoFile, so the result
            // intent carries no picture of its own.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 3);
        } else {
            Toast.makeText(this, "没有可用的存储设备", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取拍摄或选择回来的图像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, and picturePaths stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 0 comes from PhotoActivity. Its returned list replaces picturePaths whole,
                // so removals made there show up in the grid and in the next save.
                case 0:// 图片预览
                    if (data != null) {
                        ArrayList<String> list = data.getStringArrayListExtra("list");
                        picturePaths.clear();
                        picturePaths.addAll(list);
                        gridAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3: // 照相
                    // The captured file's absolute path is appended as a local entry, and it
                    // uploads as a file on the next save.
                    picturePaths.add(photoFile.getAbsolutePath());
                    // The media scanner broadcast makes the new file visible to gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
                    gridAdapter.notifyDataSetChanged();
                    break;
                case 4: // 多图片选择
                    if (data != null) {
                        ArrayList<String> list = data.getStringArrayListExtra("list");
                        picturePaths.clear();
                        picturePaths.addAll(list);
                        gridAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 获取权利人key
     */
    public String getObligeeKey(String value){
        // Turns a shown text back into its key by scanning the obligeer list for an equal dvalue.
        // Example: a text equal to an entry's dvalue returns that entry's dkey; an empty text
        // returns "-1". A non-empty text that matches no dvalue, such as 请选择, returns the previous
        // obligeeKey, which is null before any match.
        if(!TextUtils.isEmpty(value)){
            for (int i = 0; i < houseInfo.getData().getObligeerList().size(); i++) {
                if (value.equals(houseInfo.getData().getObligeerList().get(i).getDvalue())) {
                    obligeeKey = houseInfo.getData().getObligeerList().get(i).getDkey();
                }
            }
        } else {
            obligeeKey = "-1";
        }
        return obligeeKey;
    }

    /**
     * 获取房产所在地key
     */
    public String getLocationKey(String value){
        // Same scan over the location list. The loop has no break, so when dvalues repeat, the
        // last matching entry's dkey wins.
        if(!TextUtils.isEmpty(value)){
            for (int i = 0; i < houseInfo.getData().getHouseLocationList().size(); i++) {
                if (value.equals(houseInfo.getData().getHouseLocationList().get(i).getDvalue())) {
                    locationKey = houseInfo.getData().getHouseLocationList().get(i).getDkey();
                }
            }
        } else {
            locationKey = "-1";
        }
        return locationKey;
    }

    /**
     * 获取房屋性质key
     */
    public String getTypeKey(String value){
        // The scan uses equals on the trimmed text from modelValue, so the text must match a
        // dvalue exactly, including case and inner spaces.
        if(!TextUtils.isEmpty(value)){
            for (int i = 0; i < houseInfo.getData().getTypeList().size(); i++) {
                if (value.equals(houseInfo.getData().getTypeList().get(i).getDvalue())) {
                    typeKey = houseInfo.getData().getTypeList().get(i).getDkey();
                }
            }
        } else {
            typeKey = "-1";
        }
        return typeKey;
    }

    /**
     * 获取使用状态key
     */
    public String getStatusKey(String value){
        // The method returns a field rather than a local variable, so a text that matches nothing
        // returns whatever the previous lookup in this activity found.
        if(!TextUtils.isEmpty(value)){
            for (int i = 0; i < houseInfo.getData().getStatusList().size(); i++) {
                if (value.equals(houseInfo.getData().getStatusList().get(i).getDvalue())) {
                    statusKey = houseInfo.getData().getStatusList().get(i).getDkey();
                }
            }
        } else {
            statusKey = "-1";
        }
        return statusKey;
    }

    /**
     * 获取年限key
     */
    public String getAgeKey(String value){
        // houseInfo is read without a null check. The only caller, uploadTask, runs after a
        // successful fetch has set it.
        if(!TextUtils.isEmpty(value)){
            for (int i = 0; i < houseInfo.getData().getHouseAgeList().size(); i++) {
                if (value.equals(houseInfo.getData().getHouseAgeList().get(i).getDvalue())) {
                    ageKey = houseInfo.getData().getHouseAgeList().get(i).getDkey();
                }
            }
        } else {
            ageKey = "-1";
        }
        return ageKey;
    }

    /**
     * 获取房产证抵押key
     */
    public String getPledgeKey(String value){
        // This lookup runs on the upload worker thread, with the text already read from
        // cardStateValue.
        if(!TextUtils.isEmpty(value)){
            for (int i = 0; i < houseInfo.getData().getHouseCertificatePledgeList().size(); i++) {
                if (value.equals(houseInfo.getData().getHouseCertificatePledgeList().get(i).getDvalue())) {
                    pledgeKey = houseInfo.getData().getHouseCertificatePledgeList().get(i).getDkey();
                }
            }
        } else {
            pledgeKey = "-1";
        }
        return pledgeKey;
    }

    /**
     * 获取抵押key
     */
    public String getMortgageKey(String value){
        // After a fetch the mortgage text can still read 请选择, and on save that text goes through
        // this scan like any other value.
        if(!TextUtils.isEmpty(value)){
            for (int i = 0; i < houseInfo.getData().getHasMortgageList().size(); i++) {
                if (value.equals(houseInfo.getData().getHasMortgageList().get(i).getDvalue())) {
                    mortgageKey = houseInfo.getData().getHasMortgageList().get(i).getDkey();
                }
            }
        } else {
            mortgageKey = "-1";
        }
        return mortgageKey;
    }


    /**
     * 价格输入过滤
     */
    class PriceTextWatcher extends ViewIdTextWatcher {
        /**
         * The view id is held by ViewIdTextWatcher and read back through getViewId, so one watcher
         * class can tell which field it serves.
         */
        public PriceTextWatcher(int viewId) {
            super(viewId);
        }

        /**
         * All filtering happens in onTextChanged; nothing is done after the change.
         */
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the price field's id is handled; any other id falls to default and is left
            // unfiltered.
            switch (getViewId()) {
                case R.id.ed_user_house_prices:
                    if (s.toString().contains(".")) {
                        // Keeps at most one digit after the point. Example: "12.34" has 2 digits
                        // after index 2, so it is cut to "12.3". setText calls this watcher again,
                        // but the shortened text passes the check, so there is no loop. That call may
                        // also drop a leading zero, so the cursor goes to the field's current end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                            priceEdit.setText(s);
                            priceEdit.setSelection(priceEdit.length());
                        }
                    }
                    // substring(0) returns the whole trimmed text, so this matches only a lone
                    // point. It becomes "0." with the cursor at index 2, after the point. The next
                    // check leaves "0." alone.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        priceEdit.setText(s);
                        priceEdit.setSelection(2);
                    }
                    // 不以 0 开头（"0." 除外）："05" 变为 "5"
                    if (s.toString().startsWith("0") && !s.toString().startsWith("0.")
                            && s.toString().trim().length() > 1) {
                        String withoutLeadingZero = s.toString().substring(1);
                        priceEdit.setText(withoutLeadingZero);
                        priceEdit.setSelection(withoutLeadingZero.length());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 图片适配器
     */
    public class PicGridAdapter extends BaseAdapter {
        /**
         * Built from the activity context once; it inflates each cell layout when no view can be
         * reused.
         */
        private LayoutInflater inflater; // 视图容器

        public PicGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * The cell count is one more than the picture count, for the add cell, except when there
         * is exactly one picture. Example: 0 pictures give 1 cell (the add cell), 1 picture gives
         * 1 cell with no add cell, 3 pictures give 4 cells with the add cell last.
         */
        @Override
        public int getCount() {
            if (picturePaths.size() == 1) {
                return 1;
            } else {
                return (picturePaths.size() + 1);
            }
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position only; the picture data is read from picturePaths in
            // getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: a new cell stores its two ImageViews in a tag, and a reused cell
            // reads them back instead of calling findViewById again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.deleteImage = (ImageView) convertView.findViewById(R.id.del_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A reused view may still show the delete icon from a picture cell, so the icon is
            // cleared first and set again only for picture cells.
            holder.deleteImage.setImageBitmap(null);
            // The position just past the last picture is the add cell; its empty tag sets it apart
            // from picture cells.
            if (position == picturePaths.size()) {
                imageLoader.displayImage(Scheme.UNKNOWN.wrap("R.mipmap.icon_addpic_unfocused"), holder.image);
                holder.image.setImageResource(R.mipmap.icon_addpic_unfocused);
                holder.image.setTag("");
                if (position == 1) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.deleteImage.setImageResource(R.mipmap.image_user_delete);
                holder.image.setVisibility(View.VISIBLE);
                // The URL prefix picks the loader path: remote pictures use ImageOptions.photo(),
                // and local paths are loaded through a file: URI.
                String url = picturePaths.get(position);
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    imageLoader.displayImage(url, holder.image, ImageOptions.photo());
                } else {
                    imageLoader.displayImage("file:/" + url, holder.image);
                }
            }
            // Both listeners are made again on each bind, so the position they hold matches the
            // cell's current position even on reused views.
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard, which may be open from the price field, before the
                    // popup or the preview opens.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // The add cell slides the popup in at the bottom of rootView; a picture cell
                    // opens PhotoActivity at that index, with request code 0.
                    if (position == picturePaths.size()) {
                        popupLayout.startAnimation(AnimationUtils.loadAnimation(HouseDetailsActivity.this, R.anim.activity_translate_in));
                        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    } else {
                        Intent intent = new Intent(HouseDetailsActivity.this, PhotoActivity.class);
                        intent.putStringArrayListExtra("list", picturePaths);
                        intent.putExtra("ID", position);
                        startActivityForResult(intent, 0);
                    }

                }
            });
            holder.deleteImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing a fetched URL here means that name is missing from
                    // listedRemotePaths at the next save. uploadTask then sends it in
                    // delObjectIds.
                    picturePaths.remove(position);
                    gridAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Holds the two ImageViews of one cell and is stored as the cell's tag, so a reused cell
         * can reach them without findViewById.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView deleteImage;
        }
    }
}
