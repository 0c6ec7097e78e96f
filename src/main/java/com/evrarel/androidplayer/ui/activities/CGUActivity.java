package com.evrarel.androidplayer.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrarel.androidplayer.R;

/**
 * Terms of use (CGU), shown from the page shipped in the assets.
 */
public class CGUActivity extends AppCompatActivity {

    private static final String CGU_URL = "file:///android_asset/cgu.html";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.content)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cgu);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        ViewCompat.setElevation(mToolbar, 3);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar shows the page's title once it is loaded.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (getSupportActionBar() != null && view.getTitle() != null) {
                    getSupportActionBar().setTitle(view.getTitle());
                }
            }
        });
        mWebView.loadUrl(CGU_URL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
