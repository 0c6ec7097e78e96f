/*
 * Holds the inflated item_search_clear_filter layout: a LinearLayout root, the ll_back container
 * and the tv_1 text view. The inflate overloads converge on the parent-aware one, which adds the
 * root to the parent only on request and then calls bind. bind looks up both children in order and
 * builds the holder, or throws naming the first id it could not find.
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

public final class ItemSearchClearFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final CustomFontTextView tv1;

  private ItemSearchClearFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBack, @NonNull CustomFontTextView tv1) {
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
  public static ItemSearchClearFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout size attributes are not applied as container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchClearFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root is returned; a true attachToParent below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_search_clear_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchClearFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup so the code after the block knows which one failed. ll_back is
    // checked before tv_1, so if both are missing the message names ll_back.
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

      // The cast throws ClassCastException unless the layout's root element is a LinearLayout.
      return new ItemSearchClearFilterBinding((LinearLayout) rootView, llBack, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
