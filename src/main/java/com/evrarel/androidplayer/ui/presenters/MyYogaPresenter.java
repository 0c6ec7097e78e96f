/*
 * Extends ProgramDetailsPresenter with two entry points for the My Yoga tab. One takes any Context
 * and passes only an Activity on to the inherited Activity overload. The other detaches the view.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.app.Activity;
import android.content.Context;

import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;

/**
 * Shows the user's selected program (header and sessions) on the My Yoga tab.
 */
public class MyYogaPresenter extends ProgramDetailsPresenter {

    public MyYogaPresenter(Context context) {
        super(context);
    }

    /**
     * Opens the session when the context is the hosting activity.
     */
    public void onSessionClick(Context context, ProgramSessionAccessModelView sessionMV) {
        // Any other Context, such as an application context, is dropped, and the click does
        // nothing.
        if (context instanceof Activity) {
            onSessionClick((Activity) context, sessionMV);
        }
    }

    /**
     * Drops the view, so later results are not delivered.
     */
    public void release() {
        setView(null);
    }
}
