/*
 * Shows a subscription paywall whose video, headline texts and feature list come from the remote
 * config of the paywall for a placement, lists up to three products as selectable plan buttons,
 * and runs purchase and restore through the Adapty SDK. onCreate takes the paywall and products
 * from AdaptyWrapper's cache, or asks it to load them and looks them up again on the UI thread,
 * showing an error dialog if they are still missing. showPaywallAndProducts fills the config texts
 * before the plans, because showPlans may then overwrite the headline with a promo or free-trial
 * text. The products list and selectedProduct are state shared by showPlans, the three plan click
 * handlers and the subscribe button. The close button, a successful purchase or restore and a
 * failed load all leave through finishAndGoToHomeIfNecessary.
 */
package com.evrarel.androidplayer.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adapty.Adapty;
import com.adapty.models.AdaptyEligibility;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyPeriodUnit;
import com.adapty.models.AdaptyProfile;
import com.adapty.models.AdaptyPurchaseResult;
import com.adapty.models.AdaptyRemoteConfig;
import com.adapty.utils.AdaptyResult;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.StylesDatabase;
import com.evrarel.androidplayer.databases.TeachersDatabase;
import com.evrarel.androidplayer.events.OnboardingFinishedEvent;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.subscription.AdaptyWrapper;
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.views.PurchaseButton;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity for the paywall screen; it can end in one of two ways, depending on whether it was
 * opened as the last step of full onboarding or as a normal screen.
 */
public class SubscribeActivity extends BaseActivity {

    /**
     * Boolean extra; when true, leaving the screen posts OnboardingFinishedEvent and opens
     * MainActivity instead of just finishing.
     */
    public static final String EXTRA_FULL_ONBOARDING = SubscribeActivity.class.getSimpleName() + ".EXTRA_FULL_ONBOARDING";
    /**
     * String extra with the placement id whose paywall and products are looked up in
     * AdaptyWrapper; when extras are present it replaces the default from
     * AdaptyWrapper.getPlacementId().
     */
    public static final String EXTRA_PAYWALL_ID = SubscribeActivity.class.getSimpleName() + ".EXTRA_PAYWALL_ID";
    /**
     * Request code for starting this screen for a result; onSubscriptionValid sets RESULT_OK
     * before leaving.
     */
    public static final int REQUEST_SUBSCRIPTION = 1537;
    private static final String TAG = SubscribeActivity.class.getSimpleName();

    /**
     * Same order as the list shown by showPlans, so index 0, 1 and 2 match purchase buttons 1, 2
     * and 3; the plan click handlers read from it by index.
     */
    List<AdaptyPaywallProduct> products = new ArrayList<>();
    /**
     * Product bought by the CTA button; null until showPlans runs, and onSubscribeClick returns
     * without action while it is null.
     */
    AdaptyPaywallProduct selectedProduct;
    /**
     * Localized headline title from the remote config; kept as a field so setPromoString can later
     * replace its percent placeholder.
     */
    String headlineLocalizedTitle;
    /**
     * Free-trial headline texts from the remote config; showPlans shows them only when the third
     * product is eligible for an introductory offer.
     */
    String titleFreeTrial;
    String subtitleFreeTrial;


