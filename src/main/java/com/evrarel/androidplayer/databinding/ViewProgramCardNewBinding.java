/*
 * Wraps one inflated view_program_card_new layout, exposing its LinearLayout root and ten child
 * views as final fields. Both inflate overloads go through the parent-aware inflate. That method
 * inflates without attaching, adds the root to the parent only on request, and passes it to bind.
 * bind looks up every child by id in a fixed order and constructs the holder only when all ten
 * exist; otherwise it throws with the resource name of the first one missing. After that the
 * holder just returns the references it was given.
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

public final class ViewProgramCardNewBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast to LinearLayout in bind, so it is the very view that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btActions;

  @NonNull
  public final ShapeableImageView cardIllu;

  @NonNull
  public final CustomFontTextView cardTitle;

  @NonNull
  public final RelativeLayout clickView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomFontTextView count;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final CustomFontTextView tvLevel;

  @NonNull
  public final CustomFontTextView tvStyle;

  @NonNull
  public final CustomFontTextView tvTeacher;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ViewProgramCardNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btActions, @NonNull ShapeableImageView cardIllu,
      @NonNull CustomFontTextView cardTitle, @NonNull RelativeLayout clickView,
      @NonNull LinearLayout content, @NonNull CustomFontTextView count, @NonNull ImageView lock,
      @NonNull CustomFontTextView tvLevel, @NonNull CustomFontTextView tvStyle,
      @NonNull CustomFontTextView tvTeacher) {
    this.rootView = rootView;
    this.btActions = btActions;
    this.cardIllu = cardIllu;
    this.cardTitle = cardTitle;
    this.clickView = clickView;
    this.content = content;
    this.count = count;
    this.lock = lock;
    this.tvLevel = tvLevel;
    this.tvStyle = tvStyle;
    this.tvTeacher = tvTeacher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgramCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height are not converted into layout
    // params; use the three-argument overload for cards placed inside a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgramCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, is returned. When attachToParent is
    // true the parent must be non-null, and the card is added as its last child.
    View root = inflater.inflate(R.layout.view_program_card_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgramCardNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is assigned before each lookup, so after a break it names the view that failed. For
    // example, if both lock and tv_teacher are missing, lock is checked seventh and tv_teacher
    // tenth, so the message names lock.
    missingId: {
      id = R.id.bt_actions;
      // The result is cast to the field's type, so a view with this id but another class throws
      // ClassCastException instead of the missing-view message.
      ImageButton btActions = ViewBindings.findChildViewById(rootView, id);
      if (btActions == null) {
        break missingId;
      }

      id = R.id.card_illu;
      ShapeableImageView cardIllu = ViewBindings.findChildViewById(rootView, id);
      if (cardIllu == null) {
        break missingId;
      }

      id = R.id.card_title;
      CustomFontTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.click_view;
      RelativeLayout clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.count;
      CustomFontTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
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

      id = R.id.tv_teacher;
      CustomFontTextView tvTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacher == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the root element must be a LinearLayout for
      // the cast.
      return new ViewProgramCardNewBinding((LinearLayout) rootView, btActions, cardIllu, cardTitle,
          clickView, content, count, lock, tvLevel, tvStyle, tvTeacher);
    }
    // getResourceName expands the int id into its package:type/entry name so the message
    // identifies the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
