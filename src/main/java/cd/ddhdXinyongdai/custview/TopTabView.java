/*
 * Lays out a row of equal-width tabs above one content view that slides sideways to mark the
 * chosen tab. setAdapter fills the tab row from a TabAdapter, takes its content view and, if a
 * ViewPager was set first, follows page changes; tab clicks and page changes both call
 * animateIndicator. onMeasure gives the tab row the full given height and the content view one
 * tab's width plus its own fixed height, and onLayout stacks the content view under the tab row.
 */
package cd.ddhdXinyongdai.custview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class TopTabView extends ViewGroup {

    private TabAdapter adapter;

    private ViewPager viewPager;

    private View contentView;

    private LinearLayout tabContainer;

    private int currentIndex = 0;

    /**
     * The tab row becomes the first child here; populateTabs adds the content view later.
     */
    public TopTabView(Context context,
                      AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        addView(tabContainer);
    }

    public TopTabView(Context context) {
        this(context, null);
    }

    public TopTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until setAdapter has run, contentView and adapter are null and default ViewGroup
        // measuring is used.
        if (tabContainer != null && contentView != null && adapter != null) {
            int tabHeightMeasureSpec;
            int tabHeight = MeasureSpec.getSize(heightMeasureSpec);
            tabHeightMeasureSpec = MeasureSpec.makeMeasureSpec(tabHeight, MeasureSpec.EXACTLY);

            tabContainer.measure(widthMeasureSpec, tabHeightMeasureSpec);

            int contentWidthMeasureSpec;
            // The adapter must report at least one tab, since the width is divided by the count.
            // For example, a 1080 px width with 3 tabs gives 360 px.
            int singleTabWidth = MeasureSpec.getSize(widthMeasureSpec) / adapter.getCount();
            contentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(singleTabWidth, MeasureSpec.EXACTLY);

            // Takes the content view's layout-params height as an exact size, so that view needs a
            // fixed pixel height in its params.
            int contentHeightMeasureSpec = MeasureSpec.makeMeasureSpec(contentView.getLayoutParams().height,
                    MeasureSpec.EXACTLY);
            contentView.measure(contentWidthMeasureSpec, contentHeightMeasureSpec);

            int hms = MeasureSpec.makeMeasureSpec(tabContainer.getMeasuredHeight() + contentView.getMeasuredHeight(),
                    MeasureSpec.EXACTLY);

            setMeasuredDimension(widthMeasureSpec, hms);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (tabContainer != null && contentView != null) {
            int tabContainerWidth = tabContainer.getMeasuredWidth();
            int tabContainerHeight = tabContainer.getMeasuredHeight();
            tabContainer.layout(0, 0, tabContainerWidth, tabContainerHeight);

            int contentViewTop = tabContainer.getMeasuredHeight();

            int contentViewWidth = contentView.getMeasuredWidth();
            int contentViewBottom = tabContainer.getMeasuredHeight() + contentView.getMeasuredHeight();

            contentView.layout(0, contentViewTop, contentViewWidth, contentViewBottom);
        }
    }

    /**
     * Call setViewPager before this, because populateTabs only attaches the page listener when a
     * pager is already set.
     */
    public void setAdapter(final TabAdapter adapter) {
        this.adapter = adapter;

        populateTabs();
    }

    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private void populateTabs() {

        // Clears the row so tabs from an earlier adapter are replaced.
        tabContainer.removeAllViews();

        for (int i = 0; i < adapter.getCount(); i++) {
            final View tabView = adapter.getTabView(i);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            // Equal weights split the row evenly among the tabs.
            lp.weight = 1.0f;

            tabView.setLayoutParams(lp);
            tabContainer.addView(tabView);

            // Copied to a final local so each click listener keeps its own index.
            final int tabIndex = i;

            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onTabSelected(tabIndex);
                    animateIndicator(tabIndex);
                }
            });
        }

        contentView = adapter.getContentView();
        addView(contentView);


        if (viewPager != null) {
            // setOnPageChangeListener replaces any listener already on the pager.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    animateIndicator(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Slides the content view from currentIndex to position, each step being one content width.
     * With 360 px and a move from tab 0 to tab 2, it slides from 0 to 720 px. currentIndex is
     * updated before the animation starts, so the next move begins from the new tab.
     */
    private void animateIndicator(int position) {
        if (contentView != null) {
            int contentViewWidth = contentView.getMeasuredWidth();

            Animation animation = new TranslateAnimation(contentViewWidth * currentIndex,
                    contentViewWidth * position, 0, 0);
            currentIndex = position; // 记录当前的位置
            animation.setFillAfter(true); // 动画终止时停留在最后一帧~不然会回到没有执行前的状态
            animation.setDuration(200); // 动画持续时间
            contentView.startAnimation(animation);
        }
    }

    /**
     * Supplies the tabs. The count and each tab view are read in populateTabs, and getContentView
     * gives the sliding view. onTabSelected is called on each tab click, just before the slide
     * starts.
     */
    public interface TabAdapter {

        public int getCount();

        public View getTabView(int position);

        public View getContentView();

        public void onTabSelected(int position);
    }
}
