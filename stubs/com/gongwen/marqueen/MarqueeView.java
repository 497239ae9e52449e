// Stands in for the marquee library's MarqueeView: shows the factory's item views one at a time,
// the next sliding up every 3 seconds while the view is attached.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

public class MarqueeView extends ViewAnimator {
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, 3000);
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /** Shows the factory's views; they follow later setData calls. */
    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        factory.marqueeView = this;
        removeAllViews();
        for (View view : factory.views) {
            addView(view);
        }
        restart();
    }

    private void restart() {
        removeCallbacks(flip);
        if (getChildCount() > 1) {
            postDelayed(flip, 3000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }
}
