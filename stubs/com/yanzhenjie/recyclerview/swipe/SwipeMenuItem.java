// Stands in for SwipeRecyclerView's SwipeMenuItem: one button of a swipe menu.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SwipeMenuItem {
    private final Context context;
    private int background, image, textColor;
    private String text;
    int width, height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** Background drawable resource. */
    public SwipeMenuItem setBackgroundDrawable(int resId) {
        background = resId;
        return this;
    }

    /** Icon resource, shown above the text. */
    public SwipeMenuItem setImage(int resId) {
        image = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    TextView view() {
        TextView view = new TextView(context);
        view.setBackgroundResource(background);
        view.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        view.setText(text);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
