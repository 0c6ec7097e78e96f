package com.evrarel.androidplayer.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databinding.ActivityLicensesListBinding;
import com.evrarel.androidplayer.models.License;
import com.evrarel.androidplayer.ui.adapters.LicensesAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Open-source licences of the libraries shipped in the app. A row opens its licence text (a raw
 * HTML resource) in a dialog.
 */
public class LicensesActivity extends AppCompatActivity implements LicensesAdapter.OnLicenseClickListener {
    private static final String TAG = "LicensesActivity";

    ActivityLicensesListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLicensesListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar.toolbar);
        ViewCompat.setElevation(binding.toolbar.toolbar, 3);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.licenses_title);
        }

        LicensesAdapter adapter = new LicensesAdapter();
        adapter.setOnLicenseClickListener(this);
        adapter.setLicenses(getLicenses());
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
    }

    private static List<License> getLicenses() {
        List<License> licenses = new ArrayList<>();
        licenses.add(new License(R.string.license_name_androidx, R.raw.license_apache_2_0));
        licenses.add(new License(R.string.license_name_material, R.raw.license_apache_2_0));
        licenses.add(new License(R.string.license_name_media3, R.raw.license_apache_2_0));
        licenses.add(new License(R.string.license_name_glide, R.raw.license_glide));
        licenses.add(new License(R.string.license_name_lottie, R.raw.license_apache_2_0));
        licenses.add(new License(R.string.license_name_okhttp, R.raw.license_apache_2_0));
        licenses.add(new License(R.string.license_name_eventbus, R.raw.license_apache_2_0));
        licenses.add(new License(R.string.license_name_butterknife, R.raw.license_apache_2_0));
        licenses.add(new License(R.string.license_name_facebook, R.raw.license_facebook));
        licenses.add(new License(R.string.license_name_mixpanel, R.raw.license_apache_2_0));
        licenses.add(new License(R.string.license_name_ccp, R.raw.license_apache_2_0));
        licenses.add(new License(R.string.license_name_circleindicator, R.raw.license_apache_2_0));
        licenses.add(new License(R.string.license_name_actionitembadge, R.raw.license_apache_2_0));
        return licenses;
    }

    @Override
    public void onLicenseClick(License item) {
        WebView webView = new WebView(this);
        webView.loadDataWithBaseURL(null, readRawText(item.getLicenseHtmlRes()), "text/html", "utf-8", null);

        new AlertDialog.Builder(this)
                .setTitle(item.getNameRes())
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private String readRawText(int rawRes) {
        try (InputStream in = getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "cannot read licence " + rawRes, e);
            return "";
        }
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
