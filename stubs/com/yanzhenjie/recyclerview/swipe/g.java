// Stands in for SwipeRecyclerView's SwipeMenu: the items of one side's menu.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class g {
    final List<j> items = new ArrayList<>();

    public void a(j item) {
        items.add(item);
    }
}
