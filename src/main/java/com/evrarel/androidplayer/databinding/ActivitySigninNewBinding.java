/*
 * Binds the sign-in layout's views to typed final fields so callers can reach them without
 * repeated lookups. Either inflate overload turns the layout into a view tree and passes its root
 * to bind. bind looks up each required child by id in a fixed order, wraps the toolbar child in
 * its own binding, and builds the object only when every lookup succeeded. The first id that is
 * not found stops the lookups and is reported by resource name in a NullPointerException.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.uielements.CustomEditText;

public final class ActivitySigninNewBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; bind casts the view it is given to
   * LinearLayout, so the layout's root must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final CustomButton buttonForgotPassword;

  @NonNull
  public final CustomEditText email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final CustomButton mainButton;

  @NonNull
  public final CustomEditText password;

  /**
   * Holds a nested binding instead of a raw view, so the toolbar's own children are reached
   * through this object rather than through fields here.
   */
  @NonNull
  public final ViewToolbarSignupBinding toolbar;

  private ActivitySigninNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView animationView,
      @NonNull CustomButton buttonForgotPassword, @NonNull CustomEditText email,
      @NonNull LinearLayout emailLoginForm, @NonNull ScrollView loginForm,
      @NonNull ProgressBar loginProgress, @NonNull CustomButton mainButton,
      @NonNull CustomEditText password, @NonNull ViewToolbarSignupBinding toolbar) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.buttonForgotPassword = buttonForgotPassword;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.mainButton = mainButton;
    this.password = password;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is attached
    // nowhere; the caller adds it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given, so LayoutInflater can still
    // build layout parameters from parent while this method decides separately whether to attach.
    View root = inflater.inflate(R.layout.activity_signin_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // The id variable is set before each lookup, so after a break it holds the first id not found.
    // For example, if animationView is present but button_forgot_password is absent, the message
    // names button_forgot_password and the later seven ids are never checked.
    missingId: {
      id = R.id.animationView;
      ImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.button_forgot_password;
      CustomButton buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.email;
      CustomEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.login_form;
      ScrollView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.main_button;
      CustomButton mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.password;
      CustomEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is checked for null before it is handed to the nested binding's bind.
      ViewToolbarSignupBinding binding_toolbar = ViewToolbarSignupBinding.bind(toolbar);

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySigninNewBinding((LinearLayout) rootView, animationView,
          buttonForgotPassword, email, emailLoginForm, loginForm, loginProgress, mainButton,
          password, binding_toolbar);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies exactly
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
