/*
 * Public fields with no logic; every boolean starts false, each int zero and each string null
 * until callers set them.
 */
package com.evrarel.androidplayer.ui.modelviews;

public class SeancesDetailsModelView {

    public boolean mIsMyYoga = false;
    public boolean mIsFavorites = false;
    public boolean mIsCompleted = false;
    public boolean mIsLocked;
    public int mId;
    public int mPicRes;
    public int mBackgroundRes;
    public int mTrailerRes;
    public String mTitle;
    public String mDesc;
    public String mTrailerURL;
}
