/*
 * Multi-select picker over the device's image gallery. initData reads the limit and the starting
 * selection from the intent, copies that selection into the static ImageSelection.pictureStore,
 * loads every gallery path newest first into albumPaths, and binds the grid. A tap toggles a path
 * in pictureStore, up to maxCount. The done button returns a copy of the selection under "list".
 */
package cd.ddhdXinyongdai.custview.picture;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.adapter.base.BaseListAdapter;
import cd.ddhdXinyongdai.app.MyActivity;

import java.util.ArrayList;

/**
 * 相册多选：extra "pictureNumber" 为最多张数，"list" 为当前已选；完成时已选路径放在 "list" 中返回
 */
public class ImageGridActivity extends MyActivity implements AdapterView.OnItemClickListener {

    private TextView titleText;
    private Button doneButton;
    private GridView gridView;
    private final ArrayList<String> albumPaths = new ArrayList<String>();
    private int maxCount;
    private int thumbSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.text_image_grid_title);
        doneButton = (Button) findViewById(R.id.btn_image_grid_done);
        gridView = (GridView) findViewById(R.id.grid_image);
    }

    @Override
    protected void initData() {
        // The limit arrives as a string extra, so it must be present and numeric.
        maxCount = Integer.parseInt(getIntent().getStringExtra("pictureNumber"));
        // Thumbnail target is a third of the screen width, for example 360 px on a 1080 px wide
        // screen.
        thumbSize = getResources().getDisplayMetrics().widthPixels / 3;
        // The shared store is cleared first so that a selection left by an earlier picker does not
        // carry over; the caller must pass "list", even if it is empty.
        ImageSelection.pictureStore.clear();
        ImageSelection.pictureStore.addAll(getIntent().getStringArrayListExtra("list"));
        // 相册中的图片，新的在前
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the file path, which is the only column requested.
                albumPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // adapter is a field initializer declared after albumPaths, so it wraps the same list
        // filled above.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("list",
                        new ArrayList<String>(ImageSelection.pictureStore)));
                finish();
            }
        });
        showCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = albumPaths.get(position);
        // Tapping a selected image always unselects it, even at the limit. An image is added only
        // while fewer than maxCount are selected: with maxCount 3 and 3 selected, a fourth tap
        // shows the toast and changes nothing.
        if (ImageSelection.pictureStore.contains(path)) {
            ImageSelection.pictureStore.remove(path);
        } else if (ImageSelection.pictureStore.size() >= maxCount) {
            showToastMessage(getString(R.string.str_picture_max, maxCount));
        } else {
            ImageSelection.pictureStore.add(path);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        titleText.setText(getString(R.string.str_picture_selected, ImageSelection.pictureStore.size(), maxCount));
    }

    private final BaseListAdapter<String> adapter = new BaseListAdapter<String>(albumPaths, this) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
            }
            String path = albumPaths.get(position);
            ((ImageView) convertView.findViewById(R.id.image_grid_item)).setImageBitmap(ImageSelection.thumbnail(path, thumbSize));
            ((CheckBox) convertView.findViewById(R.id.check_grid_item)).setChecked(ImageSelection.pictureStore.contains(path));
            return convertView;
        }
    };
}
