/*
 * Base for list adapters that read rows straight from a caller-supplied list. The count and items
 * come from that list at call time, and each row's id is its position.
 */
package cd.ddhdXinyongdai.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    // 数据因以构造器传递进来
    protected List<T> items;

    // 上下文也由构造器传递进来
    protected Context context;

    /**
     * 构造器
     *
     * @param items   列表数据
     * @param context 作用上下文
     */
    public BaseListAdapter(List<T> items, Context context) {
        // The list is kept by reference, so the caller's later changes show up once
        // notifyDataSetChanged is called.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
