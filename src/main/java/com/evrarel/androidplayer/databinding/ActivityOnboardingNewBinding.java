/*
 * Binds the activity_onboarding_new layout, exposing a FrameLayout named content and a toolbar
 * wrapped in ViewToolbarOnboardingBinding under a LinearLayout root. The inflate overloads create
 * the view tree and pass its root to bind. bind resolves content and then toolbar, and builds the
 * instance only if both are found.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class ActivityOnboardingNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ViewToolbarOnboardingBinding toolbar;

  private ActivityOnboardingNewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout content, @NonNull ViewToolbarOnboardingBinding toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without a container's layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step, so the inflater returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_onboarding_new, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingNewBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view not found.
    int id;
    // content is checked before toolbar, so when both are absent the error names content.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This toolbar is bound with ViewToolbarOnboardingBinding rather than the light or white
      // variant, which is why the field's type differs from other screens.
      ViewToolbarOnboardingBinding binding_toolbar = ViewToolbarOnboardingBinding.bind(toolbar);

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups pass.
      return new ActivityOnboardingNewBinding((LinearLayout) rootView, content, binding_toolbar);
    }
    // Resolves the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
