package com.evrarel.androidplayer.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrarel.androidplayer.SignupUtils;
import com.evrarel.androidplayer.databinding.ActivityLoginBinding;

/**
 * Older e-mail form (activity_login) that ForgotPasswordActivity reuses: its main button calls
 * buttonClicked(), which the subclass gives.
 */
public abstract class SignInActivity extends AppCompatActivity {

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
            // The toolbar shows the title that the subclass sets on it, not the window's.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mButton.setOnClickListener(v -> buttonClicked());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void buttonClicked();

    protected boolean isEmailValid(String email) {
        return SignupUtils.isValidEmail(email);
    }

    /** Shows the progress spinner in place of the form. */
    protected void showProgress(final boolean show) {
        binding.loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
