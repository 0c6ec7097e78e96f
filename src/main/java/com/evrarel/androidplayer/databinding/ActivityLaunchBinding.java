/*
 * Binds the activity_launch layout, whose RelativeLayout root holds a bottom navigation bar and an
 * included light toolbar. inflate builds the tree and hands it to bind. bind looks up the
 * navigation bar first, then the toolbar, and wraps the toolbar's view in its own binding before
 * building this one. An absent child stops the lookups and raises a NullPointerException naming
 * it.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evrarel.androidplayer.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * The field holds a ViewToolbarLightBinding, the same nested type the info and license screens
   * use, so the toolbar's inner views are reached through it.
   */
  @NonNull
  public final ViewToolbarLightBinding toolbar;

  private ActivityLaunchBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ViewToolbarLightBinding toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout params for the root, while attaching is left to addView;
    // a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by the last id looked up.
    int id;
    // If bottom_navigation is absent, the toolbar is never looked up and the message names
    // bottom_navigation.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarLightBinding binding_toolbar = ViewToolbarLightBinding.bind(toolbar);

      // The root must be a RelativeLayout, or this cast throws ClassCastException, which escapes
      // instead of reaching the missing-id message.
      return new ActivityLaunchBinding((RelativeLayout) rootView, bottomNavigation, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
