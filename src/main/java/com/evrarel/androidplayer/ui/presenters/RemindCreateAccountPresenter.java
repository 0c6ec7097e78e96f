package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;
import android.os.AsyncTask;

import com.evrarel.androidplayer.databases.RemindCreateAccountDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;

/**
 * Decides whether to ask the user to create an account, based on login state, a stored reminded
 * flag and the count of completed classes.
 */
public class RemindCreateAccountPresenter {
    @SuppressWarnings("unused")
    private static final String TAG = RemindCreateAccountPresenter.class.getSimpleName();

    private RemindCreateAccountDatabase mRemindCreateAccountDatabase;

    public RemindCreateAccountPresenter(Context context) {
        mRemindCreateAccountDatabase = new RemindCreateAccountDatabase(context);
    }

    public interface RemindCreateAccountListener {
        /**
         * this listener could be executed on either the calling thread or a worker thread
         * @param remind true if remind, false if logged in, already reminded or not enough classes done
         */
        public void onRemind(boolean remind);
    }

    /**
     * check if need to remind create account dialog
     * the listener may be executed inside a worker thread, if need to use UI then should
     * run on main thread
     * @param listener will be called if remind or not
     */
    public void needRemind(RemindCreateAccountListener listener) {
        // A logged-in user gets the answer at once on the calling thread; all other paths answer
        // from the worker or the stats callback.
        if(EvraRelFirebaseDB.isLoggedIn()) {
            // already logged in
            listener.onRemind(false);
            return;
        }

        // do the check and call from worker thread
        AsyncTask.execute(() -> {
            if(mRemindCreateAccountDatabase.isReminded()) {
                // already reminded
                listener.onRemind(false);
                return;
            }

            EvraRelFirebaseDB.getYogaClassStats((stats) -> {
                // check more than two practice
                listener.onRemind(stats.size() >= 3);
            });
        });
    }

    /**
     * set the create account reminder as done, will not remind again
     */
    public void setReminded() {
        mRemindCreateAccountDatabase.setReminded();
    }


}
