/*
 * Describes one playable class in one of two shapes, chosen by the constructor used. A catalogue
 * class has an id, program ids, a level id and URLs; a past live class has a date, a level name
 * and a replay URL. mIsLive records which shape it is, and the getters that differ by shape read
 * it or the fields the live constructor leaves empty. Identity is the id alone, and hashCode
 * matches equals, so sessions behave as set members and map keys by id.
 */
package com.evrarel.androidplayer.models;

/**
 * A class of the catalogue, or a past live class rebuilt from its stat. Two sessions are equal
 * when their ids are.
 */
public class ProgramSession {
    private final int mId;
    private final String mTitle;
    private final String mDesc;
    // seconds for a catalogue class, minutes for a live class
    private final int mDuration;
    private final boolean mIsFree;
    private final int mProgramId;
    private final int mMainProgramId;
    private final int mLevelId;
    private final String mUrl;
    private final String mFallbackUrl;
    private final String mRawStyle;
    private final String mStyle;
    private final String mTeacher;
    private final String mThumb;
    private final String mPreview;

    private final boolean mIsLive;
    private final String mLiveLevel;
    private final String mReplayURL;

    /**
     * These two fields are set after construction by callers. The catalogue constructor leaves
     * mDate null until setDate is called.
     */
    private boolean mHistory = false;
    private String mDate;

    /**
     * A class of the catalogue. programId is the class's own program; mainProgramId is the
     * program it was listed for, or 0.
     */
    public ProgramSession(int id, String title, String desc, int duration, boolean isFree, int programId,
                          int mainProgramId, int levelId, String url, String fallbackUrl, String rawStyle,
                          String style, String teacher, String thumb, String preview) {
        mId = id;
        mTitle = title;
        mDesc = desc;
        mDuration = duration;
        mIsFree = isFree;
        mProgramId = programId;
        mMainProgramId = mainProgramId;
        mLevelId = levelId;
        mUrl = url;
        mFallbackUrl = fallbackUrl;
        mRawStyle = rawStyle;
        mStyle = style;
        mTeacher = teacher;
        mThumb = thumb;
        mPreview = preview;
        mIsLive = false;
        mLiveLevel = null;
        mReplayURL = null;
    }

    /**
     * A past live class; its duration is in minutes and it has no id.
     */
    public ProgramSession(String date, String title, Integer duration, Boolean isFree, String level, String style,
                          String teacher, String imageURL, String replayURL) {
        mId = 0;
        mDate = date;
        mTitle = title;
        mDesc = null;
        // Null boxed arguments become 0 and false rather than failing on unboxing.
        mDuration = duration == null ? 0 : duration;
        mIsFree = isFree != null && isFree;
        mProgramId = 0;
        mMainProgramId = 0;
        // -1 marks no level id. getLevelTextNoTranslation maps it to Level4 when there is no live
        // level either.
        mLevelId = -1;
        mUrl = null;
        mFallbackUrl = null;
        mRawStyle = style;
        mStyle = style;
        mTeacher = teacher;
        mThumb = imageURL;
        mPreview = null;
        mIsLive = true;
        mLiveLevel = level;
        mReplayURL = replayURL;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getDurationInMins() {
        // Integer division truncates: a catalogue class of 1830 seconds gives 30, and one of 59
        // seconds gives 0. A live class of 45 minutes gives 45.
        return mIsLive ? mDuration : mDuration / 60;
    }

    public boolean isFree() {
        return mIsFree;
    }

    public int getProgramId() {
        return mProgramId;
    }

    /**
     * The program the class was listed for, or its own program when it was listed for none.
     */
    public int getMainProgramId() {
        // Example: a class of program 12 listed for program 3 gives 3, and listed for none (0) it
        // gives 12. Live classes give 0.
        return mMainProgramId != 0 ? mMainProgramId : mProgramId;
    }

    public int getLevelId() {
        return mLevelId;
    }

    /**
     * The level as stored, not translated: the live level, or the name of the level's string.
     */
    public String getLevelTextNoTranslation() {
        if (mLiveLevel != null) {
            return mLiveLevel;
        }
        // A live class whose level was null falls through here too. Because its mLevelId is -1, it
        // gives "Level4"; a catalogue level 2 gives "Level2".
        return "Level" + (mLevelId == -1 ? 4 : mLevelId);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFallbackUrl() {
        return mFallbackUrl;
    }

    /**
     * The style key as stored, e.g. "vinyasa".
     */
    public String getStyle() {
        return mRawStyle;
    }

    public String getLocalizedStyle() {
        return mStyle;
    }

    public String getTeacher() {
        return mTeacher;
    }

    public String getThumb() {
        return mThumb;
    }

    public String getPreview() {
        return mPreview;
    }

    public boolean isLive() {
        return mIsLive;
    }

    public String getLiveLevel() {
        return mLiveLevel;
    }

    public String getReplayURL() {
        return mReplayURL;
    }

    public boolean isHistory() {
        return mHistory;
    }

    public void setHistory(boolean history) {
        mHistory = history;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProgramSession)) return false;
        // Only ids count. Every live class is built with id 0, so each equals every other live
        // class and any catalogue class with id 0.
        return mId == ((ProgramSession) o).mId;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes.
        return mId;
    }
}
