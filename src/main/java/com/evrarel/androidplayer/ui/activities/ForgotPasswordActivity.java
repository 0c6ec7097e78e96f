/*
 * Password reset screen built on the sign-in screen: onCreate reuses the parent layout but hides
 * the password field and the link button, and retitles the toolbar and the main button. The
 * overridden buttonClicked checks the email, then asks Firebase Auth to send a reset email. The
 * result is shown as a toast on success or as an error on the email field on failure.
 */
package com.evrarel.androidplayer.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.evrarel.androidplayer.R;

public class ForgotPasswordActivity extends SignInActivity {
    /**
     * Replaces the sign-in action of SignInActivity. An empty or badly formatted email stops the
     * request and moves focus to the field; otherwise a spinner is shown until Firebase answers.
     */
    protected void buttonClicked() {
        // Reset errors.
        mEmailView.setError(null);

        // Store values at the time of the reset attempt.
        String email = mEmailView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.EmailIsEmpty));
            focusView = mEmailView;
            cancel = true;
        } else if (!isEmailValid(email)) {
            mEmailView.setError(getString(R.string.The_email_address_is_badly_formatted_));
            focusView = mEmailView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt the reset and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and send the reset email.
            showProgress(true);

            FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // The spinner is hidden on both success and failure.
                    showProgress(false);
                    if (task.isSuccessful()) {
                        Toast.makeText(ForgotPasswordActivity.this,
                                getResources().getString(R.string.You_will_receive_an_email_from_Gotta_Joga__In_this_email__click_on_the_link_to_reset_your_password_), Toast.LENGTH_SHORT).show();
                    } else {
                        // On failure the exception's localized message is shown on the email
                        // field.
                        mEmailView.setError(task.getException().getLocalizedMessage());
                        mEmailView.requestFocus();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because the toolbar, button, password field and link
        // button come from the parent's layout.
        super.onCreate(savedInstanceState);
        String instruction = getResources().getString(R.string.Reset);
        toolbar.setTitle(instruction);
        mButton.setText(instruction);
        mPasswordView.setVisibility(View.GONE);
        linkButton.setVisibility(View.GONE);
    }
}
