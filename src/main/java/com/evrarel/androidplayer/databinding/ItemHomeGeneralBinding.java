/*
 * Binds the item_home_general layout, whose root is a LinearLayout, and exposes twelve required
 * children: layout containers, image views, an image button and text views. The inflate overloads
 * build the tree and pass it to bind, and bind may also be called directly on a view that already
 * holds this layout. bind looks the children up in a fixed order. It returns an instance only when
 * every one is found, and otherwise throws with the name of the first absent id.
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

public final class ItemHomeGeneralBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btActions;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ShapeableImageView image1;

  /**
   * Layout containers such as ll1, ll2 and rlTop are held as fields too, and bind requires them
   * just like every other child.
   */
  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final CustomFontTextView tv1;

  @NonNull
  public final CustomFontTextView tv2;

  @NonNull
  public final CustomFontTextView tvDuration;

  @NonNull
  public final CustomFontTextView tvLevel;

  @NonNull
  public final CustomFontTextView tvStyle;

  /**
   * Takes the views in the same order bind finds them; only bind calls it.
   */
  private ItemHomeGeneralBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btActions,
      @NonNull ImageView checked, @NonNull ShapeableImageView image1, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull ImageView lock, @NonNull RelativeLayout rlTop,
      @NonNull CustomFontTextView tv1, @NonNull CustomFontTextView tv2,
      @NonNull CustomFontTextView tvDuration, @NonNull CustomFontTextView tvLevel,
      @NonNull CustomFontTextView tvStyle) {
    this.rootView = rootView;
    this.btActions = btActions;
    this.checked = checked;
    this.image1 = image1;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.lock = lock;
    this.rlTop = rlTop;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvDuration = tvDuration;
    this.tvLevel = tvLevel;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater. The root is inflated detached and added with
    // addView only when asked, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_home_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGeneralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in the order bt_actions, checked, image1, ll1, ll2, lock, rl_top, tv_1 and
    // onward. A layout lacking both lock and tv_style breaks at lock, the sixth check, and the
    // message names only lock.
    missingId: {
      id = R.id.bt_actions;
      ImageButton btActions = ViewBindings.findChildViewById(rootView, id);
      if (btActions == null) {
        break missingId;
      }

      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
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

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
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

      // The id tv_1 maps to the field tv1. An error message shows the resource name, underscore
      // included.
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

      id = R.id.tv_duration;
      CustomFontTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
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

      // The cast requires a LinearLayout root. Any other type throws ClassCastException here, not
      // the NullPointerException used for missing children.
      return new ItemHomeGeneralBinding((LinearLayout) rootView, btActions, checked, image1, ll1,
          ll2, lock, rlTop, tv1, tv2, tvDuration, tvLevel, tvStyle);
    }
    // Resources.getResourceName resolves the integer id to its package:type/entry name, which the
    // message below appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
