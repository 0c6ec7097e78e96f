/*
 * Common base for screens that list sessions. Subclasses fill mSessions in their onReady and call
 * showDetails, which wraps each session in a model view with a locked flag and passes the list to
 * the view. Tapping a session opens it together with the whole current list when the activity is a
 * SessionsOpenerActivity.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.app.Activity;
import android.content.Context;

import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.ui.activities.SessionsOpenerActivity;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;

import java.util.ArrayList;
import java.util.List;

public abstract class SessionsListPresenter {
    private static final String TAG = "SessionsListPresenter";

    // VIEW
    public interface SessionsListPresenterView {
        void showSessions(List<ProgramSessionAccessModelView> sessions);
        void showPrograms(List<ProgramDetailsModelView> program);
        void showProgramDetails(ProgramDetailsModelView program);
    }
    protected SessionsListPresenterView mView;

    // DATABASES
    private BillingDatabase mBillingDatabase;

    /**
     * Null until a subclass fills it; showDetails shows a null list as empty.
     */
    protected List<ProgramSession> mSessions;

    public SessionsListPresenter(Context context) {
        mBillingDatabase = new BillingDatabase(context);

    }
    public void setView(SessionsListPresenterView view) {
        this.mView = view;
    }

    /**
     * Does nothing here; the subclasses shown call it first and then load their own data.
     */
    public void onReady(Context context) {
        // called when context is ready
    }

    protected void showDetails(Context context) {
        if(mView != null) {
            mView.showSessions(createSessionsMV(mSessions));
        }
    }

    public void onSessionClick(Activity activity, ProgramSessionAccessModelView sessionMV) {
        if(activity instanceof SessionsOpenerActivity) {
            ((SessionsOpenerActivity) activity).showSession(sessionMV.getProgramSession(), mSessions);
        }
    }

    protected boolean hasSubscription() {
        // Read the cached subscription status on every call
        return mBillingDatabase.isCachedSubscriptionValid();

    }

    private List<ProgramSessionAccessModelView> createSessionsMV(List<ProgramSession> sessions) {
        if(sessions == null) return new ArrayList<>(0);
        // Sized to the input so the loop adds without the list growing; the order follows
        // mSessions.
        List<ProgramSessionAccessModelView> result = new ArrayList<>(sessions.size());
        for(int i=0,l= sessions.size();i<l;i++) {
            result.add(createSessionMV(sessions.get(i)));
        }
        return result;
    }

    protected ProgramSessionAccessModelView createSessionMV(ProgramSession session) {
        final ProgramSessionAccessModelView sessionMV = new ProgramSessionAccessModelView(session);
        // Locked only when the session is not free and the cached subscription is not valid; a
        // free session stays unlocked without a subscription.
        boolean needSubscription = !(session.isFree() || hasSubscription());
        sessionMV.setLocked(needSubscription);
        return sessionMV;
    }

}
