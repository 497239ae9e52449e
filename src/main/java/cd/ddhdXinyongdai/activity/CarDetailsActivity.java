/*
 * Loads a user's car record from the server, lets the user edit it through text fields, pickers
 * and a photo grid, and posts it back. onCreate builds the photo popup, wires listeners and
 * pickers, reads the province asset, then sends the load request (what 12); the shared
 * responseListener fills the fields and the picker name lists and sets AppConstants.NETWORK_STATE
 * to 1 on a "0000" reply. Save checks that flag: at 1 it starts uploadTask on a new thread, which
 * builds the update request (what 14) with photos, ids of removed server photos and dictionary
 * keys looked up from the shown labels; otherwise it loads again. photoPaths is shared by the grid
 * adapter, the camera, gallery and viewer results, and the upload. The plate province and city
 * codes come either from the loaded record or from the address picker through lookupCityCode.
 */
package cd.ddhdXinyongdai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import cd.ddhdXinyongdai.custview.picture.ImageGridActivity;
import cd.ddhdXinyongdai.custview.picture.PhotoActivity;
import cd.ddhdXinyongdai.custview.selected.OptionPicker;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.ChinessPrivinces;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.ProvinceBean;
import cd.ddhdXinyongdai.model.bean.GetCarInfoBrean;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.AssetReader;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.ToastUtils;
import cd.ddhdXinyongdai.util.codec.EmojiFilter;
import cd.ddhdXinyongdai.util.ImageOptions;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.lang.reflect.Type;
import java.net.ProtocolException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：汽车信息
 */
public class CarDetailsActivity extends MyActivity implements View.OnClickListener, OptionPicker.OnOptionSelectedListener, OptionsPickerView.OnOptionsSelectListener {

    /**
     * Two-level picker over provinces and cityNames; the user's choice arrives in onOptionsSelect.
     */
    OptionsPickerView cityPickerView;
    ArrayList<String> cityNameList;
    ArrayList<String> districtNameList;
    /**
     * Gson-parsed copy of the same asset; only lookupCityCode reads it, to turn picked names into
     * ids.
     */
    LinkedList<ChinessPrivinces> provinceList;
    String selectedProvince;
    String selectedCity;
    String selectedCityDisplay;
    /**
     * Sent as carNumProvince and carNumCity; set from the loaded record and replaced by
     * lookupCityCode when the user picks an address.
     */
    String carNumProvinceCode;
    String carNumCityCode;

    @ViewInject(R.id.ed_car_ages)
    EditText carAgeEdit;
    @ViewInject(R.id.re_car_mortgage_state)
    RelativeLayout mortgageStateLayout;
    @ViewInject(R.id.te_car_mortgage_state)
    TextView mortgageStateLabel;
    @ViewInject(R.id.te_car_mortgage_states)
    TextView mortgageStateText;

