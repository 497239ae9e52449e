package cd.ddhdXinyongdai.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import cd.ddhdXinyongdai.adapter.base.BaseListAdapter;
import cd.ddhdXinyongdai.model.ShowThirdSchemesData;

import com.a.a.b.d_2;

import java.util.List;

/**
 * Adapter over ShowThirdSchemesData. getCount reports the size of the base item list.
 */
public class ThirdSchemeAdapter  extends BaseListAdapter<ShowThirdSchemesData>{
	
	protected d_2 imageLoader = d_2.a();
	
	public ThirdSchemeAdapter(List<ShowThirdSchemesData> item, Context context) {
		super(item, context);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		return convertView;
	}
	
	@Override
	public int getCount() {
		// A null item list throws here.
		return items.size();
	}
}
