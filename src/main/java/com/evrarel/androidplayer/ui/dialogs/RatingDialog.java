/*
 * Shows a star-rating dialog for one session and reports rating, review, quiz answers and settings
 * to tracking through CongratActivity.sendToMixpanel. The constructor starts loading quiz answers
 * and settings, onCreate binds the views and wires their listeners, and each star change or send
 * call reports the field values held at that moment.
 */
package com.evrarel.androidplayer.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.spam.SupportUtils;
import com.evrarel.androidplayer.ui.activities.CongratActivity;
import com.evrarel.androidplayer.ui.uielements.CustomButton;

import java.util.ArrayList;
import java.util.Map;

public class RatingDialog extends AppCompatDialog
{
    /**
     * Filled only when the Firebase callbacks started in the constructor run; until then both are
     * null and are passed to tracking as they are.
     */
    Map<String, Integer> quizAnswers;
    Map<String, ArrayList<Integer>> settings;

    int sessionId = 0;
    /**
     * Stays null until the user rates or setRatingAndReview is called.
     */
    Float rating = null;
    String review = null;

    @BindView(R.id.button_close)
    ImageButton closeButton;

    @BindView(R.id.bar_rating)
    RatingBar ratingBar;

    @BindView(R.id.button_write_review)
    CustomButton buttonWriteReview;

    @BindView(R.id.button_contact_us)
    CustomButton buttonContactUs;

    public RatingDialog(Context context, int sessionId) {
        super(context);

        setContentView(R.layout.dialog_rating);

        this.sessionId = sessionId;
        EvraRelFirebaseDB.getQuizAnswer(value -> quizAnswers = value);
        EvraRelFirebaseDB.getAllSettings(value -> settings = value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the listener setup below, since the view fields stay null until bound.
        ButterKnife.bind(this);

        closeButton.setOnClickListener((v) -> dismiss());

        Activity activity = getOwnerActivity();
        buttonContactUs.setOnClickListener(v -> SupportUtils.showConversation(activity));

        buttonWriteReview.setOnClickListener(v -> CongratActivity.showReviewActivity(activity, rating, review));

        // Limits the bar to whole stars, so newRating arrives as, say, 3.0 rather than 3.5.
        ratingBar.setStepSize(1.0F);
        // The rating field is written on the main thread, where send and the review button read
        // it; only the tracking runs off it.
        ratingBar.setOnRatingBarChangeListener((ratingBar, newRating, fromUser) -> {
            rating = newRating;
            AsyncTask.execute(() -> CongratActivity.sendToMixpanel(sessionId, newRating, review, quizAnswers, settings));
        });
    }

    public void send() {
        CongratActivity.sendToMixpanel(sessionId, rating, review, quizAnswers, settings);
    }

    /**
     * rating must be non-null, because setRating unboxes it, and onCreate must already have run so
     * that ratingBar is bound.
     */
    public void setRatingAndReview(Float rating, String review) {
        this.rating = rating;
        this.review = review;
        this.ratingBar.setRating(rating);
    }
}