    @ViewInject(R.id.re_car_gps)
    RelativeLayout gpsLayout;
    @ViewInject(R.id.te_car_gpsS)
    TextView gpsText;
    @ViewInject(R.id.re_mortgage_car)
    RelativeLayout agreeMortgageLayout;
    @ViewInject(R.id.te_mortgage_car)
    TextView agreeMortgageLabel;
    /**
     * Set from each load response before its code is checked; the get*Key methods read its
     * dictionary lists.
     */
    GetCarInfoBrean  carInfo;
    Intent launchIntent;
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleView;
    @ViewInject(R.id.te_house_details_x_message)
    TextView messageView;
    @ViewInject(R.id.te_mortgage_cars)
    TextView agreeMortgageText;
    private GridView photoGrid;
    private LinearLayout popupLayout;
    private View rootView;
    private OptionPicker obligeeSelector;
    /**
     * Each *Key field holds the last result of its matching get*Key method and is returned from
     * there.
     */
    private String obligeerKey;
    private OptionPicker vehiclePropertySelector;
    private String carUseTypeKey;
    private OptionPicker mortgageStateSelector;
    private String hasMortgageKey;
    private OptionPicker gpsSelector;
    private String allowGpsKey;
    private OptionPicker agreeMortgageSelector;
    private String agreeMortgageKey;
    /**
     * Target file of the last camera intent, read back when the camera returns with request code
     * 1.
     */
    private File photoFile;

    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.btn_save)
    Button saveButton;

    @ViewInject(R.id.re_car_details_obligee)
    RelativeLayout obligeeLayout;
    @ViewInject(R.id.te_car_details_obligee)
    TextView obligeeLabel;
    @ViewInject(R.id.te_car_details_obligees)
    TextView obligeeText;

    @ViewInject(R.id.te_car_model)
    TextView carModelLabel;
    @ViewInject(R.id.ed_car_models)
    EditText carModelEdit;

    @ViewInject(R.id.te_car_buy_time)
    TextView buyTimeLabel;
    @ViewInject(R.id.re_car_buy_time)
    RelativeLayout buyTimeLayout;
    TimeSelector timeSelector;
    @ViewInject(R.id.te_car_buy_times)
    TextView buyTimeText;
    /**
     * Set by the time selector; the upload sends buyTimeText's text, not this field.
     */
    String selectedBuyTime;


    @ViewInject(R.id.te_car_buy_price)
    TextView buyPriceLabel;
    @ViewInject(R.id.te_car_buy_prices)
    EditText buyPriceEdit;

    @ViewInject(R.id.re_car_vehicle_properties)
    RelativeLayout vehiclePropertiesLayout;
    @ViewInject(R.id.te_car_vehicle_propertiess)
    TextView vehiclePropertiesText;

    @ViewInject(R.id.re_car_address)
    RelativeLayout addressLayout;
    @ViewInject(R.id.te_car_addresss)
    TextView addressText;

    private PhotoAdapter photoAdapter = null;
    private PopupWindow photoPopup = null;
    public boolean photoSelecting = false;
    /**
     * Grid contents in order; each entry is either an http or https URL of a photo already on the
     * server or a local file path. It is handed to the gallery and viewer and replaced by their
     * results.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * File names taken from the URLs of the loaded photos; uploadTask compares against this
     * baseline to find server photos the user removed.
     */
    private ArrayList<String> serverPhotoIds = new ArrayList<>();
    /**
     * Rebuilt by submit from the photoPaths entries that are still server URLs, then trimmed by
     * uploadTask.
     */
    private ArrayList<String> newPhotoUrls = new ArrayList<>();
    /**
     * Comma-joined ids built by uploadTask for the delObjectIds part; reset at the start of each
     * run.
     */
    String deletedPhotoIds = "";
    /**
     * The same names as serverPhotoIds joined into one string, each followed by a comma, such as
     * "n1,n2,".
     */
    String serverPhotoIdList = "";
    /**
     * Display names from the server dictionaries; handed to the pickers in initData while still
     * empty and filled by the load response.
     */
    ArrayList<String> obligeerNames = new ArrayList<>();
    /**
     * Used only to format the default end of the purchase date range.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    ArrayList<String> carUseTypeNames = new ArrayList<>();
    /**
     * Parallel lists from province_data.json: cityNames at index i holds the cities of provinces
     * at index i; districtNames stays empty and the picker gets null for a third level.
     */
    ArrayList<ProvinceBean> provinces = new ArrayList<>();
    ArrayList<List<String>> cityNames = new ArrayList<>();
    ArrayList<List<List<String>>> districtNames = new ArrayList<>();
    ArrayList<String> hasMortgageNames = new ArrayList<>();
    ArrayList<String> gpsNames = new ArrayList<>();
    ArrayList<String> agreeMortgageNames = new ArrayList<>();

    /**
     * The order matters: views must be injected before initViews and initData use them, and the
     * load runs last so its response finds the pickers, lists and adapter already built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the anchor view for showing the photo popup at the bottom of the screen.
        rootView = this.getLayoutInflater().inflate(R.layout.activity_car_details, null);
        setContentView(rootView);
        ViewUtils.inject(this);
        initPhotoPopup();
        initViews();
        initData();
        loadCarInfo();
    }

    @Override
    protected void initViews() {
        titleView.setText(this.getString(R.string.str_car_details));
        closeButton.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // natural size first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Wires every clickable row to onClick, builds one OptionPicker per dictionary field and the
     * date and city pickers, and marks the required labels.
     */
    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    @Override
    protected void initData() {

        closeButton.setOnClickListener(this);

        // Found by id rather than injected; the adapter reads photoPaths directly.
        photoGrid = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector hides the pressed highlight on grid cells.
        photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new PhotoAdapter(this);
        photoGrid.setAdapter(photoAdapter);

        saveButton.setOnClickListener(this);

        obligeeLayout.setOnClickListener(this);
        obligeeSelector = new OptionPicker(this);
        // The list is still empty here; onSucceed fills it when the car record arrives.
        obligeeSelector.setItems(obligeerNames);
        obligeeSelector.setOnOptionSelectedListener(this);

        buyTimeLayout.setOnClickListener(this);
        // Today's date, formatted as yyyy-MM-dd, becomes the latest selectable purchase date; the
        // earliest is fixed at the start of the selector's range.
        String defaultDate = dateFormat.format(NetworkUtils.currentTimestamp());
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The chosen time is passed through CommonUtil.removeZeroTime and shown; the
                // upload later reads the shown text.
                selectedBuyTime = CommonUtil.removeZeroTime(time);
                buyTimeText.setText(selectedBuyTime);
            }
        }, "1980-12-31 00:00", defaultDate + "  00:00");

        vehiclePropertiesLayout.setOnClickListener(this);
        vehiclePropertySelector = new OptionPicker(this);
        vehiclePropertySelector.setItems(carUseTypeNames);
        vehiclePropertySelector.setOnOptionSelectedListener(this);

        addressLayout.setOnClickListener(this);
        cityPickerView = new OptionsPickerView(this);
        String cityJson = AssetReader.readAssetAsString(this, "province_data.json");
        // Must run before setPicker, which needs provinces and cityNames filled.
        parseProvinceJson(cityJson);
        // Null third level with linkage on gives a two-level province and city picker.
        cityPickerView.setPicker(provinces, cityNames, null, true);
        cityPickerView.setCyclic(false, false, false);
        // Opens on the first province and its first city.
        cityPickerView.setSelectOptions(0, 0, 0);
        cityPickerView.setOnoptionsSelectListener(this);

        mortgageStateLayout.setOnClickListener(this);
        mortgageStateSelector = new OptionPicker(this);
        mortgageStateSelector.setItems(hasMortgageNames);
        mortgageStateSelector.setOnOptionSelectedListener(this);

        gpsLayout.setOnClickListener(this);
        gpsSelector = new OptionPicker(this);
        gpsSelector.setItems(gpsNames);
        gpsSelector.setOnOptionSelectedListener(this);

        agreeMortgageLayout.setOnClickListener(this);
        agreeMortgageSelector = new OptionPicker(this);
        agreeMortgageSelector.setItems(agreeMortgageNames);
        agreeMortgageSelector.setOnOptionSelectedListener(this);

        CommonUtil.loadProvinceData(this);

        launchIntent = getIntent();
        messageView.setVisibility(View.VISIBLE);
        // Six labels get a leading asterisk through colorizeText; vehicle properties, address, GPS
        // and car age labels are left unmarked.
        obligeeLabel.setText(CommonUtil.colorizeText("*" +
                this.getString(R.string.str_user_house_details_obilgee), "1"));
        carModelLabel.setText(CommonUtil.colorizeText("*" +
                this.getString(R.string.str_car_details_model), "1"));
        buyTimeLabel.setText(CommonUtil.colorizeText("*" +
                this.getString(R.string.str_car_buy_time), "1"));
        buyPriceLabel.setText(CommonUtil.colorizeText("*" +
                this.getString(R.string.str_buy_car_money), "1"));
        mortgageStateLabel.setText(CommonUtil.colorizeText("*" +
                this.getString(R.string.str_user_house_details_house_mortgage_state), "1"));
        agreeMortgageLabel.setText(CommonUtil.colorizeText("*" +
                this.getString(R.string.str_morgees_car), "1"));
    }

    /**
     * Each row opens its picker with the text view it fills, and choices come back through
     * onOptionSelected; the address row opens the city picker, save records an analytics event
     * then calls submit, and close finishes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_car_details_obligee:
                obligeeSelector.show(obligeeText);
                break;
            case R.id.re_car_buy_time:
                // The mode is set before every show so only year, month and day are picked.
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
                break;
            case R.id.re_car_vehicle_properties:
                vehiclePropertySelector.show(vehiclePropertiesText);
                break;
            case R.id.re_car_address:
                cityPickerView.show();
                break;
            case R.id.re_car_mortgage_state:
                mortgageStateSelector.show(mortgageStateText);
                break;
            case R.id.re_car_gps:
                gpsSelector.show(gpsText);
                break;
            case R.id.re_mortgage_car:
                agreeMortgageSelector.show(agreeMortgageText);
                break;
            case R.id.btn_save:
                // The analytics event is recorded before submit, whether or not the save goes
                // ahead.
                MobclickAgent.onEvent(this, getString(R.string.umen_grzl_38));
                submit();
                break;
            case R.id.imag_button_close:
                finishSelf();
                break;
            default:
                break;
        }
    }

    /**
     * Routes a choice by picker identity and only updates the label; the matching key is resolved
     * at upload time by looking the label up in carInfo's lists.
     */
    @Override
    public void onOptionSelected(OptionPicker picker, String option) {
        if (picker == obligeeSelector) {
            obligeeText.setText(option);
        } else if (picker == vehiclePropertySelector) {
            vehiclePropertiesText.setText(option);
        } else if (picker == mortgageStateSelector) {
            mortgageStateText.setText(option);
        } else if (picker == gpsSelector) {
            gpsText.setText(option);
        } else if (picker == agreeMortgageSelector) {
            agreeMortgageText.setText(option);
        }
    }

    private void loadCarInfo() {
        // Until this load succeeds, save loads again instead of uploading without carInfo.
        AppConstants.NETWORK_STATE = 2;
        // With no network a toast is shown and the state stays 2, so the next save tries the load
        // again.
        if (!NetworkUtils.isNetworkConnected(context)) {
            this.showToastResId(R.string.str_no_network);
        } else {
            // A fresh dialog per load; responseListener.onStart shows it once the request begins.
            waitDialog = new WaitDialog(this);
            // buildRequest sets the shared request field, which is queued here with what 12;
            // uploadTask later builds a new one in the same field.
            buildRequest("/info/getCarInfo");
            requestQueue.add(12, request, responseListener);
            LogUtil.logError("CarDetailsActivity_url", request.url() + "");
        }
    }

    /**
     * Starts the upload only after a successful load; otherwise it reloads and the user has to
     * press save again.
     */
    private void submit() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            this.showToastResId(R.string.str_no_network);
        } else {
            if (AppConstants.NETWORK_STATE == 1) {
                // With no photos at all there is nothing to scan, so the upload starts at once.
                if (photoPaths.size() == 0) {
                    showProgress("正在请求,请稍候");
                    new Thread(uploadTask).start();

                } else {
                    // Collects the names of server photos still in the grid. Example: one URL and
                    // one local path leave newPhotoUrls with one entry, derived from the URL.
                    newPhotoUrls.clear();
                    for (int i = 0; i < photoPaths.size(); i++) {
                        if (photoPaths.get(i).startsWith("http://") || photoPaths.get(i).startsWith("https://")) {
                            newPhotoUrls.add(CommonUtil.getFileNameFromUrl(photoPaths.get(i)));
                        }
                        // The thread starts once, after the last entry has been scanned, so
                        // uploadTask sees a complete newPhotoUrls.
                        if ((photoPaths.size() - 1) == i) {
                            showProgress("正在请求,请稍候");
                            new Thread(uploadTask).start();

                        }
                    }
                }
            } else {
                loadCarInfo();
            }
        }
    }

    /**
     * Runs off the main thread and builds the update request in three photo cases: every photo
     * removed while the server had some, no server URL left in newPhotoUrls, or a mix of kept
     * server photos and new local ones. It then adds the form fields and queues the request with
     * what 14.
     */
    Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            buildRequest("/info/updateCarInfo");
            // The same Runnable is reused across saves, so leftover ids from a prior run are
            // cleared.
            deletedPhotoIds = "";
            ImageSize targetSize = new ImageSize(480, 800); // result Bitmap will be fit to this size
            DisplayImageOptions options = null;
            // RGB_565 uses two bytes per pixel instead of four, halving the memory of each decoded
            // photo.
            options = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // The user removed every photo; each loaded id is joined with a trailing comma, such
            // as "n1,n2,", and passed through removeLastChar before sending.
            if (photoPaths.size() == 0 && serverPhotoIds.size() > 0) {
                for (int i = 0; i < serverPhotoIds.size(); i++) {
                    deletedPhotoIds = deletedPhotoIds + serverPhotoIds.get(i) + ",";
                }
                request.add("delObjectIds", CommonUtil.removeLastChar(deletedPhotoIds).trim());
                LogUtil.logError("delObjectIds", deletedPhotoIds);
                Bitmap bitmap = loadSplashImage(CarDetailsActivity.this);
                request.add("sss", new BitmapBinary(bitmap, "aa"));
            } else if (newPhotoUrls.size() == 0) {
                int i = 0;
                for (String path : photoPaths) {
                    // loadImageSync blocks while decoding, which this background thread allows;
                    // parts are named by a 1-based counter, giving 1.jpg, 2.jpg and so on.
                    request.add("files", new BitmapBinary(imageLoader.loadImageSync("file:/" + path, targetSize, options), ++i + ".jpg"));
                }
                // No kept photo is a server URL, so every loaded server photo is listed for
                // deletion alongside the new files.
                request.add("delObjectIds", CommonUtil.removeLastChar(serverPhotoIdList).trim());
                LogUtil.logError("allpicture_normal1", "allpicture_normal" + CommonUtil.removeLastChar(serverPhotoIdList).trim());
            } else {
                // This branch runs when some photos are still server URLs. Names found both in
                // newPhotoUrls and serverPhotoIds are photos the user kept. Removing them from
                // newPhotoUrls and a copy of serverPhotoIds leaves only the server photos the user
                // dropped. Example: server a,b,c and kept a,c give list a,c, droppedIds b and
                // newPhotoUrls empty, so "b" is sent for deletion. serverPhotoIds stays as loaded
                // for a repeated save.
                List list = new ArrayList(newPhotoUrls);
                list.retainAll(serverPhotoIds);
                List droppedIds = new ArrayList(serverPhotoIds);
                droppedIds.removeAll(list);
                newPhotoUrls.removeAll(list);
                List leftImages = new ArrayList();
                leftImages.addAll(newPhotoUrls);
                leftImages.addAll(droppedIds);
                // Equal sizes mean droppedIds is empty, so no server photo was dropped and
                // no delObjectIds part is added.
                if (leftImages.size() == newPhotoUrls.size()) {
                    Bitmap bitmap = loadSplashImage(CarDetailsActivity.this);
                    request.add("sss", new BitmapBinary(bitmap, "aa"));
                } else {
                    for (int i = 0; i < leftImages.size(); i++) {
                        deletedPhotoIds = deletedPhotoIds + leftImages.get(i) + ",";
                        LogUtil.logError("code_picture", leftImages.get(i).toString());
                    }
                    request.add("delObjectIds", CommonUtil.removeLastChar(deletedPhotoIds).trim());
                    Bitmap bitmap = loadSplashImage(CarDetailsActivity.this);
                    request.add("sss", new BitmapBinary(bitmap, "aa"));
                }
                // Only local paths are uploaded; the counter counts only these, so for URL, local,
                // local the parts are 1.jpg and 2.jpg.
                int i = 0;
                for (String path : photoPaths) {
                    if (!path.startsWith("http://") && !path.startsWith("https://")) {
                        request.add("files", new BitmapBinary(imageLoader.loadImageSync("file:/" + path, targetSize, options), ++i + ".jpg"));
                    }
                }
            }
            // Each picker label is turned back into its dictionary key; an empty label sends "-1",
            // any other label is searched in carInfo's list.
            request.add("obligeer", getObligeerKey(obligeeText.getText().toString().trim()));
            // Emoji are stripped from the model text before it is sent as brand.
            request.add("brand", EmojiFilter.removeEmoji(carModelEdit.getEditableText().toString().trim()));
            request.add("carBuyTime", buyTimeText.getText().toString().trim());
            LogUtil.logError("carBuyTime", buyTimeText.getText().toString().trim());
            request.add("price", buyPriceEdit.getText().toString().trim());
            request.add("carUseType", getCarUseTypeKey(vehiclePropertiesText.getText().toString().trim()));
            // These codes come from the loaded record unless the user picked an address, which
            // replaces them.
            request.add("carNumProvince", carNumProvinceCode);
            request.add("carNumCity", carNumCityCode);
            request.add("coty", carAgeEdit.getText().toString().trim());
            request.add("hasMortgage", getHasMortgageKey(mortgageStateText.getText().toString().trim()));
            request.add("allowGps", getAllowGpsKey(gpsText.getText().toString().trim()));
            request.add("agreeMortgage", getAgreeMortgageKey(agreeMortgageText.getText().toString().trim()));
            Bitmap bitmap = loadSplashImage(CarDetailsActivity.this);
            request.add("sss", new BitmapBinary(bitmap, "aa"));
            // Both connect and read timeouts are 30 seconds, as the body can carry several images.
            request.setConnectTimeout(30000);
            request.setReadTimeout(30000);
            // Queued with what 14 so onSucceed treats the reply as a save result.
            requestQueue.add(14, request, responseListener);
            LogUtil.logError("CarDetailsActivity_url", request.url() + "");
        }
    };

    /**
     * Shared by the load (what 12) and the save (what 14); onSucceed branches on what.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // Shows the dialog only if one exists, is not already up and the activity is not
            // finishing, so no window is attached to a closing screen.
            if (waitDialog != null && !waitDialog.isShowing() && !CarDetailsActivity.this.isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 12) {
                // A load reply with any status other than 200 changes nothing on screen.
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("CarDetailsActivity", response.get().toString());
                    carInfo = gson.fromJson(response.get().toString(), GetCarInfoBrean.class);
                    // "0000" means success, "1008" logs the user out, and any other code shows the
                    // server message and stops before the fields are filled.
                    if ("0000".equals(carInfo.getCode())) {
                        AppConstants.NETWORK_STATE = 1;
                        // A reload (save after a failure) replaces what an earlier load filled in.
                        photoPaths.clear();
                        serverPhotoIds.clear();
                        serverPhotoIdList = "";
                        obligeerNames.clear();
                        carUseTypeNames.clear();
                        hasMortgageNames.clear();
                        gpsNames.clear();
                        agreeMortgageNames.clear();
                        // Example: two photo URLs give two entries in photoPaths, two names in
                        // serverPhotoIds and serverPhotoIdList "n1,n2,".
                        if (carInfo.getData().getSrcList().size() > 0) {
                            for (int i = 0; i < carInfo.getData().getSrcList().size(); i++) {
                                photoPaths.add(carInfo.getData().getSrcList().get(i));
                                serverPhotoIdList = serverPhotoIdList + CommonUtil.getFileNameFromUrl(carInfo.getData().getSrcList().get(i)) + ",";
                                serverPhotoIds.add(CommonUtil.getFileNameFromUrl(carInfo.getData().getSrcList().get(i)));
                            }
                        }
                        // Redraws the grid with the server photos plus the add tile.
                        photoAdapter.notifyDataSetChanged();

                    } else if ("1008".equals(carInfo.getCode())) {
                        logout(CarDetailsActivity.this);
                        return;
                    } else {
                        CommonUtil.showToast(CarDetailsActivity.this, carInfo.getMsg());
                        return;
                    }
                    // Each dictionary field follows one pattern: with no stored key the label
                    // shows the placeholder and all names are loaded; otherwise the label becomes
                    // the name whose dkey equals the stored key. Example: stored key "2" with
                    // entries (1, A) and (2, B) shows B; with no match the label keeps its earlier
                    // text.
                    if(TextUtils.isEmpty(carInfo.getData().getInfoCarDetail().getObligeer())){
                        obligeeText.setText("请选择");
                        for (int i = 0; i < carInfo.getData().getObligeerList().size(); i++) {
                            obligeerNames.add(carInfo.getData().getObligeerList().get(i).getDvalue());
                        }
                    } else {
                        for (int i = 0; i < carInfo.getData().getObligeerList().size(); i++) {
                            obligeerNames.add(carInfo.getData().getObligeerList().get(i).getDvalue());
                            if (carInfo.getData().getInfoCarDetail().getObligeer().equals(carInfo.getData().getObligeerList().get(i).getDkey())) {
                                obligeeText.setText(carInfo.getData().getObligeerList().get(i).getDvalue());
                            }
                        }
                    }

                    carModelEdit.setText(carInfo.getData().getInfoCarDetail().getBrand());
                    // Shown as returned; the upload sends this text back as carBuyTime.
                    buyTimeText.setText(carInfo.getData().getInfoCarDetail().getCarBuyTime());
                    buyPriceEdit.setText(carInfo.getData().getInfoCarDetail().getPrice());

                    if(TextUtils.isEmpty(carInfo.getData().getInfoCarDetail().getCarUseType())){
                        vehiclePropertiesText.setText("请选择");
                        for (int i = 0; i < carInfo.getData().getCarUseTypeList().size(); i++) {
                            carUseTypeNames.add(carInfo.getData().getCarUseTypeList().get(i).getDvalue());
                        }
                    } else {
                        for (int i = 0; i < carInfo.getData().getCarUseTypeList().size(); i++) {
                            carUseTypeNames.add(carInfo.getData().getCarUseTypeList().get(i).getDvalue());
                            if (carInfo.getData().getInfoCarDetail().getCarUseType().equals(carInfo.getData().getCarUseTypeList().get(i).getDkey())) {
                                vehiclePropertiesText.setText(carInfo.getData().getCarUseTypeList().get(i).getDvalue());
                            }
                        }
                    }
                    // The address label is built from the stored codes, and the codes are kept so
                    // a save without reopening the picker still sends them.
                    addressText.setText(CommonUtil.getProvinceCityName(carInfo.getData().getInfoCarDetail().getCarNumProvince(), carInfo.getData().getInfoCarDetail().getCarNumCity()));
                    carNumProvinceCode = carInfo.getData().getInfoCarDetail().getCarNumProvince();
                    carNumCityCode = carInfo.getData().getInfoCarDetail().getCarNumCity();
                    carAgeEdit.setText(carInfo.getData().getInfoCarDetail().getCoty());
                    if(TextUtils.isEmpty(carInfo.getData().getInfoCarDetail().getHasMortgage())){
                        mortgageStateText.setText("请选择");
                        for (int i = 0; i < carInfo.getData().getHasMortgageList().size(); i++) {
                            hasMortgageNames.add(carInfo.getData().getHasMortgageList().get(i).getDvalue());
                        }
                    } else {
                        for (int i = 0; i < carInfo.getData().getHasMortgageList().size(); i++) {
                            hasMortgageNames.add(carInfo.getData().getHasMortgageList().get(i).getDvalue());
                            if (carInfo.getData().getInfoCarDetail().getHasMortgage().equals(carInfo.getData().getHasMortgageList().get(i).getDkey())) {
                                mortgageStateText.setText(carInfo.getData().getHasMortgageList().get(i).getDvalue());
                            }
                        }
                    }
                    if(TextUtils.isEmpty(carInfo.getData().getInfoCarDetail().getAllowGps())){
                        gpsText.setText("请选择");
                        for (int i = 0; i < carInfo.getData().getAllowGpsList().size(); i++) {
                            gpsNames.add(carInfo.getData().getAllowGpsList().get(i).getDvalue());
                        }
                    } else {
                        for (int i = 0; i < carInfo.getData().getAllowGpsList().size(); i++) {
                            gpsNames.add(carInfo.getData().getAllowGpsList().get(i).getDvalue());
                            if (carInfo.getData().getInfoCarDetail().getAllowGps().equals(carInfo.getData().getAllowGpsList().get(i).getDkey())) {
                                gpsText.setText(carInfo.getData().getAllowGpsList().get(i).getDvalue());
                            }
                        }
                    }
                    if(TextUtils.isEmpty(carInfo.getData().getInfoCarDetail().getAgreeMortgage())){
                        agreeMortgageText.setText("请选择");
                        for (int i = 0; i < carInfo.getData().getAgreeMortgageList().size(); i++) {
                            agreeMortgageNames.add(carInfo.getData().getAgreeMortgageList().get(i).getDvalue());
                        }
                    } else {
                        for (int i = 0; i < carInfo.getData().getAgreeMortgageList().size(); i++) {
                            agreeMortgageNames.add(carInfo.getData().getAgreeMortgageList().get(i).getDvalue());
                            if (carInfo.getData().getInfoCarDetail().getAgreeMortgage().equals(carInfo.getData().getAgreeMortgageList().get(i).getDkey())) {
                                agreeMortgageText.setText(carInfo.getData().getAgreeMortgageList().get(i).getDvalue());
                            }
                        }
                    }


                }

            } else if (what == 14) {
                // Closes the progress shown by submit before the reply is handled.
                hideProgress();
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("CarDetailsActivity", response.get().toString());
                    Common result = gson.fromJson(response.get().toString(), Common.class);
                    if ("0000".equals(result.getCode())) {
                        // The "isSubmit" flag is saved as "1" before the screen closes.
                        SharedPrefs.saveString(CarDetailsActivity.this, "isSubmit", "1");
                        CarDetailsActivity.this.finish();
                    } else if ("1008".equals(result.getCode())) {
                        logout(CarDetailsActivity.this);
                    } else {
                        CommonUtil.showToast(CarDetailsActivity.this, result.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // The exception type only picks a branch; each branch only closes the wait dialog.
            Exception exception = response.getException();
            // Any failure sets the state to 2, so the next save repeats the load instead of
            // uploading, and is told to the user. Every branch only dismisses the wait dialog.
            AppConstants.NETWORK_STATE = 2;
            ToastUtils.showNetError(CarDetailsActivity.this);
            if (exception instanceof com.yolanda.nohttp.error.NetworkError) {// 网络错误
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof com.yolanda.nohttp.error.TimeoutError) {// 请求超时
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof com.yolanda.nohttp.error.UnKnownHostError) {// 找不到服务器
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof com.yolanda.nohttp.error.URLError) {// URL是错的
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof com.yolanda.nohttp.error.NotFoundCacheError) {
                // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof com.yolanda.nohttp.error.ParseError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else {// 未知错误
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure, so the dialog is closed once either way.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    };

    /**
     * Cancels queued requests carrying this activity as their sign before the activity is torn
     * down.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    /**
     * 初始化用户选择界面
     */
    public void initPhotoPopup() {
        // Builds the bottom popup with camera, album and cancel buttons; a background drawable is
        // set because PopupWindow needs one for outside touches to dismiss it on older platforms.
        photoPopup = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        photoPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        photoPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        photoPopup.setBackgroundDrawable(new BitmapDrawable());
        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);
        photoPopup.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button cameraButton = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button albumButton = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the area around the panel closes the popup; every button also clears the
        // slide-in animation the grid started.
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photoPopup.dismiss();
                popupLayout.clearAnimation();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                takePhoto();
                photoPopup.dismiss();
                popupLayout.clearAnimation();
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CarDetailsActivity.this, ImageGridActivity.class);
                // The gallery gets the limit as the string "7", matching the adapter's limit, plus
                // the current photoPaths; its result comes back with request code 2.
                intent.putExtra("pictureNumber", "7");
                intent.putStringArrayListExtra("list", photoPaths);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                photoPopup.dismiss();
                popupLayout.clearAnimation();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photoPopup.dismiss();
                popupLayout.clearAnimation();
            }
        });
    }

    /**
     * skipLockOnStop is set before leaving for the camera and cleared again in onResume.
     */
    public void takePhoto() {
        skipLockOnStop = true;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File vDirPic = CommonUtil.createPicturesDir("DDHD");
            DateFormat df = new DateFormat();

            // The file name is the capture time as yyyyMMdd_HHmmss plus ".jpg", inside the DDHD
            // pictures folder.
            String timestamp = (df.format("yyyyMMdd_HHmmss",
                    Calendar.getInstance(Locale.CHINA)))
                    + ".jpg";

            photoFile = new File(vDirPic, timestamp);
            // The camera writes the full image to this file URI; its result carries no path, so
            // photoFile is kept in a field for onActivityResult.
            Uri uri = Uri.fromFile(photoFile);

            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra("orientation", 0);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, 1);
        } else {
            Toast.makeText(CarDetailsActivity.this, "没有可用的存储设备",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled camera, gallery or viewer leaves photoPaths
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The camera photo is appended, and the media scanner broadcast makes it
                    // visible to gallery apps.
                    photoPaths.add(photoFile.getAbsolutePath());
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(photoFile)));
                    photoAdapter.notifyDataSetChanged();
                    break;
                case 2:
                // Gallery (2) and viewer (0) both return a full replacement list under "list"; a
                // null data intent is ignored.
                case 0:
                    if (null != data) {
                        ArrayList<String> imageList = data.getStringArrayListExtra("list");
                        photoPaths.clear();
                        photoPaths.addAll(imageList);
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Description：解析省市区json
     */
    private void parseProvinceJson(String json) {
        // Parses the same JSON twice: Gson into provinceList for id lookups, and org.json for the
        // names shown in the picker. Each array element needs "name" and a "city" array whose
        // elements have "name".
        Type listType = new TypeToken<LinkedList<ChinessPrivinces>>() {
        }.getType();
        Gson gson = new Gson();
        provinceList = gson.fromJson(json, listType);

        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject provinceObject = array.optJSONObject(i);
                String provinceName = provinceObject.getString("name");
                provinces.add(new ProvinceBean(provinceName));

                JSONArray cityArray = provinceObject.optJSONArray("city");
                // A fresh list per province so each province owns its own cities.
                cityNameList = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObject = cityArray.optJSONObject(j);
                    String cityName = cityObject.optString("name");
                    cityNameList.add(cityName);

                    districtNameList = new ArrayList<>();
                }
                cityNames.add(cityNameList);
            }
        } catch (JSONException e) {
            // On a parse error the stack trace is printed and the lists keep whatever was added
            // before it.
            e.printStackTrace();
        }
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        //返回的分别是三个级别的选中位置
        // 直辖市、港澳的区在 province_data.json 中就是第二级，同其它省份一样取；标签为"省 市"
        selectedProvince = provinces.get(options1).getPickerViewText();
        selectedCity = cityNames.get(options1).get(options2);
        selectedCityDisplay = provinces.get(options1).getPickerViewText() + " "
                + cityNames.get(options1).get(options2);
        // The return value is not used; lookupCityCode writes the codes into the fields the upload
        // reads.
        lookupCityCode(provinces.get(options1).getPickerViewText(), cityNames.get(options1).get(options2));
        addressText.setText(selectedCityDisplay);
    }

    /**
     * Linear search by name: a province name match sets the province code, and a city name match
     * within it sets the city code. With no match the earlier codes stay.
     */
    protected String lookupCityCode(String province, String city) {
        LogUtil.logError("pickerViewText", province);
        for (ChinessPrivinces cp : provinceList) {
            LogUtil.logError("xxxxx",cp.getName());
            if (cp.getName().equals(province)) {
                carNumProvinceCode = cp.getId();
                LogUtil.logError("sssssssssss",cp.getId());

                for (int i = 0; i < cp.getCity().size(); i++) {
                    if (cp.getCity().get(i).getName().equals(city)) {
                        carNumCityCode = cp.getCity().get(i).getId();
                        LogUtil.logError("ffffffff", cp.getCity().get(i).getId());
                    }
                }
            }
        }
        return carNumCityCode;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set by takePhoto once the screen is back in front.
        skipLockOnStop = false;
    }

    /**
     * Grid adapter over photoPaths with one trailing add tile while fewer than seven photos exist.
     */
    public class PhotoAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public PhotoAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Example: 0 photos give 1 (add tile only), 3 photos give 4, and 7 photos (the
            // gallery's limit) give 7 (no add tile).
            int count;
            if (photoPaths.size() == 7) {
                count = photoPaths.size();
            } else {
                count = photoPaths.size() + 1;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position only; getView reads photoPaths directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the two image views of a cell so a recycled cell skips findViewById.
         */
        public class PhotoViewHolder {
            public ImageView thumbnail;
            public ImageView deleteButton;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PhotoAdapter.PhotoViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new PhotoAdapter.PhotoViewHolder();
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.del_img);
                convertView.setTag(holder);

            } else {
                holder = (PhotoAdapter.PhotoViewHolder) convertView.getTag();
            }
            // Cleared first because a recycled cell may have been a photo cell; the add tile shows
            // no delete icon.
            holder.deleteButton.setImageBitmap(null);
            // The position just past the last photo is the add tile.
            if (position == photoPaths.size()) {
                imageLoader.displayImage(ImageDownloader.Scheme.UNKNOWN.wrap("R.mipmap.icon_addpic_unfocused"), holder.thumbnail);
                // The add icon is set directly on the view after the loader call.
                holder.thumbnail.setImageResource(R.mipmap.icon_addpic_unfocused);
                holder.thumbnail.setTag("");
                if (position == 7) {
                    holder.thumbnail.setVisibility(View.GONE);
                }

            } else {
                holder.deleteButton.setImageResource(R.mipmap.image_user_delete);
                holder.thumbnail.setVisibility(View.VISIBLE);
                String path = photoPaths.get(position);
                // Server photos load with ImageOptions.photo(); local paths get a "file:/" prefix
                // and default options.
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    imageLoader.displayImage(path, holder.thumbnail, ImageOptions.photo());
                } else {
                    imageLoader.displayImage("file:/" + path, holder.thumbnail);
                }

            }
            // Listeners are rebound on every call because they capture this call's position.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard before opening the popup or the viewer.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(
                                view.getWindowToken(), 0);
                    }
                    // The add tile slides the popup in from the bottom; a photo tile opens
                    // PhotoActivity at that position, and its result returns with request code 0.
                    if (position == photoPaths.size()) {
                        popupLayout.startAnimation(AnimationUtils.loadAnimation(
                                CarDetailsActivity.this, R.anim.activity_translate_in));
                        photoPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    } else {
                        Intent intent = new Intent(CarDetailsActivity.this, PhotoActivity.class);
                        intent.putStringArrayListExtra("list", photoPaths);
                        intent.putExtra("ID", position);
                        startActivityForResult(intent, 0);
                    }
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the local list changes here; server deletion is worked out at save
                    // time. Example: removing server photo b makes b a dropped id on the next
                    // save.
                    photoPaths.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * Maps a label back to its dkey by scanning carInfo's list, the last match winning; an empty
     * label gives "-1", and no match returns the field's earlier value. It needs carInfo, which
     * submit ensures by uploading only after a successful load.
     */
    public String getObligeerKey(String obligeerValue) {
        if (!TextUtils.isEmpty(obligeerValue)) {
            for (int i = 0; i < carInfo.getData().getObligeerList().size(); i++) {
                if (obligeerValue.equals(carInfo.getData().getObligeerList().get(i).getDvalue())) {
                    obligeerKey = carInfo.getData().getObligeerList().get(i).getDkey();
                }
            }
        } else {
            obligeerKey = "-1";
        }
        return obligeerKey;
    }

    /**
     * Same lookup as getObligeerKey, over the vehicle use type list.
     */
    public String getCarUseTypeKey(String carUseTypeValue) {
        if (!TextUtils.isEmpty(carUseTypeValue)) {
            for (int i = 0; i < carInfo.getData().getCarUseTypeList().size(); i++) {
                if (carUseTypeValue.equals(carInfo.getData().getCarUseTypeList().get(i).getDvalue())) {
                    carUseTypeKey = carInfo.getData().getCarUseTypeList().get(i).getDkey();
                }
            }
        } else {
            carUseTypeKey = "-1";
        }
        return carUseTypeKey;
    }

    /**
     * Same lookup as getObligeerKey, over the mortgage state list.
     */
    public String getHasMortgageKey(String hasMortgageValue) {
        if (!TextUtils.isEmpty(hasMortgageValue)) {
            for (int i = 0; i < carInfo.getData().getHasMortgageList().size(); i++) {
                if (hasMortgageValue.equals(carInfo.getData().getHasMortgageList().get(i).getDvalue())) {
                    hasMortgageKey = carInfo.getData().getHasMortgageList().get(i).getDkey();
                }
            }
        } else {
            hasMortgageKey = "-1";
        }
        return hasMortgageKey;
    }


    /**
     * Same lookup as getObligeerKey, over the GPS list.
     */
    public String getAllowGpsKey(String allowGpsValue) {
        if (!TextUtils.isEmpty(allowGpsValue)) {
            for (int i = 0; i < carInfo.getData().getAllowGpsList().size(); i++) {
                if (allowGpsValue.equals(carInfo.getData().getAllowGpsList().get(i).getDvalue())) {
                    allowGpsKey = carInfo.getData().getAllowGpsList().get(i).getDkey();
                }
            }

        } else {
            allowGpsKey = "-1";
        }
        return allowGpsKey;
    }
    /**
     * Same lookup as getObligeerKey, over the list of choices for agreeing to a car mortgage.
     */
    public String getAgreeMortgageKey(String agreeMortgageValue) {
        if (!TextUtils.isEmpty(agreeMortgageValue)) {
            for (int i = 0; i < carInfo.getData().getAgreeMortgageList().size(); i++) {
                if (agreeMortgageValue.equals(carInfo.getData().getAgreeMortgageList().get(i).getDvalue())) {
                    agreeMortgageKey = carInfo.getData().getAgreeMortgageList().get(i).getDkey();
                }
            }

        } else {
            agreeMortgageKey = "-1";
        }
        return agreeMortgageKey;
    }
}
