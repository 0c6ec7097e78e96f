/*
 * Tests the paywall and the subscription status, using the backend rule plus test hooks on Adapty
 * and BillingClient that decide whether a purchase or restore succeeds. Paywalls are reached from
 * Home's banner, a locked class, Infos or a direct intent. A success ends with RESULT_OK and the
 * paywall finishing, while a failure leaves it open with a toast. Access is tracked through
 * BillingDatabase's cached flag and the receiptAndroid value on the user node, both asserted after
 * each step. One test points the API at a local server and changes its answer between pause/resume
 * cycles to walk through each status Infos can show.
 */
package com.evrarel.androidplayer.subscription;

import static com.evrarel.androidplayer.AppTestSupport.userValue;
import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.context;
import static com.evrarel.androidplayer.AppTestSupport.launchMain;
import static com.evrarel.androidplayer.AppTestSupport.returningUser;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.AppTestSupport.startNext;
import static com.evrarel.androidplayer.AppTestSupport.text;
import static com.evrarel.androidplayer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.adapty.Adapty;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evrarel.androidplayer.AppTestSupport;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.ui.activities.InfosActivity;
import com.evrarel.androidplayer.ui.activities.MainActivity;
import com.evrarel.androidplayer.ui.activities.SeanceDetailsNewActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.activities.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {

    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    /**
     * Prices use a comma as decimal separator, as the expected strings show. All texts here are
     * checked before any purchase is made.
     */
    @Test
    public void homeBannerOpensThePaywallWithTheStandInProducts() {
        MainActivity main = launchMain();
        click(main.findViewById(R.id.subscribe_banner));
        SubscribeActivity paywall = startNext(main, SubscribeActivity.class);

        // The 12-month plan (eligible for the trial) is preselected, so the free-trial texts show.
        assertEquals("Try every class free for 7 days", text(paywall, R.id.headline_title));
        assertEquals("Cancel at any time before the end of the trial.", text(paywall, R.id.headline_subtitle));
        View plan1 = paywall.findViewById(R.id.bt_item_1), plan3 = paywall.findViewById(R.id.bt_item_3);
        assertEquals("9,99 €", text(plan1, R.id.price));
        assertEquals("59,99 €", text(plan3, R.id.price));
        // The saving works out as 59,99 / 12, about 5,00 a month, roughly half of 9,99. That is
        // why the yearly plan's per-month line ends with (-50%) after a line break.
        assertEquals("7 days free", text(plan3, R.id.promo_percent));
        // 59,99 € a year against 9,99 € a month
        assertTrue(text(plan3, R.id.price_per_month).endsWith(" / month\n(-50%)"));
        // The class, style and teacher counts come from the catalogue, so only the wording is
        // fixed here.
        assertTrue(text(paywall, R.id.point1Text).matches("More than \\d+ classes"));
        assertTrue(text(paywall, R.id.point2Text).matches("\\d+ styles and \\d+ teachers"));
        assertEquals("Continue", text(paywall, R.id.cta_button));
        assertEquals("Renews automatically. Cancel at any time.", text(paywall, R.id.cta_subtext));
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.scroll_view).getVisibility());
    }

    @Test
    public void buyingFromALockedClassFailsUnpaidThenUnlocksWithATestPurchase() throws Exception {
        returningUser();
        Intent intent = new Intent(context(), SeanceDetailsNewActivity.class)
                .putExtra(SeanceDetailsNewActivity.EXTRA_PROGRAM_ID, 19)
                .putExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, 501)
                .putIntegerArrayListExtra(SeanceDetailsNewActivity.EXTRA_SESSION_IDS, new ArrayList<>(Arrays.asList(501, 502)));
        // Session 501 of program 19 is locked for this user without a subscription, so tapping its
        // picture opens the paywall instead of the player.
        SeanceDetailsNewActivity details = Robolectric.buildActivity(SeanceDetailsNewActivity.class, intent).setup().get();
        settle();
        click(details.findViewById(R.id.video_image));
        SubscribeActivity paywall = startNext(details, SubscribeActivity.class);

        // With no test purchase set, billing reports that it is unavailable. The toast embeds that
        // message in purchase_failed, and neither the cached flag nor the receiptAndroid value
        // changes.
        click(paywall.findViewById(R.id.cta_button));
        assertEquals(context().getString(R.string.purchase_failed, "Billing is not available on this device."),
                ShadowToast.getTextOfLatestToast());
        assertFalse(paywall.isFinishing());
        assertFalse(new BillingDatabase(context()).isCachedSubscriptionValid());
        assertNull(userValue("receiptAndroid"));

        // Both hooks are needed: Adapty reports the 12-month product as bought, and BillingClient
        // returns the matching purchase whose token and signature end up in the receipt.
        Adapty.setPurchaseForTest("com.evrarel.12months");
        BillingClient.setPurchasesForTest(Collections.singletonList(
                new Purchase("{\"purchaseToken\":\"token-1\",\"productId\":\"com.evrarel.12months\"}", "sig-1")));
        click(paywall.findViewById(R.id.cta_button));
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
        assertTrue(paywall.isFinishing());
        assertTrue(new BillingDatabase(context()).isCachedSubscriptionValid());
        // The receipt is stored as a map on the user node. Its data entry holds the purchase JSON,
        // hence the token-1 check, and its signature entry holds sig-1.
        Map<?, ?> receipt = (Map<?, ?>) userValue("receiptAndroid");
        assertTrue(((String) receipt.get("data")).contains("token-1"));
        assertEquals("sig-1", receipt.get("signature"));

        // The same locked class now plays instead of opening the paywall.
        click(details.findViewById(R.id.video_image));
        assertEquals(VideoPlayerActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Restoring with no purchase set fails on both screens.
     */
    @Test
    public void restoringWithNothingToRestoreSaysSoOnThePaywallAndInInfos() {
        MainActivity main = launchMain();
        click(main.findViewById(R.id.subscribe_banner));
        SubscribeActivity paywall = startNext(main, SubscribeActivity.class);
        click(paywall.findViewById(R.id.bt_restore));
        assertEquals(context().getString(R.string.restore_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(paywall.isFinishing());

        // Clears the paywall's toast, so the next assertion can only pass on a toast raised by
        // Infos.
        ShadowToast.reset();
        click(main.findViewById(R.id.button_info));
        InfosActivity infos = startNext(main, InfosActivity.class);
        click(infos.findViewById(R.id.bt_restore));
        assertEquals(context().getString(R.string.restore_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(new BillingDatabase(context()).isCachedSubscriptionValid());
    }

    /**
     * Infos fetches the status asynchronously, hence waitFor. With no subscription, the button
     * offers Tell me more and opens the paywall with Adapty's placement id.
     */
    @Test
    public void infosShowsNoSubscriptionFromTheBackendAndTellMeMoreOpensThePaywall() {
        MainActivity main = launchMain();
        click(main.findViewById(R.id.button_info));
        InfosActivity infos = startNext(main, InfosActivity.class);
        waitFor(() -> context().getString(R.string.no_subscription).equals(text(infos, R.id.subscription_status)));
        assertEquals(context().getString(R.string.tell_me_more), text(infos, R.id.subscription_button));

        click(infos.findViewById(R.id.subscription_button));
        SubscribeActivity paywall = startNext(infos, SubscribeActivity.class);
        assertEquals(AdaptyWrapper.getPlacementId(), paywall.getIntent().getStringExtra(SubscribeActivity.EXTRA_PAYWALL_ID));
    }

    /**
     * The cached flag follows the latest Adapty answer both ways. A restore that finds the
     * purchase sets it, and a restore after the purchase has been cleared unsets it, so a lapsed
     * subscription loses access.
     */
    @Test
    public void restoreFindsATestPurchaseAndTheCachedStatusFollowsAdaptyBothWays() {
        returningUser();
        Adapty.setPurchaseForTest("com.evrarel.12months");
        InfosActivity infos = Robolectric.buildActivity(InfosActivity.class).setup().get();
        settle();
        click(infos.findViewById(R.id.bt_restore));
        assertEquals(context().getString(R.string.toast_souscription_restored), ShadowToast.getTextOfLatestToast());
        assertTrue(new BillingDatabase(context()).isCachedSubscriptionValid());

        Intent paywallIntent = new Intent(context(), SubscribeActivity.class)
                .putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
        SubscribeActivity paywall = Robolectric.buildActivity(SubscribeActivity.class, paywallIntent).setup().get();
        settle();
        // On the paywall, a successful restore finishes it with RESULT_OK, just as a purchase
        // does.
        click(paywall.findViewById(R.id.bt_restore));
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
        assertTrue(paywall.isFinishing());

        // The subscription has ended at the store: the next answer takes the cached access back.
        Adapty.setPurchaseForTest(null);
        click(infos.findViewById(R.id.bt_restore));
        assertEquals(context().getString(R.string.restore_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(new BillingDatabase(context()).isCachedSubscriptionValid());
    }

    /**
     * The local server answers every path with answer[0], and a null answer becomes a 500 with no
     * body, so the first status shown is the error text. A request to /webhooks/cancel_stripe is
     * recorded and flips cancel_at_period_end in the stored answer, so the next status read shows
     * renewal turned off.
     */
    @Test
    public void infosShowsEachBackendStatusAndCancelsAStripeRenewal() throws Exception {
        String[] answer = new String[1];
        List<String> cancelled = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = answer[0];
            if (exchange.getRequestURI().getPath().equals("/webhooks/cancel_stripe")) {
                cancelled.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer[0] = answer[0].replace("\"cancel_at_period_end\":false", "\"cancel_at_period_end\":true");
                body = "{}";
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means headers only; it is used both for the null answer and for an
            // empty one.
            exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Points the app's API calls at this server; the finally block stops the server whatever
        // the outcome.
        System.setProperty("evrarel.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            returningUser();
            ActivityController<InfosActivity> controller = Robolectric.buildActivity(InfosActivity.class).setup();
            InfosActivity infos = controller.get();
            // These three flags, all false, are spliced into the Stripe answer below.
            String off = "\"hasNoActiveSubscription\":false,\"hasAndroidSubscription\":false,\"hasIOSSubscription\":false";

            waitFor(() -> context().getString(R.string.could_not_get_subscription_status).equals(text(infos, R.id.subscription_status)));

            answer[0] = "{\"hasUnlockAllNote\":true,\"unlockAllNote\":\"/codes/: ABCDEFGH123\"}";
            // Each pause and resume makes Infos ask the server again, which the following wait
            // depends on.
            controller.pause().resume();
            // Only the first eight characters after the prefix are shown: ABCDEFGH123 gives
            // ABCDEFGH, and GIFT1234XY below gives GIFT1234.
            waitFor(() -> context().getString(R.string.Code, "ABCDEFGH").equals(text(infos, R.id.subscription_status)));

            answer[0] = "{\"hasUnlockAllNote\":true,\"unlockAllNote\":\"/giftCards/: GIFT1234XY\"}";
            controller.pause().resume();
            waitFor(() -> context().getString(R.string.GiftCard, "GIFT1234").equals(text(infos, R.id.subscription_status)));

            answer[0] = "{\"hasUnlockAllNote\":false,\"hasNoActiveSubscription\":false,\"hasAndroidSubscription\":true}";
            controller.pause().resume();
            waitFor(() -> context().getString(R.string.play_store_subscription).equals(text(infos, R.id.subscription_status)));
            click(infos.findViewById(R.id.subscription_button));
            // For a Play Store subscription, the button opens the rate_url address instead of
            // managing the subscription in the app.
            assertEquals(context().getString(R.string.rate_url), shadowOf(infos).getNextStartedActivity().getDataString());

            // current_period_end is in seconds, and 129600 is 36 hours, so the renewal date is 2
            // Jan 1970. plan_amount 999 is in cents, and with tax_percent 20 it gives 999 × 1.2 =
            // 1198.8, shown as 11.99.
            answer[0] = "{\"hasUnlockAllNote\":false," + off + ",\"hasStripeSubscription\":true,\"subscriptionInfosForStripe\":"
                    + "{\"id\":\"sub_42\",\"current_period_end\":129600.0,\"plan_interval\":\"month\",\"plan_interval_count\":1,"
                    + "\"cancel_at_period_end\":false,\"plan_amount\":999,\"tax_percent\":20}}";
            controller.pause().resume();
            waitFor(() -> text(infos, R.id.subscription_status).startsWith("Your subscription (1 month) renews on 2 Jan 1970 for"));
            assertTrue(text(infos, R.id.subscription_status).contains("11.99"));
            // The button asks for confirmation. The positive button sends the subscription id to
            // the cancel webhook, after which the status reads renewal off and the button becomes
            // invisible.
            click(infos.findViewById(R.id.subscription_button));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> text(infos, R.id.subscription_status).equals(
                    context().getString(R.string.stripe_subscription_renewal_off, "1 month", "2 Jan 1970")));
            assertEquals(1, cancelled.size());
            assertEquals("sub_42", new JSONObject(cancelled.get(0)).getString("subscriptionId"));
            assertEquals(View.INVISIBLE, infos.findViewById(R.id.subscription_button).getVisibility());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void leavingThePaywallAtTheEndOfOnboardingGoesHome() {
        returningUser();
        Intent intent = new Intent(context(), SubscribeActivity.class)
                .putExtra(SubscribeActivity.EXTRA_FULL_ONBOARDING, true)
                .putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
        SubscribeActivity paywall = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        settle();
        click(paywall.findViewById(R.id.button_close));
        Intent home = shadowOf(paywall).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
