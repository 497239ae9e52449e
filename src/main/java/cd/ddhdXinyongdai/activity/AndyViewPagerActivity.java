/*
 * Runs a four-page image walkthrough. onCreate builds one full-size ImageView for each entry in
 * images and hands them to a BannerPagerAdapter on the ViewPager, with this activity listening for
 * page changes. onPageSelected shows the button only on the last page. Pressing it opens
 * LogActivity and finishes this activity, so back does not return to the walkthrough.
 */
package cd.ddhdXinyongdai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.adapter.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AndyViewPagerActivity extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    // 定义ViewPager对象
    private ViewPager viewPager;
    // 跳转按钮
    private Button nextButton;
    // 定义ViewPager适配器
    private BannerPagerAdapter pagerAdapter;
    // 定义一个ArrayList来存放View
    private List<View> pageViews;
    // 定义要用的图片id
    private final static int[] images = {R.mipmap.image_1,
            R.mipmap.image_2, R.mipmap.image_3, R.mipmap.image_4,
    };
    private int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化布局
        setContentView(R.layout.andy_view_pager_pctivity);
        nextButton = (Button) findViewById(R.id.button);
        pageViews = new ArrayList<View>();
        // One MATCH_PARENT params object is shared by every page, and FIT_XY then stretches each
        // image to fill its page.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setImageResource(images[i]);
            pageViews.add(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new BannerPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AndyViewPagerActivity.this, LogActivity.class);
                startActivity(intent);
                AndyViewPagerActivity.this.finish();
            }
        });
    }

    private void selectPage(int page) {
        // Returns early for a page outside 0..images.length-1 or equal to currentPage; with four
        // images the valid pages are 0 to 3.
        if (!(page >= 0 && page <= images.length - 1) || currentPage == page) return;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
        // 只在最后一张显示导航按钮
        if (position == 3) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be an Integer page index. nextButton does not use this
        // handler, since it has its own anonymous listener.
        selectPage((Integer) v.getTag());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
