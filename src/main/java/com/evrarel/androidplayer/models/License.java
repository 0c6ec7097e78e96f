/*
 * Pairs two Android resource ids, one for a license's name and one for its HTML text, so a screen
 * can look up both; setters can reassign either.
 */
package com.evrarel.androidplayer.models;

public class License {

    int mNameRes;
    int mLicenseHtmlRes;

    public License(int nameRes, int licenseRes) {
        this.mNameRes = nameRes;
        this.mLicenseHtmlRes = licenseRes;
    }

    public int getNameRes() {
        return mNameRes;
    }

    public void setNameRes(int mNameRes) {
        this.mNameRes = mNameRes;
    }

    public int getLicenseHtmlRes() {
        return mLicenseHtmlRes;
    }

    public void setLicenseHtmlRes(int mLicenseHtmlRes) {
        this.mLicenseHtmlRes = mLicenseHtmlRes;
    }
}
