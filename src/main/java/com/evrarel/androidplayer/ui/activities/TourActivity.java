package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.events.OnboardingFinishedEvent;

/**
 * Welcome tour with the login choices. "Later" leaves as ChooseLoginActivity's skip does; the
 * e-mail buttons open the sign-in and sign-up screens; Facebook and Apple open
 * ChooseLoginActivity, which runs those logins.
 */
public class TourActivity extends AppCompatActivity {

    @BindView(R.id.button_later)
    Button registerLaterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_later)
    protected void onLaterClick() {
        EvraRelApplication.getEventBus(this).post(new OnboardingFinishedEvent());
        finish();
    }

    @OnClick(R.id.button_facebook)
    protected void onFacebookLoginClick() {
        startActivity(new Intent(this, ChooseLoginActivity.class));
    }

    @OnClick(R.id.button_apple)
    protected void onAppleLoginClick() {
        startActivity(new Intent(this, ChooseLoginActivity.class));
    }

    @OnClick(R.id.button_signin)
    protected void onSignInClick() {
        startActivity(new Intent(this, SignInNewActivity.class));
    }

    @OnClick(R.id.button_signup)
    protected void onSignUpClick() {
        startActivity(new Intent(this, SignUpNewActivity.class));
    }
}
