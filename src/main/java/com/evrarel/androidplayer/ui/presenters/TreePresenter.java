/*
 * Builds the growth-tree list from the yoga class statistics delivered by EvraRelFirebaseDB: one
 * starting item, then one item per statistic, each with a tree image, a background, an optional
 * decoration and a caption. onReady requests the statistics. The callback loads the matching
 * sessions for their titles, numbers the items from 1 and picks images from that number and the
 * class date. It then reverses the list and hands it to the view set by setView.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.YogaClassStat;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.ui.modelviews.TreeItemModelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for Tree model view
 */
public class TreePresenter {
    private static final String TAG = TreePresenter.class.getSimpleName();

    /**
     * Reused across deliveries and cleared at the start of each one; the same instance is passed
     * to the view every time.
     */
    private final List treeItemModelViews = new ArrayList<>();
    private TreePresenterView treePresenterView;

    public interface TreePresenterView {
        void showTreeListContent(List<TreeItemModelView> list);
    }

    public void onReady(final Context context) {
        EvraRelFirebaseDB.getYogaClassStats(new EvraRelFirebaseDB.YogaClassStatsListener() {
            @Override
            public void onDataReceived(List<YogaClassStat> yogaClassStats) {
                // Clearing first means a repeated callback replaces the list instead of appending
                // to it.
                treeItemModelViews.clear();
                int treeIndex = 1;
                String backgroundTreeBitmapName = treeBackgroundImageName(treeIndex);
                String description = context.getString(R.string.starts_from_here);
                String treeBitmapName = null;
                // With no classes the starting item shows the seed text and tree11; otherwise it
                // has no tree image.
                if (yogaClassStats.isEmpty()) {
                    description = context.getString(R.string.seed);
                    treeBitmapName = "tree" + 11;
                }
                TreeItemModelView treeItemModelView =
                        new TreeItemModelView(treeBitmapName, backgroundTreeBitmapName, null, description);
                treeItemModelViews.add(treeItemModelView);


                // Distinct uids, kept in first-seen order, so each session is requested only once.
                List<Integer> sessionIDs = new ArrayList<>();
                for (YogaClassStat yogaClassStat : yogaClassStats) {
                    final int uid = yogaClassStat.uid.intValue();
                    if (!sessionIDs.contains(uid)) {
                        sessionIDs.add(uid);
                    }
                }

                final List<ProgramSession> sessions = ProgramResources.getSessionByIds(context, sessionIDs);
                // Indexing by id lets each statistic find its session without scanning the list.
                final Map<Integer, ProgramSession> sessionMap = new HashMap<>();
                for (ProgramSession session : sessions) {
                    sessionMap.put(session.getId(), session);
                }

                for (YogaClassStat yogaClassStat : yogaClassStats) {
                    // The pattern expects a numeric offset such as +0000 after the seconds. A
                    // value that fails to parse is logged and leaves date null, which drops both
                    // the relative-time text and the decoration.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    Date date = null;
                    try {
                        date = sdf.parse(yogaClassStat.date);
                    } catch (ParseException e) {
                        Log.d(TAG, "Invalid date: " + yogaClassStat.date, e);
                    }

                    String elementText = "";
                    if (date != null) {
                        elementText = elementText + DateUtils.getRelativeTimeSpanString(date.getTime());
                    }

                    // from the 30th class on, tree images cycle through tree11..tree29
                    int treeBitmapIndex = treeIndex;
                    if (treeIndex >= 30) {
                        // Worked values: treeIndex 30 gives 19 % 19 + 11 = 11, 48 gives 29, and 49
                        // wraps back to 11.
                        treeBitmapIndex = (treeIndex - 11) % 19 + 11;
                    }
                    String sessionTitle = "";
                    try {
                        // A session missing from the map raises an exception that is caught here,
                        // leaving the title empty instead of stopping the loop.
                        sessionTitle = sessionMap.get(yogaClassStat.uid.intValue()).getTitle();
                    } catch (Exception e) {
                    }
                    // The caption is the relative time, a newline and the title; either part may
                    // be empty.
                    treeItemModelView =
                            new TreeItemModelView("tree" + treeBitmapIndex, treeBackgroundImageName(treeIndex),
                                    elementImageName(treeIndex, date), elementText + "\n" + sessionTitle);
                    treeItemModelViews.add(treeItemModelView);

                    // The starting item and the first statistic both use index 1, because the
                    // counter is only advanced here.
                    treeIndex++;
                }
                // Reversing puts the starting item at the end of the displayed list.
                Collections.reverse(treeItemModelViews);

                if (treePresenterView != null) {
                    treePresenterView.showTreeListContent(treeItemModelViews);
                }
            }
        });
    }

    private static String elementImageName(int treeIndex, Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String tag = null;
        // Only remainders 1, 3, 6 and 9 pick a decoration; for example index 2 on day 39 gives 41
        // % 10 = 1, which is sun, while any other remainder returns null.
        switch ((treeIndex + c.get(Calendar.DAY_OF_YEAR)) % 10) {
            case 1:
                tag = "sun";
                break;
            case 3:
                tag = "bird";
                break;
            case 6:
                tag = "rain";
                break;
            case 9:
                tag = "butterfly";
                break;
        }
        return tag;
    }

    private static String treeBackgroundImageName(int treeIndex) {
        String backgroundTreeBitmapName;
        if (treeIndex < 30) {
            backgroundTreeBitmapName = "bg01";
        } else {
            // From index 30 the background advances every 19 items and stops at bg04: 30 gives 19
            // / 19 + 1 = 2 (bg02), 49 gives 3, 68 gives 4, and 87 would give 5 but is capped at 4.
            int steps = (treeIndex - 11) / 19 + 1;
            backgroundTreeBitmapName = "bg0" + (steps > 4 ? 4 : steps);
        }
        return backgroundTreeBitmapName;
    }

    public void setView(TreePresenterView treePresenterView) {
        this.treePresenterView = treePresenterView;
    }
}
