/*
 * Binds the item_home_zoom layout: a LinearLayout root with twelve required children. These are an
 * ImageButton, a CustomButton, a ShapeableImageView, two containers and seven CustomFontTextView
 * fields. Both inflate overloads produce the view tree and pass it to bind, which collects each
 * child by id in a fixed order. An instance exists only when every lookup succeeds; otherwise bind
 * throws, naming the first id not found.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class ItemHomeZoomBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, while the child fields are public final and set once in
   * the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btActions;

  @NonNull
  public final CustomButton buttonAction;

  @NonNull
  public final ShapeableImageView image1;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final CustomFontTextView tv1;

  @NonNull
  public final CustomFontTextView tv2;

  @NonNull
  public final CustomFontTextView tvDate;

  @NonNull
  public final CustomFontTextView tvDuration;

  @NonNull
  public final CustomFontTextView tvLevel;

  @NonNull
  public final CustomFontTextView tvLive;

  @NonNull
  public final CustomFontTextView tvTag;

  /**
   * Parameters follow bind's lookup order, and bind is the only caller.
   */
  private ItemHomeZoomBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btActions,
      @NonNull CustomButton buttonAction, @NonNull ShapeableImageView image1,
      @NonNull LinearLayout ll1, @NonNull RelativeLayout rlTop, @NonNull CustomFontTextView tv1,
      @NonNull CustomFontTextView tv2, @NonNull CustomFontTextView tvDate,
      @NonNull CustomFontTextView tvDuration, @NonNull CustomFontTextView tvLevel,
      @NonNull CustomFontTextView tvLive, @NonNull CustomFontTextView tvTag) {
    this.rootView = rootView;
    this.btActions = btActions;
    this.buttonAction = buttonAction;
    this.image1 = image1;
    this.ll1 = ll1;
    this.rlTop = rlTop;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvLevel = tvLevel;
    this.tvLive = tvLive;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters, so the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it shapes the root's layout parameters during inflation. Attaching
    // is a separate addView step so that the inflater returns this layout's root, not the parent,
    // for bind to use.
    View root = inflater.inflate(R.layout.item_home_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeZoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run through bt_actions, button_action, image1, ll1, rl_top, tv_1, tv_2, tv_date,
    // tv_duration, tv_level, tv_live and tv_tag. If only tv_live is missing, the first ten
    // succeed, the eleventh breaks, and id still holds R.id.tv_live.
    missingId: {
      id = R.id.bt_actions;
      ImageButton btActions = ViewBindings.findChildViewById(rootView, id);
      if (btActions == null) {
        break missingId;
      }

      // button_action and bt_actions are separate ids and both are required. If the layout
      // declares a class other than CustomButton here, the typed assignment throws
      // ClassCastException.
      id = R.id.button_action;
      CustomButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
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

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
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

      id = R.id.tv_date;
      CustomFontTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tv_live;
      CustomFontTextView tvLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      CustomFontTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root cast throws ClassCastException
      // unless the layout's root is a LinearLayout.
      return new ItemHomeZoomBinding((LinearLayout) rootView, btActions, buttonAction, image1, ll1,
          rlTop, tv1, tv2, tvDate, tvDuration, tvLevel, tvLive, tvTag);
    }
    // Builds the message from the resource name rather than the raw integer id, so the failure
    // points at a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
