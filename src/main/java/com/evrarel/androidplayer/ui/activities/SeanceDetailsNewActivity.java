/*
 * Pages through previews of a set of sessions in a ViewPager, starting at the session id given in
 * the intent. The toolbar title and favorite icon follow the current page. The intent supplies the
 * program id, the list of session ids and the id that was opened. A presenter built in onCreate
 * turns the ids into preview models and hands them back through showSessions, which makes one
 * fragment per model. Favorite state comes from the Firebase favorites fetch and is stored as a
 * flag on each model. Page changes read that flag, and the favorite button flips it and sends an
 * add or a remove back to Firebase.
 */
package com.evrarel.androidplayer.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databinding.ActivitySeancesDetailsNewBinding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.ui.adapters.SessionsPreviewAdapter;
import com.evrarel.androidplayer.ui.fragments.SeancePreviewNewFragment;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionPreviewModelView;
import com.evrarel.androidplayer.ui.presenters.SessionsPreviewPresenter;

import java.util.ArrayList;
import java.util.List;

public class SeanceDetailsNewActivity extends SessionsPlayerActivity implements SessionsPreviewPresenter.SessionsPreviewPresenterView {

    public static final String EXTRA_PROGRAM_ID = "SeanceDetailsNewActivityEXTRA_PROGRAM_ID";
    public static final String EXTRA_SESSION_ID = "SeanceDetailsNewActivityEXTRA_SESSION_ID";
    /**
     * Key for an ArrayList of session ids; their order becomes the page order.
     */
    public static final String EXTRA_SESSION_IDS = "SeanceDetailsNewActivityEXTRA_SESSION_IDS";

    private static final String TAG = "SeanceDetailsNewActivity";

    ActivitySeancesDetailsNewBinding binding;

    /**
     * Both ids stay 0 when the intent has no extras.
     */
    int mSessionId = 0;
    int mProgramId = 0;
    /**
     * Without extras this stays an empty non-null list, so the presenter is still created. If
     * extras exist but this key is absent, getIntegerArrayListExtra gives null and no presenter is
     * made.
     */
    List<Integer> mSessionIds = new ArrayList<>();

    /**
     * Models for the pages, where the list index equals the pager position; it stays empty until
     * showSessions runs.
     */
    List<ProgramSessionPreviewModelView> modelViews = new ArrayList<>();

    SessionsPreviewPresenter mSessionsPreviewPresenter;
    SessionsPreviewAdapter mSessionsPreviewAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySeancesDetailsNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        if (getIntent() != null && getIntent().getExtras() != null) {
            mProgramId = getIntent().getIntExtra(EXTRA_PROGRAM_ID, 0);
            mSessionIds = getIntent().getIntegerArrayListExtra(EXTRA_SESSION_IDS);
            mSessionId = getIntent().getIntExtra(EXTRA_SESSION_ID, 0);
        }

        // Sets the icon for the page shown when the reply comes, or for the opened session while
        // no previews are loaded.
        EvraRelFirebaseDB.getFavorites(favoriteIds -> updateFav(favoriteIds.contains(modelViews.isEmpty() ? mSessionId
                : modelViews.get(binding.pager.getCurrentItem()).getId())));

