/*
 * Shows a rating bar and a text box for writing a review, and returns what the user entered as an
 * activity result. Both widgets can be prefilled from the launching intent. Send puts the rating
 * and any non-blank trimmed text into a result intent with RESULT_OK and finishes. Close finishes
 * without setting a result.
 */
package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.view.ViewCompat;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databinding.ReviewActivityBinding;

public class ReviewActivity extends BaseActivity {
    /**
     * The result is written under EXTRA_RATING and EXTRA_REVIEW, while the prefill values are read
     * from the intent under the separate _ID keys.
     */
    public static final String EXTRA_RATING = "ReviewActivity.EXTRA_RATING";
    public static final String EXTRA_RATING_ID = "ReviewActivity.EXTRA_RATING_ID";
    public static final String EXTRA_REVIEW = "ReviewActivity.EXTRA_REVIEW";
    public static final String EXTRA_REVIEW_ID = "ReviewActivity.EXTRA_REVIEW_ID";

    public static final int REVIEW_REQUEST_CODE = 1541;

    ReviewActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReviewActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // -1 marks an absent extra, so a caller that passes exactly -1 leaves the bar at its
        // layout default.
        float rating = getIntent().getFloatExtra(EXTRA_RATING_ID, -1f);

        if (rating != -1f) {
            binding.barRating.setRating(rating);
        }

        String reviewText = getIntent().getStringExtra(EXTRA_REVIEW_ID);

        if (reviewText != null) {
            binding.textEdit.setText(reviewText);
        }

        String title = getResources().getString(R.string.write_a_review);
        binding.toolbar.tvTitle.setText(title);

        binding.toolbar.buttonClose.setOnClickListener(view -> finish());
        binding.toolbar.buttonSend.setOnClickListener(view -> {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_RATING, binding.barRating.getRating());
            // Text made only of spaces trims to "", so no review extra is sent, but the rating
            // extra is always present.
            String review = binding.textEdit.getText().toString().trim();

            if (!review.isEmpty()) {
                resultIntent.putExtra(EXTRA_REVIEW, review);
            }

            setResult(RESULT_OK, resultIntent);
            finish();
        });
        setSupportActionBar(binding.toolbar.toolbar);
        ViewCompat.setElevation(binding.toolbar.toolbar, 3.0f);
    }
}
