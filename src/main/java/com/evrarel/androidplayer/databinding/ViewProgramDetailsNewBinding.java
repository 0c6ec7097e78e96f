/*
 * Gives typed access to nine child views of the view_program_details_new layout, held under a
 * RelativeLayout root. Most of these are CustomFontTextView instances, one is a ShapeableImageView
 * and one is a ConstraintLayout. inflate builds the tree, attaches it to a parent only when asked,
 * and then hands the root to bind. bind resolves the children one by one and throws as soon as one
 * is absent, so a binding object exists only when all nine views were found. getRoot returns the
 * root for placement in a container.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class ViewProgramDetailsNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btTrailer;

  @NonNull
  public final CustomFontTextView count;

  @NonNull
  public final CustomFontTextView description;

  @NonNull
  public final CustomFontTextView label;

  @NonNull
  public final CustomFontTextView levels;

  @NonNull
  public final CustomFontTextView styles;

  @NonNull
  public final CustomFontTextView teachers;

  @NonNull
  public final ShapeableImageView trailer;

  @NonNull
  public final ConstraintLayout trailerLayout;

  private ViewProgramDetailsNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btTrailer, @NonNull CustomFontTextView count,
      @NonNull CustomFontTextView description, @NonNull CustomFontTextView label,
      @NonNull CustomFontTextView levels, @NonNull CustomFontTextView styles,
      @NonNull CustomFontTextView teachers, @NonNull ShapeableImageView trailer,
      @NonNull ConstraintLayout trailerLayout) {
    this.rootView = rootView;
    this.btTrailer = btTrailer;
    this.count = count;
    this.description = description;
    this.label = label;
    this.levels = levels;
    this.styles = styles;
    this.teachers = teachers;
    this.trailer = trailer;
    this.trailerLayout = trailerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgramDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as calling the three-argument overload with a null parent and no attach, so the
    // root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgramDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root itself, which bind expects,
    // instead of the parent. Attaching then happens by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_program_details_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgramDetailsNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Nine lookups run in field order. When the first missing view is found, the break leaves id
    // pointing at it. For example, with btTrailer and count present but description absent, the
    // error names R.id.description.
    missingId: {
      id = R.id.bt_trailer;
      ImageButton btTrailer = ViewBindings.findChildViewById(rootView, id);
      if (btTrailer == null) {
        break missingId;
      }

      id = R.id.count;
      CustomFontTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.description;
      CustomFontTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.label;
      CustomFontTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.levels;
      CustomFontTextView levels = ViewBindings.findChildViewById(rootView, id);
      if (levels == null) {
        break missingId;
      }

      id = R.id.styles;
      CustomFontTextView styles = ViewBindings.findChildViewById(rootView, id);
      if (styles == null) {
        break missingId;
      }

      id = R.id.teachers;
      CustomFontTextView teachers = ViewBindings.findChildViewById(rootView, id);
      if (teachers == null) {
        break missingId;
      }

      id = R.id.trailer;
      // findChildViewById is generic and takes its type from this assignment. If a view with this
      // id is not a ShapeableImageView, the assignment throws ClassCastException rather than
      // returning null.
      ShapeableImageView trailer = ViewBindings.findChildViewById(rootView, id);
      if (trailer == null) {
        break missingId;
      }

      id = R.id.trailer_layout;
      ConstraintLayout trailerLayout = ViewBindings.findChildViewById(rootView, id);
      if (trailerLayout == null) {
        break missingId;
      }

      // Reached only when none of the nine views is null. rootView must be a RelativeLayout, or
      // the cast throws.
      return new ViewProgramDetailsNewBinding((RelativeLayout) rootView, btTrailer, count,
          description, label, levels, styles, teachers, trailer, trailerLayout);
    }
    // Turns the first missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
