package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.FirstLaunchDatabase;
import com.evrarel.androidplayer.databinding.ActivityMainBinding;
import com.evrarel.androidplayer.ui.fragments.HomeFragment;
import com.evrarel.androidplayer.ui.fragments.MyYogaNewFragment;
import com.evrarel.androidplayer.ui.fragments.ProgramsNewFragment;
import com.evrarel.androidplayer.ui.fragments.SearchNewFragment;

/**
 * Main screen: the Home, Programs, Search and My Yoga pages in a pager, kept in step with the
 * bottom navigation. On the first launch it opens the onboarding, then the login screen.
 */
public class MainActivity extends SessionsOpenerActivity {

    private static final int REQUEST_ONBOARDING = 1543;

    private static final int PAGE_HOME = 0;
    private static final int PAGE_PROGRAMS = 1;
    private static final int PAGE_SEARCH = 2;
    private static final int PAGE_MY_YOGA = 3;

    /** Bottom navigation item of each page, in page order. */
    private static final int[] NAVIGATION_ITEM_IDS = {
            R.id.navigation_home,
            R.id.navigation_programs,
            R.id.navigation_search,
            R.id.navigation_my_yoga
    };

    ActivityMainBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar.toolbar);

        binding.pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the item again calls the listener below, which is then on the same
                // page and does nothing.
                binding.bottomNavigation.setSelectedItemId(NAVIGATION_ITEM_IDS[position]);
                // The filters item is shown on the Search page only.
                invalidateOptionsMenu();
            }
        });
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            for (int page = 0; page < NAVIGATION_ITEM_IDS.length; page++) {
                if (NAVIGATION_ITEM_IDS[page] == item.getItemId()) {
                    binding.pager.setCurrentItem(page);
                    return true;
                }
            }
            return false;
        });

        if (savedInstanceState == null && FirstLaunchDatabase.isFirstLaunch(this)) {
            // Records the first launch time, so the onboarding is shown only once.
            new FirstLaunchDatabase(this);
            startActivityForResult(new Intent(this, OnboardingNewActivity.class), REQUEST_ONBOARDING);
        }
    }

    /**
     * After the onboarding comes the login screen: in the full onboarding funnel when the whole
     * questionnaire was answered, plainly when the onboarding was left (its "sign in" button
     * finishes it without a result).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ONBOARDING) {
            Intent intent = new Intent(this, ChooseLoginActivity.class);
            if (resultCode == RESULT_OK && data != null
                    && data.getBooleanExtra(OnboardingNewActivity.EXTRA_FULL_ONBOARDING, false)) {
                intent.putExtra(ChooseLoginActivity.EXTRA_FULL_ONBOARDING, true);
            }
            startActivity(intent);
        }
    }

    /**
     * Only the filters item of the search menu is used; SearchNewFragment handles it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        menu.removeItem(R.id.search_view);
        menu.removeItem(R.id.action_infos);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem filters = menu.findItem(R.id.action_filters);
        if (filters != null) {
            filters.setVisible(binding.pager.getCurrentItem() == PAGE_SEARCH);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private static class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            // Only the page shown is resumed, so each page refreshes in onResume when it is
            // chosen.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case PAGE_PROGRAMS:
                    return ProgramsNewFragment.newInstance();
                case PAGE_SEARCH:
                    return SearchNewFragment.newInstance();
                case PAGE_MY_YOGA:
                    return MyYogaNewFragment.newInstance();
                case PAGE_HOME:
                default:
                    return HomeFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return NAVIGATION_ITEM_IDS.length;
        }
    }
}
