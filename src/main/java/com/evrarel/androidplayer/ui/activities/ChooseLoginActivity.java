/*
 * Shows the sign-up and log-in choices and leads every sign-in path to a shared exit in
 * goToHomeScreen. Facebook login starts from a button and returns through callbackManager in
 * onActivityResult. The callback then either signs in to Firebase or links the Facebook credential
 * to the user already signed in. Apple sign-in goes through Firebase's OAuth provider instead.
 * Email sign-in and sign-up run in separate activities whose results return under request codes
 * 1539 and 1540. goToHomeScreen either opens a program screen or posts OnboardingFinishedEvent and
 * closes.
 */
package com.evrarel.androidplayer.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.events.OnboardingFinishedEvent;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.services.DownloadService;
import com.evrarel.androidplayer.subscription.ABTest;
import com.evrarel.androidplayer.subscription.SubscriptionStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// Signup/Login screen.
public class ChooseLoginActivity extends AppCompatActivity {

    private static final String TAG = "ChooseLoginActivity";
    /**
     * Boolean intent extra read in onCreate to set mFullOnboarding. When it is absent the value is
     * false.
     */
    public static final String EXTRA_FULL_ONBOARDING = "ChooseLoginActivity.EXTRA_PROGRAM_CREATED";

    /**
     * True only when the launching intent asked for the full onboarding flow. goToHomeScreen
     * checks it to decide whether to open the program screen.
     */
    private boolean mFullOnboarding = false;

    /**
     * Hidden together with orTextView for the NO_SKIP_SIGNUP cohort. A tap on it leaves through
     * goToHomeScreen without any sign-in.
     */
    @BindView(R.id.button_skip)
    Button registerLaterButton;

    @BindView(R.id.text_or)
    TextView orTextView;

    /**
     * Used only in goToHomeScreen, to post the event that ends onboarding.
     */
    private EventBus mEventBus;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Assigned on each Apple button tap rather than in onCreate.
     */
    private FirebaseAuth mAuth;

    @Override // AppCompatActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_login);
        ButterKnife.bind(this);

        mEventBus = EvraRelApplication.getEventBus(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Detect whether this screen is part of the full onboarding flow.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getBooleanExtra defaults to false, so extras without this key keep the field false.
            mFullOnboarding = getIntent().getBooleanExtra(EXTRA_FULL_ONBOARDING, false);
        }

        // the A/B test cohort decides whether signing up can be skipped
        ABTest.Cohort cohort = ABTest.attributeCohortForKey(this);

        // equals is called on the constant, so any other cohort, including null, shows the skip
        // option.
        if (ABTest.Cohort.NO_SKIP_SIGNUP.equals(cohort)) {
            registerLaterButton.setVisibility(View.GONE);
            orTextView.setVisibility(View.GONE);
        } else {
            registerLaterButton.setVisibility(View.VISIBLE);
            orTextView.setVisibility(View.VISIBLE);
        }

        // The manager must exist before a Facebook login starts, because onActivityResult forwards
        // Facebook results to it. It delivers them to the callback registered just below.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.d(TAG, "Facebook login succeeded");

