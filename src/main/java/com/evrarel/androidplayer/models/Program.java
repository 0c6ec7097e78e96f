/*
 * Holds one catalogue program, immutable except for the onboarding flag, and turns its stored
 * comma-separated text into display strings. Styles, teachers and levels each go through split(),
 * which trims items and drops blank ones, and are then rejoined with ", ". Levels are also mapped
 * to localized names through LevelsDatabase and the application context.
 */
package com.evrarel.androidplayer.models;

import android.content.Context;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.databases.LevelsDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A program of the catalogue. Styles, teachers and levels are comma-separated lists as stored.
 */
public class Program {
    private final int mId;
    private final String mTitle;
    private final String mDesc;
    private final String mThumb;
    private final String mTrailerUrl;
    private final String mSquare;
    private final String mTrailer;
    private final String mLocalizedStyles;
    private final String mTeachers;
    private final String mLevels;
    private final int mClassesCount;
    private final boolean mIsFree;
    private final boolean mIsNew;
    /**
     * The only mutable field. It starts false and is changed only through setOnboarding.
     */
    private boolean mOnboarding = false;

    public Program(int id, String title, String desc, String thumb, String trailerUrl, String square,
                   String trailer, String styles, String localizedStyles, String teachers, String levels,
                   int classesCount, boolean isFree, boolean isNew) {
        mId = id;
        mTitle = title;
        mDesc = desc;
        mThumb = thumb;
        mTrailerUrl = trailerUrl;
        mSquare = square;
        mTrailer = trailer;
        mLocalizedStyles = localizedStyles;
        mTeachers = teachers;
        mLevels = levels;
        mClassesCount = classesCount;
        mIsFree = isFree;
        mIsNew = isNew;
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

    public String getThumbURL() {
        return mThumb;
    }

    /**
     * Null when the program has no square picture.
     */
    public String getSquareURL() {
        return mSquare;
    }

    /**
     * Null when the program has no trailer.
     */
    public String getTrailerURL() {
        return mTrailerUrl;
    }

    public String getTrailerImageURL() {
        return mTrailer;
    }

    public String getLocalizedStylesText() {
        // " a, ,b " becomes "a, b": blank items vanish and the spaces around each item are
        // trimmed.
        return joinList(mLocalizedStyles);
    }

    public String getTeachersText() {
        return joinList(mTeachers);
    }

    /**
     * First names only: "Anna Berg,Claire Dubois" gives "Anna, Claire".
     */
    public String getTeachersShortText() {
        List<String> names = new ArrayList<>();
        for (String teacher : split(mTeachers)) {
            // Splits on runs of whitespace and keeps the first word. split() has already trimmed
            // each item, so the first element is never empty.
            names.add(teacher.split("\\s+")[0]);
        }
        return String.join(", ", names);
    }

    /**
     * The level names in the app's language: "1,2" gives the Level1 and Level2 strings. An id with
     * no string is shown as stored.
     */
    public String getLevelsText() {
        // Reads the application-wide context, so the names follow the language of that context's
        // resources at call time.
        Context context = EvraRelApplication.getAppContext();
        List<String> names = new ArrayList<>();
        for (String level : split(mLevels)) {
            String name = level;
            try {
                // parseInt fails on a non-numeric item such as "beginner". That item then skips
                // the lookup and is shown as written, the same outcome as a 0 identifier.
                int stringId = LevelsDatabase.getLevelStringIdentifier(context, Integer.parseInt(level));
                if (stringId != 0) {
                    name = context.getString(stringId);
                }
            } catch (NumberFormatException e) {
                // shown as stored
            }
            names.add(name);
        }
        return String.join(", ", names);
    }

    public int getClassesCount() {
        return mClassesCount;
    }

    public boolean isFree() {
        return mIsFree;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public boolean isOnboarding() {
        return mOnboarding;
    }

    public void setOnboarding(boolean onboarding) {
        mOnboarding = onboarding;
    }

    /**
     * Never returns null. A null list gives an empty list, and so an empty string from joinList
     * and from the text getters.
     */
    private static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        if (list == null) return items;
        for (String item : list.split(",")) {
            // Items that are empty after trimming, as in "a,,b" or after a trailing comma, are
            // skipped. Kept items are stored trimmed.
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static String joinList(String list) {
        return String.join(", ", split(list));
    }
}
