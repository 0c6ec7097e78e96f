/*
 * Binds an onboarding layout with a next button, three check buttons, two image views, three
 * relative layouts and two custom-font text views, each exposed as a final field. A caller either
 * inflates the layout through one of the inflate overloads or passes an already inflated view to
 * bind. bind resolves all eleven children by ID in a fixed sequence and either returns a complete
 * holder or throws, so a partly filled binding never exists.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class FragmentOnboarding3Binding implements ViewBinding {
  /**
   * Top view of the layout, handed out through getRoot as ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton buttonNext;

  @NonNull
  public final CustomButton check1;

  @NonNull
  public final CustomButton check2;

  @NonNull
  public final CustomButton check3;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final RelativeLayout ll1;

  @NonNull
  public final RelativeLayout rlBlue;

  @NonNull
  public final RelativeLayout rlSliding;

  @NonNull
  public final ImageView slidingImage;

  @NonNull
  public final CustomFontTextView tv1;

  @NonNull
  public final CustomFontTextView tv2;

  /**
   * Private so that bind is the only path in, guaranteeing the non-null annotations on the fields
   * hold.
   */
  private FragmentOnboarding3Binding(@NonNull LinearLayout rootView,
      @NonNull CustomButton buttonNext, @NonNull CustomButton check1, @NonNull CustomButton check2,
      @NonNull CustomButton check3, @NonNull ImageView image1, @NonNull RelativeLayout ll1,
      @NonNull RelativeLayout rlBlue, @NonNull RelativeLayout rlSliding,
      @NonNull ImageView slidingImage, @NonNull CustomFontTextView tv1,
      @NonNull CustomFontTextView tv2) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.image1 = image1;
    this.ll1 = ll1;
    this.rlBlue = rlBlue;
    this.rlSliding = rlSliding;
    this.slidingImage = slidingImage;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboarding3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the top view's layout_ attributes have no
    // parent to produce layout parameters and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboarding3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false regardless of attachToParent, so the returned view is the layout's top view and
    // not the parent it may be added to.
    View root = inflater.inflate(R.layout.fragment_onboarding3, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true but no parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboarding3Binding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Each step records the ID first and then looks it up; if image1 were absent, the block
      // exits with id still set to R.id.image1.
      id = R.id.button_next;
      CustomButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.check1;
      CustomButton check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check2;
      CustomButton check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check3;
      CustomButton check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.ll1;
      RelativeLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.rl_blue;
      RelativeLayout rlBlue = ViewBindings.findChildViewById(rootView, id);
      if (rlBlue == null) {
        break missingId;
      }

      id = R.id.rl_sliding;
      RelativeLayout rlSliding = ViewBindings.findChildViewById(rootView, id);
      if (rlSliding == null) {
        break missingId;
      }

      id = R.id.sliding_image;
      ImageView slidingImage = ViewBindings.findChildViewById(rootView, id);
      if (slidingImage == null) {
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

      // Casts without a check, so a layout whose top element is not a LinearLayout throws a
      // ClassCastException here.
      return new FragmentOnboarding3Binding((LinearLayout) rootView, buttonNext, check1, check2,
          check3, image1, ll1, rlBlue, rlSliding, slidingImage, tv1, tv2);
    }
    // Runs only after a break; turning id into its resource name makes the message read, for
    // example, as ending in id/sliding_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
