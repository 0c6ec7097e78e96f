/*
 * Binds the activity_library_sessions layout, which uses the same ids and types as the library
 * programs screen: a RelativeLayout root, a RecyclerView under R.id.details, and an included white
 * toolbar. Both inflate methods build the tree and hand it to bind, which looks up details, then
 * the toolbar, and either returns the binding or throws a NullPointerException naming the first
 * absent id.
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

public final class ActivityLibrarySessionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView details;

  /**
   * The toolbar is held as a nested ViewToolbarWhiteBinding built from the view under
   * R.id.toolbar, not as a plain View.
   */
  @NonNull
  public final ViewToolbarWhiteBinding toolbar;

  private ActivityLibrarySessionsBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityLibrarySessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibrarySessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the addView below, so attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_library_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLibrarySessionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by the last id looked up.
    int id;
    // Only the first absent id is reported, in the order details then toolbar.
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
      // An exception from this nested bind is not caught here. It propagates as thrown, skipping
      // the message built below.
      ViewToolbarWhiteBinding binding_toolbar = ViewToolbarWhiteBinding.bind(toolbar);

      // The root is cast without a check, so a non-RelativeLayout root throws ClassCastException
      // here.
      return new ActivityLibrarySessionsBinding((RelativeLayout) rootView, details, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
