/*
 * Gives typed access to the onboarding toolbar layout: the Toolbar root plus the back button and
 * the page indicator inside it. The inflate overloads create the view and pass it to bind(), which
 * looks up both children by id and fails at once when either is absent. bind() can also be called
 * on its own for views inflated elsewhere, such as through an include. Every field refers to the
 * view tree given to bind(), so the binding only holds references into that tree.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import me.relex.circleindicator.CircleIndicator;

/**
 * Binds R.layout.view_toolbar_onboarding, the onboarding toolbar: back button and page indicator.
 * The root is the Toolbar itself: its id toolbar is also the id of the include that brings it in,
 * so bind() gets the Toolbar.
 */
public final class ViewToolbarOnboardingBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final CircleIndicator onboardingIndicator;

  /**
   * The same object as the root; no child lookup is done for it.
   */
  @NonNull
  public final Toolbar toolbar;

  private ViewToolbarOnboardingBinding(@NonNull Toolbar rootView, @NonNull ImageButton buttonBack,
      @NonNull CircleIndicator onboardingIndicator, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.onboardingIndicator = onboardingIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the Toolbar itself. parent, when given, only
    // supplies layout params, and addView attaches the view afterwards.
    View root = inflater.inflate(R.layout.view_toolbar_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarOnboardingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labelled block lets each null lookup break out to the throw below with id still holding
    // the view that was not found. For example, it holds R.id.onboarding_indicator when the button
    // was found but the indicator was not.
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.onboarding_indicator;
      CircleIndicator onboardingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onboardingIndicator == null) {
        break missingId;
      }

      // The root must be a Toolbar for these casts to succeed.
      Toolbar toolbar = (Toolbar) rootView;

      return new ViewToolbarOnboardingBinding((Toolbar) rootView, buttonBack, onboardingIndicator,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
