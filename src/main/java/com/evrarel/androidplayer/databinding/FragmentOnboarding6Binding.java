/*
 * Binds an onboarding layout with two buttons and five custom-font text views, each exposed as a
 * final field. Inflation loads the layout and calls bind. bind looks up all seven children in
 * order and builds the holder only when none is missing. Calling bind directly on an already
 * inflated view follows the same checks.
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
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class FragmentOnboarding6Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton buttonDontKnow;

  @NonNull
  public final CustomButton buttonNext;

  @NonNull
  public final CustomFontTextView tv1;

  @NonNull
  public final CustomFontTextView tv2;

  @NonNull
  public final CustomFontTextView tv3;

  @NonNull
  public final CustomFontTextView tv4;

  @NonNull
  public final CustomFontTextView tv5;

  /**
   * Private, so the only way to obtain an instance is through bind after every lookup has
   * succeeded.
   */
  private FragmentOnboarding6Binding(@NonNull LinearLayout rootView,
      @NonNull CustomButton buttonDontKnow, @NonNull CustomButton buttonNext,
      @NonNull CustomFontTextView tv1, @NonNull CustomFontTextView tv2,
      @NonNull CustomFontTextView tv3, @NonNull CustomFontTextView tv4,
      @NonNull CustomFontTextView tv5) {
    this.rootView = rootView;
    this.buttonDontKnow = buttonDontKnow;
    this.buttonNext = buttonNext;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboarding6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboarding6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the call returns the layout's top view; the optional addView
    // below then does the attaching.
    View root = inflater.inflate(R.layout.fragment_onboarding6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboarding6Binding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_dont_know;
      CustomButton buttonDontKnow = ViewBindings.findChildViewById(rootView, id);
      if (buttonDontKnow == null) {
        break missingId;
      }

      id = R.id.button_next;
      CustomButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // The five text views are checked tv_1 through tv_5; if tv_3 and tv_5 are both absent, only
      // tv_3 appears in the exception.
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

      id = R.id.tv_3;
      CustomFontTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      CustomFontTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      CustomFontTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      // Assumes a LinearLayout at the top of the layout; another root type throws
      // ClassCastException here.
      return new FragmentOnboarding6Binding((LinearLayout) rootView, buttonDontKnow, buttonNext,
          tv1, tv2, tv3, tv4, tv5);
    }
    // Reached only through a break, so the name is that of the first view not found, such as one
    // ending in id/tv_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
