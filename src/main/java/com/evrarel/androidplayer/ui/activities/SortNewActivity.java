package com.evrarel.androidplayer.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.adapters.SortNewAdapter;

/**
 * Sort choice for the search results (recent, level, duration). Picking one stores it in
 * SortDatabase (through SortNewAdapter) and closes with RESULT_OK, so the search reloads.
 */
public class SortNewActivity extends AppCompatActivity {

    private SortNewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_new);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewCompat.setElevation(toolbar, 3);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.sort_title);
        }

        ListView list = findViewById(R.id.list_sort);
        mAdapter = new SortNewAdapter(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            mAdapter.onItemClick(position);
            setResult(Activity.RESULT_OK);
            finish();
        });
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
