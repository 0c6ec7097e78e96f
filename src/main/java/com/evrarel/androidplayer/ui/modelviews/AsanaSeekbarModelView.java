/*
 * Holds one seekbar entry: an Asana with its title, start time and image directory path, each
 * changeable through a setter. Equality depends only on the wrapped asana. Two entries with
 * different titles or start times but the same asana count as equal, and an entry also equals a
 * bare Asana.
 */
package com.evrarel.androidplayer.ui.modelviews;

import androidx.annotation.Nullable;

import com.evrarel.androidplayer.models.Asana;

public class AsanaSeekbarModelView {

    private Asana mAsana;
    private String mTitle;
    private int mStartTime;
    private String mImageDirectoryPath;

    public AsanaSeekbarModelView(Asana mAsana, String mTitle, int mStartTime, String mImageDirectoryPath) {
        this.mAsana = mAsana;
        this.mTitle = mTitle;
        this.mStartTime = mStartTime;
        this.mImageDirectoryPath = mImageDirectoryPath;
    }

    public Asana getAsana() {
        return mAsana;
    }

    public void setAsana(Asana mAsana) {
        this.mAsana = mAsana;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public void setStartTime(int mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getImageDirectoryPath() { return mImageDirectoryPath; }

    public void setImageDirectoryPath(String mImageDirectoryPath) {
        this.mImageDirectoryPath = mImageDirectoryPath;
    }

    /**
     * Compares by asana: equal to another {@link AsanaSeekbarModelView} holding the same asana, or to that
     * {@link Asana} itself.
     *
     * @param obj
     * @return true if the object is comparable to this object.
     */
    @Override
    public boolean equals(@Nullable Object obj) {

        if (obj instanceof AsanaSeekbarModelView) {
            AsanaSeekbarModelView other = (AsanaSeekbarModelView) obj;
            // Delegates to Asana.equals on the other entry's asana, so the other entry must hold a
            // non-null asana.
            return other.getAsana().equals(this.getAsana());

        } else if (obj instanceof Asana) {
            // Here the Asana's own equals method decides the result.
            return obj.equals(this.getAsana());
        }

        return false;
    }
}
