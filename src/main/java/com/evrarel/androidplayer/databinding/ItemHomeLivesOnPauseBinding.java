/*
 * Binds the item_home_lives_on_pause layout, a LinearLayout root with a single required
 * LinearLayout child, llTop. With only one view to find, bind checks it directly instead of using
 * a labeled block, and throws a NullPointerException naming the resource when that view is absent.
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

import com.evrarel.androidplayer.R;

public final class ItemHomeLivesOnPauseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Called only by bind, after llTop has been found.
   */
  private ItemHomeLivesOnPauseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTop) {
    this.rootView = rootView;
    this.llTop = llTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLivesOnPauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLivesOnPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_lives_on_pause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLivesOnPauseBinding bind(@NonNull View rootView) {
    int id = R.id.ll_top;
    LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
    if (llTop == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root itself must be a LinearLayout, or the cast throws ClassCastException.
    return new ItemHomeLivesOnPauseBinding((LinearLayout) rootView, llTop);
  }
}
