// Stands in for SwipeRecyclerView's SwipeMenuItem: one button of a swipe menu.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class j {
    private final Context context;
    private int background, image, textColor;
    private String text;
    int width, height;

    public j(Context context) {
        this.context = context;
    }

    /** Background drawable resource. */
    public j a(int resId) {
        background = resId;
        return this;
    }

    /** Icon resource, shown above the text. */
    public j b(int resId) {
        image = resId;
        return this;
    }

    public j a(String text) {
        this.text = text;
        return this;
    }

    public j c(int color) {
        textColor = color;
        return this;
    }

    public j d(int width) {
        this.width = width;
        return this;
    }

    public j e(int height) {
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
