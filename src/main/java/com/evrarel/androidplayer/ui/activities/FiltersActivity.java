package com.evrarel.androidplayer.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrarel.androidplayer.databinding.ActivityFiltersBinding;
import com.evrarel.androidplayer.ui.adapters.FiltersAdapter;

/**
 * One screen with every search filter: the duration range, then levels, styles and teachers to
 * tick. Each change is stored at once by FiltersAdapter.
 */
public class FiltersActivity extends AppCompatActivity {

    private FiltersAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFiltersBinding binding = ActivityFiltersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mAdapter = new FiltersAdapter(this);
        ListView list = binding.listFilters;
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(mAdapter);
        for (int position = 0; position < mAdapter.getCount(); position++) {
            list.setItemChecked(position, mAdapter.isChecked(position));
        }
        list.setOnItemClickListener((parent, view, position, id) -> mAdapter.onItemClick(position));
    }
}
