/*
 * Turns the sessions-list presenter into one that shows a fixed favorites program, built from a
 * set of session ids supplied by the caller. Callers set the ids with setFavoriteSessionUids
 * before onReady. onReady then replaces the inherited session list with the sessions loaded for
 * those ids and shows the details.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the params for sessions list from a set of session ids
 */
public class FavoritesPresenter extends SessionsListPresenter {
    /**
     * Owned copy of the ids; it stays empty until setFavoriteSessionUids is called.
     */
    final List<Integer> favoriteSessionUids = new ArrayList<>();

    public FavoritesPresenter(Context context) {
        super(context);
    }

    private ProgramDetailsModelView createFavoritesMV(Context context) {
        ProgramDetailsModelView p = new ProgramDetailsModelView();
        p.setTitle(context.getString(R.string.tab_favs));
        p.setDesc(context.getString(R.string.favorites_desc));
        p.setBackgroundRes(R.drawable.probkg_fav);
        p.setPicRes(R.drawable.propic_fav);
        p.setFavorites(true);
        return p;
    }

    @Override
    public void onReady(Context context) {
        super.onReady(context);
        // set mSessions to the favorite list
        mSessions = ProgramResources.getSessionByIds(context, favoriteSessionUids);
        // Runs after mSessions is replaced, so the details use the favorite sessions.
        showDetails(context);
    }

    public void setFavoriteSessionUids(List<Integer> favoriteSessionIds) {
        // Clear followed by addAll copies the ids, so later changes to the caller's list do not
        // affect this presenter.
        this.favoriteSessionUids.clear();
        this.favoriteSessionUids.addAll(favoriteSessionIds);
    }

    @Override
    protected void showDetails(Context context) {
        super.showDetails(context);
        if (mView != null) {
            // Shown after the base details, with a fixed title, text and images taken from
            // resources.
            mView.showProgramDetails(createFavoritesMV(context));
        }
    }
}
