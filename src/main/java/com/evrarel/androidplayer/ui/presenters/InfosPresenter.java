/*
 * Restores store purchases through Adapty behind a blocking progress dialog and reports the
 * outcome to the view set with setView; it also formats the app's version string from package
 * info. The view must be set before the restore callback runs, because the callback calls it
 * directly.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.adapty.Adapty;
import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyResult;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;

public class InfosPresenter {
    InfosPresenterView mView;

    public interface InfosPresenterView {
        void onSubscriptionRestored();
        void onSubscriptionFailed(Throwable throwable);
        void onSubscriptionMessage(String message);
    }

    public void setView(InfosPresenterView view) {
        this.mView = view;
    }

    public void restoreSubscription(Context context) {
        // Not cancellable, so the user waits until the Adapty callback dismisses it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(R.string.restore_purchased);
        dialog.setCancelable(false);
        dialog.show();
        Adapty.restorePurchases((resultRestore)->{
            dialog.dismiss();
            boolean hasSubscription = false;
            if (resultRestore instanceof AdaptyResult.Success) {
                AdaptyProfile profile = ((AdaptyResult.Success<AdaptyProfile>) resultRestore).getValue();
                // A successful restore is not enough: the profile must also pass
                // BillingDatabase.hasSubscription, otherwise the view gets the restore_failed
                // message rather than an error.
                hasSubscription = BillingDatabase.hasSubscription(profile);
                if(hasSubscription) {
                    mView.onSubscriptionRestored();
                } else {
                    mView.onSubscriptionMessage(context.getResources().getString(R.string.restore_failed));
                }
            } else if (resultRestore instanceof AdaptyResult.Error) {
                // An Adapty failure goes to onSubscriptionFailed; the AdaptyError is passed as the
                // Throwable.
                AdaptyError error = ((AdaptyResult.Error<AdaptyProfile>) resultRestore).getError();
                mView.onSubscriptionFailed(error);
            }
            // In any case refresh the subscription status
            new BillingDatabase(context).refreshSubscriptionStatus();
        });
    }

    public static String getAppVersion(Context context) {
        // The version name and the build number, turned into a String by concatenation, fill the
        // two arguments of the appversion_format string resource.
        return context.getString(R.string.appversion_format, getVersion(context), "" + getBuildNumber(context));
    }

    private static  String getVersion(Context context){
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e){
            // should never happen
            e.printStackTrace();
        }
        // Returned when the package lookup fails, so getAppVersion can still format a string.
        return "";
    }

    private static int getBuildNumber(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e){
            // should never happen
            e.printStackTrace();
        }
        // Returned when the package lookup fails.
        return 0;
    }

}
