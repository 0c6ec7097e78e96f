/*
 * Shows a list of sessions chosen by id: setSessionIds stores the ids, and onReady resolves each
 * one through ProgramResources and pushes the result through the inherited showDetails.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;

import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.models.ProgramSession;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LibrarySessionsPresenter extends SessionsListPresenter {
    List<Integer> sessionIds = new ArrayList<>();
    public LibrarySessionsPresenter(Context context) {
        super(context);
    }

    public void setSessionIds(List<Integer> sessionIds) {
        this.sessionIds.clear();
        this.sessionIds.addAll(sessionIds);
    }

    @Override
    public void onReady(Context context) {
        super.onReady(context);
        mSessions = new ArrayList<>();
        for(Integer sessionId : sessionIds) {
            ProgramSession session = ProgramResources.getSessionById(context, sessionId);
            // An id with no matching session is skipped, so the list keeps the order of the ids
            // without the misses; a repeated id appears twice.
            if(session != null) {
                mSessions.add(session);
            }
        }
        showDetails(context);
    }
}
