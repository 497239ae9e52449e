/*
 * Lists the steps of a loan's progress as a vertical timeline. Each row shows an icon, a formatted
 * time and a text, with a divider line under every row but the last. getView reuses recycled rows
 * through the ProgressItemHolder in their tag and picks the icon from the entry's line type.
 */
package cd.ddhdXinyongdai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.adapter.base.BaseListAdapter;
import cd.ddhdXinyongdai.model.GetLoanOrdaleStateBeanData;
import cd.ddhdXinyongdai.util.CommonUtil;

import java.util.List;

public class LoanProgressAdapter extends
		BaseListAdapter<GetLoanOrdaleStateBeanData> {

	int lastPosition = 0;

	public LoanProgressAdapter(List<GetLoanOrdaleStateBeanData> items,
			Context context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProgressItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.user_loan_speed_list, parent, false);
			holder = new ProgressItemHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.image_user_loan_state_little);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.text_user_loan_years);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.text_user_loan_years_content);
			holder.divider = convertView
					.findViewById(R.id.image_view_uset_line_little);
			convertView.setTag(holder);
		} else {
			holder = (ProgressItemHolder) convertView.getTag();
		}

		
		GetLoanOrdaleStateBeanData entry = items.get(position);
		// Only the last row hides the divider under it.
		final int lastIndex = items.size() -1 ;
		// Both texts are cleared first, so a recycled row whose entry has an unknown line type
		// shows blank text instead of the previous entry's.
		holder.titleText.setText("");
		holder.contentText.setText("");

		// With three entries lastIndex is 2, so rows 0 and 1 show the divider and row 2 hides it.
		// Setting VISIBLE in the else branch undoes a GONE left on a recycled row.
		if (lastIndex == position) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// Line type "2" uses the start icon and "1" the head icon. The icon is not reset for other
		// types, so it keeps the recycled row's image.
		if (entry.getLineType().equals("2")) {
			holder.icon.setImageResource(R.mipmap.image_loan_start);
			holder.titleText.setText(CommonUtil.formatDateTime((entry.getShowtime())));
			holder.contentText.setText(entry.getContent());
		} else  if(entry.getLineType().equals("1")){
			holder.icon.setImageResource(R.mipmap.image_head_big);
			holder.titleText.setText(CommonUtil.formatDateTime((entry.getShowtime())));
			holder.contentText.setText(entry.getContent());
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	class ProgressItemHolder {
		ImageView icon;
		TextView titleText, contentText;
		View divider;
	}
}
