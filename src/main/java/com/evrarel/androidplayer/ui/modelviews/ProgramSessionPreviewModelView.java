package com.evrarel.androidplayer.ui.modelviews;

import com.evrarel.androidplayer.models.ProgramSession;

/**
 * Display fields of a session preview page.
 */
public class ProgramSessionPreviewModelView {

    private final ProgramSession mSession;
    private int mAssetProgramId;
    private boolean mLocked = false;
    private boolean mFav = false;

    public ProgramSessionPreviewModelView(ProgramSession session) {
        mSession = session;
        mAssetProgramId = session.getMainProgramId();
    }

    public int getId() {
        return mSession.getId();
    }

    public String getTitle() {
        return mSession.getTitle();
    }

    public String getDesc() {
        return mSession.getDesc();
    }

    public String getUrl() {
        return mSession.getUrl();
    }

    /**
     * Seconds.
     */
    public int getDuration() {
        return mSession.getDuration();
    }

    public int getLevelId() {
        return mSession.getLevelId();
    }

    /**
     * The program the session was listed for (its own program when listed for none).
     */
    public int getProgramId() {
        return mSession.getMainProgramId();
    }

    public void setAssetProgramId(int assetProgramId) {
        mAssetProgramId = assetProgramId;
    }

    public String getStyle() {
        return mSession.getLocalizedStyle();
    }

    public String getTeacher() {
        return mSession.getTeacher();
    }

    public String getThumb() {
        return mSession.getThumb();
    }

    public String getPreview() {
        return mSession.getPreview();
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public boolean isFav() {
        return mFav;
    }

    public void setFav(boolean fav) {
        mFav = fav;
    }
}
