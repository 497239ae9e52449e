// Stands in for ProperRatingBar: a row of stars; tapping a star sets the rating to it and tells
// the listener, unless the bar is disabled. Layout attributes: android:numStars (default 5),
// android:rating (default 0).
package io.techery.properratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ProperRatingBar extends LinearLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private int rating;
    private RatingListener listener;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub reads android:numStars and android:rating, whereas the library reads its own
        // attributes, such as prb_totalTicks and prb_defaultRating.
        int stars = attrs.getAttributeIntValue(ANDROID, "numStars", 5);
        for (int k = 1; k <= stars; k++) {
            final int value = k;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled()) {
                        setRating(value);
                        if (listener != null) {
                            listener.onRatePicked(ProperRatingBar.this);
                        }
                    }
                }
            });
            addView(star);
        }
        setRating((int) attrs.getAttributeFloatValue(ANDROID, "rating", 0));
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
        for (int k = 0; k < getChildCount(); k++) {
            ((ImageView) getChildAt(k)).setImageResource(
                    k < rating ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }
}
