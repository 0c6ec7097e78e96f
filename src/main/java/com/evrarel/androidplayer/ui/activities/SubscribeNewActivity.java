/*
 * Runs the subscription screen: it shows up to three plan buttons, lets the user pick one, and
 * starts the purchase through BillingPresenter when the subscribe button is pressed. initView
 * hides the plan buttons, and each one appears only when the presenter calls showOneMonth,
 * showSixMonths or showOneYearPromo with a price. The choice lives in selectedSubscription: each
 * plan click sets it, reloadDisplay recolors the items, and onSubscriptionClicked maps it to the
 * matching presenter call. On purchase or restore success the screen shows a message, sets
 * RESULT_OK and finishes. Failures and presenter messages appear as long toasts.
 */
package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.spam.SpamBlockerUtils;
import com.evrarel.androidplayer.ui.presenters.BillingPresenter;
import com.evrarel.androidplayer.ui.views.PurchaseButton;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity acts as the view that BillingPresenter reports to; initPresenter hands the
 * presenter this instance.
 */
public class SubscribeNewActivity extends BaseActivityWithEventBus implements BillingPresenter.BillingPresenterView {

    private static final String TAG = SubscribeNewActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.button_close)
    ImageButton buttonClose;

    /**
     * This button is tied to TypeAbonnement.oneMonth through onOneMonthClick, showOneMonth and the
     * subscribe switch.
     */
    @BindView(R.id.bt_item_monthly)
    PurchaseButton mItemOneMonth;

    @BindView(R.id.bt_item_biannual)
    PurchaseButton mItemSixMonths;

    /**
     * The yearly choice uses the promo item id; no plain yearly button is bound here.
     */
    @BindView(R.id.bt_item_annual_promo)
    PurchaseButton mItemOneYearPromo;

    @BindView(R.id.button_subscribe)
    Button buttonSubscription;


    /**
     * The constant chooses which item reloadDisplay highlights and which presenter method
     * onSubscriptionClicked calls.
     */
    public enum TypeAbonnement {
        oneMonth,
        sixMonths,
        oneYear
    }

    /**
     * It stays null until the user taps a plan, so pressing subscribe before any tap does nothing.
     */
    private TypeAbonnement selectedSubscription;

    /**
     * It is created once in initPresenter; onResume, onDestroy and the restore and subscribe
     * clicks all assume it is set.
     */
    BillingPresenter mBillingPresenter;

    /**
     * It receives the activity results forwarded in onActivityResult.
     */
    CallbackManager callbackManager;

    public static final int REQUEST_SUBSCRIPTION = 1537;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_subscribe_new);
        ButterKnife.bind(this);


        callbackManager = CallbackManager.Factory.create();

        // The toolbar becomes the action bar here, and the next block then sets that bar's title
        // and up arrow.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ViewCompat.setElevation(mToolbar, 3f);
        }

        if (getSupportActionBar() != null) {
            //Rajoute la flèche de retour vers l'activité parent dans la bar d'action
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.subscribe_title);
        }

        // The presenter is created before initView and before onResume, which calls refreshItems
        // on it.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        // The guard keeps a single presenter per activity instance, and the view is attached right
        // after construction so callbacks reach this activity.
        if (mBillingPresenter == null) {
            mBillingPresenter = new BillingPresenter(this);
            mBillingPresenter.setView(this);
        }
    }

    /**
     * All three plans stay hidden until their show callbacks supply a price.
     */
    private void initView() {
        mItemOneMonth.setVisibility(View.GONE);
        mItemSixMonths.setVisibility(View.GONE);
        mItemOneYearPromo.setVisibility(View.GONE);
    }
    /**
     * This is the shared end of the purchase and restore success paths: the caller gets RESULT_OK
     * and the screen closes.
     */
    private void onSubscriptionValid() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The screen closes without setResult, so the caller gets the default RESULT_CANCELED.
     */
    @OnClick(R.id.button_close)
    protected void onCloseClicked() {
        finish();
    }

    @OnClick(R.id.bt_item_monthly)
    protected void onOneMonthClick() {
        Log.d(TAG, "onOneMonthClick() called");
        selectedSubscription = TypeAbonnement.oneMonth;
        reloadDisplay();
    }
    @OnClick(R.id.bt_item_biannual)
    protected void onSixMonthClick() {
        Log.d(TAG, "onSixMonthClick() called");
        selectedSubscription = TypeAbonnement.sixMonths;
        reloadDisplay();


    }
    @OnClick(R.id.bt_item_annual_promo)
    protected void onOneYearPromoClick() {
        Log.d(TAG, "onOneYearPromoClick() called");
        selectedSubscription = TypeAbonnement.oneYear;
        reloadDisplay();

    }

    /**
     * Every item is first reset to the text color, then only the selected one is painted white.
     * Tapping monthly and then biannual resets monthly, and only biannual ends up white. With no
     * selection, all items keep the text color.
     */
    private void reloadDisplay(){
        mItemOneMonth.getmTitle().setTextColor(getResources().getColor(R.color.text));
        mItemOneMonth.getmDetails().setTextColor(getResources().getColor(R.color.text));

        mItemSixMonths.getmTitle().setTextColor(getResources().getColor(R.color.text));
        mItemSixMonths.getmDetails().setTextColor(getResources().getColor(R.color.text));

        mItemOneYearPromo.getmTitle().setTextColor(getResources().getColor(R.color.text));
        mItemOneYearPromo.getmDetails().setTextColor(getResources().getColor(R.color.text));

        // Switching on a null enum would throw NullPointerException, which is why the null check
        // comes first.
        if (selectedSubscription != null){
            switch (selectedSubscription) {
                case oneMonth:
                    mItemOneMonth.getmTitle().setTextColor(getResources().getColor(R.color.white));
                    mItemOneMonth.getmDetails().setTextColor(getResources().getColor(R.color.white));
                break;
                case sixMonths:
                    mItemSixMonths.getmTitle().setTextColor(getResources().getColor(R.color.white));
                    mItemSixMonths.getmDetails().setTextColor(getResources().getColor(R.color.white));
                    break;
                case oneYear:
                    mItemOneYearPromo.getmTitle().setTextColor(getResources().getColor(R.color.white));
                    mItemOneYearPromo.getmDetails().setTextColor(getResources().getColor(R.color.white));
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.bt_more)
    protected void onTellMeMoreClick() {
        Log.d(TAG, "onTellMeMoreClick() called");
        // Opens the FAQ through SpamBlockerUtils with the section key given here.
        SpamBlockerUtils.showFAQSection(this, "8");
    }

    @OnClick(R.id.bt_restore)
    protected void onRestoreClick() {
        Log.d(TAG, "onRestoreClick() called");
        // It passes this activity to the presenter, which onCreate has already created.
        mBillingPresenter.tryToRestoreSubscription(this);
    }

    @OnClick(R.id.button_subscribe)
    protected void onSubscriptionClicked() {
        // Without a selection the tap is ignored; each plan maps to one presenter call, and the
        // yearly plan maps to the promo offer.
        if (selectedSubscription != null){
            switch (selectedSubscription) {
                case oneMonth:
                    mBillingPresenter.onWantSubscribeOneMonth(this);
                    break;
                case sixMonths:
                    mBillingPresenter.onWantSubscribeSixMonths(this);
                    break;
                case oneYear:
                    mBillingPresenter.onWantSubscribeOneYearPromo(this);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate, and it acts like the back key.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the presenter refreshes the items each time the screen
        // returns to the foreground.
        mBillingPresenter.refreshItems(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the creation in initPresenter, so the presenter is released with the
        // activity.
        mBillingPresenter.release();
    }

    /**
     * Gère les interactions avec la vue
     **/
    private void displayMessage(int messageResId) {
        // Both overloads use LENGTH_LONG; this one takes a string resource id, the other plain
        // text.
        Toast.makeText(SubscribeNewActivity.this, messageResId, Toast.LENGTH_LONG).show();
    }

    private void displayMessage(String message) {
        Toast.makeText(SubscribeNewActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInAppNotAvailable(String message) {
        // Null or empty messages show nothing, so a callback may pass either without producing a
        // blank toast.
        if (message != null && !message.isEmpty()){
            displayMessage(message);
        }
    }

    @Override
    public void showInAppAvailable() {
        Log.d(TAG, "showInAppAvailable() called");
    }

    @Override
    public void showOneMonth(String price) {
        // The title is hard-coded, the price string goes into details unchanged, and the item
        // becomes visible only now.
        mItemOneMonth.getmTitle().setText("1 Month");
        mItemOneMonth.getmDetails().setText(price);
        mItemOneMonth.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSixMonths(String price, String priceCurrencyCode) {
        // It follows the same pattern as showOneMonth, for the six-month item.
        mItemSixMonths.getmTitle().setText("6 Months");
        mItemSixMonths.getmDetails().setText(price);
        mItemSixMonths.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOneYear(String price, String priceCurrencyCode) {

    }

    @Override
    public void showOneYearPromo(String price, String priceCurrencyCode, String percentDiff) {
        // It fills the promo item, the one that onOneYearPromoClick selects.
        mItemOneYearPromo.getmTitle().setText("1 an");
        mItemOneYearPromo.getmDetails().setText(price);
        mItemOneYearPromo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPurchaseSuccess() {
        displayMessage(R.string.purchase_success);
        // The message is shown before finishing; a Toast stays on screen after the activity
        // finishes.
        onSubscriptionValid();
    }

    @Override
    public void showPurchaseError(@NonNull Throwable error) {
        Log.d(TAG, "showPurchaseError() called");
        // getLocalizedMessage may return null, and a null format argument would print as the word
        // null, so an empty string is used instead.
        String errorMessage = error.getLocalizedMessage();
        if (errorMessage == null) {
            errorMessage = "";
        }
        displayMessage(getString(R.string.purchase_failed, errorMessage));
    }

    @Override
    public void showPurchaseMessage(String message) {
        if (message != null && !message.isEmpty()){
            displayMessage(message);
        }
    }

    @Override
    public void showRestoreSuccess() {
        displayMessage(R.string.restore_success);
        onSubscriptionValid();
    }

    @Override
    public void showRestoreFailed(@NonNull Throwable error) {
        // The message is fixed; unlike showPurchaseError, it leaves out the error's text.
        displayMessage(R.string.restore_failed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the callback manager, and any exception it throws is recorded to
        // Crashlytics instead of escaping onActivityResult.
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void showRestoreMessage(String message) {
        if (message != null && !message.isEmpty()){
            displayMessage(message);
        }
    }

    @Subscribe
    public void onSubscriptionUpdate(SubscriptionUpdateEvent event) {
        // It is captured as a final local so the Runnable can read it.
        final String errorMessage = event.getErrorMessage();
        // With greenrobot's default posting thread mode, the handler runs on the thread that
        // posted the event, so the toast is moved to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This reuses the not-available path, so a null or empty error message shows
                // nothing.
                showInAppNotAvailable(errorMessage);
            }
        });
    }

}
