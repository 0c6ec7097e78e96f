/*
 * Connects SubscribeNewActivity's view fields and click handlers to the views of a layout, and
 * disconnects them again in unbind. The constructor looks up each view by id under a root view,
 * which is the window's decor view by default. Where the activity has a field for a view, it casts
 * the view into that field. It keeps its own reference to every view and installs a
 * DebouncingOnClickListener that forwards the click to the matching activity method. unbind may
 * run only once after construction: it clears the activity's fields, removes every listener and
 * drops the stored views.
 */
package com.evrarel.androidplayer.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.views.PurchaseButton;

public class SubscribeNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means the bindings were already
   * released.
   */
  private SubscribeNewActivity target;

  /**
   * The view references below are kept only so unbind can remove the listeners from them.
   */
  private View viewItemOneMonth;

  private View viewItemSixMonths;

  private View viewItemOneYearPromo;

  private View viewSubscription;

  private View viewClose;

  private View viewRestore;

  private View viewTellMeMore;

  public SubscribeNewActivity_ViewBinding(SubscribeNewActivity target) {
    // Using the decor view as the root lets every lookup search the whole window, so the
    // activity's content must already be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeNewActivity_ViewBinding(final SubscribeNewActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The description string only feeds the exception that findRequiredView throws when the id is
    // not under source, so a missing view fails here, at bind time.
    view = Utils.findRequiredView(source, R.id.bt_item_monthly, "field 'mItemOneMonth' and method 'onOneMonthClick'");
    target.mItemOneMonth = Utils.castView(view, R.id.bt_item_monthly, "field 'mItemOneMonth'", PurchaseButton.class);
    viewItemOneMonth = view;
    // The debouncing listener collapses rapid repeated taps, so a burst of clicks does not start
    // several purchase flows at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_item_biannual, "field 'mItemSixMonths' and method 'onSixMonthClick'");
    target.mItemSixMonths = Utils.castView(view, R.id.bt_item_biannual, "field 'mItemSixMonths'", PurchaseButton.class);
    viewItemSixMonths = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSixMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_item_annual_promo, "field 'mItemOneYearPromo' and method 'onOneYearPromoClick'");
    target.mItemOneYearPromo = Utils.castView(view, R.id.bt_item_annual_promo, "field 'mItemOneYearPromo'", PurchaseButton.class);
    viewItemOneYearPromo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneYearPromoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_subscribe, "field 'buttonSubscription' and method 'onSubscriptionClicked'");
    target.buttonSubscription = Utils.castView(view, R.id.button_subscribe, "field 'buttonSubscription'", Button.class);
    viewSubscription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close, "field 'buttonClose' and method 'onCloseClicked'");
    target.buttonClose = Utils.castView(view, R.id.button_close, "field 'buttonClose'", ImageButton.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    // The restore and tell-me-more buttons have no activity field, so they are looked up only to
    // attach a listener and are never cast.
    view = Utils.findRequiredView(source, R.id.bt_restore, "method 'onRestoreClick'");
    viewRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_more, "method 'onTellMeMoreClick'");
    viewTellMeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTellMeMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    SubscribeNewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mItemOneMonth = null;
    target.mItemSixMonths = null;
    target.mItemOneYearPromo = null;
    target.buttonSubscription = null;
    target.buttonClose = null;

    // Each anonymous listener captures the activity, so clearing the listeners stops these views
    // from keeping the activity reachable.
    viewItemOneMonth.setOnClickListener(null);
    viewItemOneMonth = null;
    viewItemSixMonths.setOnClickListener(null);
    viewItemSixMonths = null;
    viewItemOneYearPromo.setOnClickListener(null);
    viewItemOneYearPromo = null;
    viewSubscription.setOnClickListener(null);
    viewSubscription = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRestore.setOnClickListener(null);
    viewRestore = null;
    viewTellMeMore.setOnClickListener(null);
    viewTellMeMore = null;
  }
}
