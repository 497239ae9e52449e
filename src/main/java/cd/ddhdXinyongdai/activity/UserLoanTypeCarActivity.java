/*
 * Shows a car-loan application page. The amount, term, use, region and time arrive as Intent
 * extras and are displayed when the page is created. A form request (what 39) then asks the server
 * whether to show the liu-wu layout or the pledge-vehicle layout, and supplies the vehicle
 * options. The user picks an option in an OptionPicker, getPledgeKey maps the displayed text back
 * to a key, and the submit button sends every field (what 40). Both requests share one listener
 * that branches on what. The app-wide AppConstants.NETWORK_STATE gates submission, and loanCarInfo
 * must be filled by a load before the pledge key or the scheme link are read.
 */
package cd.ddhdXinyongdai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.custview.selected.OptionPicker;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.ShowSubmitLoanCar;
import cd.ddhdXinyongdai.model.UserLoan;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import cd.ddhdXinyongdai.util.ImageOptions;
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

/**
 * xml 对应的java类
 */
public class UserLoanTypeCarActivity extends MyActivity implements
		View.OnClickListener,
		OptionPicker.OnOptionSelectedListener {

	@ViewInject(R.id.te_sendmessage_title)
    TextView titleText;

	@ViewInject(R.id.imag_button_close)
	Button closeButton;

	@ViewInject(R.id.te_money_nums)
	TextView moneyText;

	@ViewInject(R.id.te_loan_times)
	TextView monthText;	

	@ViewInject(R.id.te_loan_uses)
	TextView useTypeText;

	@ViewInject(R.id.te_loan_address_all)
	TextView addressText;

	@ViewInject(R.id.te_load_time_ings)
	TextView timeText;

	/**
	 * 抵押车辆
	 */
	@ViewInject(R.id.re_content_mortgage_car_context_1)
	RelativeLayout pledgeVehicleLayout;

	@ViewInject(R.id.te_content_mortgage_car_context_1_selected)
	TextView pledgeVehicleText;

	/**
	 * The launching Intent, kept so submitLoan sends the same extras that initViews displayed.
	 */
	Intent intent;

	/**
	 * Last parsed form reply from the what-39 load; the liu-wu click and getPledgeKey both read
	 * it, so both depend on an earlier successful load.
	 */
	ShowSubmitLoanCar loanCarInfo;

	@ViewInject(R.id.te_change_user_details)
	TextView changeUserDetailsText;

	/**
	 * 申请进度信息
	 */
	@ViewInject(R.id.te_loan_user_loan_progress_message)
	TextView progressMessageText;

	@ViewInject(R.id.image_content_mortgage_car_h5)
	ImageView h5Image;

	@ViewInject(R.id.btn_content_mortgage_car_context)		
	Button submitButton;

	/**
	 * Key returned by getPledgeKey; it starts as null and keeps its last value when the displayed
	 * text matches no option.
	 */
	private String selectedPledgeKey;

	private OptionPicker pledgeVehicleDialog;

	/**
	 * Display names of the pledge options, cleared and refilled on each successful load that takes
	 * the pledge-vehicle branch.
	 */
	ArrayList<String> pledgeVehicleNames = new ArrayList<String>();

	/**
	 * 提交申请借款显示六无对象网络接口相应变量
	 */
	@ViewInject(R.id.re_liu_wu)
	RelativeLayout liuWuLayout;

	@ViewInject(R.id.image_liu_wu)
	ImageView liuWuImage;

	@ViewInject(R.id.re_content_mortgage_car)
	RelativeLayout mortgageCarLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_loan_type_car);
		ViewUtils.inject(this);
		initViews();
		initData();
		// Fetches the form so the visible layout and pledge options follow the server's answer.
		loadLoanForm();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears names before reloading so repeated resumes do not append duplicates; on first
		// start onResume follows onCreate, so both issue a load.
		pledgeVehicleNames.clear();
		loadLoanForm();
	}
	

	@Override
	protected void initViews() {
		titleText.setText(getString(R.string.str_loan_details_title));
		Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
		// Compound drawables need explicit bounds to draw; these are set to the drawable's minimum
		// size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		closeButton.setCompoundDrawables(drawable, null, null, null);

		intent = getIntent();
		closeButton.setVisibility(View.VISIBLE);
		// Amounts under 1000 are shown as given, in blue, and larger ones with thousands grouping:
		// "800" stays "800" while "25000" goes through formatThousands. A present extra must be a
		// whole number that fits a long, since parseLong throws otherwise.
		if (!TextUtils.isEmpty(intent.getStringExtra("money"))){
			if (Long.parseLong(intent.getStringExtra("money")) < 1000){
				moneyText.setTextColor(Color.rgb(0, 100, 213));
				moneyText.setText(intent.getStringExtra("money"));
			}else {
				moneyText.setText(CommonUtil.formatThousands(intent.getStringExtra("money")));
			}
		}
        monthText.setText(intent.getStringExtra("month") + "个月");
        useTypeText.setText(intent.getStringExtra("useTypeName"));
		addressText.setText(intent.getStringExtra("privinceName"));
		timeText.setText(intent.getStringExtra("time"));
	}

	@Override
	protected void initData() {
		closeButton.setOnClickListener(this);
		pledgeVehicleLayout.setOnClickListener(this);

		pledgeVehicleDialog = new OptionPicker(this);
		// The picker receives the names list here, before any load has filled it.
		pledgeVehicleDialog.setItems(pledgeVehicleNames);
		pledgeVehicleDialog.setOnOptionSelectedListener(this);

		changeUserDetailsText.setOnClickListener(this);
		h5Image.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		liuWuImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.re_content_mortgage_car_context_1 :
				// Opens the picker against the text view; onOptionSelected writes the chosen name
				// back into it.
				pledgeVehicleDialog.show(pledgeVehicleText);
				break;
			case R.id.btn_content_mortgage_car_context :
				// Empty pledge text maps to "-1", so submission is blocked until an option is
				// chosen.
				if ("-1".equals(getPledgeKey(pledgeVehicleText.getText().toString()))) {
					showToastMessage(getString(R.string.str_selected_normal_B));
				} else {
					submitLoan();
				}
				break;
			case R.id.image_content_mortgage_car_h5:
				startActivity(new Intent(this, WebviewXieyiActivity3.class));
				break;
			case R.id.te_change_user_details :
				startActivity(new Intent(this, UserDetailsActivity.class));
				break;
			case R.id.imag_button_close :
				finishSelf();
				break;
			case R.id.image_liu_wu:  //处理六无对象的逻辑
				// Opens the scheme URL from the last form reply with whatever handles ACTION_VIEW;
				// an empty URL does nothing.
				if (!TextUtils.isEmpty(loanCarInfo.getData().getSchemeVo().getSchemeUrl())){
					Uri uri = Uri.parse(loanCarInfo.getData().getSchemeVo().getSchemeUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					context.startActivity(intent);
				}

				break;
		}
	}

	/**
	 * Sends the real submission (what 40) with the amount, term, use, region and pledge key. It
	 * runs only while AppConstants.NETWORK_STATE is 1. Any failed request sets it to 2; the submit
	 * button then repeats the what-39 load, whose success sets it back to 1.
	 */
	private void  submitLoan()  {
		if (AppConstants.NETWORK_STATE == 1) { // 判断是否有网络访问
			if (!NetworkUtils.isNetworkAvailable(this)) {
				CommonUtil.showNoNetworkToast(NoHttp.getContext());
			} else {
				buildRequest("/index/submitLoan");// 接口地址
				request.add("loanType", "302");   //车借款
				request.add("amount", intent.getStringExtra("money"));
				request.add("timeLimit", intent.getStringExtra("month"));
				request.add("usetype", intent.getStringExtra("useType"));
				request.add("province", intent.getStringExtra("privinceId"));
				request.add("city", intent.getStringExtra("cityId"));
				// The key is resolved from the displayed option text at send time rather than
				// stored when the option is selected.
				request.add("isPledgeVehicle", getPledgeKey(pledgeVehicleText.getText().toString()));
				// 设置超时时间
				request.setConnectTimeout(NoHttp.getConnectTimeout());
				request.setReadTimeout(NoHttp.getReadTimeout());
				// what 40 routes the reply to the submission branch of responseListener.
				requestQueue.add(40, request, responseListener);
				LogUtil.logError("UserLoanDetailsActivity_getLoanDetail_url", "" + request.url());
			}
		} else {
			loadLoanForm();
		}
	}

	@Override
	public void onOptionSelected(OptionPicker picker, String value) {
		// Only the pledge picker is wired here; the check keeps any other picker from overwriting
		// this text.
		if (picker == pledgeVehicleDialog) {
			pledgeVehicleText.setText(value);
		}
	}


	private void loadLoanForm(){

		if (!NetworkUtils.isNetworkAvailable(this)) {
			CommonUtil.showNoNetworkToast(NoHttp.getContext());
		} else {
			// Each load creates a fresh wait dialog that onStart shows and onFinish dismisses;
			// submissions reuse whichever dialog the last load created.
			waitDialog = new WaitDialog(this);
			// Same endpoint as the submission, but only the loan type is sent, and the reply is
			// parsed as ShowSubmitLoanCar form data.
			buildRequest("/index/submitLoan");// 接口地址
			request.add("loanType", "302");
			// 设置超时时间
			request.setConnectTimeout(NoHttp.getConnectTimeout());
			request.setReadTimeout(NoHttp.getReadTimeout());
			requestQueue.add(39, request, responseListener);
			LogUtil.logError("SHOW_SUBMIT_LOAN", "" + request.url());
		}
	}

	// 网络请求回调
	protected OnResponseListener<String> responseListener = new OnResponseListener<String>() {

		@Override
		public void onSucceed(int what, Response<String> response) {
			// A status other than 200 is ignored in both branches, leaving the view unchanged.
			if (what == 39) {
				if (response.getHeaders().getResponseCode() == 200) {
					LogUtil.logError("SHOW_SUBMIT_LOAN", response.get().toString());
					loanCarInfo = gson.fromJson(response.get().toString(), ShowSubmitLoanCar.class);
					if ("0000".equals(loanCarInfo.getCode())) {
						// Marks the network usable again, so the next submit click sends the real
						// request instead of reloading.
						AppConstants.NETWORK_STATE = 1;
						//0代表六无  1代表抵押抵押车辆对象
						if (AppConstants.LOAN_VIS_GON[0].equals(loanCarInfo.getData().getIsNothingPerson())) {
							mortgageCarLayout.setVisibility(View.GONE);
							liuWuLayout.setVisibility(View.VISIBLE);
							changeUserDetailsText.setVisibility(View.GONE);
							progressMessageText.setText(loanCarInfo.getData().getPercentStr());
							// The image loader is initialised with defaults on each such reply
							// before the scheme picture is displayed.
							imageLoader.init(ImageLoaderConfiguration.createDefault(context));
							imageLoader.displayImage(loanCarInfo.getData().getSchemeVo().getSchemePic(), liuWuImage, ImageOptions.schemePicture());
						}else if (AppConstants.LOAN_VIS_GON[1].equals(loanCarInfo.getData().getIsNothingPerson())) {
							pledgeVehicleNames.clear();
							liuWuLayout.setVisibility(View.GONE);
							mortgageCarLayout.setVisibility(View.VISIBLE);
							// No completion flag hides both the change-details link and the
							// progress text, and the second constant hides only the link. Any
							// other value shows the link along with the progress text.
							if (TextUtils.isEmpty(loanCarInfo.getData().getShowCompleteOrNot())) {
								changeUserDetailsText.setVisibility(View.GONE);
								progressMessageText.setVisibility(View.GONE);
							}else {
								if (AppConstants.LOAN_VIS_GON[1].equals(loanCarInfo.getData().getShowCompleteOrNot())){
									changeUserDetailsText.setVisibility(View.GONE);
									progressMessageText.setText(loanCarInfo.getData().getPercentStr());
								}else {
									changeUserDetailsText.setVisibility(View.VISIBLE);
									progressMessageText.setText(loanCarInfo.getData().getPercentStr());
								}
							}
							// Fills names from each option's dvalue in server order; getPledgeKey
							// later maps a chosen dvalue back to its dkey.
							for (int i = 0; i < loanCarInfo.getData().getPledgeVehicleList().size(); i++){
								pledgeVehicleNames.add(loanCarInfo.getData().getPledgeVehicleList().get(i).getDvalue());
							}
						}
					}else if ("1008".equals(loanCarInfo.getCode())) {
						CommonUtil.showToast(NoHttp.getContext(), loanCarInfo.getMsg());
						logout(UserLoanTypeCarActivity.this);
					} else {
						CommonUtil.showToast(UserLoanTypeCarActivity.this, loanCarInfo.getMsg());
					}
				}
			}else if (what == 40) {
				if (response.getHeaders().getResponseCode() == 200) {
					LogUtil.logError("NETWORk_SUBMIT_LOAN", response.get().toString());
					UserLoan submitResult = gson.fromJson(response.get()
									.toString(), UserLoan.class);
					// On success the details page opens with the returned loan id, and this page
					// finishes so back does not return to the filled form.
					if ("0000".equals(submitResult.getCode())) {
						Intent intent = new Intent(UserLoanTypeCarActivity.this, UserLoanDetailsActivity.class);
						intent.putExtra("id", submitResult.getData().getLoanId());
						startActivity(intent);
						finish();
					} else if ("1008".equals(submitResult.getCode())) {
						CommonUtil.showToast(NoHttp.getContext(), submitResult.getMsg());
						logout(UserLoanTypeCarActivity.this);
					} else {
						CommonUtil.showToast(UserLoanTypeCarActivity.this, submitResult.getMsg());
					}
				}
			}
		}

		@Override
		public void onStart(int what) {
			// Skips showing while the activity is finishing, so no dialog is attached to a window
			// that is going away.
			if (waitDialog != null && !waitDialog.isShowing()
					&& !isFinishing()) {
				waitDialog.show();
			}
		}

		@Override
		public void onFinish(int what) {
			// Runs after both success and failure, so the dialog closes on either path.
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			Exception exception = response.getException();
			// Any failure, whatever its type, switches submission into the retry-load path of
			// submitLoan. Every branch below only dismisses the wait dialog.
			AppConstants.NETWORK_STATE = 2;
			if (exception instanceof NetworkError) {/** 网络不好 */
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
			} else if (exception instanceof TimeoutError) {/** 请求超时 */
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
			} else if (exception instanceof UnKnownHostError) {/** 找不到服务器 */
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
			} else if (exception instanceof URLError) {/** URL是错的 */
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
			} else if (exception instanceof NotFoundCacheError) {/** 没有缓存 */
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

	/**
	 * Scans every option and keeps the dkey of the last one whose dvalue equals text: options
	 * (dkey "1", dvalue "A") and ("2", "B") with text "B" return "2". Empty text returns "-1", and
	 * text matching nothing returns the previous key unchanged.
	 */
	public String getPledgeKey(String text) {
		if (!TextUtils.isEmpty(text)) {
			for (int i = 0; i < loanCarInfo.getData().getPledgeVehicleList().size(); i++) {
				if (text.equals(loanCarInfo.getData().getPledgeVehicleList().get(i).getDvalue())) {
					selectedPledgeKey = loanCarInfo.getData().getPledgeVehicleList().get(i).getDkey();
				}
			}
		}else {
			selectedPledgeKey = "-1";
		}
		return selectedPledgeKey;
	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			// Cancels queued requests whose sign is this activity, before the base class teardown
			// runs.
			requestQueue.cancelBySign(this);
		}
		super.onDestroy();
	}
}
