/*
 * Gives typed access to the congrat_activity layout: a RelativeLayout root with a Lottie animation
 * view, a rating bar, a close image button and two custom buttons. inflate builds the tree and
 * passes its root to bind, the only creator of instances. bind checks five ids in order and throws
 * on the first absent one.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;

public final class CongratActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RatingBar barRating;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final CustomButton buttonContactUs;

  @NonNull
  public final CustomButton buttonWriteReview;

  /**
   * Stores the already-checked views; it is reachable only from bind.
   */
  private CongratActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RatingBar barRating,
      @NonNull ImageButton buttonClose, @NonNull CustomButton buttonContactUs,
      @NonNull CustomButton buttonWriteReview) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.barRating = barRating;
    this.buttonClose = buttonClose;
    this.buttonContactUs = buttonContactUs;
    this.buttonWriteReview = buttonWriteReview;
  }

  /**
   * Covariant override that returns the RelativeLayout root, so no cast is needed to use it as
   * one.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CongratActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CongratActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned View is the layout root that bind expects; the
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.congrat_activity, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CongratActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // On a null lookup, id keeps the failing id and control jumps to the throw. For example, a
    // layout lacking bar_rating fails with that name even if later views exist, since they are
    // never searched.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bar_rating;
      RatingBar barRating = ViewBindings.findChildViewById(rootView, id);
      if (barRating == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_contact_us;
      CustomButton buttonContactUs = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactUs == null) {
        break missingId;
      }

      id = R.id.button_write_review;
      CustomButton buttonWriteReview = ViewBindings.findChildViewById(rootView, id);
      if (buttonWriteReview == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, throwing ClassCastException for any other root type.
      return new CongratActivityBinding((RelativeLayout) rootView, animationView, barRating,
          buttonClose, buttonContactUs, buttonWriteReview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
