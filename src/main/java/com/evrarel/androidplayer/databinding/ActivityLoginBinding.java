/*
 * Holds typed references to the views of the activity_login layout, so callers reach them as
 * fields instead of looking them up by id each time. Either inflate overload creates the view tree
 * and hands its root to bind. bind resolves each required child by id, wraps the included toolbar
 * in its own binding, and builds the instance through the private constructor. All fields are
 * final and set once, so an instance stays tied to the view tree it was bound to.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's top-level view, typed LinearLayout because bind casts the root to that class;
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final Button linkButton;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final EditText password;

  /**
   * Nested binding for the included toolbar, so the toolbar's inner views are reached through this
   * field rather than directly from this class.
   */
  @NonNull
  public final ViewToolbarLightBinding toolbar;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText email,
      @NonNull LinearLayout emailLoginForm, @NonNull Button linkButton,
      @NonNull ScrollView loginForm, @NonNull ProgressBar loginProgress,
      @NonNull Button mainButton, @NonNull EditText password,
      @NonNull ViewToolbarLightBinding toolbar) {
    this.rootView = rootView;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.linkButton = linkButton;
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
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container applies layout params to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false here and done separately below, so the inflater returns
    // the layout's own root rather than the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view not found.
    int id;
    // Lookups run in field order, and id is updated before each one, so on a miss it holds that
    // view's id and later views are not checked. For example, if email is present but
    // email_login_form is absent, the message names email_login_form.
    missingId: {
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.link_button;
      Button linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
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
      Button mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and then passed to its own binding class, which
      // resolves the toolbar's inner views.
      ViewToolbarLightBinding binding_toolbar = ViewToolbarLightBinding.bind(toolbar);

      // The cast happens only after every lookup succeeds; a root that is not a LinearLayout fails
      // here with ClassCastException, not with the missing-view exception.
      return new ActivityLoginBinding((LinearLayout) rootView, email, emailLoginForm, linkButton,
          loginForm, loginProgress, mainButton, password, binding_toolbar);
    }
    // Reached only through a break; turns the numeric id into its resource name so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
