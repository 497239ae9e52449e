// Stands in for SwipeRecyclerView's SwipeMenuRecyclerView: a RecyclerView whose rows (made by an
// adapter of type h) reveal a menu when swiped.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView {
    i menuCreator;
    b menuItemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(i creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(b listener) {
        menuItemClickListener = listener;
    }

    /** Opens the right-hand menu of the row at this adapter position, if it is shown. */
    public void g(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            ((a_2) holder.itemView).open();
        }
    }
}
