/*
 * Turns a list_item_clear_filter view tree into a holder of its LinearLayout root, the ll_back
 * container and the tv_1 text view. Inflation runs through the parent-aware inflate, which
 * optionally adds the root to the parent and then calls bind. bind requires both children and
 * throws with the name of the first one it cannot find.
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
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class ListItemClearFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final CustomFontTextView tv1;

  private ListItemClearFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBack,
      @NonNull CustomFontTextView tv1) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClearFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's size attributes get no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClearFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root is returned; when attachToParent is true the parent must not be
    // null, and the root becomes its last child.
    View root = inflater.inflate(R.layout.list_item_clear_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClearFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before every lookup so that, after a break, it names the view that was not
    // found. ll_back is checked first, so it is reported when both views are missing.
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.tv_1;
      CustomFontTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root element is not a LinearLayout.
      return new ListItemClearFilterBinding((LinearLayout) rootView, llBack, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
