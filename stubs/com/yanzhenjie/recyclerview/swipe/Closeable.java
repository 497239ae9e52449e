// Stands in for SwipeRecyclerView's Closeable: what a menu item click gets to close the row's menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
