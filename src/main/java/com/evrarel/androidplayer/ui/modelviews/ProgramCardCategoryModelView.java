/*
 * Snapshot of a ProgramCategory for a card list. The constructor copies the title, folded flag and
 * id once, so later changes to the category do not show here. Only the title can be changed
 * afterwards.
 */
package com.evrarel.androidplayer.ui.modelviews;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.evrarel.androidplayer.models.ProgramCategory;

public class ProgramCardCategoryModelView {

    private String mTitle;
    private boolean mFolded;
    private int mId;

    /**
     * Leaves the title null, folded false and the id 0.
     */
    public ProgramCardCategoryModelView() {
    }

    public ProgramCardCategoryModelView(@NonNull Resources resources, @NonNull ProgramCategory programCategory) {
        mTitle = programCategory.getTitle();
        mFolded = programCategory.isFolded();
        mId = programCategory.getId();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public boolean isFolded() { return mFolded; }

    public int getId() { return mId; }

    @NonNull
    @Override
    public String toString() {
        // Returns the title, so any widget that renders items through toString shows the category
        // title.
        return mTitle;
    }
}
