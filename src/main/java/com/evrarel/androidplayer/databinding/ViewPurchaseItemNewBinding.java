/*
 * Gives typed access to seven child views of the view_purchase_item_new layout, whose root is the
 * project's PurchaseButton view. inflate builds the tree and passes the root to bind. bind
 * resolves each id in order and throws a NullPointerException naming the first view it cannot
 * find. After every lookup succeeds, the root is cast to PurchaseButton and stored with the
 * children in final fields. getRoot returns that PurchaseButton typed as such, so callers can use
 * its own methods without casting.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;
import com.evrarel.androidplayer.ui.views.PurchaseButton;

public final class ViewPurchaseItemNewBinding implements ViewBinding {
  /**
   * Root typed as PurchaseButton. bind casts to that class, so the layout root must be one.
   */
  @NonNull
  private final PurchaseButton rootView;

  @NonNull
  public final CustomFontTextView durationNumber;

  @NonNull
  public final CustomFontTextView durationUnit;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final CustomFontTextView price;

  @NonNull
  public final CustomFontTextView pricePerMonth;

  @NonNull
  public final CustomFontTextView promoPercent;

  /**
   * The constructor is private and reached only from bind, after all seven lookups returned
   * non-null views.
   */
  private ViewPurchaseItemNewBinding(@NonNull PurchaseButton rootView,
      @NonNull CustomFontTextView durationNumber, @NonNull CustomFontTextView durationUnit,
      @NonNull View line, @NonNull LinearLayout llBack, @NonNull CustomFontTextView price,
      @NonNull CustomFontTextView pricePerMonth, @NonNull CustomFontTextView promoPercent) {
    this.rootView = rootView;
    this.durationNumber = durationNumber;
    this.durationUnit = durationUnit;
    this.line = line;
    this.llBack = llBack;
    this.price = price;
    this.pricePerMonth = pricePerMonth;
    this.promoPercent = promoPercent;
  }

  @Override
  @NonNull
  public PurchaseButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPurchaseItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated PurchaseButton rather than the
    // parent, and bind relies on that. The parent, if given, supplies layout params only.
    View root = inflater.inflate(R.layout.view_purchase_item_new, parent, false);
    // The attach happens here rather than in inflate, so root keeps pointing at the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurchaseItemNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The seven lookups run in field order. A null breaks out with id left at that view. For
    // example, if price is the first one missing, id is R.id.price and pricePerMonth and
    // promoPercent are not searched.
    missingId: {
      id = R.id.duration_number;
      CustomFontTextView durationNumber = ViewBindings.findChildViewById(rootView, id);
      if (durationNumber == null) {
        break missingId;
      }

      id = R.id.duration_unit;
      CustomFontTextView durationUnit = ViewBindings.findChildViewById(rootView, id);
      if (durationUnit == null) {
        break missingId;
      }

      id = R.id.line;
      // The line view is requested as plain View, so its actual class does not matter for this
      // lookup.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.price;
      CustomFontTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_per_month;
      CustomFontTextView pricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (pricePerMonth == null) {
        break missingId;
      }

      id = R.id.promo_percent;
      CustomFontTextView promoPercent = ViewBindings.findChildViewById(rootView, id);
      if (promoPercent == null) {
        break missingId;
      }

      // Executed only once none of the seven views is null. The cast throws ClassCastException if
      // rootView is not a PurchaseButton.
      return new ViewPurchaseItemNewBinding((PurchaseButton) rootView, durationNumber, durationUnit,
          line, llBack, price, pricePerMonth, promoPercent);
    }
    // Maps the first missing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
