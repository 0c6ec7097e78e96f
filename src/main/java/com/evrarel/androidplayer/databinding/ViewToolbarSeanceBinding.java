/*
 * Gives typed access to the seance toolbar layout: the Toolbar root and its favorite ImageButton.
 * The inflate overloads create the view and pass it to bind(), which finds the button by id among
 * the root's descendants and throws when it is absent. bind() can also be called on its own for
 * views inflated elsewhere.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

/**
 * Binds R.layout.view_toolbar_seance, the class preview toolbar with its favorite button. The root
 * is the Toolbar itself: its id toolbar is also the id of the include that brings it in, so bind()
 * gets the Toolbar.
 */
public final class ViewToolbarSeanceBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton btFav;

  /**
   * The same object as the root; no child lookup is done for it.
   */
  @NonNull
  public final Toolbar toolbar;

  private ViewToolbarSeanceBinding(@NonNull Toolbar rootView, @NonNull ImageButton btFav,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btFav = btFav;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarSeanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarSeanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the Toolbar itself comes back. When attachToParent is set, the
    // view is added to parent as its last child.
    View root = inflater.inflate(R.layout.view_toolbar_seance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarSeanceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.bt_fav;
      ImageButton btFav = ViewBindings.findChildViewById(rootView, id);
      if (btFav == null) {
        break missingId;
      }

      // The root must be a Toolbar for these casts to succeed.
      Toolbar toolbar = (Toolbar) rootView;

      // rootView is passed twice, as the root and as the toolbar field.
      return new ViewToolbarSeanceBinding((Toolbar) rootView, btFav, toolbar);
    }
    // Reached only through the break. getResourceName turns id into its full package:type/entry
    // name, so the message names the layout id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
