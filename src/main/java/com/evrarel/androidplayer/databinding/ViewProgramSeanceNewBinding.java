/*
 * Gives typed access to fifteen child views of the view_program_seance_new layout, held under a
 * LinearLayout root. These are a mix of CustomFontTextView, ImageButton, ImageView, LinearLayout,
 * RelativeLayout and ShapeableImageView. Both inflate overloads create the tree and pass its root
 * to bind, which resolves each id in turn. bind stops at the first view that is absent and throws
 * a NullPointerException naming that resource. When all lookups succeed, the private constructor
 * copies the views into public final fields. getRoot exposes the root for the caller to add to a
 * container.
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

public final class ViewProgramSeanceNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView banner;

  @NonNull
  public final ImageButton btActions;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final RelativeLayout clickView;

  @NonNull
  public final CustomFontTextView duration;

  @NonNull
  public final CustomFontTextView label;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final CustomFontTextView tv2;

  @NonNull
  public final CustomFontTextView tvLevel;

  @NonNull
  public final CustomFontTextView tvLive;

  @NonNull
  public final CustomFontTextView tvTag;

  /**
   * The constructor is private, and bind is its only caller, so every field it receives has
   * already been checked for null.
   */
  private ViewProgramSeanceNewBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView banner, @NonNull ImageButton btActions,
      @NonNull ImageButton buttonClose, @NonNull ImageView checked,
      @NonNull RelativeLayout clickView, @NonNull CustomFontTextView duration,
      @NonNull CustomFontTextView label, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
      @NonNull ImageView lock, @NonNull RelativeLayout rlTop, @NonNull CustomFontTextView tv2,
      @NonNull CustomFontTextView tvLevel, @NonNull CustomFontTextView tvLive,
      @NonNull CustomFontTextView tvTag) {
    this.rootView = rootView;
    this.banner = banner;
    this.btActions = btActions;
    this.buttonClose = buttonClose;
    this.checked = checked;
    this.clickView = clickView;
    this.duration = duration;
    this.label = label;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.lock = lock;
    this.rlTop = rlTop;
    this.tv2 = tv2;
    this.tvLevel = tvLevel;
    this.tvLive = tvLive;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. Layout params from a container are therefore not applied, and the
   * root is not attached.
   */
  @NonNull
  public static ViewProgramSeanceNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgramSeanceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the new root itself. Passing the parent still lets
    // the root take that container's layout params.
    View root = inflater.inflate(R.layout.view_program_seance_new, parent, false);
    // The attach is done manually so that bind always receives the layout root, never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgramSeanceNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // All fifteen lookups share one labelled block. Any null breaks out with id still set to the
    // view that failed, and later lookups are skipped. For example, if lock is the first absent
    // view, the nine views before it are found, id is R.id.lock, and rlTop through tvTag are never
    // searched.
    missingId: {
      id = R.id.banner;
      // The generic lookup infers ShapeableImageView from this assignment. A different view class
      // under this id throws ClassCastException here rather than yielding null.
      ShapeableImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bt_actions;
      ImageButton btActions = ViewBindings.findChildViewById(rootView, id);
      if (btActions == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.click_view;
      RelativeLayout clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.duration;
      CustomFontTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.label;
      CustomFontTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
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

      id = R.id.tv_2;
      CustomFontTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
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

      // Reached only once all fifteen views are non-null. The cast to LinearLayout throws if
      // rootView is of another class.
      return new ViewProgramSeanceNewBinding((LinearLayout) rootView, banner, btActions,
          buttonClose, checked, clickView, duration, label, ll1, ll2, lock, rlTop, tv2, tvLevel,
          tvLive, tvTag);
    }
    // Resolves the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised even though no dereference failed, so callers see a missing
    // view as a null error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
