// Stands in for ProperRatingBar's RatingListener.
package io.techery.properratingbar;

public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
