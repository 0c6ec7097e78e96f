/*
 * Gives typed access to the views of the activity_zoom_class_detail layout, whose root is a
 * LinearLayout. inflate builds the view tree and hands its root to bind, and callers that already
 * hold a tree call bind directly. The constructor is private, so bind is the only place instances
 * are made. bind throws instead of returning when any of the nine required children is absent, so
 * every field holds a view that passed its lookup.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class ActivityZoomClassDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton buttonAction;

  @NonNull
  public final CustomFontTextView level;

  @NonNull
  public final CustomFontTextView liveTitle;

  @NonNull
  public final CustomFontTextView sessionDesc;

  @NonNull
  public final CustomFontTextView sessionDuration;

  @NonNull
  public final CustomFontTextView style;

  @NonNull
  public final CustomFontTextView teacher;

  @NonNull
  public final ViewToolbarLightBinding toolbar;

  @NonNull
  public final ShapeableImageView videoImage;

  /**
   * Only stores references; all checking happens in bind before this is called.
   */
  private ActivityZoomClassDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton buttonAction, @NonNull CustomFontTextView level,
      @NonNull CustomFontTextView liveTitle, @NonNull CustomFontTextView sessionDesc,
      @NonNull CustomFontTextView sessionDuration, @NonNull CustomFontTextView style,
      @NonNull CustomFontTextView teacher, @NonNull ViewToolbarLightBinding toolbar,
      @NonNull ShapeableImageView videoImage) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.level = level;
    this.liveTitle = liveTitle;
    this.sessionDesc = sessionDesc;
    this.sessionDuration = sessionDuration;
    this.style = style;
    this.teacher = teacher;
    this.toolbar = toolbar;
    this.videoImage = videoImage;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, which leaves the new tree detached.
   */
  @NonNull
  public static ActivityZoomClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which bind
    // needs; with true it would return the parent instead. A given parent still supplies layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_zoom_class_detail, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomClassDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Every failed lookup breaks out with id still holding the missing view's id, which skips the
    // return. Example: if button_action is found but level is not, id equals R.id.level and the
    // message names it.
    missingId: {
      id = R.id.button_action;
      CustomButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.level;
      CustomFontTextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.live_title;
      CustomFontTextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.session_desc;
      CustomFontTextView sessionDesc = ViewBindings.findChildViewById(rootView, id);
      if (sessionDesc == null) {
        break missingId;
      }

      id = R.id.session_duration;
      CustomFontTextView sessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (sessionDuration == null) {
        break missingId;
      }

      id = R.id.style;
      CustomFontTextView style = ViewBindings.findChildViewById(rootView, id);
      if (style == null) {
        break missingId;
      }

      id = R.id.teacher;
      CustomFontTextView teacher = ViewBindings.findChildViewById(rootView, id);
      if (teacher == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the toolbar view in its own binding, so the toolbar field exposes that layout's
      // typed views; this runs before video_image is checked.
      ViewToolbarLightBinding binding_toolbar = ViewToolbarLightBinding.bind(toolbar);

      id = R.id.video_image;
      ShapeableImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityZoomClassDetailBinding((LinearLayout) rootView, buttonAction, level,
          liveTitle, sessionDesc, sessionDuration, style, teacher, binding_toolbar, videoImage);
    }
    // Converts the numeric id to its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
