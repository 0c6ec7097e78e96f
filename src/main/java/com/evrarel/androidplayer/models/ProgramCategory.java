/*
 * Describes a program category by id, display index, title and folded state. The full constructor
 * takes the index before the id, and the empty constructor leaves the numbers at zero, the title
 * null and folded false.
 */
package com.evrarel.androidplayer.models;

public class ProgramCategory {
    private int mId;
    private int mIndex;
    private String mTitle;
    private boolean mFolded;

    public ProgramCategory() {

    }

    public ProgramCategory(int index, int id, String title, boolean folded) {
        this.mId = id;
        this.mIndex = index;
        this.mTitle = title;
        this.mFolded = folded;
    }

    public int getId() {
        return mId;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isFolded() {
        return mFolded;
    }
}
