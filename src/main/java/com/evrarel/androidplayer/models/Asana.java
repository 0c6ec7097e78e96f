/*
 * Holds one asana's id, title, description, image, pause picture resource, duration and the paths
 * of its data and audio files, all replaceable through setters. Equality and hashing use only the
 * id, so two instances with the same id match in sets and maps even when their other fields
 * differ.
 */
package com.evrarel.androidplayer.models;

import androidx.annotation.Nullable;

public class Asana {
    private int mId;
    private String mTitle;
    private String mDescription;
    private String mImage;
    private int mPausePicRes;
    private int mDuration;
    private String mDataFilePath;
    private String mAudioFilePath;

    //constructor

    public Asana(int mId, String mTitle, String mDescription, String mImage, int mPausePicRes, int mDuration, String mDataFilePath, String mAudioFilePath) {
        this.mId = mId;
        this.mTitle = mTitle;
        this.mDescription = mDescription;
        this.mPausePicRes = mPausePicRes;
        this.mImage = mImage;
        this.mDuration = mDuration;
        this.mDataFilePath = mDataFilePath;
        this.mAudioFilePath = mAudioFilePath;
    }

    //getters & setters

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public String getDataFilePath() {
        return mDataFilePath;
    }

    /**
     * Returns the data path with each match of data.json replaced by data-fr.json. For example,
     * lessons/data.json becomes lessons/data-fr.json. A path without that text comes back
     * unchanged, and a null path gives null instead of throwing.
     */
    @Nullable
    public String getDataFilePathWithLanguage() {
        if (mDataFilePath != null) {
            return mDataFilePath.replaceAll("data.json", "data-fr.json");
        } else {
            return null;
        }
    }

    public void setDataFilePath(String mDataFilePath) {
        this.mDataFilePath = mDataFilePath;
    }

    public String getAudioFilePath() {
        return mAudioFilePath;
    }

    public void setAudioFilePath(String mAudioFilePath) {
        this.mAudioFilePath = mAudioFilePath;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    public int getPausePicRes() {
        return mPausePicRes;
    }

    public void setPausePicRes(int mPausePicRes) {
        this.mPausePicRes = mPausePicRes;
    }

    /**
     * Compares ids only, and null or any non-Asana object is unequal. hashCode below returns the
     * same id so that equal objects hash alike, and any change here must keep that pairing.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj != null && obj instanceof Asana) {
            Asana asana = (Asana) obj;

            return (asana.getId() == getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mId;
    }
}
