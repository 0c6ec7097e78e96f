package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.SignupUtils;
import com.evrarel.androidplayer.databinding.ActivityLoginBinding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.subscription.SubscriptionStatus;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Older e-mail sign-in form (activity_login). Its main button calls buttonClicked(), which
 * subclasses replace; the link button opens the password reset screen.
 */
public class SignInActivity extends AppCompatActivity {

    protected ActivityLoginBinding binding;
    protected EditText mEmailView;
    protected EditText mPasswordView;
    protected Button mButton;
    protected Button linkButton;
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mEmailView = binding.email;
        mPasswordView = binding.password;
        mButton = binding.mainButton;
        linkButton = binding.linkButton;
        toolbar = binding.toolbar.toolbar;

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mButton.setOnClickListener(v -> buttonClicked());
        linkButton.setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Signs in with the typed e-mail and password; RESULT_OK and finish on success. */
    protected void buttonClicked() {
        mEmailView.setError(null);
        mPasswordView.setError(null);

        String email = mEmailView.getText().toString().trim();
        String password = mPasswordView.getText().toString();

        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.EmailIsEmpty));
            mEmailView.requestFocus();
            return;
        }
        if (!isEmailValid(email)) {
            mEmailView.setError(getString(R.string.The_email_address_is_badly_formatted_));
            mEmailView.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error));
            mPasswordView.requestFocus();
            return;
        }

        showProgress(true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
            showProgress(false);
            if (task.isSuccessful()) {
                AsyncTask.execute(() -> SubscriptionStatus.updateUnlockAll(SignInActivity.this));
                EvraRelFirebaseDB.updateUser(SignInActivity.this);
                setResult(RESULT_OK);
                finish();
            } else {
                Exception ex = task.getException();
                mPasswordView.setError(ex != null ? ex.getLocalizedMessage() : getString(R.string.error));
                mPasswordView.requestFocus();
            }
        });
    }

    protected boolean isEmailValid(String email) {
        return SignupUtils.isValidEmail(email);
    }

    /** Shows the progress spinner in place of the form. */
    protected void showProgress(final boolean show) {
        binding.loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