    @BindView(R.id.video_view) VideoView mVideoView;
    @BindView(R.id.image_view) ImageView mImageView;
    @BindView(R.id.point1Text) TextView point1Text;
    @BindView(R.id.point2Text) TextView point2Text;
    @BindView(R.id.point3Text) TextView point3Text;
    @BindView(R.id.point4Text) TextView point4Text;
    @BindView(R.id.cta_button) CustomButton ctaButton;
    @BindView(R.id.cta_subtext) TextView ctaSubtext;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.headline_title)
    TextView headlineTitle;
    @BindView(R.id.headline_subtitle)
    TextView headlineSubtitle;
    @BindView(R.id.bt_item_1)
    PurchaseButton purchaseButton1;
    @BindView(R.id.bt_item_2)
    PurchaseButton purchaseButton2;
    @BindView(R.id.bt_item_3)
    PurchaseButton purchaseButton3;
    @BindView(R.id.spacing2) Space spacing2;
    @BindView(R.id.spacing3) Space spacing3;
    @BindView(R.id.point2Space) Space point2Space;
    @BindView(R.id.point3Space) Space point3Space;
    @BindView(R.id.point4Space) Space point4Space;
    @BindView(R.id.point4LinearLayout) LinearLayout point4LinearLayout;
    @BindView(R.id.point3LinearLayout) LinearLayout point3LinearLayout;
    @BindView(R.id.point2LinearLayout) LinearLayout point2LinearLayout;
    @BindView(R.id.point1LinearLayout) LinearLayout point1LinearLayout;
    @BindView(R.id.progress_bar) RelativeLayout progressBar;
    @BindView(R.id.scroll_view) ScrollView scrollView;

    private EventBus mEventBus;
    private boolean mFullOnboarding = false;
    /**
     * Default placement; onCreate overwrites it with EXTRA_PAYWALL_ID whenever the intent has any
     * extras.
     */
    private String mPlacementId = AdaptyWrapper.getPlacementId();

    public SubscribeActivity() {
    }

    private void displayMessage(final int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    private void displayMessage(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * In full onboarding there is no finish() call; FLAG_ACTIVITY_CLEAR_TOP closes the activities
     * above a MainActivity already in the task. Otherwise the screen just finishes and the caller
     * gets whatever result was set.
     */
    private void finishAndGoToHomeIfNecessary() {
        if (mFullOnboarding) {
            mEventBus.post(new OnboardingFinishedEvent());
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Called after a successful purchase or restore, so the caller sees RESULT_OK before the
     * screen is left.
     */
    private void onSubscriptionValid() {
        setResult(RESULT_OK);
        finishAndGoToHomeIfNecessary();
    }

    /**
     * Replaces the literal token "%@%%" in the headline with the percent and a sign; for example
     * "Save %@%%" with 40 becomes "Save 40%". A title without the token is shown unchanged. The
     * replacement is stored back into the field, so a second call finds no token left.
     */
    private void setPromoString(int replacementPercent) {
        String percent = replacementPercent + "%";
        if(headlineLocalizedTitle.contains("%@%%")) {
            headlineLocalizedTitle = headlineLocalizedTitle.replace("%@%%", percent);
        }
        headlineTitle.setText(headlineLocalizedTitle);
    }

    /**
     * Reads the video, headline, features and cta sections of the remote config and picks each
     * text by the current app language; a missing language entry leaves the layout's text in
     * place.
     */
    private void showConfig(AdaptyPaywall paywall) {

        AdaptyRemoteConfig remoteConfig = paywall.getRemoteConfig();

        String currentLanguage = LanguageUtils.getLanguage(this);

        // Video
        Map<String, String> video = (Map<String, String>) remoteConfig.getDataMap().get("video");
        // The thumbnail is drawn into the image view so something is shown until the video is
        // ready.
        String thumb = video.get("thumb");
        if(thumb != null) {
            GlideApp.with(mImageView)
                    .load(thumb)
                    .centerCrop()
                    .into(mImageView);
        }

        String url = video.get("url");
        // A URL stored under the current language code takes precedence over the generic "url"
        // entry.
        String localisedUrl = video.get(currentLanguage);
        if(localisedUrl != null) {
            url = localisedUrl;
        }
        if(url != null) {
            Uri uri = Uri.parse(url);

            mVideoView.setVideoURI(uri);
            mVideoView.requestFocus();
            // Once prepared, the video loops and the thumbnail is hidden 100 ms later, so the
            // image keeps covering the view while playback starts.
            mVideoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                mImageView.postDelayed(() -> {
                    mImageView.setVisibility(View.GONE);
                }, 100);
                mVideoView.start();
            });
        }

        Map<String, Map<String, String>> headline = (Map<String, Map<String, String>>) remoteConfig.getDataMap().get("headline");

        // Headline title
        Map<String, String> headlineTitle = headline.get("title");
        if(headlineTitle != null) {
            String localisedHeadlineTitle = headlineTitle.get(currentLanguage);
            if(localisedHeadlineTitle != null) {
                headlineLocalizedTitle = localisedHeadlineTitle;
            }
        }

        // Headline subtitle
        Map<String, String> headlineSubtitle = headline.get("subtitle");
        if(headlineSubtitle != null) {
            String localisedHeadlineSubtitle = headlineSubtitle.get(currentLanguage);
            if(localisedHeadlineSubtitle != null) {
                // The "%@" placeholder in the subtitle is filled with the session count of the
                // free program; it stays 6 when there is no free program (value 0 or less) or it
                // has no sessions.
                if(localisedHeadlineSubtitle.contains("%@")) {
                    int programsInStore = ProgramResources.getFreeProgram(this);
                    int sessionsInProgram = 6;
                    if(programsInStore > 0) {
                        List<ProgramSession> sessionList = ProgramResources.getSessionsForProgram(this, programsInStore);
                        if(sessionList.size() > 0) {
                            sessionsInProgram = sessionList.size();
                        }
                    }
                    localisedHeadlineSubtitle = localisedHeadlineSubtitle.replace("%@", sessionsInProgram + "");
                }
                this.headlineSubtitle.setText(localisedHeadlineSubtitle);
            }
        }

        // Headline free trial title
        Map<String, String> headlineTitleFreeTrial = headline.get("titleFreeTrial");
        if(headlineTitleFreeTrial != null) {
            String localisedHeadlineTitleFreeTrial = headlineTitleFreeTrial.get(currentLanguage);
            if(localisedHeadlineTitleFreeTrial != null) {
                // Only stored here; showPlans decides whether to show the free-trial texts.
                this.titleFreeTrial = localisedHeadlineTitleFreeTrial;
            }
        }

        // Headline free trial subtitle
        Map<String, String> headlineSubtitleFreeTrial = headline.get("subtitleFreeTrial");
        if(headlineSubtitleFreeTrial != null) {
            String localisedHeadlineSubtitleFreeTrial = headlineSubtitleFreeTrial.get(currentLanguage);
            if(localisedHeadlineSubtitleFreeTrial != null) {
                this.subtitleFreeTrial = localisedHeadlineSubtitleFreeTrial;
            }
        }

        // Features
        Map<String, List<String>> features = (Map<String, List<String>>) remoteConfig.getDataMap().get("features");
        if(features != null) {
            List<String> localisedFeatures = features.get(currentLanguage);
            if(localisedFeatures != null) {

                // Hide the unused feature points
                if (localisedFeatures.size() < 4) {
                    point4Space.setVisibility(View.GONE);
                    point4LinearLayout.setVisibility(View.GONE);
                }
                if (localisedFeatures.size() < 3) {
                    point3Space.setVisibility(View.GONE);
                    point3LinearLayout.setVisibility(View.GONE);
                }
                if (localisedFeatures.size() < 2) {
                    point2Space.setVisibility(View.GONE);
                    point2LinearLayout.setVisibility(View.GONE);
                }

                int i = 1;
                for(String localisedFeature : localisedFeatures) {

                    // The number of parts picks the substitution: one "%@" gives 2 parts and is
                    // filled with the video count, two give 3 parts and are filled with style and
                    // teacher counts in that order. split drops trailing empty strings, so a
                    // feature ending in "%@" gives one part fewer and is matched by the count for
                    // one placeholder fewer.
                    String[] parts = localisedFeature.split("%@");
                    String localisedFeatureCheckingReplacements = localisedFeature;

                    if(parts.length == 2) {
                        // Counts all sessions from a full-text search with an empty query, ordered
                        // by timestamp.
                        int videosCount = (ProgramResources.getSessionsFTS(this, "", null, "timestamp desc", null)).size();
                        // Rounded down to a multiple of 50
                        int videosCountRounded = (int) ((float) videosCount / 50.0) * 50;
                        localisedFeatureCheckingReplacements = localisedFeatureCheckingReplacements.replace("%@", videosCountRounded + "");
                    }
                    else if(parts.length == 3) {
                        int stylesCount = new StylesDatabase(this).stylesForLanguage().size();
                        int teachersCount = new TeachersDatabase(this).teachersForLanguage().size();
                        // replaceFirst is used twice so the first placeholder gets the style count
                        // and the second the teacher count; "%@" has no regex meaning, so it
                        // matches literally.
                        localisedFeatureCheckingReplacements = localisedFeatureCheckingReplacements.replaceFirst("%@", stylesCount + "");
                        localisedFeatureCheckingReplacements = localisedFeatureCheckingReplacements.replaceFirst("%@", teachersCount + "");
                    }
                    // Features are written to points 1 to 4 in order; entries after the fourth are
                    // counted by i but not shown.
                    if(i == 1) {
                        point1Text.setText(localisedFeatureCheckingReplacements);
                    }
                    else if(i == 2) {
                        point2Text.setText(localisedFeatureCheckingReplacements);
                    }
                    else if(i == 3) {
                        point3Text.setText(localisedFeatureCheckingReplacements);
                    }
                    else if(i == 4) {
                        point4Text.setText(localisedFeatureCheckingReplacements);
                    }
                    i++;
                }
            }
        }

        // CTA text
        Map<String, Map<String, String>> cta = (Map<String, Map<String, String>>) remoteConfig.getDataMap().get("cta");
        Map<String, String> ctaButton = cta.get("buttonText");
        if(ctaButton != null) {
            String localisedCtaButton = ctaButton.get(currentLanguage);
            if(localisedCtaButton != null) {
                this.ctaButton.setText(localisedCtaButton);
            }
        }
        Map<String, String> ctaSubtext = cta.get("subtext");
        if(ctaSubtext != null) {
            String localisedCtaSubtext = ctaSubtext.get(currentLanguage);
            if(localisedCtaSubtext != null) {
                this.ctaSubtext.setText(localisedCtaSubtext);
            }
        }
    }

    /**
     * Config texts are set first so that showPlans can override the headline; the product list is
     * copied into products so the plan buttons can index it. The paywall view is logged with
     * Adapty only after the content is visible.
     */
    private void showPaywallAndProducts(AdaptyPaywall paywall, List<AdaptyPaywallProduct> productList) {
        showConfig(paywall);
        products.clear();
        products.addAll(productList);
        showPlans(productList);
        progressBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        Adapty.logShowPaywall(paywall);
    }

    /**
     * Fills one, two or three plan buttons and hides the unused ones with their spacers; in each
     * case the last shown product starts as the selected one.
     */
    private void showPlans(List<AdaptyPaywallProduct> productList) {

        // Set the promo and show buttons
        if(productList.size() == 1) {
            spacing2.setVisibility(View.GONE);
            purchaseButton2.setVisibility(View.GONE);
            spacing3.setVisibility(View.GONE);
            purchaseButton3.setVisibility(View.GONE);

            // With a single product there is no comparison, so no promo percent is computed and
            // the headline keeps its text with the placeholder.
            selectedProduct = productList.get(0);

            purchaseButton1.fillWithProduct(selectedProduct);
            purchaseButton1.setSelected(true);

        }
        else if(productList.size() == 2) {
            spacing3.setVisibility(View.GONE);
            purchaseButton3.setVisibility(View.GONE);

            AdaptyPaywallProduct product1 = productList.get(0);
            purchaseButton1.fillWithProduct(product1);
            purchaseButton1.setSelected(false);

            selectedProduct = productList.get(1);
            purchaseButton2.fillWithProduct(selectedProduct);
            purchaseButton2.setSelected(true);
            // The promo percent compares the selected second product with the first, and the same
            // number goes into the headline.
            int percent = purchaseButton2.showPromoPercent(selectedProduct, product1);
            setPromoString(percent);
        }
        else if(productList.size() >= 3) {

            AdaptyPaywallProduct product1 = productList.get(0);
            purchaseButton1.fillWithProduct(product1);
            purchaseButton1.setSelected(false);

            AdaptyPaywallProduct product2 = productList.get(1);
            purchaseButton2.fillWithProduct(product2);
            purchaseButton2.setSelected(false);

            selectedProduct = productList.get(2);
            purchaseButton3.fillWithProduct(selectedProduct);
            purchaseButton3.setSelected(true);

            // An eligible introductory offer replaces the promo with a free-trial display, and the
            // free-trial texts from the config replace the headline when they exist.
            if(selectedProduct.getSubscriptionDetails().getIntroductoryOfferEligibility() == AdaptyEligibility.ELIGIBLE) {
                purchaseButton3.showFreeTrial(selectedProduct, product1);
                if(titleFreeTrial != null) {
                    headlineTitle.setText(titleFreeTrial);
                }
                if(subtitleFreeTrial != null) {
                    headlineSubtitle.setText(subtitleFreeTrial);
                }
            }
            else {

                AdaptyPaywallProduct longestProduct;

                // When the first product is billed weekly, the second is used as the comparison
                // product for the percent; otherwise the first is used. For example with weekly,
                // monthly, yearly the yearly plan is compared with the monthly.
                if(product1.getSubscriptionDetails().getSubscriptionPeriod().getUnit() == AdaptyPeriodUnit.WEEK) {
                    longestProduct = product2;
                }
                else {
                    longestProduct = product1;
                }

                int percent = purchaseButton3.showPromoPercent(selectedProduct, longestProduct);
                setPromoString(percent);
            }
        }
    }

    //region CALLBACKS
    @OnClick(R.id.bt_cgu)
    protected void onCGUClick() {
        // Opens the terms screen on top of the paywall without leaving it.
        Log.d(TAG, "onCGUClick() called");
        startActivity(new Intent(this, CGUActivity.class));
    }
    @OnClick(R.id.button_close)
    protected void onCloseClick() {
        finishAndGoToHomeIfNecessary();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // ButterKnife.bind must run after setContentView, since it looks the bound views up in the
        // inflated layout.
        setContentView(R.layout.activity_subscribe_new);
        ButterKnife.bind(this);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ViewCompat.setElevation(mToolbar, 3);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.subscribe_title);
        }

        mEventBus = EvraRelApplication.getEventBus(this);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                mFullOnboarding = getIntent().getBooleanExtra(EXTRA_FULL_ONBOARDING, false);
                mPlacementId = getIntent().getStringExtra(EXTRA_PAYWALL_ID);
            }
        }

        // A cached paywall with at least one product is shown at once; otherwise the loader is
        // started and the lookup is repeated in its callback.
        AdaptyPaywall paywall = AdaptyWrapper.getPaywall(mPlacementId);
        List<AdaptyPaywallProduct> list = AdaptyWrapper.getProducts(mPlacementId);

        // Already loaded: show right away
        if (paywall != null && list.size() > 0) {
            showPaywallAndProducts(paywall, list);
            return;
        }
            AdaptyWrapper.loadPaywallAndProducts(mPlacementId, () -> {
                // The callback is moved to the UI thread because it changes views, and nothing is
                // done if the activity is already finishing.
                runOnUiThread(() -> {

                    if (!isFinishing()) {
                        AdaptyPaywall paywall1 = AdaptyWrapper.getPaywall(mPlacementId);
                        List<AdaptyPaywallProduct> list1 = AdaptyWrapper.getProducts(mPlacementId);

                        // Still missing after loading: the dialog's close button and any dismissal
                        // both leave the screen.
                        if (paywall1 == null || list1.size() <= 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(R.string.error);
                            builder.setMessage(R.string.try_again_later);
                            builder.setPositiveButton(R.string.close, (dialog, which) -> {
                                finishAndGoToHomeIfNecessary();
                            });
                            builder.setCancelable(true);
                            builder.setOnDismissListener(dialog -> {
                                finishAndGoToHomeIfNecessary();
                            });
                            builder.show();
                        }
                        else {
                            showPaywallAndProducts(paywall1, list1);
                        }
                    }
                });
            });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each plan handler first checks that products has an entry at its index, because the buttons
     * can be tapped before loading finishes; it then marks only its own button as selected.
     */
    @OnClick(R.id.bt_item_1)
    protected void onPlan1Click() {
        if(products.size() < 1) {
            return;
        }

        selectedProduct = products.get(0);
        purchaseButton1.setSelected(true);
        purchaseButton2.setSelected(false);
        purchaseButton3.setSelected(false);
    }

    @OnClick(R.id.bt_item_2)
    protected void onPlan2Click() {
        if(products.size() < 2) {
            return;
        }

        selectedProduct = products.get(1);
        purchaseButton1.setSelected(false);
        purchaseButton2.setSelected(true);
        purchaseButton3.setSelected(false);
    }

    @OnClick(R.id.bt_item_3)
    protected void onPlan3Click() {
        if(products.size() < 3) {
            return;
        }

        selectedProduct = products.get(2);
        purchaseButton1.setSelected(false);
        purchaseButton2.setSelected(false);
        purchaseButton3.setSelected(true);
    }

    @OnClick(R.id.bt_restore)
    protected void onRestoreClick() {
        Log.d(TAG, "onRestoreClick() called");

        // A non-cancelable progress dialog blocks input until the restore callback dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.restore_purchased);
        progressDialog.setCancelable(false);
        progressDialog.show();

        Adapty.restorePurchases(result -> {
            progressDialog.dismiss();

            // A successful restore counts only if BillingDatabase.hasSubscription accepts the
            // returned profile; otherwise the failure message is shown without an error.
            if(result instanceof AdaptyResult.Success) {
                boolean hasSubscription = BillingDatabase.hasSubscription(((AdaptyResult.Success<AdaptyProfile>) result).getValue());
                if(hasSubscription) {
                    showRestoreSuccess();
                }
                else {
                    showRestoreFailed(null);
                }
            }
            else if(result instanceof AdaptyResult.Error) {
                showRestoreFailed(((AdaptyResult.Error<AdaptyProfile>) result).getError());
            }

            // The local subscription status is refreshed after every restore outcome.
            BillingDatabase billingDatabase = new BillingDatabase(this);
            billingDatabase.refreshSubscriptionStatus();
        });
    }

    @OnClick(R.id.cta_button)
    protected void onSubscribeClick() {
        Log.d(TAG, "onSubscribeClick() called");

        if ((selectedProduct) == null) {
            return;
        }

        // The purchase flow is started with the product chosen by the plan buttons; the callback
        // handles success, user cancel, pending and error.
        Adapty.makePurchase(this, selectedProduct, result -> {
            if(result instanceof AdaptyResult.Success) {
                AdaptyPurchaseResult purchaseResult = ((AdaptyResult.Success<AdaptyPurchaseResult>) result).getValue();
                // Only a completed purchase goes on; a user cancel or a pending purchase shows
                // nothing and leaves the screen open.
                if(!(purchaseResult instanceof AdaptyPurchaseResult.UserCanceled) && !(purchaseResult instanceof AdaptyPurchaseResult.Pending)) {
                    BillingClient billingClient = BillingClient.newBuilder(this)
                            .enablePendingPurchases(
                                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                            )
                            .setListener((billingResult1, list1) -> {

                            })
                            .build();
                    // A separate billing connection queries the user's subscription purchases and
                    // stores each purchase token through the Firebase helper. This runs
                    // asynchronously, so the success message and leaving the screen do not wait
                    // for it.
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {

                            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
                            billingClient.queryPurchasesAsync(
                                    params,
                                    (billingResult1, list) -> {
                                        for(Purchase purchase : list) {
                                            EvraRelFirebaseDB.setPurchaseToken(purchase);
                                        }
                                    }
                            );
                        }
                        @Override
                        public void onBillingServiceDisconnected() {

                        }
                    });


                    showPurchaseSuccess();
                }
            }
            else if(result instanceof AdaptyResult.Error) {
                Throwable err = ((AdaptyResult.Error<AdaptyPurchaseResult>) result).getError();
                showPurchaseError(err);
            }
            // Runs after every purchase outcome, including cancel and pending.
            BillingDatabase billingDatabase = new BillingDatabase(this);
            billingDatabase.refreshSubscriptionStatus();
        });
    }
    //endregion

    public void showPurchaseError(Throwable err) {
        Log.d(TAG, "showPurchaseError() called");
        // A null localized message is replaced by an empty string, so the failure text is
        // formatted with an empty detail.
        String errorMessage = err.getLocalizedMessage() == null ? "" : err.getLocalizedMessage();
        displayMessage(getString(R.string.purchase_failed, errorMessage));
    }

    public void showPurchaseSuccess() {
        displayMessage(R.string.purchase_success);
        onSubscriptionValid();
    }

    /**
     * Shows the same message whether the restore had an error or just found no subscription.
     */
    public void showRestoreFailed(Throwable err) {
        displayMessage(R.string.restore_failed);
    }

    public void showRestoreSuccess() {
        displayMessage(R.string.restore_success);
        onSubscriptionValid();
    }

}
