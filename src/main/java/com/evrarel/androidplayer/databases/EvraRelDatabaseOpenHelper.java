/*
 * Opens one shared SQLite catalogue database per application context. getDatabase opens it, adds a
 * reference for the caller, and, after a fresh build, posts DatabaseUpdateEvent on the main
 * thread. onCreate builds the database from the SQL asset and sets mBuilt, which getDatabase
 * checks after opening.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.events.DatabaseUpdateEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Opens the content database. It is built from the SQL file shipped in the assets the first time
 * it is needed.
 */
public class EvraRelDatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "catalogue.db";
    /**
     * Raising this version only calls onUpgrade, which leaves the existing tables untouched.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String CATALOGUE_ASSET = "catalogue.sql";

    /**
     * Replaced when a different application context arrives; access is guarded by getDatabase's
     * class lock.
     */
    private static EvraRelDatabaseOpenHelper sHelper;

    private final Context mContext;
    /**
     * Set by onCreate and cleared by getDatabase, so each build posts the event once.
     */
    private boolean mBuilt = false;

    private EvraRelDatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Every call returns the one shared database with one more reference on it, so each caller
     * closes what it got without closing it for the others.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        // The helper is rebuilt only when it is missing or was created for another application
        // context.
        if (sHelper == null || sHelper.mContext != appContext) {
            sHelper = new EvraRelDatabaseOpenHelper(appContext);
        }
        // Opening the database runs onCreate when the file does not exist yet, which is why mBuilt
        // is checked only after this call.
        SQLiteDatabase db = sHelper.getWritableDatabase();
        db.acquireReference();
        if (sHelper.mBuilt) {
            sHelper.mBuilt = false;
            // The screens showing the catalogue reload on the main thread.
            new Handler(Looper.getMainLooper()).post(() ->
                    EvraRelApplication.getEventBus(appContext).post(new DatabaseUpdateEvent()));
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement of the file ends with ";" at the end of a line; "--" lines are comments.
        StringBuilder statement = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mContext.getAssets().open(CATALOGUE_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                    continue;
                }
                // Lines are joined with newlines until one ends in ";", e.g. "CREATE TABLE t ("
                // then "id INTEGER);" run together as one statement; a ";" in the middle of a line
                // does not split it.
                statement.append(line).append('\n');
                if (trimmed.endsWith(";")) {
                    // execSQL runs a single statement, so each statement is sent on its own.
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            // onCreate runs inside SQLiteOpenHelper's transaction, so a failure rolls back and the
            // build is tried again on the next open.
            throw new IllegalStateException("Cannot read " + CATALOGUE_ASSET, e);
        }
        // Set only after every statement has run.
        mBuilt = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
