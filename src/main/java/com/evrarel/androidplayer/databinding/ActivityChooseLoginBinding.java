/*
 * Holds the login-choice screen's custom buttons, skip button, image and custom-font texts as
 * typed fields. inflate builds the activity_choose_login tree and hands it to bind, which checks
 * the children one at a time in a fixed order. It stops at the first absent child and throws with
 * that view's resource name. The binding is built only when every lookup succeeds.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class ActivityChooseLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton buttonApple;

  @NonNull
  public final CustomButton buttonFacebook;

  @NonNull
  public final CustomButton buttonSignin;

  @NonNull
  public final CustomButton buttonSignup;

  @NonNull
  public final Button buttonSkip;

  @NonNull
  public final ImageView imageView;

  /**
   * This is not searched for: it is the root cast to LinearLayout, so this field and getRoot() are
   * the same view.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final CustomFontTextView textOr;

  @NonNull
  public final CustomFontTextView textView;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * argument and checked it is non-null.
   */
  private ActivityChooseLoginBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton buttonApple, @NonNull CustomButton buttonFacebook,
      @NonNull CustomButton buttonSignin, @NonNull CustomButton buttonSignup,
      @NonNull Button buttonSkip, @NonNull ImageView imageView,
      @NonNull LinearLayout mainContent, @NonNull CustomFontTextView textOr,
      @NonNull CustomFontTextView textView) {
    this.rootView = rootView;
    this.buttonApple = buttonApple;
    this.buttonFacebook = buttonFacebook;
    this.buttonSignin = buttonSignin;
    this.buttonSignup = buttonSignup;
    this.buttonSkip = buttonSkip;
    this.imageView = imageView;
    this.mainContent = mainContent;
    this.textOr = textOr;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout params from a container, so the
   * caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityChooseLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the tree is complete before addView runs, and that
    // happens only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by the last id looked up.
    int id;
    // Lookup order decides what a failure reports. If button_apple and button_facebook exist but
    // button_signin does not, id still holds R.id.button_signin at the break, so the message ends
    // in "id/button_signin".
    missingId: {
      id = R.id.button_apple;
      CustomButton buttonApple = ViewBindings.findChildViewById(rootView, id);
      if (buttonApple == null) {
        break missingId;
      }

      id = R.id.button_facebook;
      CustomButton buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.button_signin;
      CustomButton buttonSignin = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignin == null) {
        break missingId;
      }

      id = R.id.button_signup;
      CustomButton buttonSignup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignup == null) {
        break missingId;
      }

      id = R.id.button_skip;
      Button buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // A root of any other type makes this cast, and the one in the constructor call below, throw
      // ClassCastException instead of reaching the missing-view message.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.text_or;
      CustomFontTextView textOr = ViewBindings.findChildViewById(rootView, id);
      if (textOr == null) {
        break missingId;
      }

      id = R.id.textView;
      CustomFontTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ActivityChooseLoginBinding((LinearLayout) rootView, buttonApple, buttonFacebook,
          buttonSignin, buttonSignup, buttonSkip, imageView, mainContent, textOr, textView);
    }
    // getResourceName turns the integer id into its "package:type/entry" name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
