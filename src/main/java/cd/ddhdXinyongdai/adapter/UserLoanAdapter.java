/*
 * Shows the user's loan requests in a ListView. Each row shows the amount, the guarantee type, the
 * time added and a state icon, and a tap opens UserLoanDetailsActivity for that loan. getView
 * reuses recycled rows through the LoanItemHolder in their tag. setLoans swaps the list the
 * adapter reads and triggers a redraw.
 */
package cd.ddhdXinyongdai.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.activity.UserLoanDetailsActivity;
import cd.ddhdXinyongdai.adapter.base.BaseListAdapter;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.model.GetLoanBeanDataDemandList;
import cd.ddhdXinyongdai.util.CommonUtil;
import cd.ddhdXinyongdai.util.LogUtil;

import java.util.List;

public class UserLoanAdapter extends BaseListAdapter<GetLoanBeanDataDemandList> {
	private List<GetLoanBeanDataDemandList> loans;

	public UserLoanAdapter(List<GetLoanBeanDataDemandList> items, Context context) {
		super(items, context);
	}

	public void setLoans(List<GetLoanBeanDataDemandList> loans) {
		// Replaces the inherited items list read by getView and getCount. notifyDataSetChanged
		// then makes the ListView rebuild its rows.
		this.items = loans;
		this.notifyDataSetChanged();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LoanItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_user_loan_item, parent, false);
			holder = new LoanItemHolder();
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.image_lodade_state_1);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.te_money_numbers_1);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.text_user_loan_types_1);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.te_load_time_num_1);
			holder.newsLayout = (RelativeLayout) convertView
					.findViewById(R.id.re_load_news_1);
			convertView.setTag(holder);
		} else {
			holder = (LoanItemHolder) convertView.getTag();
		}

		final GetLoanBeanDataDemandList loan = items.get(position);
		// 更新界面数据
		String amount = loan.getAmount();
		// Cuts off the last three characters, e.g. "12500.00" becomes "12500". The remainder must
		// parse as a long, or parseLong throws NumberFormatException. Amounts under 1000 are shown
		// as they are, and larger ones go through formatThousands.
		String wholeAmount = amount.substring(0, amount.length() - 3);
		long wholeValue = Long.parseLong(wholeAmount);
		if (wholeValue < 1000) {
			holder.moneyText.setText(wholeAmount);
		} else {
			holder.moneyText.setText(CommonUtil.formatThousands(wholeAmount));
		}

		// The loan type code is turned into display text by CommonUtil.getGuaranteeType.
		String guaranteeType = CommonUtil.getGuaranteeType(loan.getLoanType());
		holder.typeText.setText(guaranteeType);
		String addTime = loan.getAddTimeName();
		holder.timeText.setText(addTime);

		// The background is cleared first, so a state matching none of the four LOAN_VIS_STATES
		// entries shows no icon rather than the recycled row's previous one.
		holder.stateIcon.setBackground(null);
		// 设置当前借款状态
		if (loan.getState().equals(AppConstants.LOAN_VIS_STATES[0])) {
			holder.stateIcon
					.setBackgroundResource(R.mipmap.image_lodade_state_ing);
		} else if (loan.getState().equals(AppConstants.LOAN_VIS_STATES[1])) {
			holder.stateIcon
					.setBackgroundResource(R.mipmap.iamge_loan_state_selected);
		} else if (loan.getState().equals(AppConstants.LOAN_VIS_STATES[2])) {
			holder.stateIcon
					.setBackgroundResource(R.mipmap.image_loan_state_overe);
		} else if (loan.getState().equals(AppConstants.LOAN_VIS_STATES[3])) {
			holder.stateIcon
					.setBackgroundResource(R.mipmap.iamge_loan_state_cancle);
		}

		// item点击事件，跳转至借款详情
		holder.newsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						UserLoanDetailsActivity.class);
				// The details screen receives the loan id under the extra key "id".
				intent.putExtra("id", loan.getId());
				LogUtil.logDebug("我的贷款id", loan.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * 列表数据item持有者
	 * 
	 */
	class LoanItemHolder {
		ImageView stateIcon;
		TextView moneyText, typeText, timeText;
		RelativeLayout newsLayout;
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getCount() {
		// Reads items.size() directly, so a list set through setLoans must not be null.
		return items.size();
	}
}
