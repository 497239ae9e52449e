/*
 * Shows and edits the user's work information: a company-name field, ten option pickers, a
 * two-level province/city picker and front/back ID-card photo slots. On creation it injects the
 * views, wires every picker and click target to this activity, parses the province JSON asset into
 * picker lists, then requests the saved work info. The load response (what = 8) fills the option
 * lists, the shown choices, the province and city ids and both photo slots. A loaded photo is kept
 * as its http(s) URL and a picked or captured one as a local path, and that prefix difference
 * decides what the save request (what = 9) uploads or deletes. Saving turns each shown option text
 * back into a key through the dictionaries in workInfo, so it depends on a successful load.
 */
package cd.ddhdXinyongdai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.selected.OptionPicker;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.ChinessPrivinces;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.ProvinceBean;
import cd.ddhdXinyongdai.model.bean.GetWorkInfoBean;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.AssetReader;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.ImageUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.codec.EmojiFilter;
import cd.ddhdXinyongdai.util.ImageOptions;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作信息
 */
public class WorkDetailsActivity extends MyActivity implements View.OnClickListener,OptionPicker.OnOptionSelectedListener,OptionsPickerView.OnOptionsSelectListener{

    /**
     * Company name typed by the user; saveWorkInfo trims it and strips emoji through EmojiFilter
     * before sending it as companyName.
     */
    @ViewInject(R.id.ed_user_work_name)
    EditText nameEdit;
    @ViewInject(R.id.re_work_company_nature) RelativeLayout companyNatureLayout;//公司性质
    @ViewInject(R.id.te_work_company_natures)
    TextView companyNatureText;
    /**
     * Each OptionPicker here is paired with the TextView declared just above it. onClick passes
     * that TextView to show(), and onOptionSelected writes the chosen option back into it, so the
     * TextView's text is the only record of the choice that save reads.
     */
    OptionPicker companyNatureSelector;
    @ViewInject(R.id.re_occupation_type) RelativeLayout occupationTypeLayout;//职业
    @ViewInject(R.id.te_occupation_types)
    TextView occupationTypeText;
    OptionPicker occupationTypeSelector;
    @ViewInject(R.id.re_monthly_income) RelativeLayout monthlyIncomeLayout;//月收入
    @ViewInject(R.id.te_monthly_incomes)
    TextView monthlyIncomeText;
    OptionPicker monthlyIncomeSelector;
    @ViewInject(R.id.re_monthly_public) RelativeLayout monthlyPublicLayout;//月公积金余额
    @ViewInject(R.id.te_monthly_publics)
    TextView monthlyPublicText;
    OptionPicker monthlyPublicSelector;
    @ViewInject(R.id.re_pay_method) RelativeLayout payMethodLayout;//发薪方式
    @ViewInject(R.id.te_pay_methods)
    TextView payMethodText;
    OptionPicker payMethodSelector;
    @ViewInject(R.id.re_social_security) RelativeLayout socialSecurityLayout;//社保
    @ViewInject(R.id.te_social_securitys)
    TextView socialSecurityText;
    OptionPicker socialSecuritySelector;
    @ViewInject(R.id.re_accumulation_fund) RelativeLayout accumulationFundLayout;//公积金
    @ViewInject(R.id.te_accumulation_funds)
    TextView accumulationFundText;
    OptionPicker accumulationFundSelector;
    @ViewInject(R.id.re_payment_unit) RelativeLayout paymentUnitLayout;//代发单位
    @ViewInject(R.id.te_payment_units)
    TextView paymentUnitText;
    OptionPicker paymentUnitSelector;
    @ViewInject(R.id.re_online_shopping) RelativeLayout onlineShoppingLayout;//淘宝店/京东店
    @ViewInject(R.id.te_online_shoppings)
    TextView onlineShoppingText;
    OptionPicker onlineShoppingSelector;
    @ViewInject(R.id.re_work_certificate) RelativeLayout workCertificateLayout;//工作证明
    @ViewInject(R.id.te_work_certificates)
    TextView workCertificateText;
    OptionPicker workCertificateSelector;
    /**
     * Each ID-card image has a delete icon next to it; the code makes the icon visible whenever a
     * photo is put into the slot and hides it whenever the slot is cleared.
     */
    @ViewInject(R.id.image_idcard_z) ImageView idCardFrontImage;     //身份证人像面
    @ViewInject(R.id.image_user_delete) ImageView idCardFrontDelete;
    @ViewInject(R.id.image_idcard_f) ImageView idCardBackImage;       //身份证国徽面
    @ViewInject(R.id.image_user_delete_f) ImageView idCardBackDelete;
    /**
     * Rebuilt on every call to showPhotoSourceDialog; onActivityResult dismisses it if it is still
     * showing when a result comes back.
     */
    Dialog picChooseDialog;
    /**
     * Province/city picker built in initData from provinceOptions and cityOptions; its choices
     * arrive in onOptionsSelect.
     */
    OptionsPickerView cityPicker;
    @ViewInject(R.id.te_work_company_addresss)TextView companyAddressText;//公司地址
    @ViewInject(R.id.btn_save) Button saveButton;

    Intent intent;
    /**
     * Gson view of the same province asset. Unlike the name-only picker lists it carries ids,
     * which is why resolveCityId searches this tree rather than the picker data.
     */
    LinkedList<ChinessPrivinces> provinceTree;//省市地区的三级联动

