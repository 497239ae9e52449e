/*
 * Draws a divider below RecyclerView rows. The constructor loads the divider drawable once through
 * the application instance. getItemOffsets reserves the drawable's intrinsic height under every
 * item, and onDraw paints the divider into that gap across the width inside the padding.
 */
package cd.ddhdXinyongdai.custview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.application.MyApplication;

import com.yanzhenjie.recyclerview.swipe.ResCompat;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerDecoration() {
        this.divider = ResCompat.getDrawable(MyApplication.getInstance(), R.drawable.divider_recycler);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // 最后一项下方不画分割线
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin. For example, a bottom of
            // 200, a margin of 8 and a height of 2 give bounds from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
