/*
 * Connects SubscribeActivity's view fields and click handlers to views found under one root view,
 * and undoes that on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. For each clickable view it also keeps its own
 * reference and sets a debouncing listener that calls one target method. unbind may run only once:
 * it nulls the target's fields, removes every listener this binding set and drops the views it
 * kept.
 */
package com.evrarel.androidplayer.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.views.PurchaseButton;

public class SubscribeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were already cleared,
   * and a second unbind throws.
   */
  private SubscribeActivity target;

  /**
   * Kept only so unbind can remove the listener; purchaseButton1 on the target points at the same
   * view object.
   */
  private View purchaseButton1View;

  private View purchaseButton2View;

  private View purchaseButton3View;

  private View ctaButtonView;

  /**
   * Close, restore and CGU have no field on the target, so these fields are the binding's only
   * handles for removing their listeners.
   */
  private View closeButtonView;

  private View restoreButtonView;

  private View cguButtonView;

  /**
   * The window's decor view is used as the root, so the content view must already be set before
   * this runs, or the required lookups fail.
   */
  public SubscribeActivity_ViewBinding(SubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeActivity_ViewBinding(final SubscribeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.headlineTitle = Utils.findRequiredViewAsType(source, R.id.headline_title, "field 'headlineTitle'", TextView.class);
    target.headlineSubtitle = Utils.findRequiredViewAsType(source, R.id.headline_subtitle, "field 'headlineSubtitle'", TextView.class);
    // A view that has both a field and a handler is looked up once as a plain View, then cast, so
    // the field and the listener share one object.
    view = Utils.findRequiredView(source, R.id.bt_item_1, "field 'purchaseButton1' and method 'onPlan1Click'");
    target.purchaseButton1 = Utils.castView(view, R.id.bt_item_1, "field 'purchaseButton1'", PurchaseButton.class);
    purchaseButton1View = view;
    // The debouncing listener drops a repeat click that comes in before the previous one has been
    // handled, so a quick double tap calls onPlan1Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlan1Click();
      }
    });
    target.spacing2 = Utils.findRequiredViewAsType(source, R.id.spacing2, "field 'spacing2'", Space.class);
    view = Utils.findRequiredView(source, R.id.bt_item_2, "field 'purchaseButton2' and method 'onPlan2Click'");
    target.purchaseButton2 = Utils.castView(view, R.id.bt_item_2, "field 'purchaseButton2'", PurchaseButton.class);
    purchaseButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlan2Click();
      }
    });
    target.spacing3 = Utils.findRequiredViewAsType(source, R.id.spacing3, "field 'spacing3'", Space.class);
    view = Utils.findRequiredView(source, R.id.bt_item_3, "field 'purchaseButton3' and method 'onPlan3Click'");
    target.purchaseButton3 = Utils.castView(view, R.id.bt_item_3, "field 'purchaseButton3'", PurchaseButton.class);
    purchaseButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlan3Click();
      }
    });
    target.ctaSubtext = Utils.findRequiredViewAsType(source, R.id.cta_subtext, "field 'ctaSubtext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cta_button, "field 'ctaButton' and method 'onSubscribeClick'");
    target.ctaButton = Utils.castView(view, R.id.cta_button, "field 'ctaButton'", CustomButton.class);
    ctaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeClick();
      }
    });
    target.point1LinearLayout = Utils.findRequiredViewAsType(source, R.id.point1LinearLayout, "field 'point1LinearLayout'", LinearLayout.class);
    target.point2LinearLayout = Utils.findRequiredViewAsType(source, R.id.point2LinearLayout, "field 'point2LinearLayout'", LinearLayout.class);
    target.point3LinearLayout = Utils.findRequiredViewAsType(source, R.id.point3LinearLayout, "field 'point3LinearLayout'", LinearLayout.class);
    target.point4LinearLayout = Utils.findRequiredViewAsType(source, R.id.point4LinearLayout, "field 'point4LinearLayout'", LinearLayout.class);
    target.point1Text = Utils.findRequiredViewAsType(source, R.id.point1Text, "field 'point1Text'", TextView.class);
    target.point2Text = Utils.findRequiredViewAsType(source, R.id.point2Text, "field 'point2Text'", TextView.class);
    target.point3Text = Utils.findRequiredViewAsType(source, R.id.point3Text, "field 'point3Text'", TextView.class);
    target.point4Text = Utils.findRequiredViewAsType(source, R.id.point4Text, "field 'point4Text'", TextView.class);
    target.point2Space = Utils.findRequiredViewAsType(source, R.id.point2Space, "field 'point2Space'", Space.class);
    target.point3Space = Utils.findRequiredViewAsType(source, R.id.point3Space, "field 'point3Space'", Space.class);
    target.point4Space = Utils.findRequiredViewAsType(source, R.id.point4Space, "field 'point4Space'", Space.class);
    // Only the handler is bound here; the target never receives this view.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_restore, "method 'onRestoreClick'");
    restoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cgu, "method 'onCGUClick'");
    cguButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCGUClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and cleared before any other work, so a repeated call meets null and
    // fails rather than clearing twice.
    SubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so activity code that runs after unbind
    // must not use them.
    target.progressBar = null;
    target.scrollView = null;
    target.mToolbar = null;
    target.mVideoView = null;
    target.mImageView = null;
    target.headlineTitle = null;
    target.headlineSubtitle = null;
    target.purchaseButton1 = null;
    target.spacing2 = null;
    target.purchaseButton2 = null;
    target.spacing3 = null;
    target.purchaseButton3 = null;
    target.ctaSubtext = null;
    target.ctaButton = null;
    target.point1LinearLayout = null;
    target.point2LinearLayout = null;
    target.point3LinearLayout = null;
    target.point4LinearLayout = null;
    target.point1Text = null;
    target.point2Text = null;
    target.point3Text = null;
    target.point4Text = null;
    target.point2Space = null;
    target.point3Space = null;
    target.point4Space = null;

    // Each anonymous listener holds the target, so removing it stops clicks from reaching an
    // activity whose bindings are gone.
    purchaseButton1View.setOnClickListener(null);
    purchaseButton1View = null;
    purchaseButton2View.setOnClickListener(null);
    purchaseButton2View = null;
    purchaseButton3View.setOnClickListener(null);
    purchaseButton3View = null;
    ctaButtonView.setOnClickListener(null);
    ctaButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    restoreButtonView.setOnClickListener(null);
    restoreButtonView = null;
    cguButtonView.setOnClickListener(null);
    cguButtonView = null;
  }
}
