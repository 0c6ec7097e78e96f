/*
 * Runs the account flows through the real screens: e-mail sign-up and sign-in, password reset,
 * Facebook and Apple login, skip, logout and account deletion, all on top of the backend rule.
 * Most tests start from Home, open Infos, tap login and land on ChooseLoginActivity while the
 * current user is anonymous. uid() then tells whether a login linked that anonymous user or
 * replaced it. Robolectric does not hand activity results back on its own, so returnResult and
 * facebookLogin deliver them before the assertions. The later tests cover refusals, which must
 * leave the screen open with the error on a field or in a toast.
 */
package com.evrarel.androidplayer.ui;

import static com.evrarel.androidplayer.AppTestSupport.userValue;
import static com.evrarel.androidplayer.AppTestSupport.value;
import static com.evrarel.androidplayer.AppTestSupport.click;
import static com.evrarel.androidplayer.AppTestSupport.context;
import static com.evrarel.androidplayer.AppTestSupport.launchMain;
import static com.evrarel.androidplayer.AppTestSupport.returningUser;
import static com.evrarel.androidplayer.AppTestSupport.settle;
import static com.evrarel.androidplayer.AppTestSupport.startNext;
import static com.evrarel.androidplayer.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.AppTestSupport;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.backend.APICalls;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.subscription.ABTest;
import com.evrarel.androidplayer.ui.activities.ChooseLoginActivity;
import com.evrarel.androidplayer.ui.activities.ForgotPasswordActivity;
import com.evrarel.androidplayer.ui.activities.InfosActivity;
import com.evrarel.androidplayer.ui.activities.MainActivity;
import com.evrarel.androidplayer.ui.activities.SignInNewActivity;
import com.evrarel.androidplayer.ui.activities.SignUpNewActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/** Sign up / sign in by e-mail, reset password, Facebook, Apple, skip, log out, delete account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    // ---- the jobs, from Home → Infos → ChooseLogin ----

    @Test
    public void signUpByEmailLinksTheAnonymousUserAndGoesHome() {
        // The uid is read before signing up. Finding the same uid afterwards shows the e-mail
        // account was linked to the anonymous user instead of a new user being created.
        ChooseLoginActivity choose = openChooseLogin();
        String anonymousUid = uid();
        click(choose.findViewById(R.id.button_signup));
        SignUpNewActivity signUp = startNext(choose, SignUpNewActivity.class);
        type(signUp, R.id.et_first_name, "Alice");
        type(signUp, R.id.et_birth, "1990-04-02");
        type(signUp, R.id.email, "alice@example.com");
        type(signUp, R.id.password, "secret1");
        click(signUp.findViewById(R.id.main_button));

        assertEquals(anonymousUid, uid());
        assertEquals("alice@example.com", EvraRelFirebaseDB.getEmail());
        // The first name and birth date are written to the user node exactly as typed.
        assertEquals("Alice", userValue("firstname"));
        assertEquals("1990-04-02", userValue("dateOfBirth"));
        // SignUp finishes with RESULT_OK, and once that result reaches ChooseLogin, ChooseLogin
        // finishes too.
        assertTrue(returnResult(signUp, choose).isFinishing());
    }

    @Test
    public void signInByEmailWithAnExistingAccountGoesHome() {
        ChooseLoginActivity choose = openChooseLogin();
        // existingAccount leaves the anonymous user signed in, so this sign-in has to switch to
        // the account's uid.
        String accountUid = existingAccount("bob@example.com", "secret1");
        click(choose.findViewById(R.id.button_signin));
        SignInNewActivity signIn = startNext(choose, SignInNewActivity.class);
        type(signIn, R.id.email, "bob@example.com");
        type(signIn, R.id.password, "secret1");
        click(signIn.findViewById(R.id.main_button));

        assertEquals(accountUid, uid());
        assertTrue(returnResult(signIn, choose).isFinishing());
    }

    @Test
    public void forgotPasswordFromSignInSendsTheReset() {
        ChooseLoginActivity choose = openChooseLogin();
        existingAccount("carol@example.com", "secret1");
        click(choose.findViewById(R.id.button_signin));
        SignInNewActivity signIn = startNext(choose, SignInNewActivity.class);
        // The reset screen carries a password field of its own, hidden here, and a toolbar titled
        // Reset.
        click(signIn.findViewById(R.id.button_forgot_password));
        ForgotPasswordActivity forgot = startNext(signIn, ForgotPasswordActivity.class);
        assertEquals(forgot.getString(R.string.Reset), ((Toolbar) forgot.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.GONE, forgot.findViewById(R.id.password).getVisibility());
        type(forgot, R.id.email, "carol@example.com");
        click(forgot.findViewById(R.id.main_button));

        // A successful reset is confirmed by a toast and leaves no error on the e-mail field.
        assertEquals(forgot.getString(R.string.You_will_receive_an_email_from_Gotta_Joga__In_this_email__click_on_the_link_to_reset_your_password_),
                ShadowToast.getTextOfLatestToast());
        assertNull(((TextView) forgot.findViewById(R.id.email)).getError());
    }

    @Test
    public void facebookLoginLinksTheAnonymousUserAndGoesHome() {
        ChooseLoginActivity choose = openChooseLogin();
        String anonymousUid = uid();
        // The anonymous uid survives the Facebook login, so the credential was linked to it.
        // ChooseLogin finishes on its own, without the returnResult step that e-mail needs.
        facebookLogin(choose, "fb-token-dana");

        assertEquals(anonymousUid, uid());
        assertTrue(EvraRelFirebaseDB.isLoggedIn());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void appleLoginSignsInAndGoesHome() {
        ChooseLoginActivity choose = openChooseLogin();
        // Apple sign-in needs no further answer here: one tap ends with a signed-in user and the
        // screen finishing.
        click(choose.findViewById(R.id.button_apple));

        assertTrue(EvraRelFirebaseDB.isLoggedIn());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void skipGoesHomeStillAnonymous() {
        ChooseLoginActivity choose = openChooseLogin();
        // Skipping keeps the anonymous user, which isLoggedIn does not count as logged in.
        click(choose.findViewById(R.id.button_skip));

        assertFalse(EvraRelFirebaseDB.isLoggedIn());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void logOutFromInfosGivesANewAnonymousUser() {
        MainActivity main = launchMain();
        // The account is created first, then signed into directly, so Infos opens showing its
        // e-mail.
        String accountUid = existingAccount("erin@example.com", "secret1");
        FirebaseAuth.getInstance().signInWithEmailAndPassword("erin@example.com", "secret1");
        InfosActivity infos = openInfos(main);
        assertEquals(infos.getString(R.string.signed_in_as, "erin@example.com"), text(infos, R.id.text_login_logout));

        // Logging out still leaves a user: a new anonymous one is signed in, with a uid different
        // from the account's.
        click(infos.findViewById(R.id.bt_login_logout));

        assertEquals(infos.getString(R.string.not_signed_in), text(infos, R.id.text_login_logout));
        assertEquals(infos.getString(R.string.login_signup), text(infos, R.id.bt_login_logout));
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertTrue(user.isAnonymous());
        assertNotEquals(accountUid, user.getUid());
    }

    @Test
    public void deleteAccountAndDataCallsTheBackendLogsOutAndConfirms() throws Exception {
        MainActivity main = launchMain();
        String accountUid = existingAccount("frank@example.com", "secret1");
        FirebaseAuth.getInstance().signInWithEmailAndPassword("frank@example.com", "secret1");
        // Writes a first name so the account has user data whose removal can be checked.
        EvraRelFirebaseDB.setFirstname("Frank");
        InfosActivity infos = openInfos(main);

        click(infos.findViewById(R.id.bt_delete_account_data));
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 100 settles for a dialog other than the question to appear. Deletion
        // completes asynchronously, so a single settle may not reach the confirmation.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == question; i++) settle();

        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirmation.isShowing());
        assertFalse(EvraRelFirebaseDB.isLoggedIn());
        assertEquals(infos.getString(R.string.not_signed_in), text(infos, R.id.text_login_logout));
        // the account and its data are gone
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("frank@example.com", "secret1").isSuccessful());
        FirebaseAuth.getInstance().signInAnonymously();
        assertNull(value("users/" + accountUid));
        // a token that the sign-in service never gave deletes nothing
        assertThrows(IOException.class, () -> APICalls.deleteAccountAndData("made-up-token"));
    }

    // ---- rules and error paths ----

    @Test
    public void signUpRefusesAnEmptyOrBadlyFormedEmailAndAnEmailInUse() {
        // Three attempts are made on one form. An empty e-mail and then a malformed one are both
        // caught on the field before any account is made. A taken e-mail is then refused by the
        // auth service with a toast containing "already in use", while the form stays visible for
        // another try.
        ChooseLoginActivity choose = openChooseLogin();
        existingAccount("taken@example.com", "secret1");
        click(choose.findViewById(R.id.button_signup));
        SignUpNewActivity signUp = startNext(choose, SignUpNewActivity.class);
        type(signUp, R.id.password, "secret1");

        click(signUp.findViewById(R.id.main_button));
        assertEquals(signUp.getString(R.string.EmailIsEmpty), error(signUp, R.id.email));
        type(signUp, R.id.email, "not-an-email");
        click(signUp.findViewById(R.id.main_button));
        assertEquals(signUp.getString(R.string.The_email_address_is_badly_formatted_), error(signUp, R.id.email));
        assertFalse(EvraRelFirebaseDB.isLoggedIn());

        type(signUp, R.id.email, "taken@example.com");
        click(signUp.findViewById(R.id.main_button));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already in use"));
        assertFalse(EvraRelFirebaseDB.isLoggedIn());
        assertFalse(signUp.isFinishing());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.login_form).getVisibility());
    }

    @Test
    public void signInWithAWrongPasswordOrUnknownEmailStaysWithTheError() {
        // Both auth failures show as an error on the password field, even the unknown-e-mail one,
        // and each is matched by a fragment of the auth message.
        ChooseLoginActivity choose = openChooseLogin();
        existingAccount("gina@example.com", "secret1");
        click(choose.findViewById(R.id.button_signin));
        SignInNewActivity signIn = startNext(choose, SignInNewActivity.class);
        type(signIn, R.id.email, "gina@example.com");
        type(signIn, R.id.password, "wrong-password");
        click(signIn.findViewById(R.id.main_button));
        assertTrue(error(signIn, R.id.password).contains("password is invalid"));

        type(signIn, R.id.email, "nobody@example.com");
        click(signIn.findViewById(R.id.main_button));
        assertTrue(error(signIn, R.id.password).contains("no user record"));
        assertFalse(EvraRelFirebaseDB.isLoggedIn());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void resetPasswordRefusesABadlyFormedOrUnknownEmail() {
        returningUser();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // A malformed address is refused on the field. An unknown one comes back from the auth
        // service as a field error, and no success toast is shown.
        type(forgot, R.id.email, "carol@");
        click(forgot.findViewById(R.id.main_button));
        assertEquals(forgot.getString(R.string.The_email_address_is_badly_formatted_), error(forgot, R.id.email));

        type(forgot, R.id.email, "unknown@example.com");
        click(forgot.findViewById(R.id.main_button));
        assertTrue(error(forgot, R.id.email).contains("no user record"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void facebookAccountOfAnotherUserFallsBackToSigningIntoIt() {
        // The first login links the anonymous user to the Facebook account, and logout then signs
        // in a new anonymous user, as the changed uid shows. The second login with the same token
        // cannot link that credential to the new anonymous user, so the app signs into the
        // existing account and the first uid comes back.
        ChooseLoginActivity first = openChooseLogin();
        facebookLogin(first, "fb-token-hugo");
        String facebookUid = uid();
        EvraRelFirebaseDB.logout(context());
        settle();
        assertNotEquals(facebookUid, uid());

        ChooseLoginActivity again = Robolectric.buildActivity(ChooseLoginActivity.class).setup().get();
        facebookLogin(again, "fb-token-hugo");

        assertEquals(facebookUid, uid());
        assertTrue(again.isFinishing());
    }

    @Test
    public void noSkipCohortHidesSkip() {
        returningUser();
        // commit writes the cohort synchronously, before the screen is built and reads it.
        EvraRelApplication.getSharedPreferences(context()).edit()
                .putString(ABTest.PREF_COHORT, ABTest.Cohort.NO_SKIP_SIGNUP.name()).commit();
        ChooseLoginActivity choose = Robolectric.buildActivity(ChooseLoginActivity.class).setup().get();
        assertEquals(View.GONE, choose.findViewById(R.id.button_skip).getVisibility());
    }

    // ---- helpers ----

    private static InfosActivity openInfos(MainActivity main) {
        // Taps the info button on Home and returns the Infos screen it started.
        click(main.findViewById(R.id.button_info));
        return startNext(main, InfosActivity.class);
    }

    private static ChooseLoginActivity openChooseLogin() {
        // Reaches ChooseLogin the way a user does: a freshly launched Home, then Infos, then its
        // login button.
        InfosActivity infos = openInfos(launchMain());
        click(infos.findViewById(R.id.bt_login_logout));
        return startNext(infos, ChooseLoginActivity.class);
    }

    /** Creates an e-mail account in the Auth stand-in and goes back to the anonymous user. */
    private static String existingAccount(String email, String password) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Reads the task result at once, which these tests rely on being ready without any
        // settling.
        String uid = auth.createUserWithEmailAndPassword(email, password).getResult().getUser().getUid();
        // Signing out and back in anonymously makes the caller continue from an anonymous user
        // rather than the new account.
        auth.signOut();
        auth.signInAnonymously();
        settle();
        return uid;
    }

    /** Taps the Facebook button and answers the SDK's login activity as Facebook does, with a token. */
    private static void facebookLogin(ChooseLoginActivity choose, String token) {
        click(choose.findViewById(R.id.button_facebook));
        // The login request must target com.facebook.FacebookActivity. Its LoginClient.Request is
        // unpacked so the token result can be built for that very request.
        Intent request = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", request.getComponent().getClassName());
        LoginClient.Request loginRequest = request.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // The token lasts one hour (3600_000 ms) from now, with public_profile and email granted
        // and nothing declined or expired. The user id is built from the token string, so the same
        // token always means the same Facebook user.
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "fb-user-" + token,
                Arrays.asList("public_profile", "email"), Collections.emptyList(), Collections.emptyList(),
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
        Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(loginRequest, accessToken));
        // Delivers RESULT_OK to ChooseLogin as if FacebookActivity had returned, then settles so
        // the sign-in that follows can complete.
        shadowOf(choose).receiveResult(request, Activity.RESULT_OK, data);
        settle();
    }

    /** Hands the finished child's result back to the activity that started it. */
    private static Activity returnResult(Activity child, Activity parent) {
        // Fails unless the child has already finished with RESULT_OK. It then passes the child's
        // result to the parent under the child's starting intent, and settles so the parent's
        // handling runs.
        assertTrue(child.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
        return parent;
    }

    private static String uid() {
        // Throws a NullPointerException when no user is signed in; every flow here keeps one,
        // anonymous or not.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * Returns null when the field has no error, otherwise its text, so both assertNull and string
     * comparisons work.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void firstFacebookSignInOfTheFullOnboardingHidesItsProgress() {
        returningUser();
        ProgramResources.setFreeProgram(context(), ProgramResources.ProgramId.valentina2.getValue());
        FirebaseAuth.getInstance().signOut();
        ChooseLoginActivity login = Robolectric.buildActivity(ChooseLoginActivity.class,
                new Intent(context(), ChooseLoginActivity.class).putExtra(ChooseLoginActivity.EXTRA_FULL_ONBOARDING, true)).setup().get();
        facebookLogin(login, "fb-token-ines");

        assertTrue(EvraRelFirebaseDB.isLoggedIn());
        assertNotNull(shadowOf(login).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deleteAccountWhoseTokenCannotBeRefreshedHidesTheProgress() {
        // The account is deleted on the auth side before the tap, so refreshing its token fails.
        // The progress bar must still leave the visible state, polled for up to 30 settles.
        MainActivity main = launchMain();
        String accountUid = existingAccount("ivan@example.com", "secret1");
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ivan@example.com", "secret1");
        InfosActivity infos = openInfos(main);
        // deleted from another device: the token refresh fails
        FirebaseAuth.getInstance().deleteUser(accountUid);

        click(infos.findViewById(R.id.bt_delete_account_data));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        View progress = infos.findViewById(R.id.progress_bar_delete);
        for (int i = 0; i < 30 && progress.getVisibility() == View.VISIBLE; i++) settle();

        assertNotEquals(View.VISIBLE, progress.getVisibility());
    }
}
