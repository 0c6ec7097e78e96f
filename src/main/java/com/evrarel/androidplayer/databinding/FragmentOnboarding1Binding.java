/*
 * Gives typed access to an onboarding layout's Lottie animation view and its next and sign-in
 * buttons, so callers skip repeated ID lookups. Both inflate overloads read the layout and pass
 * its top view to bind. bind resolves each required child, throws on the first one absent, and
 * otherwise builds the holder. Code that already holds the inflated view can call bind directly.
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

import com.airbnb.lottie.LottieAnimationView;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;

public final class FragmentOnboarding1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CustomButton buttonNext;

  @NonNull
  public final CustomButton buttonSignin;

  /**
   * Private, so an instance exists only after bind has found every view, which is what keeps each
   * field non-null.
   */
  private FragmentOnboarding1Binding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull CustomButton buttonNext,
      @NonNull CustomButton buttonSignin) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.buttonNext = buttonNext;
    this.buttonSignin = buttonSignin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboarding1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboarding1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout parameters and the call
    // returns the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_onboarding1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboarding1Binding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.button_next;
      CustomButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_signin;
      CustomButton buttonSignin = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignin == null) {
        break missingId;
      }

      return new FragmentOnboarding1Binding((LinearLayout) rootView, animationView, buttonNext,
          buttonSignin);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null; with the
    // sign-in button absent, the message ends in id/button_signin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
