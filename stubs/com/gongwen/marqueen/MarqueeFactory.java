// Stands in for the marquee library's MarqueeFactory: turns data items into the views that a
// MarqueeView flips through.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected final Context context;
    final List<T> views = new ArrayList<>();
    MarqueeView marqueeView;

    public MarqueeFactory(Context context) {
        this.context = context;
    }

    /** Makes the view of one item. */
    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        views.clear();
        for (E item : data) {
            views.add(generateMarqueeItemView(item));
        }
        if (marqueeView != null) {
            marqueeView.setMarqueeFactory(this);
        }
    }
}
