// Stands in for SwipeRecyclerView's SwipeMenuCreator: fills the menus of a row.
package com.yanzhenjie.recyclerview.swipe;

public interface i {
    void a(g swipeLeftMenu, g swipeRightMenu, int viewType);
}
