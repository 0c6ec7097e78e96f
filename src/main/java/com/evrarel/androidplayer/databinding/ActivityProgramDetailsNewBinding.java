/*
 * Binds the activity_program_details_new layout: a RelativeLayout root with a RecyclerView named
 * details and a toolbar exposed through ViewToolbarWhiteBinding. Both inflate overloads end in
 * bind. bind must find both views before it builds the instance, and otherwise throws naming the
 * first one missing.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class ActivityProgramDetailsNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView details;

  /**
   * The toolbar's inner views are reached through this nested binding, which is the white variant
   * rather than the light one used by the login and main screens.
   */
  @NonNull
  public final ViewToolbarWhiteBinding toolbar;

  private ActivityProgramDetailsNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView details, @NonNull ViewToolbarWhiteBinding toolbar) {
    this.rootView = rootView;
    this.details = details;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; attaching is done separately so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_program_details_new, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramDetailsNewBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view not found.
    int id;
    // details is looked up before toolbar, so details is the one reported when both are absent.
    missingId: {
      id = R.id.details;
      RecyclerView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarWhiteBinding binding_toolbar = ViewToolbarWhiteBinding.bind(toolbar);

      // Casting the root to RelativeLayout after the lookups means a root of a different class
      // raises ClassCastException here.
      return new ActivityProgramDetailsNewBinding((RelativeLayout) rootView, details,
          binding_toolbar);
    }
    // Reached only by a break; it names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
