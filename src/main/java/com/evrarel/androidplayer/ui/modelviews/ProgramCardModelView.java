package com.evrarel.androidplayer.ui.modelviews;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.evrarel.androidplayer.models.Program;

/**
 * Display fields of a program card in the programs list.
 */
public class ProgramCardModelView {

    private final int mId;
    private final String mTitle;
    private final String mTeachers;
    private final String mLevels;
    private final String mStyles;
    private final int mClassesCount;
    private final String mThumb;
    private final boolean mFree;
    private final boolean mNew;

    /**
     * resources is not read; every field comes from the program.
     */
    public ProgramCardModelView(@NonNull Resources resources, @NonNull Program program) {
        mId = program.getId();
        mTitle = program.getTitle();
        mTeachers = program.getTeachersText();
        mLevels = program.getLevelsText();
        mStyles = program.getLocalizedStylesText();
        mClassesCount = program.getClassesCount();
        mThumb = program.getThumbURL();
        mFree = program.isFree();
        mNew = program.isNew();
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTeachers() {
        return mTeachers;
    }

    public String getLevels() {
        return mLevels;
    }

    public String getStyles() {
        return mStyles;
    }

    public int getClassesCount() {
        return mClassesCount;
    }

    public String getThumb() {
        return mThumb;
    }

    public boolean isFree() {
        return mFree;
    }

    /**
     * Locked when the program is not free; a subscription is checked by the view.
     */
    public boolean isLocked() {
        return !mFree;
    }

    public boolean isNew() {
        return mNew;
    }

    /**
     * No bundled illustration: 0, so the card loads a remote thumbnail.
     */
    public int getCardRes() {
        return 0;
    }
}
