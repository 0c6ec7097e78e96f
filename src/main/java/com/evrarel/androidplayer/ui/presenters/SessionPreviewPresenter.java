/*
 * Loads one session for a preview screen, shows it with a locked flag, and hands it to the player
 * when the user wants to play. The subscription state is cached in mHasSubscription, read in the
 * constructor and read again in onResume. A lock computed in onReady therefore uses the value from
 * whichever of those ran last.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.SessionsDatabase;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.ui.activities.SessionsPlayerActivity;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionPreviewModelView;

public class SessionPreviewPresenter {
    private static final String TAG = "SessionPreviewPresenter";

    // DATABASES
    BillingDatabase mBillingDatabase;
    SessionsDatabase mSessionsDatabase;

    // VIEW
    public interface SessionPreviewPresenterView {
        void showSession(ProgramSessionPreviewModelView session);
    }
    SessionPreviewPresenterView mView;

    public SessionPreviewPresenter(Context context) {
        mBillingDatabase = new BillingDatabase(context);
        mHasSubscription = mBillingDatabase.isCachedSubscriptionValid();
        mSessionsDatabase = ProgramResources.getSessionsDatabase();
    }

    public void setView(SessionPreviewPresenterView view) {
        this.mView = view;
    }

    int mAssetProgramId;
    ProgramSession mSession;

    public void onReady(Context context, int sessionId, int programId) {
        // called when context is ready
        if(mSession == null) {
            mSession = mSessionsDatabase.getSession(context, sessionId, programId);
            if (mSession != null)
                mAssetProgramId = mSession.getMainProgramId();
        }
        if(mView != null && mSession != null) {
            mView.showSession(createSessionMV(mSession));
        }
    }

    public void onPause(Context context) {
        EvraRelApplication.getEventBus(context).unregister(this);
    }

    public void onResume(Context context) {
        mHasSubscription = mBillingDatabase.isCachedSubscriptionValid();
    }

    public void onWantToPlay(Context context) {
        // Only a SessionsPlayerActivity context can play the session; any other context ignores
        // the request.
        if(context instanceof SessionsPlayerActivity) {
            ((SessionsPlayerActivity) context).playSession(mSession);
        }
    }

    private ProgramSessionPreviewModelView createSessionMV(ProgramSession session) {
        final ProgramSessionPreviewModelView sessionMV = new ProgramSessionPreviewModelView(session);
        sessionMV.setAssetProgramId(session.getMainProgramId());
        // Example: a non-free session with the cached status false is shown locked.
        boolean needSubscription = !(session.isFree() || hasSubscription());
        sessionMV.setLocked(needSubscription);
        return sessionMV;
    }

    boolean mHasSubscription = false;
    private boolean hasSubscription() {
        return mHasSubscription;
    }
}
