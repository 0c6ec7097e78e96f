/*
 * Binds the item_search_filter layout to typed fields: a LinearLayout root, the ll_back container
 * and two text views, tv_1 and tv_2. Both inflate overloads reach bind through the parent-aware
 * inflate, which attaches the root itself only when asked. bind finds the three children in a
 * fixed order and throws, naming the failing id, as soon as one is absent.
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

public final class ItemSearchFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final CustomFontTextView tv1;

  @NonNull
  public final CustomFontTextView tv2;

  private ItemSearchFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBack,
      @NonNull CustomFontTextView tv1, @NonNull CustomFontTextView tv2) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_width and layout_height are not turned into layout
    // params for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below when
    // attachToParent is true, which then needs the parent to be non-null.
    View root = inflater.inflate(R.layout.item_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup records its id first, so a break leaves id pointing at the missing view. The
    // order is ll_back, tv_1, tv_2; with tv_1 and tv_2 both absent the message names tv_1.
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

      id = R.id.tv_2;
      CustomFontTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // Built only after all three lookups returned non-null views; the root must be a
      // LinearLayout for the cast.
      return new ItemSearchFilterBinding((LinearLayout) rootView, llBack, tv1, tv2);
    }
    // The id is turned into its full resource name so the message says which layout id was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
