/*
 * Shows the settings and account screen: login state, app version, subscription status and buttons
 * that open other screens, remove downloads, restore purchases, sign out or delete the account.
 * refresh rebuilds the login text at once and fetches the subscription status on a background
 * thread. The UI thread then rewrites the status text and the single subscriptionButton's label
 * and click action. Every background task (download removal, account deletion, status fetch,
 * renewal cancellation) posts its UI changes back with runOnUiThread. InfosPresenter handles
 * restore and reports back through the three InfosPresenterView callbacks at the end.
 */
package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adapty.Adapty;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.backend.APICalls;
import com.evrarel.androidplayer.databases.RecommendationsDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.services.DownloadService;
import com.evrarel.androidplayer.spam.SupportUtils;
import com.evrarel.androidplayer.subscription.AdaptyWrapper;
import com.evrarel.androidplayer.subscription.SubscriptionStatus;
import com.evrarel.androidplayer.ui.presenters.InfosPresenter;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class InfosActivity extends BaseActivity implements InfosPresenter.InfosPresenterView {

    private static final String TAG = InfosActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.version)
    TextView mVersion;

    /**
     * Not view-bound; it is created in onCreate and given this activity as its view before any
     * click can reach onClickRestore.
     */
    InfosPresenter mInfosPresenter;
    @BindView(R.id.bt_login_logout)
    TextView loginLogout;
    @BindView(R.id.text_login_logout)
    TextView textLoginLogout;
    @BindView(R.id.subscription_status)
    TextView subscriptionStatus;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Its label and click listener are replaced by each subscription status outcome, so the action
     * it performs depends on the last completed refreshSubscriptionStatus.
     */
    @BindView(R.id.subscription_button)
    Button subscriptionButton;
    @BindView(R.id.bt_delete_account_data)
    TextView deleteAccount;
    @BindView(R.id.progress_bar_delete)
    ProgressBar deleteAccountProgressBar;

    @OnClick(R.id.bt_change_language)
    public void onClickChangeLanguage() {
        startActivity(new Intent(this, SelectLanguageActivity.class));
    }

    /**
     * Opens the rate_url string resource with ACTION_VIEW; shared by the rate button and the
     * manage-subscription action for Play Store subscribers.
     */
    private void openPlayStorePage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_url))));
    }

    @OnClick(R.id.bt_rate)
    public void onClickRate() {
        openPlayStorePage();
    }

    @OnClick(R.id.bt_cgu)
    public void onClickCGU() {
        startActivity(new Intent(this, CGUActivity.class));
    }

    @OnClick(R.id.bt_licence)
    public void onClickLicence() {
        startActivity(new Intent(this, LicensesActivity.class));
    }

    @OnClick(R.id.bt_remove_downloads)
    public void onClickRemoveDownloads() {
        // Removal runs on AsyncTask's shared background executor, and the success toast is posted
        // back to the UI thread because a Toast must be shown from there.
        AsyncTask.execute(() -> {
            DownloadService.removeAllDownloads(EvraRelApplication.getAppContext());
            runOnUiThread(() -> Toast.makeText(InfosActivity.this, R.string.success, Toast.LENGTH_SHORT).show());
        });
    }

    @OnClick(R.id.bt_restore)
    public void onClickRestore() {
        mInfosPresenter.restoreSubscription(InfosActivity.this);
    }

    @OnClick(R.id.bt_feedback)
    public void onClickFeedback() {
        SupportUtils.showConversation(this);
    }

    @OnClick(R.id.bt_notifications)
    public void onClickNotifications() {
        startActivity(new Intent(this, PushNotificationsActivity.class));
    }

    @OnClick(R.id.bt_login_logout)
    public void onClickLoginLogout() {
        // Signed in: signs out of Firebase and Adapty (the Adapty callback's error is ignored),
        // wipes the locally stored recommendations and redraws so the login row flips to the
        // signed-out state. Signed out: opens the login chooser, and onResume's refresh updates
        // the screen on return.
        if (EvraRelFirebaseDB.isLoggedIn()) {
            EvraRelFirebaseDB.logout(this);
            Adapty.logout(error -> {
            });
            new RecommendationsDatabase(this).clearRecommendations();
            refresh();
        } else {
            startActivity(new Intent(this, ChooseLoginActivity.class));
        }
    }

    @OnClick(R.id.bt_delete_account_data)
    public void onClickDeleteAccount() {
        // Does nothing when signed out; refreshLogin also hides this button in that state.
        if (EvraRelFirebaseDB.isLoggedIn()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(InfosActivity.this);
            builder.setTitle(R.string.delete_account_data);
            builder.setMessage(R.string.delete_account_data_question);
            builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                deleteAccountProgressBar.setVisibility(View.VISIBLE);
                AsyncTask.execute(() -> {
                    final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                    // Only a signed-in, non-anonymous Firebase user gets a token and a deletion
                    // request.
                    if (firebaseUser != null && !firebaseUser.isAnonymous()) {
                        // getIdToken(true) forces a fresh token from the server rather than a
                        // cached one. The completion listener hops back onto a background thread
                        // because the delete request below is a blocking network call.
                        firebaseUser.getIdToken(true).addOnCompleteListener(task -> AsyncTask.execute(() -> {
                            // With no fresh token (e.g. offline) nothing is deleted and the user
                            // stays signed in.
                            if (!task.isSuccessful()) {
                                runOnUiThread(() -> deleteAccountProgressBar.setVisibility(View.INVISIBLE));
                                return;
                            }
                            try {
                                // Local sign-out happens before the server request, so the user
                                // ends up signed out here even when deleteAccountAndData throws.
                                EvraRelFirebaseDB.logout(this);
                                APICalls.deleteAccountAndData(task.getResult().getToken());
                                runOnUiThread(() -> {
                                    refresh();
                                    deleteAccountProgressBar.setVisibility(View.INVISIBLE);
                                    // The confirmation dialog has only a close button and is shown
                                    // only after the request returns without an IOException.
                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(InfosActivity.this);
                                    builder2.setTitle(R.string.delete_account_data_confirmation);
                                    builder2.setPositiveButton(R.string.close, (dialog2, which2) -> {
                                        // Do nothing.
                                    });
                                    builder2.show();
                                });
                            } catch (IOException e) {
                                Log.e(TAG, "onClickDeleteAccount deleteAccountAndData: " + e.getMessage(), e);
                                runOnUiThread(() -> {
                                    refresh();
                                    deleteAccountProgressBar.setVisibility(View.INVISIBLE);
                                });
                            }
                        }));
                    }
                });
            });
            builder.setNegativeButton(R.string.no, (dialog, id) -> Log.d(TAG, "Don't delete account"));
            builder.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_infos);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        ViewCompat.setElevation(mToolbar, 3.0F);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.infos);
        }
        // The presenter needs its view set before any restore click, since restore results come
        // back through this activity's callbacks.
        mInfosPresenter = new InfosPresenter();
        mInfosPresenter.setView(this);

        // Default action until the first status fetch completes: contact support.
        subscriptionButton.setText(R.string.contact_us);
        subscriptionButton.setOnClickListener(v -> SupportUtils.showConversation(InfosActivity.this));

        refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so changes made in the login, subscribe or other
        // screens show up when the user comes back.
        refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The version text is set on each start from InfosPresenter.getAppVersion.
        String currentVersion = InfosPresenter.getAppVersion(this);
        mVersion.setText(currentVersion);
    }

    /**
     * Login text is updated immediately; the subscription status arrives asynchronously.
     */
    private void refresh() {
        refreshLogin();
        refreshSubscriptionStatus();
    }

    private void refreshLogin() {
        String email = EvraRelFirebaseDB.getEmail();
        // A null email counts as signed out: the button becomes login/sign-up and the
        // delete-account button is hidden.
        if (email == null) {
            textLoginLogout.setText(R.string.not_signed_in);
            loginLogout.setText(R.string.login_signup);
            deleteAccount.setVisibility(View.INVISIBLE);
        } else {
            textLoginLogout.setText(getString(R.string.signed_in_as, email));
            loginLogout.setText(R.string.logout);
            deleteAccount.setVisibility(View.VISIBLE);
        }
    }

    private void refreshSubscriptionStatus() {
        progressBar.setVisibility(View.VISIBLE);
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With no current Firebase user, no status request is made.
        if (firebaseUser != null) {
            AsyncTask.execute(() -> {
                JSONObject subscriptionStatusJSONObject = null;
                try {
                    // A blocking call keyed by the Firebase uid, so it runs on the background
                    // executor. On IOException or JSONException the status text reports failure
                    // and all the parsing below is skipped.
                    subscriptionStatusJSONObject = SubscriptionStatus.updateAndGetStatus(firebaseUser.getUid());
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "refreshSubscriptionStatus updateAndGetStatus: " + e.getMessage(), e);
                    runOnUiThread(() -> subscriptionStatus.setText(R.string.could_not_get_subscription_status));
                    return;
                }
                // Effectively-final copy so the UI-thread lambda can capture it.
                final JSONObject finalSubscriptionStatusJSONObject = subscriptionStatusJSONObject;
                runOnUiThread(() -> {
                    // Resets the text and button to the failure and contact-support defaults, then
                    // tries each flag in turn: unlock note, no active subscription, Android, iOS,
                    // Stripe. The first true flag sets its own text and returns. A missing key
                    // throws JSONException, which is logged, and the next check is tried, so the
                    // defaults remain if nothing matches.
                    progressBar.setVisibility(View.INVISIBLE);
                    subscriptionStatus.setText(R.string.could_not_get_subscription_status);
                    subscriptionButton.setText(R.string.contact_us);
                    subscriptionButton.setOnClickListener(v -> SupportUtils.showConversation(InfosActivity.this));
                    try {
                        boolean hasUnlockAllNote = finalSubscriptionStatusJSONObject.getBoolean("hasUnlockAllNote");
                        if (hasUnlockAllNote) {
                            String unlockAllNote = finalSubscriptionStatusJSONObject.getString("unlockAllNote");
                            // Unlock notes carry a source prefix; for codes the prefix is removed
                            // and the first 8 remaining characters are shown, e.g. "/codes/:
                            // ABCDEFGHIJ" gives "ABCDEFGH".
                            if (unlockAllNote.startsWith("/codes/: ")) {
                                String code = unlockAllNote.replace("/codes/: ", "").substring(0, 8);
                                subscriptionStatus.setText(getString(R.string.Code, code));
                                return;
                            }
                            // Same 8-character extraction for gift-card notes. A note with neither
                            // prefix falls through to the subscription checks.
                            if (unlockAllNote.startsWith("/giftCards/: ")) {
                                String code = unlockAllNote.replace("/giftCards/: ", "").substring(0, 8);
                                subscriptionStatus.setText(getString(R.string.GiftCard, code));
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "refreshSubscriptionStatus hasUnlockAllNote: " + e.getMessage(), e);
                    }
                    try {
                        boolean hasNoActiveSubscription = finalSubscriptionStatusJSONObject.getBoolean("hasNoActiveSubscription");
                        // With no active subscription, the button opens the paywall screen for a
                        // result, passing the placement id from AdaptyWrapper.
                        if (hasNoActiveSubscription) {
                            subscriptionStatus.setText(R.string.no_subscription);
                            subscriptionButton.setText(R.string.tell_me_more);
                            subscriptionButton.setOnClickListener(v -> {
                                Intent intent = new Intent(InfosActivity.this, SubscribeActivity.class);
                                intent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
                                startActivityForResult(intent, SubscribeActivity.REQUEST_SUBSCRIPTION);
                            });
                            return;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "refreshSubscriptionStatus hasNoActiveSubscription: " + e.getMessage(), e);
                    }
                    try {
                        boolean hasAndroidSubscription = finalSubscriptionStatusJSONObject.getBoolean("hasAndroidSubscription");
                        // Play Store subscriptions are managed in the store, so the button reuses
                        // openPlayStorePage.
                        if (hasAndroidSubscription) {
                            subscriptionStatus.setText(R.string.play_store_subscription);
                            subscriptionButton.setText(R.string.manage_subscription);
                            subscriptionButton.setOnClickListener(v -> openPlayStorePage());
                            return;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "refreshSubscriptionStatus hasAndroidSubscription: " + e.getMessage(), e);
                    }
                    try {
                        boolean hasIOSSubscription = finalSubscriptionStatusJSONObject.getBoolean("hasIOSSubscription");
                        // App Store subscriptions are not handled on this screen, so the button
                        // points to support.
                        if (hasIOSSubscription) {
                            subscriptionStatus.setText(R.string.app_store_subscription);
                            subscriptionButton.setText(R.string.contact_us);
                            subscriptionButton.setOnClickListener(v -> SupportUtils.showConversation(InfosActivity.this));
                            return;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "refreshSubscriptionStatus hasIOSSubscription: " + e.getMessage(), e);
                    }
                    try {
                        boolean hasStripeSubscription = finalSubscriptionStatusJSONObject.getBoolean("hasStripeSubscription");
                        if (hasStripeSubscription) {
                            // Any key missing from subscriptionInfosForStripe throws
                            // JSONException; the rest of the Stripe branch is skipped and the
                            // defaults stay.
                            JSONObject subscriptionInfosForStripe = finalSubscriptionStatusJSONObject.getJSONObject("subscriptionInfosForStripe");
                            double endEpochSecs = subscriptionInfosForStripe.getDouble("current_period_end");
                            String period = subscriptionInfosForStripe.getString("plan_interval");
                            int months = subscriptionInfosForStripe.getInt("plan_interval_count");
                            boolean cancel = subscriptionInfosForStripe.getBoolean("cancel_at_period_end");
                            // The raw fallback, such as "3 week", stays in use for any interval
                            // other than year or month.
                            String planInterval = months + " " + period;

                            // Picks the singular or plural resource by count: year with count 1
                            // uses R.string.year, year with count 2 uses R.string.years, and
                            // months work the same way. The count is also passed as a format
                            // argument.
                            if ("year".equals(period)) {
                                if (months == 1) {
                                    planInterval = getString(R.string.year, months);
                                } else {
                                    planInterval = getString(R.string.years, months);
                                }
                            } else if ("month".equals(period)) {
                                if (months == 1) {
                                    planInterval = getString(R.string.month, months);
                                } else {
                                    planInterval = getString(R.string.months, months);
                                }
                            }

                            // current_period_end is in epoch seconds, possibly fractional. It is
                            // rounded and scaled to milliseconds, e.g. 1700000000.6 becomes
                            // 1700000001000, then formatted as day, short month and year in the
                            // device locale.
                            final Date date = new Date(Math.round(endEpochSecs) * 1000L);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
                            String endDate = simpleDateFormat.format(date);

                            // When renewal is already off, the button is hidden, since there is no
                            // renewal left to cancel.
                            if (cancel) {
                                String message = getString(R.string.stripe_subscription_renewal_off, planInterval, endDate);
                                subscriptionStatus.setText(message);
                                subscriptionButton.setText("");
                                subscriptionButton.setVisibility(View.INVISIBLE);
                            } else {
                                final JSONObject finalSubscriptionInfosForStripe = subscriptionInfosForStripe;
                                // The division by 100 treats plan_amount as cents, and tax_percent
                                // is a whole percentage. For example, 999 with 20 gives 999 × 1.2
                                // = 1198.8, then 11.988, which the currency formatter shows
                                // rounded, e.g. €11.99.
                                double cost = subscriptionInfosForStripe.getInt("plan_amount");
                                double costWithTaxes = cost * (1 + subscriptionInfosForStripe.getInt("tax_percent") / 100.0);
                                costWithTaxes = costWithTaxes / 100.0;
                                NumberFormat nf = NumberFormat.getCurrencyInstance();
                                // The currency is fixed to EUR while the number layout follows the
                                // default locale.
                                nf.setCurrency(Currency.getInstance("EUR"));
                                String formattedCost = nf.format(costWithTaxes);

                                String message = getString(R.string.stripe_subscription_renewal_on, planInterval, endDate, formattedCost);
                                subscriptionStatus.setText(message);
                                subscriptionButton.setText(R.string.cancel_the_renewal);
                                // Confirming sends the cancellation on a background thread, then
                                // reruns refreshSubscriptionStatus so the screen shows the renewal
                                // as turned off. On failure the screen falls back to the failure
                                // text and a contact-support button.
                                subscriptionButton.setOnClickListener(v -> {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(InfosActivity.this);
                                    builder.setTitle(R.string.cancel_subscription_title);
                                    builder.setMessage(R.string.cancel_subscription_message);
                                    builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                                        subscriptionStatus.setText(R.string.getting_subscription_status);
                                        progressBar.setVisibility(View.VISIBLE);
                                        Log.d(TAG, "Cancel the renewal");
                                        AsyncTask.execute(() -> {
                                            try {
                                                // The id comes from the Stripe object captured when
                                                // this listener was set, so the request targets the
                                                // subscription shown at that time.
                                                final String subscriptionId = finalSubscriptionInfosForStripe.getString("id");
                                                Log.d(TAG, "Cancel the renewal subscriptionId: " + subscriptionId);
                                                SubscriptionStatus.cancelStripe(subscriptionId);
                                                runOnUiThread(() -> refreshSubscriptionStatus());
                                            } catch (IOException | JSONException e1) {
                                                Log.e(TAG, "SubscriptionStatus.cancelStripe: " + e1.getMessage(), e1);
                                                runOnUiThread(() -> {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    subscriptionStatus.setText(R.string.could_not_get_subscription_status);
                                                    subscriptionButton.setText(R.string.contact_us);
                                                    subscriptionButton.setOnClickListener(v2 -> SupportUtils.showConversation(InfosActivity.this));
                                                });
                                            }
                                        });
                                    });
                                    builder.setNegativeButton(R.string.no, (dialog, id) -> Log.d(TAG, "Don't cancel the renewal"));
                                    builder.show();
                                });
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "refreshSubscriptionStatus hasStripeSubscription: " + e.getMessage(), e);
                    }
                });
            });
        }
    }

    /**
     * The Toast is shown directly here, so the presenter must call these callbacks on the UI
     * thread.
     */
    @Override
    public void onSubscriptionFailed(Throwable error) {
        Log.d(TAG, "onSubscriptionFailed() called with: error = [" + error + "]");
        Toast.makeText(this, R.string.toast_souscription_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSubscriptionRestored() {
        Toast.makeText(this, R.string.toast_souscription_restored, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSubscriptionMessage(String message) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (message != null && !message.isEmpty())
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
