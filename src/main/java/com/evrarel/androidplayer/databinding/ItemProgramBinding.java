/*
 * Wraps one inflated item_program layout as a typed holder: its root LinearLayout plus twelve
 * child views, each reachable through a final field instead of repeated lookups. Both inflate
 * overloads end in the three-argument form. That form inflates without attaching, adds the root to
 * the parent when asked, and hands the root to bind. bind resolves every required child by id in a
 * fixed order and builds the holder only when all twelve are found. Otherwise it throws an
 * exception naming the first id it could not find. After construction the holder only returns the
 * references it was given and never searches the view tree again.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class ItemProgramBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout there, and handed back unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final CustomFontTextView count;

  @NonNull
  public final ShapeableImageView image1;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final CustomFontTextView tv1;

  @NonNull
  public final CustomFontTextView tv2;

  @NonNull
  public final CustomFontTextView tvFree;

  @NonNull
  public final CustomFontTextView tvLevel;

  @NonNull
  public final CustomFontTextView tvStyle;

  /**
   * Private, so every instance comes from bind, which passes only views it has already found to be
   * non-null.
   */
  private ItemProgramBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonClose,
      @NonNull CustomFontTextView count, @NonNull ShapeableImageView image1,
      @NonNull LinearLayout ll1, @NonNull ImageView lock, @NonNull RelativeLayout rlTop,
      @NonNull RelativeLayout topLayout, @NonNull CustomFontTextView tv1,
      @NonNull CustomFontTextView tv2, @NonNull CustomFontTextView tvFree,
      @NonNull CustomFontTextView tvLevel, @NonNull CustomFontTextView tvStyle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.count = count;
    this.image1 = image1;
    this.ll1 = ll1;
    this.lock = lock;
    this.rlTop = rlTop;
    this.topLayout = topLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvFree = tvFree;
    this.tvLevel = tvLevel;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's layout_width and layout_height
    // attributes into layout params, so use the three-argument form when the row will sit inside a
    // ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built from its attributes.
    // Attach stays false so that the inflated root, not the parent, comes back, and attaching is
    // decided below.
    View root = inflater.inflate(R.layout.item_program, parent, false);
    // A true attachToParent needs a non-null parent; the root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is assigned before each lookup, so after any break it still holds the id that failed. For
    // example, if tv_2 and tv_style are both absent, the break at tv_2 comes first and the message
    // names tv_2.
    missingId: {
      id = R.id.button_close;
      // The result is assigned straight to ImageButton, so a view with this id but of another
      // class fails with a ClassCastException rather than the missing-view message.
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.count;
      CustomFontTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image1;
      ShapeableImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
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

      id = R.id.tv_free;
      CustomFontTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_level;
      CustomFontTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_style;
      CustomFontTextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast needs the layout's root element
      // to be a LinearLayout.
      return new ItemProgramBinding((LinearLayout) rootView, buttonClose, count, image1, ll1, lock,
          rlTop, topLayout, tv1, tv2, tvFree, tvLevel, tvStyle);
    }
    // getResourceName returns the full package:type/entry form of the id, which makes the message
    // point at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
