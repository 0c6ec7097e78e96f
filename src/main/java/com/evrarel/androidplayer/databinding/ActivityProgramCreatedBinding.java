/*
 * Binds the activity_program_created layout and exposes its eleven required child views. These
 * include three point rows, each made of a LinearLayout and a TextView, Space views for points two
 * and three, a RecyclerView, a CustomFontTextView subtitle and a CustomButton. Inflation hands the
 * root to bind, which looks up each child by id in a fixed order and constructs the binding only
 * when all are present. No included layout is nested here, so every field is a plain view.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class ActivityProgramCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned to CustomButton, so a view of any other class under this id
   * fails with ClassCastException.
   */
  @NonNull
  public final CustomButton buttonContinue;

  @NonNull
  public final LinearLayout point1LinearLayout;

  @NonNull
  public final TextView point1Text;

  @NonNull
  public final LinearLayout point2LinearLayout;

  /**
   * Only points two and three have a Space field; point one has none.
   */
  @NonNull
  public final Space point2Space;

  @NonNull
  public final TextView point2Text;

  @NonNull
  public final LinearLayout point3LinearLayout;

  @NonNull
  public final Space point3Space;

  @NonNull
  public final TextView point3Text;

  @NonNull
  public final RecyclerView recyclerTop;

  /**
   * The second custom widget; like buttonContinue, a view of a different class under this id fails
   * the assignment in bind.
   */
  @NonNull
  public final CustomFontTextView uspSubtitle;

  /**
   * Private; bind is the only path that creates an instance, and only after all eleven lookups
   * succeed.
   */
  private ActivityProgramCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton buttonContinue, @NonNull LinearLayout point1LinearLayout,
      @NonNull TextView point1Text, @NonNull LinearLayout point2LinearLayout,
      @NonNull Space point2Space, @NonNull TextView point2Text,
      @NonNull LinearLayout point3LinearLayout, @NonNull Space point3Space,
      @NonNull TextView point3Text, @NonNull RecyclerView recyclerTop,
      @NonNull CustomFontTextView uspSubtitle) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.point1LinearLayout = point1LinearLayout;
    this.point1Text = point1Text;
    this.point2LinearLayout = point2LinearLayout;
    this.point2Space = point2Space;
    this.point2Text = point2Text;
    this.point3LinearLayout = point3LinearLayout;
    this.point3Space = point3Space;
    this.point3Text = point3Text;
    this.recyclerTop = recyclerTop;
    this.uspSubtitle = uspSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout params of the root are not applied by a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the next step adds it, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_program_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramCreatedBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view not found.
    int id;
    // Lookups follow field order, from button_continue first to usp_subtitle last, and id is
    // reassigned before each one. A break therefore carries the first missing id: if point2Space
    // is absent, the message names point2Space and the views after it are never looked up.
    missingId: {
      id = R.id.button_continue;
      CustomButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.point1LinearLayout;
      LinearLayout point1LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (point1LinearLayout == null) {
        break missingId;
      }

      id = R.id.point1Text;
      TextView point1Text = ViewBindings.findChildViewById(rootView, id);
      if (point1Text == null) {
        break missingId;
      }

      id = R.id.point2LinearLayout;
      LinearLayout point2LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (point2LinearLayout == null) {
        break missingId;
      }

      id = R.id.point2Space;
      Space point2Space = ViewBindings.findChildViewById(rootView, id);
      if (point2Space == null) {
        break missingId;
      }

      id = R.id.point2Text;
      TextView point2Text = ViewBindings.findChildViewById(rootView, id);
      if (point2Text == null) {
        break missingId;
      }

      id = R.id.point3LinearLayout;
      LinearLayout point3LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (point3LinearLayout == null) {
        break missingId;
      }

      id = R.id.point3Space;
      Space point3Space = ViewBindings.findChildViewById(rootView, id);
      if (point3Space == null) {
        break missingId;
      }

      id = R.id.point3Text;
      TextView point3Text = ViewBindings.findChildViewById(rootView, id);
      if (point3Text == null) {
        break missingId;
      }

      id = R.id.recycler_top;
      RecyclerView recyclerTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTop == null) {
        break missingId;
      }

      id = R.id.usp_subtitle;
      CustomFontTextView uspSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (uspSubtitle == null) {
        break missingId;
      }

      // All views were found; the root is cast to LinearLayout only now, so a different root type
      // throws ClassCastException instead of the missing-view exception.
      return new ActivityProgramCreatedBinding((LinearLayout) rootView, buttonContinue,
          point1LinearLayout, point1Text, point2LinearLayout, point2Space, point2Text,
          point3LinearLayout, point3Space, point3Text, recyclerTop, uspSubtitle);
    }
    // Reached only through a break; the numeric id becomes its resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
