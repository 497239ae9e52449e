/*
 * Renders ShowThirdSchemesData entries with Android's built-in simple_list_item_2 row. No holder
 * is kept, and the two TextViews are looked up by their platform ids on each call.
 */
package cd.ddhdXinyongdai.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cd.ddhdXinyongdai.adapter.base.BaseListAdapter;
import cd.ddhdXinyongdai.model.ShowThirdSchemesData;
import cd.ddhdXinyongdai.util.CommonUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ThirdSchemeAdapter  extends BaseListAdapter<ShowThirdSchemesData>{
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	public ThirdSchemeAdapter(List<ShowThirdSchemesData> items, Context context) {
		super(items, context);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 一行一个报价：方案名和机构；金额、期限、月利率和状态
		if (convertView == null) {
			// Inflates only when no recycled row is given. A recycled row is reused as it is,
			// since both texts are overwritten below.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ShowThirdSchemesData scheme = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(scheme.getName() + "（" + scheme.getLender() + "）");
		((TextView) convertView.findViewById(android.R.id.text2)).setText(CommonUtil.trimCents(scheme.getMoney()) + "元  "
				+ scheme.getTimeLimitName() + "  月利率" + scheme.getMonthRate() + "%  " + scheme.getStatusName());
		return convertView;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
}
