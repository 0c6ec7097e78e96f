package com.evrarel.androidplayer.ui.modelviews;

import com.evrarel.androidplayer.models.Program;

/**
 * Display fields of a program header. The no-argument form is a header filled by setters, such as
 * the favorites one.
 */
public class ProgramDetailsModelView {

    private int mId;
    private String mTitle;
    private String mDesc;
    private String mStyles;
    private String mTeachers;
    private String mTeachersShort;
    private String mLevels;
    private int mClassesCount;
    private String mThumbURL;
    private String mTrailerURL;
    private String mTrailerImageURL;
    private int mBackgroundRes;
    private int mPicRes;
    private boolean mFavorites = false;
    private boolean mLocked = false;

    public ProgramDetailsModelView() {
    }

    public ProgramDetailsModelView(Program program) {
        mId = program.getId();
        mTitle = program.getTitle();
        mDesc = program.getDesc();
        mStyles = program.getLocalizedStylesText();
        mTeachers = program.getTeachersText();
        mTeachersShort = program.getTeachersShortText();
        mLevels = program.getLevelsText();
        mClassesCount = program.getClassesCount();
        mThumbURL = program.getThumbURL();
        mTrailerURL = program.getTrailerURL();
        mTrailerImageURL = program.getTrailerImageURL();
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getStyles() {
        return mStyles;
    }

    public String getTeachers() {
        return mTeachers;
    }

    public String getTeachersShort() {
        return mTeachersShort;
    }

    public String getLevels() {
        return mLevels;
    }

    public int getClassesCount() {
        return mClassesCount;
    }

    public String getThumbURL() {
        return mThumbURL;
    }

    /**
     * Null when the program has no trailer.
     */
    public String getTrailerURL() {
        return mTrailerURL;
    }

    public String getTrailerImageURL() {
        return mTrailerImageURL;
    }

    /**
     * 0 when there is no background resource.
     */
    public int getBackgroundRes() {
        return mBackgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        mBackgroundRes = backgroundRes;
    }

    public int getPicRes() {
        return mPicRes;
    }

    public void setPicRes(int picRes) {
        mPicRes = picRes;
    }

    public void setFavorites(boolean favorites) {
        mFavorites = favorites;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }
}
