// Stands in for SwipeRecyclerView's SwipeMenuRecyclerView: a RecyclerView whose rows (made by a
// SwipeMenuAdapter) reveal a menu when swiped.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView {
    SwipeMenuCreator menuCreator;
    OnSwipeMenuItemClickListener menuItemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /** Opens the right-hand menu of the row at this adapter position, if it is shown. */
    public void openRightMenu(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            ((SwipeMenuLayout) holder.itemView).open();
        }
    }
}
