/*
 * Follows the same binding pattern as the plain purchase item, for the promo variant in
 * R.layout.view_purchase_item_promo, which adds a promoPercent text view. bind checks details,
 * promo_percent and title in that order, so when several are missing the error names the earliest
 * of them. Only a complete set reaches the private constructor. ActivitySubscribeBinding uses this
 * class for its annual promo item.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.views.PurchaseButton;

public final class ViewPurchaseItemPromoBinding implements ViewBinding {
  @NonNull
  private final PurchaseButton rootView;

  @NonNull
  public final TextView details;

  /**
   * This is the text view under R.id.promo_percent, which the plain item binding does not have.
   */
  @NonNull
  public final TextView promoPercent;

  @NonNull
  public final TextView title;

  private ViewPurchaseItemPromoBinding(@NonNull PurchaseButton rootView, @NonNull TextView details,
      @NonNull TextView promoPercent, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.promoPercent = promoPercent;
    this.title = title;
  }

  @NonNull
  @Override
  public PurchaseButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseItemPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPurchaseItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached; if attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.view_purchase_item_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurchaseItemPromoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.details;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.promo_percent;
      // Like details and title, this lookup is limited to the item's subtree, so the shared ids
      // resolve to this item's own views.
      TextView promoPercent = rootView.findViewById(id);
      if (promoPercent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a PurchaseButton, or the cast throws ClassCastException.
      return new ViewPurchaseItemPromoBinding((PurchaseButton) rootView, details, promoPercent,
          title);
    }
    // The message uses the resource name of whichever id ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
