// Stands in for SwipeRecyclerView's SwipeMenuAdapter: wraps each item in a swipe row whose menu
// comes from the list's menu creator.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Creates the item's own view. */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** Creates the holder for the row that wraps the item's view. */
    public abstract RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        list.menuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        final SwipeMenuLayout row = new SwipeMenuLayout(onCreateContentView(parent, viewType), rightMenu);
        final RecyclerView.ViewHolder holder = onCompatCreateViewHolder(row, viewType);
        for (int k = 0; k < row.menu.getChildCount(); k++) {
            final int menuPosition = k;
            row.menu.getChildAt(k).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.menuItemClickListener.onItemClick(row, holder.getAdapterPosition(), menuPosition, -1);
                }
            });
        }
        return holder;
    }
}
