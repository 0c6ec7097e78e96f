/*
 * Gives typed access to the views of the activity_zoom_signup layout. It has a LinearLayout root
 * holding a scroll view, an inner LinearLayout, a progress bar, a country code picker, five
 * CustomEditText fields, a button and a nested close-toolbar binding. Instances come only from
 * bind, reached directly or through inflate after the tree is built. bind looks up eleven required
 * ids in a fixed order and throws on the first absent one, so no view field is ever filled from a
 * failed lookup.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.hbb20.CountryCodePicker;

public final class ActivityZoomSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final CustomEditText email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final CustomEditText etFirstName;

  @NonNull
  public final CustomEditText etLastName;

  @NonNull
  public final CustomEditText etLfuseau;

  @NonNull
  public final CustomEditText etPhone;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final CustomButton mainButton;

  @NonNull
  public final ViewToolbarCloseBinding toolbar;

  /**
   * Private, so each argument must already have passed its null check in bind.
   */
  private ActivityZoomSignupBinding(@NonNull LinearLayout rootView,
      @NonNull CountryCodePicker ccp, @NonNull CustomEditText email,
      @NonNull LinearLayout emailLoginForm, @NonNull CustomEditText etFirstName,
      @NonNull CustomEditText etLastName, @NonNull CustomEditText etLfuseau,
      @NonNull CustomEditText etPhone, @NonNull ScrollView loginForm,
      @NonNull ProgressBar loginProgress, @NonNull CustomButton mainButton,
      @NonNull ViewToolbarCloseBinding toolbar) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etLfuseau = etLfuseau;
    this.etPhone = etPhone;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.mainButton = mainButton;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root as LinearLayout, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so inflate hands back the layout root rather than the parent. The
    // parent only lends layout params, and the addView below attaches when asked.
    View root = inflater.inflate(R.layout.activity_zoom_signup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomSignupBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A missing view breaks out of this block with id naming it, which skips the constructor call.
    // Example: if ccp and email resolve but email_login_form does not, the exception names
    // email_login_form and the later ids are never looked up.
    missingId: {
      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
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

      id = R.id.et_first_name;
      CustomEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      CustomEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_lfuseau;
      CustomEditText etLfuseau = ViewBindings.findChildViewById(rootView, id);
      if (etLfuseau == null) {
        break missingId;
      }

      id = R.id.et_phone;
      CustomEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is stored as a ViewToolbarCloseBinding rather than a raw View, so its own
      // child views are reached through that binding.
      ViewToolbarCloseBinding binding_toolbar = ViewToolbarCloseBinding.bind(toolbar);

      // The LinearLayout cast fails with ClassCastException if bind was given a root of another
      // type.
      return new ActivityZoomSignupBinding((LinearLayout) rootView, ccp, email, emailLoginForm,
          etFirstName, etLastName, etLfuseau, etPhone, loginForm, loginProgress, mainButton,
          binding_toolbar);
    }
    // getResourceName gives the id's package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
