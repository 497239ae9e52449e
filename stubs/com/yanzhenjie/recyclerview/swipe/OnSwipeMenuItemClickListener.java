// Stands in for SwipeRecyclerView's OnSwipeMenuItemClickListener: hears a tap on a swipe menu item.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /** direction is -1 for the right-hand menu. */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
