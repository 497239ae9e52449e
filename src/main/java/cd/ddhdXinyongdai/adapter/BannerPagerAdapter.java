/*
 * Pages a fixed list of prebuilt banner views in a ViewPager, using each View itself as the page
 * key. instantiateItem adds the view and returns it, and isViewFromObject matches by identity.
 */
package cd.ddhdXinyongdai.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter{

	private List<View> pages;
	public BannerPagerAdapter(List<View> pages){
		this.pages = pages;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return pages!=null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to restore and pages come from the list
		// again.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
