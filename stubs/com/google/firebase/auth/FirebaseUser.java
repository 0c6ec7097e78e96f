// Stand-in for Firebase Auth's FirebaseUser (the sign-in service is not served here): the signed-in
// user of the FirebaseAuth stand-in.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private String email;
    private boolean anonymous;
    private int tokenCount;

    FirebaseUser(FirebaseAuth auth, String uid, String email, boolean anonymous) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.anonymous = anonymous;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    /** A new opaque token each time (not a signed JWT: no server here can check it); fails, as the
     *  service does, once the user's account was deleted. */
    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored, and the returned Task is already complete. The Firebase client
        // reuses a cached unexpired token unless forced, and completes later.
        synchronized (this) {
            if (!anonymous && !auth.hasAccount(uid)) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            tokenCount++;
            String token = "stub-id-token-" + uid + "-" + tokenCount;
            auth.issued(token, uid);
            return Tasks.forResult(new GetTokenResult(token));
        }
    }

    /** Keeps the uid and makes the user non-anonymous; fails with FirebaseAuthUserCollisionException
     *  when the credential already belongs to another account. */
    @NonNull
    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        return auth.link(this, credential);
    }

    void linked(String linkedEmail) {
        anonymous = false;
        if (linkedEmail != null) email = linkedEmail;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + ", anonymous=" + anonymous + "}";
    }
}
