/*
 * Sits between a BillingDatabase and a view for subscriptions. It loads the available items and
 * maps them by SKU to the view's price slots, and it starts a purchase for one of four fixed SKUs.
 * It also asks the database whether an existing subscription is still alive. Every callback checks
 * mView for null, so a result that arrives before setView or after setView(null) is dropped. The
 * promo flag is read from resources once, in the constructor, and decides what the yearly slot
 * shows.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.models.InAppItem;

import java.util.List;

public class BillingPresenter {

    private static final String TAG = BillingPresenter.class.getSimpleName();

    private final BillingDatabase mBillingDatabase;
    /**
     * Fixed for the presenter's lifetime, since it is read from resources only once.
     */
    private final boolean mHasPromo;

    /**
     * May be null; every callback guards on it rather than assuming a view is attached.
     */
    private BillingPresenterView mView;

    public BillingPresenter(Context context) {
        this.mBillingDatabase = new BillingDatabase(context);
        Resources resources = context.getResources();
        this.mHasPromo = resources.getBoolean(R.bool.activate_promo);
    }

    /**
     * The success callback passes a billing status, a purchase result and a message, and the error
     * callback passes a throwable and a message, which is not used here.
     */
    private void onWantSubscribe(Activity activity, String sku) {
        mBillingDatabase.subscribe(
                activity,
                sku,
                (isBillingOk, isPurchaseSuccess, message) -> {
                    if (mView != null) {
                        if (isPurchaseSuccess) {
                            mView.showPurchaseSuccess();
                        } else if (!message.contains(Integer.toString(-1008))) {
                            mView.showPurchaseMessage(message);
                        }
                    }
                },
                (throwable, message) -> {
                    if (mView != null) {
                        mView.showPurchaseError(throwable);
                    }
                });
    }

    private void showItems(List<InAppItem> items) {
        if (mView != null) {
            InAppItem oneMonth = null;
            InAppItem sixMonths = null;
            InAppItem oneYear = null;
            InAppItem oneYearPromo = null;
            // Unknown SKUs are skipped, and if a SKU appears more than once, the last item with
            // that SKU wins.
            for (InAppItem inAppItem : items) {
                switch (inAppItem.getSku()) {
                    case "com.evrarel.1mois":
                        oneMonth = inAppItem;
                        break;
                    case "com.evrarel.6months":
                        sixMonths = inAppItem;
                        mView.showSixMonths(inAppItem.getPrice(), inAppItem.getMonthlyPrice());
                        break;
                    case "com.evrarel.12months":
                        oneYear = inAppItem;
                        break;
                    case "com.evrarel.12monthspromo":
                        oneYearPromo = inAppItem;
                        break;
                }
            }

            if (oneMonth != null) {
                mView.showOneMonth(oneMonth.getPrice());
            }
            if (sixMonths != null) {
                mView.showSixMonths(sixMonths.getPrice(), sixMonths.getMonthlyPrice());
            }
            // The yearly slot needs the regular yearly item. With the promo flag set and a promo
            // item present, it shows the promo price with the regular yearly price as the old
            // price. Otherwise it shows the regular yearly pricing. A promo item without a regular
            // yearly item shows nothing.
            if (oneYear != null) {
                if (mHasPromo && oneYearPromo != null) {
                    mView.showOneYearPromo(
                            oneYearPromo.getPrice(),
                            oneYear.getPrice(),
                            oneYearPromo.getMonthlyPrice());
                } else {
                    mView.showOneYear(oneYear.getPrice(), oneYear.getMonthlyPrice());
                }
            }
        }
    }

    public void onWantSubscribeOneMonth(Activity activity) {
        onWantSubscribe(activity, "com.evrarel.1mois");
    }

    public void onWantSubscribeOneYear(Activity activity) {
        onWantSubscribe(activity, "com.evrarel.12months");
    }

    public void onWantSubscribeOneYearPromo(Activity activity) {
        onWantSubscribe(activity, "com.evrarel.12monthspromo");
    }

    public void onWantSubscribeSixMonths(Activity activity) {
        onWantSubscribe(activity, "com.evrarel.6months");
    }

    /**
     * On success the view learns that in-app billing is available before it receives any prices;
     * on error only the message reaches the view.
     */
    public void refreshItems(Context context) {
        mBillingDatabase.queryAvailableItems(
                context,
                (List<InAppItem> items) -> {
                    if (mView != null) {
                        mView.showInAppAvailable();
                    }
                    // Called even when no view is set; showItems does its own null check.
                    showItems(items);
                },
                (error, message) -> {
                    Log.d(TAG, "onError() called with: error = [" + error + "]");
                    if (mView != null) {
                        mView.showInAppNotAvailable(message);
                    }
                });
    }

    /**
     * Passes straight to the database; the presenter's remaining methods all use that database.
     */
    public void release() {
        mBillingDatabase.release();
    }

    public void setView(BillingPresenterView view) {
        mView = view;
    }

    /**
     * There are three outcomes: billing not OK shows the database's message, an alive subscription
     * shows success, and billing OK without an alive subscription shows the restore_failed string.
     */
    public void tryToRestoreSubscription(Context context) {
        mBillingDatabase.refreshSubscriptionStatus(
                context,
                (isBillingOk, isAlive, message) -> {
                    if (mView != null) {
                        if (!isBillingOk) {
                            mView.showRestoreMessage(message);
                        } else if (isAlive) {
                            mView.showRestoreSuccess();
                        } else {
                            mView.showRestoreMessage(
                                    context.getResources().getString(R.string.restore_failed));
                        }
                    }
                },
                (throwable, message) -> {
                    if (mView != null) {
                        mView.showRestoreFailed(throwable);
                    }
                });

    }

    /**
     * Receives every result from the presenter on the caller's side; each price is passed as a
     * ready-to-show string taken from InAppItem.
     */
    public interface BillingPresenterView {

        void showInAppAvailable();

        void showInAppNotAvailable(String error);

        void showOneMonth(String price);

        void showOneYear(String price, String monthlyPrice);

        void showOneYearPromo(String promoPrice, String oldPrice, String monthlyPrice);

        void showPurchaseError(Throwable throwable);

        void showPurchaseMessage(String message);

        void showPurchaseSuccess();

        void showRestoreFailed(Throwable throwable);

        void showRestoreMessage(String message);

        void showRestoreSuccess();

        void showSixMonths(String price, String monthlyPrice);
    }
}
