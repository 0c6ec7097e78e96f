/*
 * Gives typed access to the dialog_rating layout, a RelativeLayout root with a rating bar, a close
 * image button and two custom buttons. Instances come only through bind, which inflate calls after
 * building the tree. bind resolves four ids in order and throws, naming the first one that is
 * absent.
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

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;

public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatingBar barRating;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final CustomButton buttonContactUs;

  @NonNull
  public final CustomButton buttonWriteReview;

  /**
   * Private, so every instance holds views that bind has already found.
   */
  private DialogRatingBinding(@NonNull RelativeLayout rootView, @NonNull RatingBar barRating,
      @NonNull ImageButton buttonClose, @NonNull CustomButton buttonContactUs,
      @NonNull CustomButton buttonWriteReview) {
    this.rootView = rootView;
    this.barRating = barRating;
    this.buttonClose = buttonClose;
    this.buttonContactUs = buttonContactUs;
    this.buttonWriteReview = buttonWriteReview;
  }

  /**
   * Returns the root typed as RelativeLayout rather than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed regardless of the flag, so the layout root, not the parent, comes back for
    // bind; attaching happens separately.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The block exits early on the first missing view with id set to that view; only a full set of
    // four reaches the return.
    missingId: {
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

      return new DialogRatingBinding((RelativeLayout) rootView, barRating, buttonClose,
          buttonContactUs, buttonWriteReview);
    }
    // Looks up the resource name of the missing id for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
