/*
 * Gives typed access to eight child views of the view_program_session layout, held under a
 * LinearLayout root. Two of them, the click and disabled views, are kept as plain View, so only
 * View methods are available on them without a cast. inflate creates the tree and passes its root
 * to bind. bind checks each required id in field order and throws on the first absent one. When
 * all are found, the private constructor fills the public final fields, and getRoot returns the
 * root.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class ViewProgramSessionBinding implements ViewBinding {
  /**
   * Root passed to bind, after a cast to LinearLayout, and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addInfos;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final View clickView;

  @NonNull
  public final View disabledView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView lockView;

  /**
   * The constructor is private, and bind calls it only when none of the eight views is null.
   */
  private ViewProgramSessionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addInfos, @NonNull ImageView banner, @NonNull View clickView,
      @NonNull View disabledView, @NonNull ImageView dot, @NonNull TextView duration,
      @NonNull TextView label, @NonNull ImageView lockView) {
    this.rootView = rootView;
    this.addInfos = addInfos;
    this.banner = banner;
    this.clickView = clickView;
    this.disabledView = disabledView;
    this.dot = dot;
    this.duration = duration;
    this.label = label;
    this.lockView = lockView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgramSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller receives a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgramSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the inflated root, which is what bind needs. The parent
    // here only shapes layout params until the manual addView below.
    View root = inflater.inflate(R.layout.view_program_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgramSessionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups follow field order, and the first null breaks out with id naming it. For example, if
    // addInfos and banner are found but clickView is not, the exception names R.id.click_view.
    missingId: {
      id = R.id.add_infos;
      LinearLayout addInfos = ViewBindings.findChildViewById(rootView, id);
      if (addInfos == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.click_view;
      // The target type here is plain View, so any view class with this id is accepted without a
      // ClassCastException.
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.disabled_view;
      View disabledView = ViewBindings.findChildViewById(rootView, id);
      if (disabledView == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.lock_view;
      ImageView lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      // Runs only when all eight views were found. A root that is not a LinearLayout makes this
      // cast throw.
      return new ViewProgramSessionBinding((LinearLayout) rootView, addInfos, banner, clickView,
          disabledView, dot, duration, label, lockView);
    }
    // Converts the failing id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
