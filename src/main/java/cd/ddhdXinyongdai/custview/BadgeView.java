/*
 * A red, rounded count label that sits over the top right of a target view. setTargetView adds the
 * badge to the target's FrameLayout parent, or wraps the target in a new FrameLayout in the same
 * place. Sizes given in dp are turned into pixels by dip.
 */
package cd.ddhdXinyongdai.custview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字徽标：红底白字的小圆角文字，挂在目标控件上
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11);
        int padding = dip(5);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dip(9));
        background.setColor(Color.RED);
        setBackground(background);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // The text is set even for zero or negative counts, but the badge is then GONE and takes
        // no space.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        // Setting the params again makes the new gravity or margins take effect in layout.
        setLayoutParams(params);
    }

    // 边距，单位 dp
    public void setMargins(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dip(left), dip(top), dip(right), dip(bottom));
        setLayoutParams(params);
    }

    // 放到目标控件之上：目标在 FrameLayout 里就直接加入，否则用一个 FrameLayout 把目标包起来
    public void setTargetView(View target) {
        // The target must already have a ViewGroup parent.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            // Added as the last child, so it draws above the target; its gravity is then relative
            // to the whole parent, not to the target.
            parent.addView(this);
        } else {
            // The container takes the target's old index and layout params, so the surrounding
            // layout is unchanged; the target fills the container and the badge, added after it,
            // draws on top.
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.setLayoutParams(target.getLayoutParams());
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(target);
            container.addView(this);
            parent.addView(container, index);
        }
    }

    private int dip(int value) {
        // Rounds to the nearest pixel: 9 dp at density 1.5 is 13.5 + 0.5, which gives 14 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
