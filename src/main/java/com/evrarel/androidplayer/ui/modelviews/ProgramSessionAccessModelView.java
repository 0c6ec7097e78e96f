package com.evrarel.androidplayer.ui.modelviews;

import com.evrarel.androidplayer.models.ProgramSession;

/**
 * Display fields of a session row in a list. The session itself is kept for opening it.
 */
public class ProgramSessionAccessModelView {

    private final ProgramSession mSession;
    private boolean mLocked = false;
    private boolean mMyYoga = false;
    private boolean mMyYogaCurrentClass = false;
    private boolean mMyYogaCompleted = false;

    public ProgramSessionAccessModelView(ProgramSession session) {
        mSession = session;
    }

    public ProgramSession getProgramSession() {
        return mSession;
    }

    public int getId() {
        return mSession.getId();
    }

    public String getTitle() {
        return mSession.getTitle();
    }

    /**
     * Seconds, or minutes for a live class.
     */
    public int getDuration() {
        return mSession.getDuration();
    }

    public int getLevelId() {
        return mSession.getLevelId();
    }

    /**
     * The level text of a live class, null otherwise.
     */
    public String getLiveLevel() {
        return mSession.getLiveLevel();
    }

    public String getStyle() {
        return mSession.getLocalizedStyle();
    }

    public String getTeacher() {
        return mSession.getTeacher();
    }

    public String getThumbURL() {
        return mSession.getThumb();
    }

    public boolean isLive() {
        return mSession.isLive();
    }

    public boolean isFreeLive() {
        return mSession.isLive() && mSession.isFree();
    }

    public String getReplayURL() {
        return mSession.getReplayURL();
    }

    public boolean isHistory() {
        return mSession.isHistory();
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public boolean isMyYoga() {
        return mMyYoga;
    }

    public boolean isMyYogaCurrentClass() {
        return mMyYogaCurrentClass;
    }

    public boolean isMyYogaCompleted() {
        return mMyYogaCompleted;
    }
}
