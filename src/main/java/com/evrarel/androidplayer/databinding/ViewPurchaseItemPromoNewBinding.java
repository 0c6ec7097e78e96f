/*
 * Binds the newer promo purchase item from R.layout.view_purchase_item_promo_new: a PurchaseButton
 * root holding four CustomFontTextView fields and one LinearLayout. inflate and bind follow the
 * same flow as the other item bindings. The lookups run in the order details, details_2, ll_back,
 * promo_percent, title, and that order decides which id the error names when more than one is
 * absent. A binding exists only when all five views were found.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;
import com.evrarel.androidplayer.ui.views.PurchaseButton;

public final class ViewPurchaseItemPromoNewBinding implements ViewBinding {
  @NonNull
  private final PurchaseButton rootView;

  /**
   * This is typed as CustomFontTextView, unlike the TextView fields of the other item bindings, so
   * a lookup must find that class.
   */
  @NonNull
  public final CustomFontTextView details;

  /**
   * The field name drops the underscore of its id, details_2.
   */
  @NonNull
  public final CustomFontTextView details2;

  /**
   * This is the container under R.id.ll_back, bound as a plain LinearLayout.
   */
  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final CustomFontTextView promoPercent;

  @NonNull
  public final CustomFontTextView title;

  /**
   * The constructor is private, so every instance comes from bind with all five views present.
   */
  private ViewPurchaseItemPromoNewBinding(@NonNull PurchaseButton rootView,
      @NonNull CustomFontTextView details, @NonNull CustomFontTextView details2,
      @NonNull LinearLayout llBack, @NonNull CustomFontTextView promoPercent,
      @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.details = details;
    this.details2 = details2;
    this.llBack = llBack;
    this.promoPercent = promoPercent;
    this.title = title;
  }

  @NonNull
  @Override
  public PurchaseButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseItemPromoNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPurchaseItemPromoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is not attached during inflation; the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_purchase_item_promo_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurchaseItemPromoNewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.details;
      // If a plain TextView rather than a CustomFontTextView sits under this id, the assignment
      // throws ClassCastException instead of taking the missing-view path.
      CustomFontTextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.details_2;
      CustomFontTextView details2 = rootView.findViewById(id);
      if (details2 == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.promo_percent;
      CustomFontTextView promoPercent = rootView.findViewById(id);
      if (promoPercent == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to PurchaseButton, and any other root class throws here.
      return new ViewPurchaseItemPromoNewBinding((PurchaseButton) rootView, details, details2,
          llBack, promoPercent, title);
    }
    // This is reached only when a lookup returned null, and id names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