        // No padding and no gap between pages, so each page fills the pager's width.
        binding.pager.setPadding(0,0,0,0);
        binding.pager.setClipToPadding(false);
        binding.pager.setPageMargin(0);

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check skips positions that have no model, e.g. before any models are
                // loaded.
                if (position>=0 && position<modelViews.size()) {
                    ProgramSessionPreviewModelView modelView = modelViews.get(position);
                    updateTitle(modelView.getTitle());
                    // Uses the flag stored on the model, which the favorites fetch started in
                    // showSessions fills in.
                    updateFav(modelView.isFav());
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The toolbar's favorite button acts on the page shown at the moment it is tapped.
        binding.toolbar.btFav.setOnClickListener(this::onFavClick);


        setSupportActionBar(binding.toolbar.toolbar);

        ViewCompat.setElevation(binding.toolbar.toolbar, 3);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Creates the presenter once, and only when there are ids to preview. It shows the pages
        // at once, so the action bar (for the title) is set before.
        if (mSessionIds != null && mSessionsPreviewPresenter==null) {
            mSessionsPreviewPresenter = new SessionsPreviewPresenter(this);
            mSessionsPreviewPresenter.setView(this);
            mSessionsPreviewPresenter.onReady(this, mSessionIds, mProgramId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showSessions(List<ProgramSessionPreviewModelView> programSessionViewModels) {
        // Replaces the models, builds the pages, opens the page of the session that was chosen
        // without animation, and sets its title. It then starts a fetch that only fills the
        // favorite flags; the icon is not redrawn by that fetch.
        modelViews = programSessionViewModels;
        List<SeancePreviewNewFragment> fragments = getFragments(modelViews);

        mSessionsPreviewAdapter = new SessionsPreviewAdapter(getSupportFragmentManager(), (List) fragments);
        binding.pager.setAdapter(mSessionsPreviewAdapter);
        // The indicator is bound after the pager has its adapter.
        binding.indicator.setViewPager(binding.pager);

        // E.g. ids [5, 8, 9] with 8 opened give position 1; an id that isn't found gives position
        // 0.
        int pos = findSessionPosition(modelViews, mSessionId);
        binding.pager.setCurrentItem(pos, false);

        ProgramSessionPreviewModelView shownModelView = modelViews.get(pos);
        updateTitle(shownModelView.getTitle());

        // Marks each model as favorite when its id is among the fetched ids; every other model is
        // set to not favorite.
        EvraRelFirebaseDB.getFavorites(ids -> {
            for (ProgramSessionPreviewModelView modelView: modelViews) {
                modelView.setFav(ids.contains(modelView.getId()));
            }
        });
    }

    /**
     * Makes one fragment per model in the same order, so fragment index matches model index and
     * pager position.
     */
    private List<SeancePreviewNewFragment> getFragments(List<ProgramSessionPreviewModelView> modelViews) {
        List<SeancePreviewNewFragment> fragments = new ArrayList<>();

        for(int i=0; i<modelViews.size(); i++) {
            SeancePreviewNewFragment fragment = SeancePreviewNewFragment.create(modelViews.get(i));
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * Returns the first index whose id matches, or 0 when none matches, including for an empty
     * list.
     */
    private int findSessionPosition(List<ProgramSessionPreviewModelView> modelViews, int sessionId) {
        for (int i=0; i<modelViews.size(); i++) {
            if (modelViews.get(i).getId()==sessionId) {
                return i;
            }
        }

        return 0;
    }

    private void updateTitle(String title) {
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Only swaps the icon; the favorite flag itself lives on the model.
     */
    private void updateFav(boolean fav) {
        if (fav) {
            binding.toolbar.btFav.setImageResource(R.drawable.favorite_new_on);
        }
        else {
            binding.toolbar.btFav.setImageResource(R.drawable.favorite_new_off);
        }
    }

    /**
     * Flips the flag of the current page's model first, then sends the matching add or remove to
     * Firebase. The icon is redrawn from the local flag without waiting for a reply. Taps before
     * any models are loaded fall outside the bounds check and are ignored.
     */
    private void onFavClick(View v) {
        int pos = binding.pager.getCurrentItem();

        if (pos>=0 && pos<modelViews.size()) {
            ProgramSessionPreviewModelView modelView = modelViews.get(pos);

            if (modelView.isFav()) {
                modelView.setFav(false);
                EvraRelFirebaseDB.removeFromFavorites(this, modelView.getId());
            } else {
                modelView.setFav(true);
                EvraRelFirebaseDB.addToFavorites(this, modelView.getId());
            }

            updateFav(modelView.isFav());
        }
    }
}
