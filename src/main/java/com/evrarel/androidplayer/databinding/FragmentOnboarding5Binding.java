/*
 * Binds an onboarding layout with two buttons and a relative layout, each exposed as a final
 * field. The inflate overloads load the layout and hand its top view to bind. bind checks the
 * three children in turn and constructs the holder only if all exist.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;

public final class FragmentOnboarding5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton buttonDontKnow;

  @NonNull
  public final CustomButton buttonNext;

  @NonNull
  public final RelativeLayout rlStyles;

  private FragmentOnboarding5Binding(@NonNull LinearLayout rootView,
      @NonNull CustomButton buttonDontKnow, @NonNull CustomButton buttonNext,
      @NonNull RelativeLayout rlStyles) {
    this.rootView = rootView;
    this.buttonDontKnow = buttonDontKnow;
    this.buttonNext = buttonNext;
    this.rlStyles = rlStyles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboarding5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboarding5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout itself; a true attachToParent
    // with a null parent then fails on addView.
    View root = inflater.inflate(R.layout.fragment_onboarding5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view whose top element is a LinearLayout that contains all three IDs; anything else
   * throws.
   */
  @NonNull
  public static FragmentOnboarding5Binding bind(@NonNull View rootView) {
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

      id = R.id.rl_styles;
      RelativeLayout rlStyles = ViewBindings.findChildViewById(rootView, id);
      if (rlStyles == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new FragmentOnboarding5Binding((LinearLayout) rootView, buttonDontKnow, buttonNext,
          rlStyles);
    }
    // id still holds the failed lookup; a missing rl_styles yields a message ending in
    // id/rl_styles.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
