/*
 * Wraps the white toolbar layout, whose root is itself the Toolbar, so there are no child lookups.
 * The inflate overloads build the view and pass it on to bind(). Calling bind() directly wraps a
 * Toolbar that was inflated elsewhere, for example through an include. The same object is returned
 * by getRoot() and held in toolbar.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evrarel.androidplayer.R;

/**
 * Binds R.layout.view_toolbar_white, the white toolbar of the program and library screens. The
 * root is the Toolbar itself: its id toolbar is also the id of the include that brings it in, so
 * bind() gets the Toolbar.
 */
public final class ViewToolbarWhiteBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * The same object as the root; no child lookup is done for it.
   */
  @NonNull
  public final Toolbar toolbar;

  private ViewToolbarWhiteBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the layout_ attributes of the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_toolbar_white, parent, false);
    // Only attachToParent decides attachment: the view is added to parent after inflation, at the
    // end of its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarWhiteBinding bind(@NonNull View rootView) {
    // No child lookups: the root, which must be a Toolbar, is the only view.
    Toolbar toolbar = (Toolbar) rootView;
    return new ViewToolbarWhiteBinding((Toolbar) rootView, toolbar);
  }
}
