/*
 * Holds an id, a title and a growing list of program ids, with duplicates kept. getProgramIds
 * returns the list itself, so changes to it change the collection.
 */
package com.evrarel.androidplayer.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled collection of programs; program ids keep the order they were added in.
 */
public class ProgramsCollection {
    private final int mId;
    private final String mTitle;
    private final List<Integer> mProgramIds = new ArrayList<>();

    public ProgramsCollection(int id, String title) {
        mId = id;
        mTitle = title;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void addProgramId(int programId) {
        mProgramIds.add(programId);
    }

    public List<Integer> getProgramIds() {
        return mProgramIds;
    }
}
