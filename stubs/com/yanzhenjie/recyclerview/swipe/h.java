// Stands in for SwipeRecyclerView's SwipeMenuAdapter: wraps each item in a swipe row whose menu
// comes from the list's menu creator.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class h extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Creates the item's own view. */
    public abstract View c(ViewGroup parent, int viewType);

    /** Creates the holder for the row that wraps the item's view. */
    public abstract RecyclerView.ViewHolder b(View realContentView, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
        g leftMenu = new g();
        g rightMenu = new g();
        list.menuCreator.a(leftMenu, rightMenu, viewType);
        final a_2 row = new a_2(c(parent, viewType), rightMenu);
        final RecyclerView.ViewHolder holder = b(row, viewType);
        for (int k = 0; k < row.menu.getChildCount(); k++) {
            final int menuPosition = k;
            row.menu.getChildAt(k).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.menuItemClickListener.a(row, holder.getAdapterPosition(), menuPosition, -1);
                }
            });
        }
        return holder;
    }
}
