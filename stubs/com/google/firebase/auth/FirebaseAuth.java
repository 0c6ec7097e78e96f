// Stand-in for Firebase Auth (the sign-in service is not served here): a plain in-process
// replacement. Anonymous sign-in gives a user with a new uid; e-mail/password accounts and
// provider (Facebook, Apple) credentials are kept in memory for the process; a wrong password,
// an unknown e-mail or an e-mail already in use fails like the real service (FirebaseAuth*
// exceptions). Tasks complete at once; their listeners and the auth-state listeners run on the
// main looper.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
    }

    private static FirebaseAuth instance;

    /** E-mail (lower case) to account. */
    private final Map<String, Account> emailAccounts = new HashMap<>();
    /** "provider:token" to the uid it is linked with. */
    private final Map<String, String> providerAccounts = new HashMap<>();
    /** uid to the e-mail of its account, for users signed in again through a provider. */
    private final Map<String, String> emailsByUid = new HashMap<>();
    /** ID token to the uid it was given to (FirebaseUser.getIdToken). */
    private final Map<String, String> idTokens = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;
    private String languageCode;

    private static final class Account {
        final String uid;
        String password;

        Account(String uid, String password) {
            this.uid = uid;
            this.password = password;
        }
    }

    private FirebaseAuth() {
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void setLanguageCode(@NonNull String languageCode) {
        this.languageCode = languageCode;
    }

    /** The listener is called once now (posted) with the current state, then on each sign-in / sign-out. */
    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public synchronized void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    @NonNull
    public Task<AuthResult> signInAnonymously() {
        synchronized (this) {
            if (currentUser != null && currentUser.isAnonymous()) {
                return Tasks.forResult(new AuthResult(currentUser));
            }
        }
        return Tasks.forResult(new AuthResult(setCurrentUser(new FirebaseUser(this, newUid(), null, true))));
    }

    @NonNull
    public Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        FirebaseUser user;
        synchronized (this) {
            Exception error = checkNewAccount(email, password);
            if (error != null) return Tasks.forException(error);
            String uid = newUid();
            emailAccounts.put(key(email), new Account(uid, password));
            emailsByUid.put(uid, email);
            user = new FirebaseUser(this, uid, email, false);
        }
        return Tasks.forResult(new AuthResult(setCurrentUser(user)));
    }

    @NonNull
    public Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        FirebaseUser user;
        synchronized (this) {
            Account account = emailAccounts.get(key(email));
            if (account == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            if (!account.password.equals(password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
            user = new FirebaseUser(this, account.uid, email, false);
        }
        return Tasks.forResult(new AuthResult(setCurrentUser(user)));
    }

    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        if (credential.isEmailCredential()) {
            return signInWithEmailAndPassword(credential.getEmail(), credential.getSecret());
        }
        FirebaseUser user;
        synchronized (this) {
            // Any token is accepted, and an unseen one gets a new account; the real service checks
            // the token with its provider. Because the token itself is the key, a fresh access
            // token for the same Facebook account gets a new uid, while the real service matches
            // on the provider's user id.
            String uid = providerAccounts.get(credential.providerKey());
            if (uid == null) {
                uid = newUid();
                providerAccounts.put(credential.providerKey(), uid);
            }
            user = new FirebaseUser(this, uid, emailsByUid.get(uid), false);
        }
        return Tasks.forResult(new AuthResult(setCurrentUser(user)));
    }

    /** No sign-in through a provider page is ever left pending in this stand-in. */
    @Nullable
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    /** Completes at once with a signed-in user for that provider (no page is shown). */
    @NonNull
    public Task<AuthResult> startActivityForSignInWithProvider(@NonNull Activity activity, @NonNull OAuthProvider provider) {
        return signInWithCredential(new AuthCredential(provider.getProviderId(), null, "stub-" + provider.getProviderId() + "-user"));
    }

    @NonNull
    public Task<Void> sendPasswordResetEmail(@NonNull String email) {
        synchronized (this) {
            if (!emailAccounts.containsKey(key(email))) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
        }
        // No e-mail is sent; the real service mails a reset link to the address.
        return Tasks.forResult(null);
    }

    public void signOut() {
        setCurrentUser(null);
    }

    // ---- used by FirebaseUser ----

    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        synchronized (this) {
            if (credential.isEmailCredential()) {
                Exception error = checkNewAccount(credential.getEmail(), credential.getSecret());
                if (error != null) return Tasks.forException(error);
                emailAccounts.put(key(credential.getEmail()), new Account(user.getUid(), credential.getSecret()));
                emailsByUid.put(user.getUid(), credential.getEmail());
                user.linked(credential.getEmail());
            } else {
                String owner = providerAccounts.get(credential.providerKey());
                if (owner != null && !owner.equals(user.getUid())) {
                    return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                            "This credential is already associated with a different user account."));
                }
                providerAccounts.put(credential.providerKey(), user.getUid());
                user.linked(null);
            }
        }
        return Tasks.forResult(new AuthResult(user));
    }

    /** Whether an e-mail or provider account (not deleted) has this uid. */
    synchronized boolean hasAccount(String uid) {
        return emailsByUid.containsKey(uid) || providerAccounts.containsValue(uid);
    }

    synchronized void issued(String idToken, String uid) {
        idTokens.put(idToken, uid);
    }

    // ---- the service's own side, as the app's backend uses it (backend stand-in) ----

    /** The uid that this ID token was given to, or null for a token this service didn't give. */
    @Nullable
    public synchronized String verifyIdToken(@NonNull String idToken) {
        // Android's FirebaseAuth has no such method; the real service verifies ID tokens through
        // its server-side Admin SDK.
        return idTokens.get(idToken);
    }

    /** Removes the account: its e-mail, provider sign-ins and tokens no longer work. */
    public synchronized void deleteUser(@NonNull String uid) {
        emailAccounts.values().removeIf(a -> a.uid.equals(uid));
        providerAccounts.values().removeIf(uid::equals);
        emailsByUid.remove(uid);
        idTokens.values().removeIf(uid::equals);
    }

    // ---- helpers ----

    private Exception checkNewAccount(String email, String password) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        if (emailAccounts.containsKey(key(email))) {
            return new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account.");
        }
        if (password == null || password.length() < 6) {
            return new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]");
        }
        return null;
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(java.util.Locale.ROOT);
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private FirebaseUser setCurrentUser(FirebaseUser user) {
        List<AuthStateListener> toCall;
        synchronized (this) {
            currentUser = user;
            toCall = new ArrayList<>(listeners);
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (AuthStateListener l : toCall) {
            main.post(() -> l.onAuthStateChanged(this));
        }
        return user;
    }
}
