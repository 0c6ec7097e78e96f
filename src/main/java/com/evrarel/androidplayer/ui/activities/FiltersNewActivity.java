/*
 * Screen that shows one filter type as a multiple-choice list. It reads the filter type, title,
 * search flag and preselected ids from the intent, gives them to FiltersNewAdapter, and then
 * copies the adapter's checked state into the ListView. Taps are passed to the adapter so that it
 * can record the selection, and the back arrow closes the screen.
 */
package com.evrarel.androidplayer.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.adapters.FiltersNewAdapter;

import java.util.ArrayList;

/** Filter choice activity */
public class FiltersNewActivity extends AppCompatActivity
{
    private static final String TAG = FiltersNewActivity.class.getSimpleName();

    /**
     * Intent extra keys that callers use to set up this screen.
     */
    public static String KEY_IS_SEARCH = "KEY_IS_SEARCH";
    public static String KEY_SELECTED_ITEMS = "KEY_SELECTED_ITEMS";
    public static String KEY_FILTER_NAME = "KEY_FILTER_NAME";
    public static String KEY_TYPE_FILTER = "KEY_TYPE_FILTER";

    /**
     * Filled in by ButterKnife.bind through FiltersNewActivity_ViewBinding.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.list_filters)
    protected ListView mFiltersView;

    private FiltersNewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);

        // Must run after setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // Filter type defaults to levels, and a missing selection becomes an empty list.
        int filter = getIntent().getIntExtra(KEY_TYPE_FILTER, FiltersNewAdapter.FILTER_LEVELS);
        String filterName = getIntent().getStringExtra(KEY_FILTER_NAME);
        // The search flag is only handed on to the adapter.
        Boolean isSearch = getIntent().getBooleanExtra(KEY_IS_SEARCH, false);
        ArrayList<Integer> selectedItems = getIntent().getIntegerArrayListExtra(KEY_SELECTED_ITEMS);
        if (selectedItems == null)
            selectedItems = new ArrayList<>();

        // Init the toolbar
        setSupportActionBar(mToolbar);

        // Add a little elevation to the toolbar to cover the scrollable area underneath it
        ViewCompat.setElevation(mToolbar, 3);

        // Show back button
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(filterName);
        }

        // Multiple choice mode lets the ListView keep a checked state for every row, which the
        // loop below sets from the adapter.
        mFiltersView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        {
            // Create the adapter and the view
            if (mAdapter == null)
            {
                mAdapter = new FiltersNewAdapter(this, filter, isSearch, selectedItems);
                mFiltersView.setAdapter(mAdapter);

                // Update the checked state of the items
                for (int i = 0; i < mFiltersView.getCount(); i++)
                    mFiltersView.setItemChecked(i, mAdapter.isChecked(i));
            }

            // Save any check state changes
            mFiltersView.setOnItemClickListener((parent, view, position, id) ->
            {
                // The ListView toggles its own checked state on tap, and the adapter keeps its own
                // record of the selection in step with it.
                mAdapter.onItemClick(position);
            });
        }
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home arrow closes the screen; super is still called and its result returned.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
