package com.evrarel.androidplayer.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens. Subclasses only use what AppCompatActivity provides.
 */
public class BaseActivity extends AppCompatActivity {
}
