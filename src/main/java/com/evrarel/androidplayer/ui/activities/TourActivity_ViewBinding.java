/*
 * Connects the tour screen's five buttons to click handlers on TourActivity. The constructor looks
 * up each view in the source hierarchy, assigns the "later" button to the activity's
 * registerLaterButton field, and attaches a DebouncingOnClickListener that forwards each tap to
 * the matching handler. Each view found is also kept in a field, so that unbind can detach its
 * listener later. unbind may run only once per binding, and a second call throws.
 */
package com.evrarel.androidplayer.ui.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class TourActivity_ViewBinding implements Unbinder {
  private TourActivity target;

  private View view7f0a00cb;

  private View view7f0a00ca;

  private View view7f0a00c8;

  private View view7f0a00cf;

  private View view7f0a00d0;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required-view lookups fail.
   */
  public TourActivity_ViewBinding(TourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TourActivity_ViewBinding(TourActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the hierarchy; the description string
    // names the field and method in that error, and castView then checks that the view is a
    // Button.
    view = Utils.findRequiredView(source, R.id.button_later, "field 'registerLaterButton' and method 'onLaterClick'");
    target.registerLaterButton = Utils.castView(view, R.id.button_later, "field 'registerLaterButton'", Button.class);
    view7f0a00cb = view;
    // The debouncing listener filters out a rapid repeat tap before it reaches onLaterClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLaterClick();
        }
      });
    view = Utils.findRequiredView(source, R.id.button_facebook, "method 'onFacebookLoginClick'");
    view7f0a00ca = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFacebookLoginClick();
        }
      });
    view = Utils.findRequiredView(source, R.id.button_apple, "method 'onAppleLoginClick'");
    view7f0a00c8 = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAppleLoginClick();
        }
      });
    view = Utils.findRequiredView(source, R.id.button_signin, "method 'onSignInClick'");
    view7f0a00cf = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignInClick();
        }
      });
    view = Utils.findRequiredView(source, R.id.button_signup, "method 'onSignUpClick'");
    view7f0a00d0 = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignUpClick();
        }
      });
  }

  @Override
  public void unbind() {
    // Clearing target first means a repeated unbind fails fast with IllegalStateException instead
    // of reaching the already-nulled view fields.
    TourActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerLaterButton = null;

    // Removing each listener drops the anonymous classes' references to the activity, so views
    // that outlive the binding do not keep it reachable.
    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
    view7f0a00ca.setOnClickListener(null);
    view7f0a00ca = null;
    view7f0a00c8.setOnClickListener(null);
    view7f0a00c8 = null;
    view7f0a00cf.setOnClickListener(null);
    view7f0a00cf = null;
    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
  }
}
