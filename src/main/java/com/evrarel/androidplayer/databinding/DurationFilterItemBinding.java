/*
 * Binds the duration_filter_item layout to typed references: a LinearLayout root holding two
 * TextViews and a MultiSlider. inflate builds the view tree and hands it to bind. bind looks up
 * each child by id and throws on the first one it cannot find. Once bound, getRoot supplies the
 * root view, which the caller places on screen.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

import io.apptik.widget.MultiSlider;

public final class DurationFilterItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout, so a layout whose root is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationMaxValue;

  @NonNull
  public final TextView durationMinValue;

  @NonNull
  public final MultiSlider durationSlider;

  private DurationFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView durationMaxValue, @NonNull TextView durationMinValue,
      @NonNull MultiSlider durationSlider) {
    this.rootView = rootView;
    this.durationMaxValue = durationMaxValue;
    this.durationMinValue = durationMinValue;
    this.durationSlider = durationSlider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DurationFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching happens separately below, so attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.duration_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before it searches, so when the block is left early id holds the first
    // view that was not found; the views after it are never looked up.
    missingId: {
      id = R.id.duration_max_value;
      TextView durationMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (durationMaxValue == null) {
        break missingId;
      }

      id = R.id.duration_min_value;
      TextView durationMinValue = ViewBindings.findChildViewById(rootView, id);
      if (durationMinValue == null) {
        break missingId;
      }

      id = R.id.duration_slider;
      MultiSlider durationSlider = ViewBindings.findChildViewById(rootView, id);
      if (durationSlider == null) {
        break missingId;
      }

      return new DurationFilterItemBinding((LinearLayout) rootView, durationMaxValue,
          durationMinValue, durationSlider);
    }
    // For a missing slider the message ends in something like ":id/duration_slider", because
    // getResourceName returns the package, type and entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
