/*
 * Binds the activity_select_yoga_level layout, whose LinearLayout root doubles as contentFrame and
 * holds a ListView stored as yogaLevelListview. bind performs a single id lookup for the list
 * view, and throws naming it if it is absent.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class ActivitySelectYogaLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind sets both fields from the one root view.
   */
  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final ListView yogaLevelListview;

  private ActivitySelectYogaLevelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentFrame, @NonNull ListView yogaLevelListview) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.yogaLevelListview = yogaLevelListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectYogaLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectYogaLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's own root; attaching, if requested, follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_yoga_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectYogaLevelBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view not found.
    int id;
    missingId: {
      // The root is used as contentFrame through a cast, not a lookup, so it cannot trigger the
      // break; a non-LinearLayout root throws ClassCastException here, before the list is
      // searched.
      LinearLayout contentFrame = (LinearLayout) rootView;

      id = R.id.yoga_level_listview;
      // The only lookup; a break here leaves yoga_level_listview in id.
      ListView yogaLevelListview = ViewBindings.findChildViewById(rootView, id);
      if (yogaLevelListview == null) {
        break missingId;
      }

      return new ActivitySelectYogaLevelBinding((LinearLayout) rootView, contentFrame,
          yogaLevelListview);
    }
    // Reachable only when the list view is missing, so the message always names
    // yoga_level_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