                    // The Facebook step has already succeeded at this point. Without a network the
                    // Firebase step is not attempted and the user stays on this screen.
                    if (!DownloadService.isNetworkAvailable()) {
                        Log.w(TAG, "Failure Facebook sign-in: no network");
                        Toast.makeText(ChooseLoginActivity.this, getString(R.string.No_network_signup), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Show progress, then sign in or link the current user.
                    final ProgressDialog progressDialog = new ProgressDialog(ChooseLoginActivity.this);
                    progressDialog.setMessage(getString(R.string.SignInInProgress));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    final FirebaseAuth auth = FirebaseAuth.getInstance();
                    // Wraps the access token the Facebook SDK holds as current after the
                    // successful login.
                    final AuthCredential credential = FacebookAuthProvider.getCredential(AccessToken.getCurrentAccessToken().getToken());
                    // With nobody signed in to Firebase, a fresh sign-in is made. Otherwise the
                    // credential is linked to the existing user, so that account gains the
                    // Facebook login.
                    if (auth.getCurrentUser() == null) {

                        auth.signInWithCredential(credential)
                                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                    @Override
                                    public void onComplete(@NonNull Task<AuthResult> task) {
                                        // The dialog is hidden before the outcome is checked, so
                                        // it also goes away on failure.
                                        progressDialog.hide();
                                        Exception ex = task.getException();
                                        if (ex != null) {
                                            FirebaseCrashlytics.getInstance().recordException(ex);
                                        }
                                        if (task.isSuccessful()) {
                                            // Success with no current user leaves the screen in
                                            // place.
                                            if (auth.getCurrentUser() == null) {
                                                return;
                                            }
                                            Log.d(TAG, "Successful Facebook sign-in");
                                            Bundle bundleFB = new Bundle();
                                            bundleFB.putString("method", "Facebook");
                                            mFirebaseAnalytics.logEvent("sign_up", bundleFB);

                                            // A fresh sign-in calls initBD. The link and collision
                                            // paths call updateUser instead and also refresh
                                            // SubscriptionStatus.
                                            EvraRelFirebaseDB.initBD(ChooseLoginActivity.this);

                                            goToHomeScreen();
                                        } else {
                                            Log.w(TAG, "Failure Facebook sign-in", task.getException());
                                            Toast.makeText(ChooseLoginActivity.this, task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        auth.getCurrentUser().linkWithCredential(credential)
                                .addOnCompleteListener(new OnCompleteListener<AuthResult>()
                                {
                                    @Override
                                    public void onComplete(@NonNull Task<AuthResult> task) {
                                        progressDialog.hide();
                                        Exception ex = task.getException();
                                        if (ex != null) {
                                            FirebaseCrashlytics.getInstance().recordException(ex);
                                        }
                                        if (task.isSuccessful()) {
                                            Log.d(TAG, "Successful Facebook sign-in");
                                            Bundle bundleFB = new Bundle();
                                            bundleFB.putString("method", "Facebook");
                                            mFirebaseAnalytics.logEvent("sign_up", bundleFB);

                                            // updateUnlockAll runs on AsyncTask's background
                                            // executor, so the UI thread is not blocked.
                                            // goToHomeScreen does not wait for it to finish.
                                            AsyncTask.execute(() -> SubscriptionStatus.updateUnlockAll(ChooseLoginActivity.this));

                                            EvraRelFirebaseDB.updateUser(ChooseLoginActivity.this);

                                            goToHomeScreen();
                                        } else if (ex instanceof FirebaseAuthUserCollisionException) {
                                            FirebaseAuth.getInstance().signInWithCredential(credential)
                                                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<AuthResult> task) {
                                                            // This inner callback leaves the dialog alone
                                                            // because the outer callback already hid it.
                                                            if (task.isSuccessful()) {
                                                                Log.d(TAG, "Successful Facebook sign-in");
                                                                Bundle bundleFB = new Bundle();
                                                                bundleFB.putString("method", "Facebook");
                                                                mFirebaseAnalytics.logEvent("sign_up", bundleFB);

                                                                AsyncTask.execute(() -> SubscriptionStatus.updateUnlockAll(ChooseLoginActivity.this));
                                                                EvraRelFirebaseDB.updateUser(ChooseLoginActivity.this);
                                                                goToHomeScreen();
                                                            } else {
                                                                Log.w(TAG, "Failure Facebook sign-in", task.getException());
                                                                Toast.makeText(ChooseLoginActivity.this, task.getException().getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    });
                                        } else {
                                            Log.w(TAG, "Failure Facebook sign-in", task.getException());
                                            Toast.makeText(ChooseLoginActivity.this, task.getException().getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void onCancel() {
                    Log.d(TAG, "Cancel Facebook login");
                }

                @Override
                public void onError(FacebookException error) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                    Log.d(TAG, "Error on Facebook login", error);
                    // A disconnected network is detected by matching the message text
                    // case-insensitively and is shown with the app's own no-network string. Any
                    // other error shows its message as given.
                    if (error.getLocalizedMessage().toUpperCase().contains("ERR_INTERNET_DISCONNECTED")) {
                        Toast.makeText(ChooseLoginActivity.this, getString(R.string.No_network_signup), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ChooseLoginActivity.this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
    }

    /**
     * Shared exit for each successful sign-in, the skip button and the go-home results of the
     * email screens. The program branch needs three things at once: no valid cached subscription,
     * full onboarding, and a non-zero free program id. In every other case it posts
     * OnboardingFinishedEvent and finishes.
     */
    private void goToHomeScreen() {
        // inflate the program for the new user during full onboarding flow
        if (!new BillingDatabase(ChooseLoginActivity.this).isCachedSubscriptionValid() && mFullOnboarding) {
            // inflate program for the user
            int freeProgramId = ProgramResources.getFreeProgram(ChooseLoginActivity.this);
            // An id of 0 skips the program screen and falls through to the event and finish.
            if (freeProgramId != 0) {
                // For example, if getFreeProgram returns absoluteBeginner0's value,
                // challengeBeginner's value is stored and sent instead. Any other id is used
                // unchanged.
                if (freeProgramId == ProgramResources.ProgramId.absoluteBeginner0.getValue()) {
                    // start with the challenge beginner program instead
                    freeProgramId = ProgramResources.ProgramId.challengeBeginner.getValue();
                }

                // The selection is saved before the screen opens, and the same id goes into the
                // intent extra.
                EvraRelFirebaseDB.setSelectedProgram(ChooseLoginActivity.this, freeProgramId);

                Intent intent = new Intent(ChooseLoginActivity.this, ProgramCreatedActivity.class);
                intent.putExtra(ProgramCreatedActivity.EXTRA_PROGRAM_ID, freeProgramId);
                startActivity(intent);
                // This path neither posts OnboardingFinishedEvent nor finishes, so this activity
                // stays on the back stack under ProgramCreatedActivity.
                return;
            }
        }
        // otherwise, just go home

        mEventBus.post(new OnboardingFinishedEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1539: sign-in screen, 1540: sign-up screen
        if (requestCode == 1539 || requestCode == 1540) {
            // Results from the two email screens are consumed here and never reach the Facebook
            // manager. A canceled result, or one with neither go-home flag, leaves the user on
            // this screen.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    boolean goHome = data.getBooleanExtra(SignInNewActivity.EXTRA_GO_HOME, false);
                    if (goHome) {
                        goToHomeScreen();
                        return;
                    }
                    // Each screen's own go-home key is checked in turn, so a result from either
                    // screen triggers the exit.
                    goHome = data.getBooleanExtra(SignUpNewActivity.EXTRA_GO_HOME, false);
                    if (goHome) {
                        goToHomeScreen();
                        return;
                    }
                }
            }
            return;
        }

        // Any other request code goes to the Facebook SDK, which then calls the callback
        // registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.button_apple)
    protected void onAppleLoginClick() {
        OAuthProvider.Builder providerBuilder = OAuthProvider.newBuilder("apple.com");
        // Passes the app's language from LanguageUtils to the provider as its locale parameter.
        providerBuilder.addCustomParameter("locale", LanguageUtils.getLanguage(ChooseLoginActivity.this));

        mAuth = FirebaseAuth.getInstance();
        Task<AuthResult> pending = mAuth.getPendingAuthResult();
        // A non-null pending result means an earlier provider sign-in is still under way. Its
        // outcome is awaited instead of starting another.
        if (pending != null) {
            pending.addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                @Override
                public void onSuccess(AuthResult authResult) {
                    Log.d(TAG, "checkPending apple sign in onSuccess: " + authResult);
                    Bundle bundleApple = new Bundle();
                    bundleApple.putString("method", "Apple");

                    mFirebaseAnalytics.logEvent("sign_up", bundleApple);

                    // Apple success follows the same steps as a Facebook link: an unlock refresh
                    // in the background, a user update, then the shared exit.
                    AsyncTask.execute(() -> SubscriptionStatus.updateUnlockAll(ChooseLoginActivity.this));
                    EvraRelFirebaseDB.updateUser(ChooseLoginActivity.this);
                    goToHomeScreen();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.w(TAG, "checkPending apple sign in onFailure", e);
                    Toast.makeText(ChooseLoginActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Unlike the Facebook path, this always signs in through mAuth and never links to a
            // user already signed in.
            mAuth.startActivityForSignInWithProvider(this, providerBuilder.build())
                    .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            Log.d(TAG, "apple sign in onSuccess: " + authResult.getUser());
                            Bundle bundleApple = new Bundle();
                            bundleApple.putString("method", "Apple");

                            mFirebaseAnalytics.logEvent("sign_up", bundleApple);

                            AsyncTask.execute(() -> SubscriptionStatus.updateUnlockAll(ChooseLoginActivity.this));
                            EvraRelFirebaseDB.updateUser(ChooseLoginActivity.this);
                            goToHomeScreen();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.w(TAG, "apple sign in onFailure", e);
                            Toast.makeText(ChooseLoginActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    // FACEBOOK
    CallbackManager callbackManager;

    @OnClick(R.id.button_facebook)
    protected void onFacebookLoginClick() {
        List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        permissions.add("email");

        // Asks for the public profile and email permissions. The outcome comes back through
        // onActivityResult to the callback set up in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(ChooseLoginActivity.this, permissions);
    }

    @OnClick(R.id.button_skip)
    protected void onLaterClick() {
        // Skipping uses the same exit as a login. During full onboarding, a user without a valid
        // cached subscription therefore still reaches the program screen.
        goToHomeScreen();
    }

    @OnClick(R.id.button_signin)
    protected void onSignInClick() {
        Intent intent = new Intent(this, SignInNewActivity.class);
        // 1539 must match the code checked in onActivityResult, or the result would be handed to
        // the Facebook manager.
        startActivityForResult(intent, 1539);
    }

    @OnClick(R.id.button_signup)
    protected void onSignUpClick() {
        Intent intent = new Intent(this, SignUpNewActivity.class);
        // 1540 is the second code that onActivityResult keeps away from the Facebook manager.
        startActivityForResult(intent, 1540);
    }
}
