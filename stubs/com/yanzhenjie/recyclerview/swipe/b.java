// Stands in for SwipeRecyclerView's menu item click listener.
package com.yanzhenjie.recyclerview.swipe;

public interface b {
    /** direction is -1 for the right-hand menu. */
    void a(a_2 menuBridge, int adapterPosition, int menuPosition, int direction);
}
