/*
 * Binds an onboarding layout containing two buttons, a relative layout and a horizontal scroll
 * view, exposing each as a final field. Both inflate overloads load the layout and pass its top
 * view to bind. bind resolves the four children by ID in order and builds the holder through the
 * private constructor only when all are found.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;

public final class FragmentOnboarding4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton buttonDontKnow;

  @NonNull
  public final CustomButton buttonNext;

  @NonNull
  public final RelativeLayout rlStyles;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Private, so each field is set only from views bind has already confirmed are present.
   */
  private FragmentOnboarding4Binding(@NonNull LinearLayout rootView,
      @NonNull CustomButton buttonDontKnow, @NonNull CustomButton buttonNext,
      @NonNull RelativeLayout rlStyles, @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.buttonDontKnow = buttonDontKnow;
    this.buttonNext = buttonNext;
    this.rlStyles = rlStyles;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboarding4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboarding4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not attach during inflation, so the result is always the layout's own top view;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_onboarding4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboarding4Binding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Order matters only for error reporting: the first absent view ends the search, so a
      // missing button_dont_know hides any later gaps.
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

      id = R.id.rl_styles;
      RelativeLayout rlStyles = ViewBindings.findChildViewById(rootView, id);
      if (rlStyles == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentOnboarding4Binding((LinearLayout) rootView, buttonDontKnow, buttonNext,
          rlStyles, scrollView);
    }
    // With the scroll view absent, id is R.id.scrollView and the message ends in id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
