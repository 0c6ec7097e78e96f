/*
 * Builds the history list from the YogaClassStat records handed in through setStats, then routes
 * taps on its entries. Live records become new ProgramSession objects filled from the record's own
 * fields. Other records are looked up by uid through ProgramResources and stamped with the
 * record's date. Every kept entry is flagged as history. setStats must be called before onReady,
 * since onReady reads the stored stats and pushes the finished list through the inherited
 * showDetails.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.firebase.YogaClassStat;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.subscription.AdaptyWrapper;
import com.evrarel.androidplayer.ui.activities.SessionsOpenerActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class HistorySessionsPresenter extends SessionsListPresenter {
    /**
     * The presenter's own list; setStats replaces its contents, so later adding to or removing
     * from the caller's list does not change it.
     */
    List<YogaClassStat> stats = new ArrayList<>();
    public HistorySessionsPresenter(Context context) {
        super(context);
    }

    public void setStats(List<YogaClassStat> stats) {
        this.stats.clear();
        this.stats.addAll(stats);
    }

    @Override
    public void onReady(Context context) {
        super.onReady(context);
        // A fresh list on each call, so calling onReady again rebuilds from the current stats
        // instead of appending to earlier results.
        mSessions = new ArrayList<>();
        for(YogaClassStat stat : stats) {
            // Live records are not looked up in the catalogue; the session is built entirely from
            // the record, including its replay URL.
            if (stat.isLive()) {
                ProgramSession session = new ProgramSession(
                        stat.date,
                        stat.title,
                        stat.duration,
                        stat.isFree,
                        stat.level,
                        stat.style,
                        stat.teacher,
                        stat.imageURL,
                        stat.replayURL);
                session.setHistory(true);
                mSessions.add(session);
                continue;
            }
            // A non-live record with no uid cannot be looked up and is dropped; a uid with no
            // matching session is dropped as well.
            if(stat.uid == null) continue;
            ProgramSession session = ProgramResources.getSessionById(context, stat.uid.intValue());
            if (session != null) {
                session.setHistory(true);
                // The looked-up session gets the date from the history record, so the list shows
                // when it was taken.
                session.setDate(stat.date);
                mSessions.add(session);
            }
        }
        showDetails(context);
    }

    /**
     * Live entries open their replay; other entries open as a single-session list
     */
    @Override
    public void onSessionClick(Activity activity, ProgramSessionAccessModelView sessionMV) {
        if (sessionMV.isLive()) {
            final String replayURL = sessionMV.getReplayURL();
            if (replayURL != null) {
                // Example: a non-free live replay with no cached subscription gives
                // needSubscription true and opens the paywall; if either is true, the replay URL
                // opens in whatever app handles ACTION_VIEW.
                boolean needSubscription = !(sessionMV.isFreeLive() || hasSubscription());
                if(needSubscription){
                    final Intent intent = new Intent(activity, SubscribeActivity.class);
                    intent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
                    // REQUEST_SUBSCRIPTION is the request code the paywall result comes back with.
                    activity.startActivityForResult(intent, SubscribeActivity.REQUEST_SUBSCRIPTION);
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(replayURL));
                    activity.startActivity(intent);
                }
            } else {
                Toast.makeText(activity, R.string.replay_not_available, Toast.LENGTH_LONG).show();
            }
        } else {
            // Unlike the base class, which passes the whole mSessions list, this passes a one-item
            // list with only the tapped session; activities of other types ignore the tap.
            if(activity instanceof SessionsOpenerActivity) {
                SessionsOpenerActivity sessionsOpenerActivity = (SessionsOpenerActivity)activity;
                List<ProgramSession> sessions = new ArrayList<>();
                sessions.add(sessionMV.getProgramSession());
                sessionsOpenerActivity.showSession(sessionMV.getProgramSession(), sessions);
            }
        }
    }

}
