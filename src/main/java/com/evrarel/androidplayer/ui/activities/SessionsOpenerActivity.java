/*
 * Base class for screens that open the session preview screen. It turns a chosen session and its
 * list into ids and starts SeanceDetailsNewActivity with those ids, the chosen id and the
 * session's program id. It also has a subscription-update handler that only logs, which
 * ProgramDetailsNewActivity overrides.
 */
package com.evrarel.androidplayer.ui.activities;

import android.content.Intent;
import android.util.Log;

import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.models.ProgramSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public abstract class SessionsOpenerActivity extends BaseActivityWithEventBus {
    private static final String TAG = "SessionsOpenerActivity";

    /**
     * Ids are kept in list order so that pages appear in that order. The program id comes from the
     * chosen session, and an empty list gives an empty id list.
     */
    public void showSession(ProgramSession session, List<ProgramSession> sessions) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (ProgramSession s: sessions) {
            ids.add(s.getId());
        }

        showSession(ids, session.getId(), session.getProgramId());
    }

    protected void showSession(ArrayList<Integer> sessionIds, int sessionId, int programId) {
        Intent intent = new Intent(this, SeanceDetailsNewActivity.class);
        intent.putExtra(SeanceDetailsNewActivity.EXTRA_SESSION_IDS, sessionIds);
        intent.putExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, sessionId);
        intent.putExtra(SeanceDetailsNewActivity.EXTRA_PROGRAM_ID, programId);
        startActivity(intent);
    }

    /**
     * Registered with EventBus; here it only writes a debug log line.
     */
    @Subscribe
    public void onSubscriptionUpdate(SubscriptionUpdateEvent e) {
        Log.d(TAG, "implement onSubscriptionUpdate");
    }
}
