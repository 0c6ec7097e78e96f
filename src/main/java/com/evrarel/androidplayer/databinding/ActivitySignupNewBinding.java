/*
 * Binds the sign-up layout's views to typed final fields, including the name and birth inputs and
 * a second link button. inflate builds the view tree from the layout and then hands its root to
 * bind, the single place where fields are resolved. bind checks ten ids in alphabetical field
 * order, wraps the toolbar in its own binding, and passes everything to the private constructor.
 * If any view is absent, no binding is returned and a NullPointerException names the first missing
 * id.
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

public final class ActivitySignupNewBinding implements ViewBinding {
  /**
   * Private root of the tree; bind casts its argument to LinearLayout, so a layout whose root is
   * another type cannot be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditText email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final CustomEditText etBirth;

  @NonNull
  public final CustomEditText etFirstName;

  @NonNull
  public final CustomButton linkButton;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final CustomButton mainButton;

  @NonNull
  public final CustomEditText password;

  /**
   * Nested binding whose type is shared with the sign-in screen; the toolbar's inner views are
   * accessed through it.
   */
  @NonNull
  public final ViewToolbarSignupBinding toolbar;

  private ActivitySignupNewBinding(@NonNull LinearLayout rootView, @NonNull CustomEditText email,
      @NonNull LinearLayout emailLoginForm, @NonNull CustomEditText etBirth,
      @NonNull CustomEditText etFirstName, @NonNull CustomButton linkButton,
      @NonNull ScrollView loginForm, @NonNull ProgressBar loginProgress,
      @NonNull CustomButton mainButton, @NonNull CustomEditText password,
      @NonNull ViewToolbarSignupBinding toolbar) {
    this.rootView = rootView;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.etBirth = etBirth;
    this.etFirstName = etFirstName;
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
  public static ActivitySignupNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even with a parent so that attaching happens only through
    // the explicit addView below, after inflation.
    View root = inflater.inflate(R.layout.activity_signup_new, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Each assignment to id precedes its lookup, so a break leaves id set to the view that failed.
    // For example, if email and email_login_form resolve but et_birth does not, the exception
    // names et_birth and the remaining seven lookups are skipped.
    missingId: {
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

      id = R.id.et_birth;
      CustomEditText etBirth = ViewBindings.findChildViewById(rootView, id);
      if (etBirth == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      CustomEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.link_button;
      CustomButton linkButton = ViewBindings.findChildViewById(rootView, id);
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
      // The nested binding is created only after the toolbar view is known to exist.
      ViewToolbarSignupBinding binding_toolbar = ViewToolbarSignupBinding.bind(toolbar);

      // Reached only when all ten lookups succeeded; the root cast throws ClassCastException if
      // the inflated root is not a LinearLayout.
      return new ActivitySignupNewBinding((LinearLayout) rootView, email, emailLoginForm, etBirth,
          etFirstName, linkButton, loginForm, loginProgress, mainButton, password, binding_toolbar);
    }
    // Turning the int id into its resource name here makes the error readable instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
