/*
 * Holds typed references to the views of the subscribe screen layout, so callers do not have to
 * look them up again. Both inflate overloads build the view tree from R.layout.activity_subscribe
 * and pass it to bind. bind finds every child by id, wraps the three purchase items and the
 * toolbar in their own binding objects, and passes the results to the private constructor. The
 * fields are final, so they stay fixed for the life of the binding. getRoot returns the
 * ConstraintLayout that bind received, and nothing here changes any view after binding.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.widgets.StaticViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Every public field is non-null once an instance exists, because bind throws instead of building
 * a partial binding.
 */
public final class ActivitySubscribeBinding implements ViewBinding {
  /**
   * This is the root view passed to bind; it is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a plain view: bind wraps the annual item's view with
   * ViewPurchaseItemBinding, so its texts are reached as btItemAnnual.title and
   * btItemAnnual.details.
   */
  @NonNull
  public final ViewPurchaseItemBinding btItemAnnual;

  /**
   * The promo item binding has a promoPercent text view in addition to the title and details of
   * the plain items.
   */
  @NonNull
  public final ViewPurchaseItemPromoBinding btItemAnnualPromo;

  @NonNull
  public final ViewPurchaseItemBinding btItemBiannual;

  @NonNull
  public final ViewPurchaseItemBinding btItemMonthly;

  @NonNull
  public final Button btMore;

  @NonNull
  public final Button btRestore;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final StaticViewPager promoPager;

  @NonNull
  public final LinearLayout purchaseItems;

  /**
   * The toolbar is also a nested binding, built from the view found under R.id.toolbar.
   */
  @NonNull
  public final ViewToolbarLightBinding toolbar;

  /**
   * The constructor is private, so bind is the only way to create an instance, and each reference
   * has passed its null check first.
   */
  private ActivitySubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPurchaseItemBinding btItemAnnual,
      @NonNull ViewPurchaseItemPromoBinding btItemAnnualPromo,
      @NonNull ViewPurchaseItemBinding btItemBiannual,
      @NonNull ViewPurchaseItemBinding btItemMonthly, @NonNull Button btMore,
      @NonNull Button btRestore, @NonNull CircleIndicator indicator,
      @NonNull StaticViewPager promoPager, @NonNull LinearLayout purchaseItems,
      @NonNull ViewToolbarLightBinding toolbar) {
    this.rootView = rootView;
    this.btItemAnnual = btItemAnnual;
    this.btItemAnnualPromo = btItemAnnualPromo;
    this.btItemBiannual = btItemBiannual;
    this.btItemMonthly = btItemMonthly;
    this.btMore = btMore;
    this.btRestore = btRestore;
    this.indicator = indicator;
    this.promoPager = promoPager;
    this.purchaseItems = purchaseItems;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, so the returned View is the layout's own
    // root and not the parent; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_subscribe, parent, false);
    // Attaching needs a non-null parent; if attachToParent is true and parent is null, addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, while success returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.bt_item_annual;
      View btItemAnnual = rootView.findViewById(id);
      if (btItemAnnual == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the item view, so a missing child of that item
      // throws from there before the later outer lookups run.
      ViewPurchaseItemBinding btItemAnnualBinding = ViewPurchaseItemBinding.bind(btItemAnnual);

      id = R.id.bt_item_annual_promo;
      View btItemAnnualPromo = rootView.findViewById(id);
      if (btItemAnnualPromo == null) {
        break missingId;
      }
      ViewPurchaseItemPromoBinding btItemAnnualPromoBinding = ViewPurchaseItemPromoBinding.bind(btItemAnnualPromo);

      id = R.id.bt_item_biannual;
      View btItemBiannual = rootView.findViewById(id);
      if (btItemBiannual == null) {
        break missingId;
      }
      ViewPurchaseItemBinding btItemBiannualBinding = ViewPurchaseItemBinding.bind(btItemBiannual);

      id = R.id.bt_item_monthly;
      View btItemMonthly = rootView.findViewById(id);
      if (btItemMonthly == null) {
        break missingId;
      }
      ViewPurchaseItemBinding btItemMonthlyBinding = ViewPurchaseItemBinding.bind(btItemMonthly);

      id = R.id.bt_more;
      // findViewById is generic, so the result is typed by assignment; if a view of another class
      // sits under this id, the result is a ClassCastException rather than the missing-view error.
      Button btMore = rootView.findViewById(id);
      if (btMore == null) {
        break missingId;
      }

      id = R.id.bt_restore;
      Button btRestore = rootView.findViewById(id);
      if (btRestore == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.promo_pager;
      StaticViewPager promoPager = rootView.findViewById(id);
      if (promoPager == null) {
        break missingId;
      }

      id = R.id.purchase_items;
      LinearLayout purchaseItems = rootView.findViewById(id);
      if (purchaseItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarLightBinding toolbarBinding = ViewToolbarLightBinding.bind(toolbar);

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySubscribeBinding((ConstraintLayout) rootView, btItemAnnualBinding,
          btItemAnnualPromoBinding, btItemBiannualBinding, btItemMonthlyBinding, btMore, btRestore,
          indicator, promoPager, purchaseItems, toolbarBinding);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // that was missing rather than giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException that carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
