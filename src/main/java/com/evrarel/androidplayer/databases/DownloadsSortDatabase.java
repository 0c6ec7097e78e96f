/*
 * Keeps a most-recent-first list of download URI strings as a JSON array under a single
 * SharedPreferences key, and uses that list to sort a set of download URIs. Each public mutator
 * reads the whole list through getDownloadsOrder, changes it in memory and writes it back through
 * setDownloadsOrder, so the stored array is always replaced as a whole. getOrderedUriStrings
 * creates its own instance from a Context and is the reader that applies the stored order.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.evrarel.androidplayer.EvraRelApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadsSortDatabase {
    private static final String PREF_DOWNLOADS = "com.evrarel.androidplayer.PREF_DOWNLOADS";

    private static final String TAG = DownloadsSortDatabase.class.getSimpleName();
    private final SharedPreferences mSharedPreferences;

    public DownloadsSortDatabase(final Context context) {
        mSharedPreferences = EvraRelApplication.getSharedPreferences(context);
    }

    /**
     * Rewrites the entire stored array; apply() updates the in-memory preferences at once and
     * persists to disk asynchronously.
     */
    private void setDownloadsOrder(final List<String> downloadsOrder) {
        final JSONArray jsonArray = new JSONArray();

        for (String s : downloadsOrder) {
            jsonArray.put(s);
        }

        mSharedPreferences.edit().putString(PREF_DOWNLOADS, jsonArray.toString()).apply();
    }

    /**
     * Moving an existing URI to index 0 rather than adding a second copy keeps each URI at most
     * once, so index 0 always holds the latest addition.
     */
    public void addDownload(final String uri) {
        List<String> downloadsOrder = getDownloadsOrder();
        if (downloadsOrder.contains(uri)) {
            downloadsOrder.remove(uri);
        }

        downloadsOrder.add(0, uri);
        setDownloadsOrder(downloadsOrder);
    }

    public void removeDownload(final String uri) {
        List<String> downloadsOrder = getDownloadsOrder();
        if (downloadsOrder.contains(uri)) {
            downloadsOrder.remove(uri);
        }

        setDownloadsOrder(downloadsOrder);
    }

    public void clearDownloads() {
        List<String> downloadsOrder = new ArrayList<>();
        setDownloadsOrder(downloadsOrder);
    }

    /**
     * Returns a fresh mutable list, empty when nothing is stored. If parsing fails the error is
     * only logged and whatever was read before the failure is returned.
     */
    public List<String> getDownloadsOrder() {
        List<String> downloadsOrder = new ArrayList<>();
        String order = mSharedPreferences.getString(PREF_DOWNLOADS, "[]");

        try {
            JSONArray jsonArray = new JSONArray(order);
            for (int i = 0; i < jsonArray.length(); i++) {
                downloadsOrder.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage(), e);
        }

        return downloadsOrder;
    }

    public static List<String> getOrderedUriStrings(final Context context, final Set<Uri> downloadUris) {
        DownloadsSortDatabase downloadsSortDatabase = new DownloadsSortDatabase(context);
        List<String> downloadsOrder = downloadsSortDatabase.getDownloadsOrder();
        List<String> uris = new ArrayList<>();
        for (Uri download : downloadUris) {
            uris.add(download.toString());
        }

        // URIs missing from the stored order come first; the rest follow with the most recently added last
        Collections.sort(uris, (o1, o2) -> {
            // Example: stored ["c","b","a"] and the set {a, c, x} give x, a, c, since x has index
            // -1 and a (index 2) sorts before c (index 0). Each comparison scans the stored list
            // with indexOf.
            int idx1 = downloadsOrder.indexOf(o1);
            int idx2 = downloadsOrder.indexOf(o2);
            if (idx1 == -1) {
                return (idx2 == -1) ? 0 : -1;
            }

            if (idx2 == -1) {
                return 1;
            }

            if (idx1 < idx2) {
                return 1;
            }

            if (idx1 > idx2) {
                return -1;
            }

            return 0;
        });

        return uris;
    }
}
