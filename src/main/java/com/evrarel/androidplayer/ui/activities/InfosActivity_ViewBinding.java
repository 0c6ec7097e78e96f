/*
 * Connects InfosActivity's annotated fields and click handlers to views in its layout, and undoes
 * that in unbind. The constructor looks up each required view under the source view, assigns the
 * nine field targets, and attaches a DebouncingOnClickListener to ten views, each forwarding to
 * one onClick method on the activity. Each clickable view is also kept in its own field so unbind
 * can detach its listener later. A lookup fails during construction if a view is missing or has
 * the wrong type.
 */
package com.evrarel.androidplayer.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class InfosActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private InfosActivity target;

  /**
   * Holds the login/logout view so its listener can be removed in unbind; the other View fields
   * below do the same for their buttons.
   */
  private View view7f0a00e7;

  private View view7f0a00dc;

  private View view7f0a00ec;

  private View view7f0a00e0;

  private View view7f0a00ea;

  private View view7f0a00e9;

  private View view7f0a00d9;

  private View view7f0a00d8;

  private View view7f0a00eb;

  private View view7f0a00e6;

  public InfosActivity_ViewBinding(InfosActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description string passed to each lookup names the field or method being bound and appears
   * in the error when that view is missing.
   */
  public InfosActivity_ViewBinding(final InfosActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    // bt_login_logout is both a field and a click target, so it is found once, cast for the field
    // and kept for its listener; bt_delete_account_data below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.bt_login_logout, "field 'loginLogout' and method 'onClickLoginLogout'");
    target.loginLogout = Utils.castView(view, R.id.bt_login_logout, "field 'loginLogout'", TextView.class);
    view7f0a00e7 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginLogout();
      }
    });
    target.textLoginLogout = Utils.findRequiredViewAsType(source, R.id.text_login_logout, "field 'textLoginLogout'", TextView.class);
    target.subscriptionStatus = Utils.findRequiredViewAsType(source, R.id.subscription_status, "field 'subscriptionStatus'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.subscriptionButton = Utils.findRequiredViewAsType(source, R.id.subscription_button, "field 'subscriptionButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.bt_delete_account_data, "field 'deleteAccount' and method 'onClickDeleteAccount'");
    target.deleteAccount = Utils.castView(view, R.id.bt_delete_account_data, "field 'deleteAccount'", TextView.class);
    view7f0a00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteAccount();
      }
    });
    target.deleteAccountProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_delete, "field 'deleteAccountProgressBar'", ProgressBar.class);
    // The remaining buttons are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.bt_restore, "method 'onClickRestore'");
    view7f0a00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRestore();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_feedback, "method 'onClickFeedback'");
    view7f0a00e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_rate, "method 'onClickRate'");
    view7f0a00ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_notifications, "method 'onClickNotifications'");
    view7f0a00e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_change_language, "method 'onClickChangeLanguage'");
    view7f0a00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_remove_downloads, "method 'onClickRemoveDownloads'");
    view7f0a00eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveDownloads();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cgu, "method 'onClickCGU'");
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCGU();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_licence, "method 'onClickLicence'");
    view7f0a00e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLicence();
      }
    });
  }

  @Override
  public void unbind() {
    InfosActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references into the view hierarchy.
    target.mToolbar = null;
    target.mVersion = null;
    target.loginLogout = null;
    target.textLoginLogout = null;
    target.subscriptionStatus = null;
    target.progressBar = null;
    target.subscriptionButton = null;
    target.deleteAccount = null;
    target.deleteAccountProgressBar = null;

    // Listeners are detached so the views no longer hold the anonymous classes that reference the
    // activity.
    view7f0a00e7.setOnClickListener(null);
    view7f0a00e7 = null;
    view7f0a00dc.setOnClickListener(null);
    view7f0a00dc = null;
    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
    view7f0a00e0.setOnClickListener(null);
    view7f0a00e0 = null;
    view7f0a00ea.setOnClickListener(null);
    view7f0a00ea = null;
    view7f0a00e9.setOnClickListener(null);
    view7f0a00e9 = null;
    view7f0a00d9.setOnClickListener(null);
    view7f0a00d9 = null;
    view7f0a00eb.setOnClickListener(null);
    view7f0a00eb = null;
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a00e6.setOnClickListener(null);
    view7f0a00e6 = null;
  }
}
