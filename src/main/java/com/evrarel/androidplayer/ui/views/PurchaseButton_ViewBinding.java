/*
 * Links each annotated field of a PurchaseButton to its child view by id, and clears those fields
 * again on unbind. ButterKnife.bind creates it with the button as both target and source. Each
 * lookup fails with an exception naming the field if the id is missing or the view has the wrong
 * type.
 */
package com.evrarel.androidplayer.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class PurchaseButton_ViewBinding implements Unbinder {
  private PurchaseButton target;

  public PurchaseButton_ViewBinding(PurchaseButton target) {
    this(target, target);
  }

  public PurchaseButton_ViewBinding(PurchaseButton target, View source) {
    this.target = target;

    target.mDurationNumber = Utils.findRequiredViewAsType(source, R.id.duration_number, "field 'mDurationNumber'", TextView.class);
    target.mDurationUnit = Utils.findRequiredViewAsType(source, R.id.duration_unit, "field 'mDurationUnit'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mPricePerMonth = Utils.findRequiredViewAsType(source, R.id.price_per_month, "field 'mPricePerMonth'", TextView.class);
    // line is looked up as a plain View, so no type check is made.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.linearLayoutBackground = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'linearLayoutBackground'", LinearLayout.class);
    target.mPromoPercent = Utils.findRequiredViewAsType(source, R.id.promo_percent, "field 'mPromoPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call to unbind throw instead of clearing the fields
    // twice.
    this.target = null;

    target.mDurationNumber = null;
    target.mDurationUnit = null;
    target.mPrice = null;
    target.mPricePerMonth = null;
    target.line = null;
    target.linearLayoutBackground = null;
    target.mPromoPercent = null;
  }
}