    /**
     * Parsed load response, set only when the what = 8 request returns HTTP 200. Every get...Key
     * method reads its dictionaries, so it must be set before a save can map texts to keys.
     */
    GetWorkInfoBean workInfo;//获取工作信息的bean
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.te_work_details_x_message) TextView workDetailsHint;//工作信息填写的提醒
    @ViewInject(R.id.te_occupation_type) TextView occupationTypeTitle;//职业
    @ViewInject(R.id.te_monthly_income) TextView monthlyIncomeTitle;//月收入
    @ViewInject(R.id.te_pay_method) TextView payMethodTitle;//发薪方式
    @ViewInject(R.id.te_social_security) TextView socialSecurityTitle;//社保
    @ViewInject(R.id.te_accumulation_fund) TextView accumulationFundTitle;//公积金
    @ViewInject(R.id.te_payment_unit) TextView paymentUnitTitle;//代发单位
    @ViewInject(R.id.te_work_certificate) TextView workCertificateTitle;//工作证明
    @ViewInject(R.id.te_sendmessage_title)TextView titleText;
    /**
     * Each key field holds the last result of its get...Key method and keeps it between calls, so
     * a lookup that matches nothing returns the value from the previous call, or null before any
     * match.
     */
    private String companyTypeKey;
    private String professionKey;
    private String avgMonthIncomeKey;
    private String monWorkFundKey;
    private String payTypeKey;
    private String localSbKey;
    private String localGjjKey;
    private String paymentUnitKey;
    private String shopOnlineKey;
    private String jobLetterKey;
    /**
     * Display values (dvalue) offered by each picker, appended in server order when the load
     * response arrives. They are still empty when initData passes them to the pickers, and
     * loadWorkInfo runs only from onCreate, so each list is filled once.
     */
    ArrayList<String> companyTypeOptions = new ArrayList<>();
    ArrayList<String> professionOptions = new ArrayList<>();
    ArrayList<String> avgMonthIncomeOptions = new ArrayList<>();
    ArrayList<String> monWorkFundOptions = new ArrayList<>();
    ArrayList<String> payTypeOptions = new ArrayList<>();
    ArrayList<String> localSbOptions = new ArrayList<>();
    ArrayList<String> localGjjOptions = new ArrayList<>();
    ArrayList<String> paymentUnitOptions = new ArrayList<>();
    ArrayList<String> shopOnlineOptions = new ArrayList<>();
    ArrayList<String> jobLetterOptions = new ArrayList<>();
    /**
     * Picker data kept in parallel: provinceOptions[i] is a province name and cityOptions[i] is
     * the list of its city names, so the picker's first index addresses both levels and the two
     * lists must grow together.
     */
    ArrayList<ProvinceBean> provinceOptions = new ArrayList<>();
    ArrayList<List<String>> cityOptions = new ArrayList<>();
    ArrayList<List<List<String>>> districtOptions = new ArrayList<>();
    ArrayList<String> cityTempList;
    ArrayList<String> districtTempList;
    /**
     * New photos are decoded through the image loader at this target size with RGB_565 pixels,
     * which take 2 bytes per pixel instead of the 4 of ARGB_8888, before being attached to the
     * save request.
     */
    ImageSize imageSize = new ImageSize(480, 800);
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)//
            .build();
    /**
     * Set by onOptionsSelect. provinceId and cityId are what the save request sends; they come
     * either from the load response or from resolveCityId after a picker choice.
     */
    String selectedProvince;
    String selectedCity;
    String selectedAddress;
    String provinceId;
    String cityId;
    private View contentView;


    /**
     * Path of the photo being captured or picked. It is written before the camera starts or when
     * the gallery returns, and onActivityResult reads it to fill the slot chosen by picTarget.
     */
    private String tempPicPath;
    /**
     * Each slot path is an http(s) URL for the unchanged server copy, a local file path for a new
     * photo, or empty/null when no photo is shown; saveWorkInfo branches on exactly these three
     * states.
     */
    private String idCardFrontPath;
    private String idCardBackPath;
    /**
     * URLs of the photos returned by the load response; the file names taken from them identify
     * which server objects the save request asks to delete when a slot is replaced or cleared.
     */
    private String idCardFrontUrl ;
    private String idCardBackUrl ;
    /**
     * Counter for upload file names, incremented before each use, so the first upload is named
     * 1.jpg and the next 2.jpg; it is never reset while the activity lives.
     */
    int picCounter = 0;
    /**
     * Slot that the next picked or captured photo fills: 1 for the front image, 2 for the back. It
     * is set before the source dialog opens and read in onActivityResult.
     */
    private int picTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.activity_work_details,null);
        this.setContentView(contentView);
        // Injection has to run before initViews and initData, because both dereference the
        // @ViewInject fields and would hit null views otherwise.
        ViewUtils.inject(this);
        initViews();
        // initData hands the pickers the still-empty option lists and reads the province asset;
        // loadWorkInfo then starts the request whose response fills the lists and the form.
        initData();
        this.loadWorkInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels requests queued under this activity as their sign before the superclass is torn
        // down.
        if (null != requestQueue){
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        titleText.setText(getString(R.string.str_work_details));
        closeButton.setVisibility(View.VISIBLE);
        Drawable drawable= getResources().getDrawable(R.mipmap.image_break);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so they
        // are set to its minimum size first or the back icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        closeButton.setCompoundDrawables( drawable, null, null, null);
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        companyNatureLayout.setOnClickListener(this);
        // Every picker reports to this activity through onOptionSelected, which tells them apart
        // by reference, so each must be stored in its own field before it is shown.
        companyNatureSelector = new OptionPicker(this);
        companyNatureSelector.setItems(companyTypeOptions);
        companyNatureSelector.setOnOptionSelectedListener(this);
        occupationTypeLayout.setOnClickListener(this);
        occupationTypeSelector = new OptionPicker(this);
        occupationTypeSelector.setItems(professionOptions);
        occupationTypeSelector.setOnOptionSelectedListener(this);
        monthlyIncomeLayout.setOnClickListener(this);
        monthlyIncomeSelector = new OptionPicker(this);
        monthlyIncomeSelector.setItems(avgMonthIncomeOptions);
        monthlyIncomeSelector.setOnOptionSelectedListener(this);
        monthlyPublicLayout.setOnClickListener(this);
        monthlyPublicSelector = new OptionPicker(this);
        monthlyPublicSelector.setItems(monWorkFundOptions);
        monthlyPublicSelector.setOnOptionSelectedListener(this);
        payMethodLayout.setOnClickListener(this);
        payMethodSelector = new OptionPicker(this);
        payMethodSelector.setItems(payTypeOptions);
        payMethodSelector.setOnOptionSelectedListener(this);
        socialSecurityLayout.setOnClickListener(this);
        socialSecuritySelector = new OptionPicker(this);
        socialSecuritySelector.setItems(localSbOptions);
        socialSecuritySelector.setOnOptionSelectedListener(this);
        accumulationFundLayout.setOnClickListener(this);
        accumulationFundSelector = new OptionPicker(this);
        accumulationFundSelector.setItems(localGjjOptions);
        accumulationFundSelector.setOnOptionSelectedListener(this);
        paymentUnitLayout.setOnClickListener(this);
        paymentUnitSelector = new OptionPicker(this);
        paymentUnitSelector.setOnOptionSelectedListener(this);
        paymentUnitSelector.setItems(paymentUnitOptions);
        onlineShoppingLayout.setOnClickListener(this);
        onlineShoppingSelector = new OptionPicker(this);
        onlineShoppingSelector.setItems(shopOnlineOptions);
        onlineShoppingSelector.setOnOptionSelectedListener(this);
        workCertificateLayout.setOnClickListener(this);
        workCertificateSelector = new OptionPicker(this);
        workCertificateSelector.setOnOptionSelectedListener(this);
        workCertificateSelector.setItems(jobLetterOptions);
        idCardFrontImage.setOnClickListener(this);
        idCardFrontDelete.setOnClickListener(this);
        idCardBackImage.setOnClickListener(this);
        idCardBackDelete.setOnClickListener(this);

        // The asset is parsed before setPicker so the picker gets filled lists. Passing null as
        // the third list keeps the picker at two levels, province and city.
        cityPicker= new OptionsPickerView<>(this);
        parseProvinceJson(AssetReader.readAssetAsString(this, "province_data.json"));
        cityPicker.setPicker(provinceOptions, cityOptions, null, true);
        // No column wraps around, and the first province with its first city starts selected.
        cityPicker.setCyclic(false, false, false);
        cityPicker.setSelectOptions(0, 0, 0);
        cityPicker.setOnoptionsSelectListener(this);
        companyAddressText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        CommonUtil.loadProvinceData(this);
        // Prepares the hint and the field titles for display.
        intent = this.getIntent();
        //工作信息与个人资料填写相关提醒
        workDetailsHint.setVisibility(View.VISIBLE);
        // Titles of required fields get a leading asterisk and go through CommonUtil.colorizeText;
        // the company nature, monthly fund and online shop titles are left as the layout has them.
        occupationTypeTitle.setText(CommonUtil.colorizeText("*" + getString(R.string.str_occupation_type), "1"));//职业
        monthlyIncomeTitle.setText(CommonUtil.colorizeText("*" + getString(R.string.str_monthly_income), "1"));//月收入
        payMethodTitle.setText(CommonUtil.colorizeText("*"+ getString(R.string.str_pay_method),"1"));//发薪方式
        socialSecurityTitle.setText(CommonUtil.colorizeText("*"+getString(R.string.str_social_security),"1"));//社保
        accumulationFundTitle.setText(CommonUtil.colorizeText("*"+getString(R.string.str_accumulation_fund),"1"));//公积金
        paymentUnitTitle.setText(CommonUtil.colorizeText("*"+getString(R.string.str_payment_unit),"1"));//代发单位
        workCertificateTitle.setText(CommonUtil.colorizeText("*"+getString(R.string.str_work_certificate),"1"));//工作证明
    }

    @Override
    public void onOptionSelected(OptionPicker picker, String option) {

        // Pickers are matched by identity against the fields set in initData; a picker not listed
        // here changes nothing.
        if(picker == companyNatureSelector){
            companyNatureText.setText(option);
        }else if(picker == occupationTypeSelector){
            occupationTypeText.setText(option);
        }else if (picker == monthlyIncomeSelector){
            monthlyIncomeText.setText(option);
        }else if (picker == monthlyPublicSelector){
            monthlyPublicText.setText(option);
        }else if (picker == payMethodSelector){
            payMethodText.setText(option);
        }else if (picker == socialSecuritySelector){
            socialSecurityText.setText(option);
        }else if (picker == accumulationFundSelector){
            accumulationFundText.setText(option);
        }else if (picker == paymentUnitSelector){
            paymentUnitText.setText(option);
        }else if (picker == onlineShoppingSelector){
            onlineShoppingText.setText(option);
        }else if (picker == workCertificateSelector){
            workCertificateText.setText(option);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save://保存功能

                //友盟自定义事件
                MobclickAgent.onEvent(this,getString(R.string.umen_grzl_31));
                // Without a network the save is skipped and only a toast appears. With one, a new
                // WaitDialog is created before the request so that the listener's onStart can show
                // it.
                if(NetworkUtils.isNetworkAvailable(context)){
                    waitDialog = new WaitDialog(this);
                    saveWorkInfo();
                }else{
                    showToastResId(R.string.str_no_network);
                }
                break;
            case R.id.image_idcard_z://身份证人像面
                // A filled slot opens PreviewActivity with request code 1000; an empty slot marks
                // target 1 and opens the photo-source dialog.
                if(!TextUtils.isEmpty(idCardFrontPath)){
                    Intent intent = new Intent(this, PreviewActivity.class);
                    intent.putExtra("picturePath", idCardFrontPath);
                    startActivityForResult(intent,1000);
                }else{
                    picTarget = 1;
                    skipLockOnStop=true;
                    showPhotoSourceDialog();
                }
                break;
            case R.id.image_user_delete://删除身份证人像面
                // Setting the path to an empty string is what makes saveWorkInfo send a delete for
                // this side's server copy on the next save.
                idCardFrontPath = "";
                idCardFrontImage.setImageBitmap(null);
                idCardFrontDelete.setVisibility(View.GONE);
                break;
            case R.id.image_idcard_f://身份证国徽面
                // Same as the front slot, but with preview request code 1002 and target 2.
                if(!TextUtils.isEmpty(idCardBackPath)){
                    Intent intent = new Intent(this, PreviewActivity.class);
                    intent.putExtra("picturePath", idCardBackPath);
                    startActivityForResult(intent,1002);
                }else{
                    picTarget = 2;
                    skipLockOnStop=true;
                    showPhotoSourceDialog();
                }

                break;
            case R.id.image_user_delete_f://删除身份证国徽面
                // Clears the back slot; the next save treats an empty back path as removed.
                idCardBackPath = "";
                idCardBackImage.setImageBitmap(null);
                idCardBackDelete.setVisibility(View.GONE);
                break;
            case R.id.te_work_company_addresss://公司地址
                // Only the address text opens the city picker; onOptionsSelect writes the chosen
                // place back into it.
                cityPicker.show();
                break;
            case R.id.re_work_company_nature:
                companyNatureSelector.show(companyNatureText);
                break;
            case R.id.re_occupation_type:
                occupationTypeSelector.show(occupationTypeText);
                break;
            case R.id.re_monthly_income:
                monthlyIncomeSelector.show(monthlyIncomeText);
                break;
            case R.id.re_monthly_public:
                monthlyPublicSelector.show(monthlyPublicText);
                break;
            case R.id.re_pay_method:
                payMethodSelector.show(payMethodText);
                break;
            case R.id.re_social_security:
                socialSecuritySelector.show(socialSecurityText);
                break;
            case R.id.re_accumulation_fund:
                accumulationFundSelector.show(accumulationFundText);
                break;
            case R.id.re_payment_unit:
                paymentUnitSelector.show(paymentUnitText);
                break;
            case R.id.re_online_shopping:
                onlineShoppingSelector.show(onlineShoppingText);
                break;
            case R.id.re_work_certificate:
                workCertificateSelector.show(workCertificateText);
                break;
            case R.id.imag_button_close:
                finishSelf();
                break;
        }
    }

    //保存工作信息
    private void saveWorkInfo(){
        buildRequest("/info/updateWorkInfo");

        // Both sides are set; the four cases below differ only in which sides are local files.
        if(!TextUtils.isEmpty(idCardFrontPath) && !TextUtils.isEmpty(idCardBackPath)){
            // Both paths are still server URLs, so no photo upload and no delete is added.
            if((idCardFrontPath.startsWith("http://") || idCardFrontPath.startsWith("https://"))
                    &&(idCardBackPath.startsWith("http://") || idCardBackPath.startsWith("https://"))){
                //仍然是两个原来的图片
                request.add("sss", new BitmapBinary(loadSplashImage(this), "aa"));
            }else if( !(idCardFrontPath.startsWith("http://") || idCardFrontPath.startsWith("https://")) &&
                    (idCardBackPath.startsWith("http://") || idCardBackPath.startsWith("https://"))){
                //需要删除原来的另一个图片
                //需要添加一个新图片
                request.add("delObjectIds1",CommonUtil.getFileNameFromUrl(idCardFrontUrl));
                // Example: with picCounter at 0, a new front photo at /sdcard/123.jpg is loaded
                // from "file:/" plus that path and sent as files1 named 1.jpg, while delObjectIds1
                // carries the file name taken from idCardFrontUrl.
                request.add("files1",new BitmapBinary(imageLoader.loadImageSync("file:/"+idCardFrontPath, imageSize, imageOptions), ++picCounter+".jpg"));
            }else if((idCardFrontPath.startsWith("http://") || idCardFrontPath.startsWith("https://"))
                    &&(!idCardBackPath.startsWith("http://") && !idCardBackPath.startsWith("https://"))){
                //需要添加一个新图片
                //需要删除原来的另一个图片
                request.add("delObjectIds2",CommonUtil.getFileNameFromUrl(idCardBackUrl));
                // Mirror of the front case for the back: the fields files2 and delObjectIds2 use
                // idCardBackPath and idCardBackUrl.
                request.add("files2",new BitmapBinary(imageLoader.loadImageSync("file:/"+idCardBackPath, imageSize, imageOptions), ++picCounter+".jpg"));
            }else if(!(idCardFrontPath.startsWith("http://") || idCardFrontPath.startsWith("https://"))
                    &&(!idCardBackPath.startsWith("http://") && !idCardBackPath.startsWith("https://"))){
                //需要添加两个新图片
                //需要删除两个原来的图片
                request.add("delObjectIds1",CommonUtil.getFileNameFromUrl(idCardFrontUrl));
                request.add("delObjectIds2",CommonUtil.getFileNameFromUrl(idCardBackUrl));
                // Two uploads in one save get consecutive names, for example 1.jpg for the front
                // and 2.jpg for the back when picCounter started at 0.
                request.add("files1",new BitmapBinary(imageLoader.loadImageSync("file:/"+idCardFrontPath, imageSize, imageOptions), ++picCounter+".jpg"));
                request.add("files2",new BitmapBinary(imageLoader.loadImageSync("file:/"+idCardBackPath, imageSize, imageOptions), ++picCounter+".jpg"));
            }
        }else if(!(TextUtils.isEmpty(idCardFrontPath)) &&TextUtils.isEmpty(idCardBackPath)){
            // Only the front is set. A kept server front needs only the delete for the cleared
            // back; a new local front is uploaded and both old server objects are named for
            // deletion.
            if(idCardFrontPath.startsWith("http://") || idCardFrontPath.startsWith("https://")){
                //需要删除原来的一个图片
                request.add("delObjectIds2",CommonUtil.getFileNameFromUrl(idCardBackUrl));

            }else{ //需要删除原来的另一个图片
                //需要添加一个新图片
                request.add("files1",new BitmapBinary(imageLoader.loadImageSync("file:/"+idCardFrontPath, imageSize, imageOptions), ++picCounter+".jpg"));
                request.add("delObjectIds2",CommonUtil.getFileNameFromUrl(idCardBackUrl));
                request.add("delObjectIds1",CommonUtil.getFileNameFromUrl(idCardFrontUrl));
            }
        }else if(!TextUtils.isEmpty(idCardBackPath) && TextUtils.isEmpty(idCardFrontPath)){
            // Only the back is set, mirroring the front-only case with the field numbers swapped.
            if(idCardBackPath.startsWith("http://") || idCardBackPath.startsWith("https://")){
                //需要删除原来的另一个图片
                request.add("delObjectIds1",CommonUtil.getFileNameFromUrl(idCardFrontUrl));
            }else{ //需要添加一个新图片
                //需要删除原来的另一个图片
                request.add("files2",new BitmapBinary(imageLoader.loadImageSync("file:/"+idCardBackPath, imageSize, imageOptions), ++picCounter+".jpg"));
                request.add("delObjectIds1",CommonUtil.getFileNameFromUrl(idCardFrontUrl));
                request.add("delObjectIds2",CommonUtil.getFileNameFromUrl(idCardBackUrl));
            }
        }else{
            // Neither side has a photo, so both old server objects are named for deletion.
            request.add("delObjectIds1",CommonUtil.getFileNameFromUrl(idCardFrontUrl));
            request.add("delObjectIds2",CommonUtil.getFileNameFromUrl(idCardBackUrl));
            request.add("sss", new BitmapBinary(loadSplashImage(this), "aa"));
        }
        // Each shown option text is turned back into its server key. An empty text gives -1, while
        // a text that matches no dictionary entry, such as 请选择, gives whatever that getter
        // returned on its previous call.
        request.add("companyName",EmojiFilter.removeEmoji(nameEdit.getText().toString().trim()));
        // provinceId and cityId come from the load response or from the last city-picker choice.
        request.add("province",provinceId);
        request.add("city",cityId);
        // The get...Key calls dereference workInfo for any non-empty text, so this path expects
        // the load response to have arrived.
        request.add("companyType",getCompanyTypeKey(companyNatureText.getText().toString().trim()));//公司类型
        request.add("profession",getProfessionKey(occupationTypeText.getText().toString().trim()));//职业
        request.add("avgMonthIncome",getAvgMonthIncomeKey(monthlyIncomeText.getText().toString().trim()));//月收入
        request.add("monWorkFund",getMonWorkFundKey(monthlyPublicText.getText().toString().trim()));//月公积金
        request.add("payType",getPayTypeKey(payMethodText.getText().toString().trim()));//发薪方式
        request.add("localSb",getLocalSbKey(socialSecurityText.getText().toString().trim()));//社保
        request.add("localGjj",getLocalGjjKey(accumulationFundText.getText().toString().trim()));//公积金
        request.add("paymentUnit",getPaymentUnitKey(paymentUnitText.getText().toString().trim()));//代发单位
        request.add("shopOnline",getShopOnlineKey(onlineShoppingText.getText().toString().trim()));//淘宝
        request.add("jobLetter",getJobLetterKey(workCertificateText.getText().toString().trim()));//工作证明
        request.add("", new BitmapBinary(loadSplashImage(this), "aa"));
        // 添加到请求队列
        request.setConnectTimeout(NoHttp.getConnectTimeout());
        // Timeouts are copied from NoHttp's global settings. The request is queued with what = 9,
        // which the listener handles as the save response.
        request.setReadTimeout(NoHttp.getReadTimeout());
        requestQueue.add(9, request, responseListener);
        LogUtil.logError("MyBasicActivity_updateWorkInfo_url",""+request.url());

    }

    //页面进入时请求工作信息
    private void loadWorkInfo(){
        // Without a network only a toast is shown and the form keeps its empty option lists and
        // unset ids.
        if(NetworkUtils.isNetworkAvailable(context)){
            waitDialog = new WaitDialog(this);
            buildRequest("/info/getWorkInfo");
            // 添加到请求队列
            request.setConnectTimeout(NoHttp.getConnectTimeout());
            request.setReadTimeout(NoHttp.getReadTimeout());
            // Queued with what = 8, which the listener handles as the load response.
            requestQueue.add(8, request, responseListener);
            LogUtil.logError("MyBasicActivity_MyBasicActivity_url",""+request.url());
        }else{
            showToastResId(R.string.str_no_network);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are acted on; a cancelled camera, gallery or preview leaves both
        // slots as they were.
        if (resultCode == RESULT_OK) {
            if(null != picChooseDialog && picChooseDialog.isShowing()){
                picChooseDialog.dismiss();
            }
            // A successful return from PreviewActivity means the previewed photo is removed, so
            // the slot is cleared in the same way as its delete icon does.
            if (requestCode==1000){
                //预览后删除
                idCardFrontPath = "";
                idCardFrontImage.setImageBitmap(null);
                idCardFrontDelete.setVisibility(View.GONE);
            }
            else if (requestCode==1002){
                //预览后删除
                idCardBackPath = "";
                idCardBackImage.setImageBitmap(null);
                idCardBackDelete.setVisibility(View.GONE);
            }
            else if (requestCode == 258) {//拍照上传
                Bitmap bitmap;
                try {
                    // The file is passed through ImageUtil.compressImage and decoded for display.
                    // Any exception is only printed and leaves both slots unchanged.
                    bitmap = BitmapFactory.decodeByteArray(ImageUtil.compressImage(tempPicPath), 0, ImageUtil.compressImage(tempPicPath).length);
                    // The local path stored here marks the slot as a new file, which the next save
                    // uploads.
                    if (picTarget==1){
                        idCardFrontPath = tempPicPath;
                        idCardFrontImage.setImageBitmap(bitmap);
                        idCardFrontDelete.setVisibility(View.VISIBLE);
                    }
                    else if (picTarget==2){
                        idCardBackPath = tempPicPath;
                        idCardBackImage.setImageBitmap(bitmap);
                        idCardBackDelete.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 257) {//相册选择
                // Gallery result: the returned content Uri is resolved to a file path, which
                // becomes tempPicPath and then the slot's local path.
                Uri imageUri = data.getData();
                tempPicPath = ImageUtil.getRealPathFromUri(context, imageUri);
                Bitmap bitmap = BitmapFactory.decodeByteArray(ImageUtil.compressImage(tempPicPath), 0, ImageUtil.compressImage(tempPicPath).length);
                if (picTarget==1){
                    idCardFrontPath = tempPicPath;
                    idCardFrontDelete.setVisibility(View.VISIBLE);
                    idCardFrontImage.setImageBitmap(bitmap);
                }
                else if (picTarget==2){
                    idCardBackPath = tempPicPath;
                    idCardBackDelete.setVisibility(View.VISIBLE);
                    idCardBackImage.setImageBitmap(bitmap);
                }

            }
        }
    }

    public void showPhotoSourceDialog(){
        // A new dialog is built on each call, so picChooseDialog refers to the latest one when
        // onActivityResult dismisses it.
        picChooseDialog = new Dialog(this,R.style.pic_choose_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.pic_choose_dialog, null);
        Button chooseFromAlbumButton = (Button) view.findViewById(R.id.choose_from_album);
        Button chooseByPhotoButton = (Button) view.findViewById(R.id.choose_by_photo);
        Button chooseCancelButton = (Button) view.findViewById(R.id.choose_cancel);
        chooseFromAlbumButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 257);
            }
        }));
        chooseByPhotoButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用系统相机拍照
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // Output goes to a .jpg at the external storage root named by
                // NetworkUtils.currentTimestamp(). The path is stored before launching so that
                // onActivityResult can find the file for request code 258.
                tempPicPath = Environment.getExternalStorageDirectory() + "/" + NetworkUtils.currentTimestamp() + ".jpg";
                try {
                    File output = new File(tempPicPath);
                    // The parent directories and an empty file are created before the Uri is
                    // handed to the camera; an IOException here is printed and the camera is not
                    // started.
                    if (!output.getParentFile().exists()) {
                        output.getParentFile().mkdirs();
                    }
                    if (!output.exists()) {
                        output.createNewFile();
                    }
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full-size image into this file Uri given as
                    // EXTRA_OUTPUT.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));

                    // 开启一个带有返回值的Activity
                    startActivityForResult(intent, 258);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
        chooseCancelButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
            }
        }));

        Window win = picChooseDialog.getWindow();

        // The dialog window sits at the bottom at full width and content height, using the popup
        // animation; a tap outside dismisses it.
        win.setContentView(view);
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setWindowAnimations(R.style.popup_anim_style);
        picChooseDialog.setCanceledOnTouchOutside(true);
        picChooseDialog.show();
    }
    /**
     * One listener serves both requests, told apart by what: 8 is the load and 9 the save. Only
     * HTTP 200 responses are parsed; any other status changes nothing in the form.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if(what == 8) {//获取工作信息
                if (response.getHeaders().getResponseCode() == 200) {
                    int x = 0;
                    LogUtil.logError("MyBasicActivity_MyBasicActivity", "" + response.get().toString());
                    workInfo = gson.fromJson(response.get().toString(), GetWorkInfoBean.class);
                    // Code 0000 is success, 1008 leads to logout, and any other code shows the
                    // server's msg as a toast.
                    if ("0000".equals(workInfo.getCode())) {//请求成功

                        AppConstants.NETWORK_STATE = 1;
                        // The first URL of srcList fills the front slot and the first of srcList1
                        // the back. Storing the URL as the path marks it as the unchanged server
                        // copy, and the URL is kept for the delete ids.
                        if (workInfo.getData().getSrcList().size() > 0 ){
                            idCardFrontUrl =workInfo.getData().getSrcList().get(0);
                            idCardFrontPath = idCardFrontUrl;
                            idCardFrontDelete.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(workInfo.getData().getSrcList().get(0),idCardFrontImage, ImageOptions.photo());
                        }else{
                            idCardFrontDelete.setVisibility(View.GONE);
                        }

                        if(workInfo.getData().getSrcList1().size() > 0){
                            idCardBackUrl = workInfo.getData().getSrcList1().get(0);
                            idCardBackPath = idCardBackUrl;
                            idCardBackDelete.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(workInfo.getData().getSrcList1().get(0),idCardBackImage, ImageOptions.photo());
                        }else{
                            idCardBackDelete.setVisibility(View.GONE);
                        }

                        nameEdit.setText(workInfo.getData().getInfoWorkDetail().getWorkDetail().getCompanyName());//公司名称
                        // The shown address comes from CommonUtil.getProvinceCityName, while the
                        // raw ids are kept for the save request.
                        companyAddressText.setText(CommonUtil.getProvinceCityName(workInfo.getData().getInfoWorkDetail().getWorkDetail().getProvince(),workInfo.getData().getInfoWorkDetail().getWorkDetail().getCity()));//省市
                        provinceId = workInfo.getData().getInfoWorkDetail().getWorkDetail().getProvince();//省的Id
                        cityId = workInfo.getData().getInfoWorkDetail().getWorkDetail().getCity();//市的Id

                        //公司性质
                        if (TextUtils.isEmpty(workInfo.getData().getInfoWorkDetail().getWorkDetail().getCompanyType())){
                            // With no saved key the text shows 请选择 and the whole dictionary is
                            // still appended to the picker list.
                            companyNatureText.setText("请选择");
                            for (x = 0; x < workInfo.getData().getCompanyTypeList().size(); x++) {
                                companyTypeOptions.add(workInfo.getData().getCompanyTypeList().get(x).getDvalue());

                            }
                        }else{
                            // Each option block below follows this pattern: append every dvalue to
                            // the picker list and, when a saved key exists, show the dvalue whose
                            // dkey equals it. Example: a saved companyType "2" with an entry whose
                            // dkey is "2" shows that entry's dvalue. A saved key that matches no
                            // entry leaves the text as the layout set it.
                            for (x = 0; x < workInfo.getData().getCompanyTypeList().size(); x++) {
                                companyTypeOptions.add(workInfo.getData().getCompanyTypeList().get(x).getDvalue());
                                if(workInfo.getData().getInfoWorkDetail().getWorkDetail().getCompanyType().equals(workInfo.getData().getCompanyTypeList().get(x).getDkey())){
                                    companyNatureText.setText(workInfo.getData().getCompanyTypeList().get(x).getDvalue());
                                }
                            }
                        }
                        //职业
                        if (TextUtils.isEmpty(workInfo.getData().getInfoWorkDetail().getWorkDetail().getProfession())){
                            occupationTypeText.setText("请选择");
                            for (x = 0; x < workInfo.getData().getProfessionList().size(); x++) {
                                professionOptions.add(workInfo.getData().getProfessionList().get(x).getDvalue());
                            }
                        }else{
                            for (x = 0; x < workInfo.getData().getProfessionList().size(); x++) {
                                professionOptions.add(workInfo.getData().getProfessionList().get(x).getDvalue());
                                if (workInfo.getData().getInfoWorkDetail().getWorkDetail().getProfession().equals(workInfo.getData().getProfessionList().get(x).getDkey())) {
                                    occupationTypeText.setText(workInfo.getData().getProfessionList().get(x).getDvalue());
                                }

                            }
                        }
                        //月收入
                        if (TextUtils.isEmpty(workInfo.getData().getInfoWorkDetail().getWorkDetail().getAvgMonthIncome())){
                            monthlyIncomeText.setText("请选择");
                            for (x = 0; x < workInfo.getData().getAvgMonthIncomeList().size(); x++) {
                                avgMonthIncomeOptions.add(workInfo.getData().getAvgMonthIncomeList().get(x).getDvalue());

                            }
                        }else{
                            for (x = 0; x < workInfo.getData().getAvgMonthIncomeList().size(); x++) {
                                avgMonthIncomeOptions.add(workInfo.getData().getAvgMonthIncomeList().get(x).getDvalue());
                                if (workInfo.getData().getInfoWorkDetail().getWorkDetail().getAvgMonthIncome().equals(workInfo.getData().getAvgMonthIncomeList().get(x).getDkey())) {
                                    monthlyIncomeText.setText(workInfo.getData().getAvgMonthIncomeList().get(x).getDvalue());
                                }

                            }
                        }
                        //月公积金
                        if(TextUtils.isEmpty(workInfo.getData().getInfoWorkDetail().getWorkDetail().getMonWorkFund())){
                            monthlyPublicText.setText("请选择");
                            for (x = 0; x < workInfo.getData().getMonWorkFundList().size(); x++) {
                                monWorkFundOptions.add(workInfo.getData().getMonWorkFundList().get(x).getDvalue());

                            }
                        }else{
                            for (x = 0; x < workInfo.getData().getMonWorkFundList().size(); x++) {
                                monWorkFundOptions.add(workInfo.getData().getMonWorkFundList().get(x).getDvalue());
                                if (workInfo.getData().getInfoWorkDetail().getWorkDetail().getMonWorkFund().equals(workInfo.getData().getMonWorkFundList().get(x).getDkey())) {
                                    monthlyPublicText.setText(workInfo.getData().getMonWorkFundList().get(x).getDvalue());
                                }
                            }
                        }
                        //发薪方式
                        if(TextUtils.isEmpty(workInfo.getData().getInfoWorkDetail().getWorkDetail().getPayType())){
                            payMethodText.setText("请选择");
                            for (x = 0; x < workInfo.getData().getPayTypeList().size(); x++) {
                                payTypeOptions.add(workInfo.getData().getPayTypeList().get(x).getDvalue());

                            }
                        }else{
                            for (x = 0; x < workInfo.getData().getPayTypeList().size(); x++) {
                                payTypeOptions.add(workInfo.getData().getPayTypeList().get(x).getDvalue());
                                if (workInfo.getData().getInfoWorkDetail().getWorkDetail().getPayType().equals(workInfo.getData().getPayTypeList().get(x).getDkey())) {
                                    payMethodText.setText(workInfo.getData().getPayTypeList().get(x).getDvalue());
                                }

                            }
                        }
                        //社保
                        if(TextUtils.isEmpty(workInfo.getData().getInfoWorkDetail().getCustomerDetail().getLocalSb())){
                            // Social security, housing fund and online shop read their saved keys
                            // from getCustomerDetail, not from getWorkDetail like the other
                            // fields.
                            socialSecurityText.setText("请选择");
                            for (x = 0; x < workInfo.getData().getLocalSbList().size(); x++) {
                                localSbOptions.add(workInfo.getData().getLocalSbList().get(x).getDvalue());

                            }
                        }else{
                            for (x = 0; x < workInfo.getData().getLocalSbList().size(); x++) {
                                localSbOptions.add(workInfo.getData().getLocalSbList().get(x).getDvalue());
                                if (workInfo.getData().getInfoWorkDetail().getCustomerDetail().getLocalSb().equals(workInfo.getData().getLocalSbList().get(x).getDkey())) {
                                    socialSecurityText.setText(workInfo.getData().getLocalSbList().get(x).getDvalue());
                                }

                            }
                        }
                        //公积金
                        if(TextUtils.isEmpty(workInfo.getData().getInfoWorkDetail().getCustomerDetail().getLocalGjj())){
                            accumulationFundText.setText("请选择");
                            for (x = 0; x < workInfo.getData().getLocalGjjList().size(); x++) {
                                localGjjOptions.add(workInfo.getData().getLocalGjjList().get(x).getDvalue());

                            }
                        }else{
                            for (x = 0; x < workInfo.getData().getLocalGjjList().size(); x++) {
                                localGjjOptions.add(workInfo.getData().getLocalGjjList().get(x).getDvalue());
                                if (workInfo.getData().getInfoWorkDetail().getCustomerDetail().getLocalGjj().equals(workInfo.getData().getLocalGjjList().get(x).getDkey())) {
                                    accumulationFundText.setText(workInfo.getData().getLocalGjjList().get(x).getDvalue());
                                }

                            }
                        }
                        //代发单位
                        if(TextUtils.isEmpty(workInfo.getData().getInfoWorkDetail().getWorkDetail().getPaymentUnit())){
                            paymentUnitText.setText("请选择");
                            for (x = 0; x < workInfo.getData().getPaymentUnitList().size(); x++) {
                                paymentUnitOptions.add(workInfo.getData().getPaymentUnitList().get(x).getDvalue());

                            }
                        }else{
                            for (x = 0; x < workInfo.getData().getPaymentUnitList().size(); x++) {
                                paymentUnitOptions.add(workInfo.getData().getPaymentUnitList().get(x).getDvalue());
                                if (workInfo.getData().getInfoWorkDetail().getWorkDetail().getPaymentUnit().equals(workInfo.getData().getPaymentUnitList().get(x).getDkey())) {
                                    paymentUnitText.setText(workInfo.getData().getPaymentUnitList().get(x).getDvalue());
                                }

                            }
                        }
                        //淘宝
                        if( TextUtils.isEmpty( workInfo.getData().getInfoWorkDetail().getCustomerDetail().getShopOnline())){
                            onlineShoppingText.setText("请选择");
                            for (x = 0; x < workInfo.getData().getShopOnlineList().size(); x++) {
                                shopOnlineOptions.add(workInfo.getData().getShopOnlineList().get(x).getDvalue());

                            }
                        }else{
                            for (x = 0; x < workInfo.getData().getShopOnlineList().size(); x++) {
                                shopOnlineOptions.add(workInfo.getData().getShopOnlineList().get(x).getDvalue());
                                if (workInfo.getData().getInfoWorkDetail().getCustomerDetail().getShopOnline().equals(workInfo.getData().getShopOnlineList().get(x).getDkey())) {
                                    onlineShoppingText.setText(workInfo.getData().getShopOnlineList().get(x).getDvalue());
                                }

                            }
                        }
                        //工作证明
                        if(TextUtils.isEmpty(workInfo.getData().getInfoWorkDetail().getWorkDetail().getJobLetter())){
                            workCertificateText.setText("请选择");
                            for (x = 0; x < workInfo.getData().getJobLetterList().size(); x++) {
                                jobLetterOptions.add(workInfo.getData().getJobLetterList().get(x).getDvalue());

                            }
                        }else{
                            for (x = 0; x < workInfo.getData().getJobLetterList().size(); x++) {
                                jobLetterOptions.add(workInfo.getData().getJobLetterList().get(x).getDvalue());
                                if (workInfo.getData().getInfoWorkDetail().getWorkDetail().getJobLetter().equals(workInfo.getData().getJobLetterList().get(x).getDkey())) {
                                    workCertificateText.setText(workInfo.getData().getJobLetterList().get(x).getDvalue());
                                }

                            }
                        }


                    } else if ("1008".equals(workInfo.getCode())) {
                        // On code 1008 the inherited logout is called with this activity.
                        logout(WorkDetailsActivity.this);
                    }else{
                        CommonUtil.showToast(WorkDetailsActivity.this,workInfo.getMsg());
                    }
                }
            }else if (what == 9) {//更新工作信息
                if (response.getHeaders().getResponseCode() == 200) {
                    LogUtil.logError("MyBasicActivity_updateWorkInfo", response.get().toString());
                    Common common = gson.fromJson(response.get().toString(), Common.class);
                    if ("0000".equals(common.getCode())) {//请求成功
                        // On save success the isSubmit preference is set to 1 and the activity
                        // closes; any other code keeps the form open with its values.
                        SharedPrefs.saveString(WorkDetailsActivity.this, "isSubmit", "1");
                        finish();
                    } else if ("1008".equals(common.getCode())) {
                        logout(WorkDetailsActivity.this);
                    }else{
                        CommonUtil.showToast(WorkDetailsActivity.this,common.getMsg());
                    }
                }
            }


        }

        @Override
        public void onStart(int what) {

            //开始请求网络,dialog开始显示

            if(null != waitDialog && !waitDialog.isShowing() && !WorkDetailsActivity.this.isFinishing()){
                // The dialog is shown only if it is not already showing and the activity is not
                // finishing, because showing a dialog for a finishing activity can fail with a
                // window token error.
                waitDialog.show();
            }

        }

        @Override
        public void onFinish(int what) {

            //请求结束,取消dialog

            if (waitDialog != null && waitDialog.isShowing()) {
                // Runs after success or failure, so the wait dialog is dismissed in both cases.
                waitDialog.dismiss();
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception error = response.getException();

            // Every failure sets NETWORK_STATE to 2. Each branch below only dismisses the wait
            // dialog, and the user gets no message for any error type.
            AppConstants.NETWORK_STATE = 2;

            if (error instanceof NetworkError) {// 网络不好
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (error instanceof TimeoutError) {// 请求超时
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (error instanceof UnKnownHostError) {// 找不到服务器
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (error instanceof URLError) {// URL是错的
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (error instanceof NotFoundCacheError) {
                // 找不到缓存
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (error instanceof ProtocolException) {
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (error instanceof ParseError) {
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else {
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }

        }
    };
    //解析省市三级联动的数组
    private void parseProvinceJson(String provinceJson){
        // The same asset is parsed twice: Gson builds provinceTree with ids for resolveCityId, and
        // org.json below pulls out plain names for the picker.
        Type listType = new TypeToken<LinkedList<ChinessPrivinces>>(){}.getType();
        provinceTree = new Gson().fromJson(provinceJson, listType);
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(provinceJson);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject provinceObject = jsonArray.optJSONObject(i);

                // getString throws a JSONException for a province without a name, which ends
                // parsing and leaves the lists with the provinces read before it.
                String province = provinceObject.getString("name");
                provinceOptions.add(new ProvinceBean(province));

                // City names of province i are collected into a new list and appended as
                // cityOptions[i], which keeps both lists aligned by index.
                JSONArray cityArray = provinceObject.optJSONArray("city");
                cityTempList = new ArrayList<String>();
                for(int j=0;j<cityArray.length();j++){
                    JSONObject cityObject =cityArray.optJSONObject(j);
                    String cityName = cityObject.optString("name");
                    cityTempList.add(cityName);

                    districtTempList = new ArrayList<String>();
                }
//将省对应的市依次保存到cityOptions中
                cityOptions.add(cityTempList);




            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //实现  OnOptionsSelectListener接口
    @Override
    public void onOptionsSelect(int option1, int option2, int option3) {
        // 直辖市、港澳的区在 province_data.json 中就是第二级，同其它省份一样取
        selectedProvince = provinceOptions.get(option1).getPickerViewText();
        // option3 is not used because the picker was set up with two levels.
        selectedCity = cityOptions.get(option1).get(option2);
        // Example: option1 = 0 and option2 = 1 give the first province's name, a space, then that
        // province's second city.
        selectedAddress = provinceOptions.get(option1).getPickerViewText() + " " + cityOptions.get(option1).get(option2);
        //由省市名称获取id
        resolveCityId(provinceOptions.get(option1).getPickerViewText(),cityOptions.get(option1).get(option2));
        companyAddressText.setText(selectedAddress);
    }

    /**
     *
     * @param provinceName 选中的省名
     * @param cityName 选中的市名
     *
     */
    protected String resolveCityId(String provinceName, String cityName) {
        LogUtil.logError("pickerViewText",provinceName);
        // Scans every province by exact name and, on a match, every one of its cities, setting
        // cityId for each city with the given name, so a later duplicate wins. With no match the
        // ids keep their previous values, which the next save then sends.
        for (ChinessPrivinces province : provinceTree) {
            LogUtil.logError("xxxxx",province.getName());
            if (province.getName().equals(provinceName)){
                provinceId = province.getId();
                LogUtil.logError("sssssssssss",province.getId());
                for (int i=0; i<province.getCity().size(); i++){
                    if (province.getCity().get(i).getName().equals(cityName)){
                        cityId = province.getCity().get(i).getId();
                        LogUtil.logError("ffffffff",province.getCity().get(i).getId());
                    }
                }

            }
        }
        // Returns the field, so it may be an id left over from an earlier call or from the load
        // response.
        return cityId;
    }

    //由选中公司性质的名称获得key
    public String getCompanyTypeKey(String companyTypeText){
        // Scans the whole dictionary, so with duplicate dvalues the last dkey wins. Example: a
        // text equal to the dvalue of an entry whose dkey is "2" returns "2". An empty text
        // returns -1, and a text with no match returns the field's earlier value.
        if(!TextUtils.isEmpty(companyTypeText)){
            for (int x = 0; x < workInfo.getData().getCompanyTypeList().size(); x++) {
                if (companyTypeText.equals(workInfo.getData().getCompanyTypeList().get(x).getDvalue())) {
                    companyTypeKey = workInfo.getData().getCompanyTypeList().get(x).getDkey();
                }
            }
        }else{
            companyTypeKey = "-1";
        }

        return companyTypeKey;
    }
    //由选中职业的名称获得key
    public String getProfessionKey(String professionText){
        // Same lookup as getCompanyTypeKey, over the profession dictionary.
        if(!TextUtils.isEmpty(professionText)){
            for (int x = 0; x < workInfo.getData().getProfessionList().size(); x++) {
                if (professionText.equals(workInfo.getData().getProfessionList().get(x).getDvalue())) {
                    professionKey = workInfo.getData().getProfessionList().get(x).getDkey();
                }
            }
        }else{
            professionKey = "-1";
        }

        return professionKey;
    }
    //由选择的月收入名称获得key
    public String getAvgMonthIncomeKey(String avgMonthIncomeText){
        // Same lookup as getCompanyTypeKey, over the monthly income dictionary.
        if(!TextUtils.isEmpty(avgMonthIncomeText)){
            for (int x = 0; x < workInfo.getData().getAvgMonthIncomeList().size(); x++) {
                if (avgMonthIncomeText.equals(workInfo.getData().getAvgMonthIncomeList().get(x).getDvalue())) {
                    avgMonthIncomeKey = workInfo.getData().getAvgMonthIncomeList().get(x).getDkey();
                }
            }
        }else{
            avgMonthIncomeKey = "-1";
        }

        return avgMonthIncomeKey;
    }
    //由选择的月公积金名称获得key
    public String getMonWorkFundKey(String monWorkFundText){
        // Same lookup as getCompanyTypeKey, over the monthly fund dictionary.
        if(!TextUtils.isEmpty(monWorkFundText)){
            for (int x = 0; x < workInfo.getData().getMonWorkFundList().size(); x++) {
                if (monWorkFundText.equals(workInfo.getData().getMonWorkFundList().get(x).getDvalue())) {
                    monWorkFundKey = workInfo.getData().getMonWorkFundList().get(x).getDkey();
                }
            }
        }else{
            monWorkFundKey = "-1";
        }

        return monWorkFundKey;
    }
    //由选择的发薪方式名称获得key
    public String getPayTypeKey(String payTypeText){
        // Same lookup as getCompanyTypeKey, over the pay type dictionary.
        if(!TextUtils.isEmpty(payTypeText)){
            for (int x = 0; x < workInfo.getData().getPayTypeList().size(); x++) {
                if (payTypeText.equals(workInfo.getData().getPayTypeList().get(x).getDvalue())) {
                    payTypeKey = workInfo.getData().getPayTypeList().get(x).getDkey();
                }
            }
        }else{
            payTypeKey =  "-1";
        }

        return payTypeKey;
    }
    //由选择的社保名称获得key
    public String getLocalSbKey(String localSbText){
        // Same lookup as getCompanyTypeKey, over the social security dictionary.
        if(!TextUtils.isEmpty(localSbText)){
            for (int x = 0; x < workInfo.getData().getLocalSbList().size(); x++) {
                if (localSbText.equals(workInfo.getData().getLocalSbList().get(x).getDvalue())) {
                    localSbKey = workInfo.getData().getLocalSbList().get(x).getDkey();
                }
            }
        }else{
            localSbKey = "-1";
        }

        return localSbKey;
    }
    //由选择的公积金名称获得key
    public String getLocalGjjKey(String localGjjText){

        // Same lookup as getCompanyTypeKey, over the housing fund dictionary.
        if(!TextUtils.isEmpty(localGjjText)){
            for (int x = 0; x < workInfo.getData().getLocalGjjList().size(); x++) {
                if (localGjjText.equals(workInfo.getData().getLocalGjjList().get(x).getDvalue())) {
                    localGjjKey = workInfo.getData().getLocalGjjList().get(x).getDkey();
                }
            }
        }else{
            localGjjKey = "-1";
        }

        return localGjjKey;
    }
    //由选择的代发名称获得key
    public String getPaymentUnitKey(String paymentUnitText){
        // Same lookup as getCompanyTypeKey, over the payment unit dictionary.
        if(!TextUtils.isEmpty(paymentUnitText)){
            for (int x = 0; x < workInfo.getData().getPaymentUnitList().size(); x++) {
                if (paymentUnitText.equals(workInfo.getData().getPaymentUnitList().get(x).getDvalue())) {
                    paymentUnitKey = workInfo.getData().getPaymentUnitList().get(x).getDkey();
                }
            }
        }else{
            paymentUnitKey = "-1";
        }

        return paymentUnitKey;
    }
    //由选择的淘宝名称获得key
    public String getShopOnlineKey(String shopOnlineText){
        // Same lookup as getCompanyTypeKey, over the online shop dictionary.
        if(!TextUtils.isEmpty(shopOnlineText)){
            for (int x = 0; x < workInfo.getData().getShopOnlineList().size(); x++) {
                if (shopOnlineText.equals(workInfo.getData().getShopOnlineList().get(x).getDvalue())) {
                    shopOnlineKey = workInfo.getData().getShopOnlineList().get(x).getDkey();
                }
            }
        }else{
            shopOnlineKey = "-1";
        }

        return shopOnlineKey;

    }
    //由选择的工作证明名称获得key
    public String getJobLetterKey(String jobLetterText){
        // Same lookup as getCompanyTypeKey, over the job letter dictionary.
        if(!TextUtils.isEmpty(jobLetterText)){
            for (int x = 0; x < workInfo.getData().getJobLetterList().size(); x++) {
                if (jobLetterText.equals(workInfo.getData().getJobLetterList().get(x).getDvalue())) {
                    jobLetterKey = workInfo.getData().getJobLetterList().get(x).getDkey();
                }
            }
        }else{
            jobLetterKey = "-1";
        }

        return jobLetterKey;
    }
}
