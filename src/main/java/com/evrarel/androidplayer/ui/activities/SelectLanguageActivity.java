/*
 * Lists five fixed languages plus a final "use default" entry, checks the row for the active
 * setting, and switches the app language through LanguageUtils when a row is tapped. Positions 0
 * to 4 map index-for-index onto languageCodes. The last title has no code; choosing it clears the
 * chosen language and also wipes stored recommendations. A real change queues removal of all
 * downloads through a Handler, but tapping the current choice again does not.
 */
package com.evrarel.androidplayer.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.RecommendationsDatabase;
import com.evrarel.androidplayer.services.DownloadService;

import java.util.Arrays;
import java.util.List;

public class SelectLanguageActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.languages_listview)
    ListView languagesListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        ViewCompat.setElevation(mToolbar, 3f);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.change_language);
        }

        languagesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Must stay in the same order as the first five languageTitles, because a list position is
        // used directly as an index here.
        List<String> languageCodes = Arrays.asList("en", "fr", "de", "it", "fi");
        final String[] languageTitles = {"English", "Fran\u00e7ais", "Deutsch", "Italiano", "Suomi", getString(R.string.use_default_language)};
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, languageTitles);
        languagesListView.setAdapter(adapter);

        if (LanguageUtils.isDefaultLanguage(this)) {
            // The default entry is always the last title, which is index 5 with the six titles
            // here.
            int defaultLanguageItemIndex = languageTitles.length - 1;
            languagesListView.setItemChecked(defaultLanguageItemIndex, true);
        } else {
            String currentLanguage = LanguageUtils.getLanguage(this);
            // indexOf returns -1 when the stored code is not one of the five listed.
            int position = languageCodes.indexOf(currentLanguage);
            languagesListView.setItemChecked(position, true);
        }

        languagesListView.setOnItemClickListener((parent, view, position, id) -> {
            // With six titles this matches position 5, the default entry.
            if (position == languageTitles.length - 1) {
                // use default language item was selected.
                if (LanguageUtils.isDefaultLanguage(this)) { // nothing to do here
                    return;
                }

                LanguageUtils.clearLanguage(this);
                RecommendationsDatabase recommendationsDatabase = new RecommendationsDatabase(this);
                recommendationsDatabase.clearRecommendations();
            } else {
                String currentLanguage = LanguageUtils.getLanguage(this);
                // For example, tapping "Deutsch" at position 2 selects "de".
                String selectedLanguage = languageCodes.get(position);

                // Returning here skips the download removal below, so tapping the active language
                // again costs nothing.
                if (currentLanguage.equals(selectedLanguage)) { // nothing to do here
                    return;
                } else {
                    LanguageUtils.setLanguage(selectedLanguage, this);
                }
            }

            // Reached only after the language was set or cleared. The posted task uses the
            // application context rather than this activity.
            Handler handler = new Handler();
            handler.post(() -> DownloadService.removeAllDownloads(EvraRelApplication.getAppContext()));
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen, and the event is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
