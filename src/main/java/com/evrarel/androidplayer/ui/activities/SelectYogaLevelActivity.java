/*
 * Offers three localized level titles and checks the row whose index YogaLevelDatabase returns.
 * The list position doubles as the stored level number: 0, 1 and 2 correspond to
 * ABSOLUTE_BEGINNER, BEGINNER and FAMILIAR. The title order therefore decides both the value that
 * is saved and the row that is checked.
 */
package com.evrarel.androidplayer.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.YogaLevelDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;

/**
 * Single-choice list of three yoga levels. Each tap stores the level both locally and through
 * EvraRelFirebaseDB.
 */
public class SelectYogaLevelActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.yoga_level_listview)
    ListView yogaLevelListView;

    /**
     * Created in onCreate and used both for the initial check and on every later tap.
     */
    YogaLevelDatabase mYogaLevelDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_yoga_level);

        ButterKnife.bind(this);

        mYogaLevelDatabase = new YogaLevelDatabase(this);

        setSupportActionBar(mToolbar);
        ViewCompat.setElevation(mToolbar, 3f);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.yoga_level);
        }

        yogaLevelListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Index order matters: the tapped index is what gets saved and later read back to check a
        // row.
        final String[] levels = {
                getString(R.string.absolute_beginner),
                getString(R.string.beginner),
                getString(R.string.familiar)
        };

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, levels);
        yogaLevelListView.setAdapter(adapter);

        int level = mYogaLevelDatabase.getYogaLevel();
        // Values outside 0 to Level.values().length - 1 leave every row unchecked. The bound
        // counts Level constants, not the entries in levels.
        if (level >= 0 && level < EvraRelFirebaseDB.Level.values().length) {
            yogaLevelListView.setItemChecked(level, true);
        }

        yogaLevelListView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 1) {
                EvraRelFirebaseDB.setLevel(this, EvraRelFirebaseDB.Level.BEGINNER);
            } else if (position == 2) {
                EvraRelFirebaseDB.setLevel(this, EvraRelFirebaseDB.Level.FAMILIAR);
            } else {
                // Any other position falls back to 0, so the locally stored number matches the
                // ABSOLUTE_BEGINNER sent below.
                position = 0;
                EvraRelFirebaseDB.setLevel(this, EvraRelFirebaseDB.Level.ABSOLUTE_BEGINNER);
            }

            // Saved on every tap, including a tap on the level that is already checked.
            mYogaLevelDatabase.setYogaLevel(position);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the activity, and the event still reaches the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
