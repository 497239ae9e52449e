// Stands in for the marquee library's MarqueeFactory: turns data items into the views that a
// MarqueeView flips through.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T extends View, E> {
    protected final Context context;
    final List<T> views = new ArrayList<>();
    MarqueeView marqueeView;

    public a_2(Context context) {
        this.context = context;
    }

    /** Makes the view of one item. */
    public abstract T a(E data);

    public void setData(List<E> data) {
        views.clear();
        for (E item : data) {
            views.add(a(item));
        }
        if (marqueeView != null) {
            marqueeView.setMarqueeFactory(this);
        }
    }
}
