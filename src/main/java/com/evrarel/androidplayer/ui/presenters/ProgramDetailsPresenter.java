/*
 * Extends the sessions presenter so that, once ready, it also shows details.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;

public class ProgramDetailsPresenter extends ProgramSessionsPresenter {
    public ProgramDetailsPresenter(Context context) {
        super(context);
    }

    @Override
    public void onReady(Context context) {
        super.onReady(context);

        // Runs after super.onReady, so the inherited ready handling completes first.
        showDetails(context);
    }
}
