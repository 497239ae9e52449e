/*
 * Pager for viewing and deleting selected photos. It copies the "list" extra into photos and opens
 * at page "ID", and the delete button removes the current page. Leaving by back always returns the
 * remaining list, and this also happens on its own when the last photo is deleted. Pages load
 * through the shared ImageLoader, from either URLs or local paths.
 */
package cd.ddhdXinyongdai.custview.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.MyActivity;

import java.util.ArrayList;

/**
 * 查看已选图片（extra "list"，从第 "ID" 张开始），可删除；返回时剩下的路径放在 "list" 中
 */
public class PhotoActivity extends MyActivity {

    private TextView indexText;
    private Button deleteButton;
    private ViewPager viewPager;
    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        indexText = (TextView) findViewById(R.id.text_photo_index);
        deleteButton = (Button) findViewById(R.id.btn_photo_delete);
        viewPager = (ViewPager) findViewById(R.id.pager_photo);
    }

    @Override
    protected void initData() {
        // Copied so that deletions do not change the caller's list; the "list" extra must be
        // present.
        photos = new ArrayList<String>(getIntent().getStringArrayListExtra("list"));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by index, the page now shown; the index text is then read from the
                // pager's new current item.
                photos.remove(viewPager.getCurrentItem());
                adapter.notifyDataSetChanged();
                if (photos.isEmpty()) {
                    // Deleting the last photo leaves through onBackPressed, so the empty list is
                    // still returned with RESULT_OK.
                    onBackPressed();
                } else {
                    showIndex();
                }
            }
        });
        showIndex();
    }

    private void showIndex() {
        indexText.setText((viewPager.getCurrentItem() + 1) + "/" + photos.size());
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the activity; a result set after that
        // would not reach the caller.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", photos));
        super.onBackPressed();
    }

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoActivity.this);
            String path = photos.get(position);
            // 本地文件或服务器上的图片
            imageLoader.displayImage(path.startsWith("http") ? path : "file://" + path, imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后重建全部页面
            return POSITION_NONE;
        }
    };
}
