/*
 * Binds the review_activity layout to typed fields: a RatingBar, an EditText, and a toolbar
 * exposed as its own ViewToolbarSendBinding rather than as a raw view. Inflation goes through the
 * parent-aware inflate, which attaches only on request, and then through bind. bind finds the
 * children in order and hands the toolbar's subtree to that binding's bind before building this
 * holder.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class ReviewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatingBar barRating;

  @NonNull
  public final EditText textEdit;

  /**
   * Nested binding for the toolbar subtree; its fields reach the toolbar's own children.
   */
  @NonNull
  public final ViewToolbarSendBinding toolbar;

  private ReviewActivityBinding(@NonNull RelativeLayout rootView, @NonNull RatingBar barRating,
      @NonNull EditText textEdit, @NonNull ViewToolbarSendBinding toolbar) {
    this.rootView = rootView;
    this.barRating = barRating;
    this.textEdit = textEdit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root comes back; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.review_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The order is bar_rating, text_edit, toolbar; if text_edit and toolbar are both absent, id
    // still holds text_edit when the block is left.
    missingId: {
      id = R.id.bar_rating;
      RatingBar barRating = ViewBindings.findChildViewById(rootView, id);
      if (barRating == null) {
        break missingId;
      }

      id = R.id.text_edit;
      EditText textEdit = ViewBindings.findChildViewById(rootView, id);
      if (textEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because it only serves as the root handed to the nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This call sits outside the missing-id handling, so any exception it throws leaves this
      // method unchanged and describes the toolbar's children, not this layout's ids.
      ViewToolbarSendBinding toolbarBinding = ViewToolbarSendBinding.bind(toolbar);

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ReviewActivityBinding((RelativeLayout) rootView, barRating, textEdit,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
