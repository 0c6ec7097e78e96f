/*
 * Loads a set of sessions for a preview screen by id and program, marks each one locked or not,
 * and passes them to the view. getSessions returns the loaded list for later use. The subscription
 * state is read once in the constructor and kept in mHasSubscription, so the locks reflect the
 * status at the time the presenter was built.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;

import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.SessionsDatabase;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionPreviewModelView;

import java.util.ArrayList;
import java.util.List;

public class SessionsPreviewPresenter {

    // DATABASES
    BillingDatabase mBillingDatabase;
    SessionsDatabase mSessionsDatabase;

    // VIEW
    public interface SessionsPreviewPresenterView {
        void showSessions(List<ProgramSessionPreviewModelView> sessions);
    }

    SessionsPreviewPresenterView mView;
    List<ProgramSession> mSessions;

    public SessionsPreviewPresenter(Context context) {
        mBillingDatabase = new BillingDatabase(context);
        mHasSubscription = mBillingDatabase.isCachedSubscriptionValid();
        mSessionsDatabase = ProgramResources.getSessionsDatabase();
    }

    public void setView(SessionsPreviewPresenterView view) {
        this.mView = view;
    }

    public void onReady(Context context, List<Integer> sessionIds, int programId) {
        // called when context is ready
        mSessions = mSessionsDatabase.getSessions(context, sessionIds, programId);
        if(mView != null) {
            mView.showSessions(createSessionsMV(mSessions));
        }
    }

    private List<ProgramSessionPreviewModelView> createSessionsMV(List<ProgramSession> sessions) {
        // A null result from the database is shown as an empty list.
        if(sessions == null) return new ArrayList<>(0);
        List<ProgramSessionPreviewModelView> result = new ArrayList<>(sessions.size());
        for(int i=0,l= sessions.size();i<l;i++) {
            result.add(createSessionMV(sessions.get(i)));
        }
        return result;
    }

    private ProgramSessionPreviewModelView createSessionMV(ProgramSession session) {
        final ProgramSessionPreviewModelView sessionMV = new ProgramSessionPreviewModelView(session);
        // Example: a non-free session with the cached status false is shown locked.
        boolean needSubscription = !(session.isFree() || hasSubscription());
        sessionMV.setLocked(needSubscription);
        return sessionMV;
    }

    public List<ProgramSession> getSessions() {
        return mSessions;
    }
    /**
     * The constructor overwrites this false, since field initializers run before the constructor
     * body.
     */
    boolean mHasSubscription = false;
    private boolean hasSubscription() {
        return mHasSubscription;
    }
}
