/*
 * Wraps one purchase item, whose root is a PurchaseButton, with typed references to its title and
 * details text views. inflate builds the item from R.layout.view_purchase_item and hands it to
 * bind. bind can also be called directly on an item that already sits inside a larger layout, as
 * ActivitySubscribeBinding does for its monthly, biannual and annual items.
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

public final class ViewPurchaseItemBinding implements ViewBinding {
  @NonNull
  private final PurchaseButton rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView title;

  /**
   * It is reachable only through bind, after both text views were found.
   */
  private ViewPurchaseItemBinding(@NonNull PurchaseButton rootView, @NonNull TextView details,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.title = title;
  }

  @NonNull
  @Override
  public PurchaseButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the item itself; attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_purchase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurchaseItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.details;
      // The search covers only this item's subtree, so several items on one screen can reuse the
      // details and title ids, and each binding gets its own views.
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a PurchaseButton.
      return new ViewPurchaseItemBinding((PurchaseButton) rootView, details, title);
    }
    // This is reached only through a break, when id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
