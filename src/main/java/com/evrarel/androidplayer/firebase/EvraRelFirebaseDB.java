/*
 * Keeps each user's app data under users/<uid> in the Firebase Realtime Database and ties it to
 * Firebase Auth. anonymousAuthAndInitDB makes sure a user exists, signing in anonymously when
 * nobody is signed in. It then runs initBD or updateUser, which write profile fields, start live
 * watchers for unlockAll and yogaLevel, and fill the completed-class cache. Most getters read once
 * with a single-value listener and always call back, falling back to an empty or default value
 * when there is no user, no data or a cancelled read. Setters return quietly when no user is
 * signed in. The static fields unlockAll, unlockAllWatched and yogaClassStatsCache are shared
 * state that these callbacks fill, and each change is announced by posting an event on the
 * application's event bus.
 */
package com.evrarel.androidplayer.firebase;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adapty.Adapty;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.evrarel.androidplayer.DateUtils;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.YogaLevelDatabase;
import com.evrarel.androidplayer.events.FavoritesUpdateEvent;
import com.evrarel.androidplayer.events.FreeProgramsUpdateEvent;
import com.evrarel.androidplayer.events.OngoingProgramsUpdateEvent;
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.events.YogaClassStatsUpdateEvent;
import com.evrarel.androidplayer.lives.LiveClass;
import com.evrarel.androidplayer.models.ProgramSession;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Every member is static, so all callers share one database instance, one set of flags and one
 * stats cache for the whole process; callers never create instances of this class.
 */
public class EvraRelFirebaseDB {
    private static final String TAG = EvraRelFirebaseDB.class.getSimpleName();
    /**
     * Created lazily and guarded by firebaseDatabaseLock, so setPersistenceEnabled runs exactly
     * once and before any reference is taken from the instance, which Firebase requires.
     */
    private static FirebaseDatabase firebaseDatabase;
    private static final Object firebaseDatabaseLock = new Object();

    /**
     * Local copy of users/<uid>/unlockAll. watchUnlockAll and forceUnlockAll write it, logout
     * resets it to false, and getUnlockAll reads it.
     */
    private static boolean unlockAll = false;
    /**
     * Becomes true after the first unlockAll watcher callback or after forceUnlockAll; until then
     * a false unlockAll only means no value has arrived yet. logout leaves this flag as it is.
     */
    public static boolean unlockAllWatched = false;
    /**
     * Sentinel -1 that the id getters hand back when the node is missing or the read is cancelled;
     * it is also written as the selected program when there is no next program.
     */
    private static final int invalidClassOrProgramUid = -1;
    public static final int programCompletedClassUid = 0;

    /**
     * Maps class uid to its stat, and only stats with completion of at least 1 go in.
     * getYogaClassStats is the only method that adds entries and nothing here removes them, so
     * isCompleted is only as current as the last stats read.
     */
    private static Map<Long, YogaClassStat> yogaClassStatsCache = new HashMap<>();

    /**
     * Stops the auth state listener from repeating setup once a user has been handled; logout
     * clears it so the next session is set up again.
     */
    private static boolean authAndInitDone = false;

    /**
     * Child key names for the ISO-8601 date strings that DateUtils produces and parses.
     */
    private static String CREATED_AT = "createdAt";
    private static String UPDATED_AT = "updatedAt";

    /**
     * Receives the stored integer, or invalidClassOrProgramUid (-1) when the node is missing or
     * the read fails.
     */
    public interface IdListener {
        void onDataReceived(Integer id);
    }

    public interface CreatedAtListener {
        void onDataReceived(Date date);
    }

    public interface YogaClassStatsListener {
        void onDataReceived(List<YogaClassStat> stats);
    }

    /**
     * The ordinal is what gets stored in users/<uid>/yogaLevel (0, 1 or 2), and the name is used
     * as a boolean child key by setLevel. Reordering or inserting constants changes the meaning of
     * values that are already stored.
     */
    public enum Level {
        ABSOLUTE_BEGINNER("absolutebeginner"),
        BEGINNER("beginner"),
        FAMILIAR("familiar");

        private String name;
        Level(String name) {
            this.name = name;
        }

        public String toString() {
            return this.name;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Receives every list stored under users/<uid>/settings, keyed by setting name, or an empty
     * map.
     */
    public interface SettingsListener {
        void onDataReceived(HashMap<String,ArrayList<Integer>> settings);
    }

    /**
     * Receives the ongoing programs sorted newest first, or an empty list.
     */
    public interface OngoingListener {
        void onDataReceived(ArrayList<OngoingProgram> programs);
    }

    /**
     * Receives a level ordinal from 0 to 2, or YogaLevelDatabase.YOGA_LEVEL_NOT_SET when none is
     * stored or the stored value is invalid.
     */
    public interface LevelListener {
        void isSet(int level);
    }

    public interface FirstnameListener {
        void onDataReceived(String firstname);
    }

    /**
     * Receives the stored quiz answers, or an empty map.
     */
    public interface QuizListener {
        void onDataReceived(Map<String,Integer> answers);
    }
    /**
     * Receives the favorite class uids in stored order, which may contain duplicates because
     * addToFavorites does not check, or an empty list.
     */
    public interface  FavoritesListener {
        void onDataReceived(List<Integer> sessionUids);
    }


    /**
     * All database access goes through this method so that the persistence setting is in place
     * before the first reference is created.
     */
    private static FirebaseDatabase getFirebaseDatabase() {
        synchronized (firebaseDatabaseLock) {
            if (firebaseDatabase == null) {
                firebaseDatabase = FirebaseDatabase.getInstance();
                firebaseDatabase.setPersistenceEnabled(true);
            }
            return firebaseDatabase;
        }
    }

    /**
     * The listener registered here is never removed, so it fires on every later auth change;
     * authAndInitDone is what keeps setup from running again. With no user, it signs in
     * anonymously and calls initBD, which also writes createdAt for the new account. With an
     * existing user it calls updateUser directly, because createdAt was written when that account
     * was first set up.
     */
    public static void anonymousAuthAndInitDB(final Context context) {
        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.addAuthStateListener(new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
              // Auth state listeners fire right after registration and again on every sign-in or
              // sign-out, so without this guard setup would repeat on each event.
              if (authAndInitDone) {
                  return;
              }
              if (firebaseAuth.getCurrentUser() == null) {
                  // The user is checked again in onComplete instead of reading
                  // task.isSuccessful(). If sign-in fails, authAndInitDone stays false, so a later
                  // auth change can still run setup.
                  mAuth.signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                      @Override
                      public void onComplete(@NonNull Task<AuthResult> task) {
                          if (firebaseAuth.getCurrentUser() == null) {
                              return;
                          }
                          authAndInitDone = true;
                          String uid = firebaseAuth.getCurrentUser().getUid();

                          // The uid is attached to Crashlytics reports, and the same uid is passed
                          // to Adapty so that purchases are tied to this user; Adapty errors are
                          // ignored.
                          FirebaseCrashlytics.getInstance().setUserId(uid);

                          Adapty.identify(uid, error -> {});

                          // Auth emails such as password reset are sent in the app's language.
                          String language = LanguageUtils.getLanguage(context);
                          mAuth.setLanguageCode(language);

                          Log.d(TAG, uid);
                          // initBD is used here instead of updateUser because an account created
                          // by this sign-in has no createdAt yet.
                          initBD(context);
                      }
                  });
              } else {
                  // This path covers both a restored anonymous session and an account that is
                  // signed in with an email.
                  authAndInitDone = true;
                  String uid = firebaseAuth.getCurrentUser().getUid();
                  FirebaseCrashlytics.getInstance().setUserId(uid);
                  Adapty.identify(uid, error -> {});

                  String language = LanguageUtils.getLanguage(context);
                  mAuth.setLanguageCode(language);
                  updateUser(context);
                  Log.d(TAG, uid);
              }

            }
        });
    }

    /**
     * True only for a signed-in, non-anonymous user; an anonymous session counts as logged out.
     */
    public static boolean isLoggedIn() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        if (mAuth.getCurrentUser() == null) {
            return false;
        }
        return !mAuth.getCurrentUser().isAnonymous();
    }

    /**
     * Returns null both when no user exists and when the user is anonymous, so a null result
     * cannot tell those two cases apart.
     */
    public static String getEmail() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        if (mAuth.getCurrentUser() == null) {
            return null;
        }
        if (mAuth.getCurrentUser().isAnonymous()) {
            return null;
        }
        return mAuth.getCurrentUser().getEmail();
    }


    /**
     * Does nothing for anonymous users. The flags are cleared before anonymousAuthAndInitDB runs
     * again, so the guard lets setup run for the fresh anonymous account that its sign-in creates.
     */
    public static void logout(final Context context) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        if (EvraRelFirebaseDB.isLoggedIn()) {
            mAuth.signOut();
            unlockAll = false;
            authAndInitDone = false;
            anonymousAuthAndInitDB(context);
        }
    }

    /**
     * Falls back to the current time when there is no user, when createdAt is missing or not a
     * string, and when the read is cancelled, so the listener is always called once.
     */
    public static void getCreatedAt(final CreatedAtListener createdAtListener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            createdAtListener.onDataReceived(new Date());
            return;
        }
        DatabaseReference createdAtRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child(CREATED_AT);
        createdAtRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String createdAt = snapshot.getValue(String.class);
                    if (createdAt != null) {
                        Date date = DateUtils.isoStringToDate(createdAt);
                        createdAtListener.onDataReceived(date);
                        return;
                    }
                }
                createdAtListener.onDataReceived(new Date());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("createdAtRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
                createdAtListener.onDataReceived(new Date());
            }
        });
    }

    /**
     * Writes createdAt only when it is absent, so the first sign-up time is kept. The read is
     * asynchronous and updateUser does not wait for it, so the two run in parallel.
     */
    public static void initBD(final Context context) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }

        final DatabaseReference createdAtRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child(CREATED_AT);
        createdAtRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (!snapshot.exists()) {
                    Date now = new Date();
                    createdAtRef.setValue(DateUtils.dateToISOString(now));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("createdAtRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
        updateUser(context);
    }

    /**
     * Refreshes profile fields on every setup: the android flag, updatedAt, the email when there
     * is one, and the device language. It then starts the unlockAll and yogaLevel watchers and
     * loads the completed-class cache. Each call adds new persistent listeners.
     */
    public static void updateUser(final Context context) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        DatabaseReference usersRef = getFirebaseDatabase().getReference("users");

        usersRef.child(user.getUid()).child("android").setValue(true);

        Date date = new Date();
        usersRef.child(user.getUid()).child(UPDATED_AT).setValue(DateUtils.dateToISOString(date));

        // Anonymous users have no email, so the check keeps an empty or null value from being
        // written.
        String email = user.getEmail();
        if (email != null && !email.isEmpty()) {
            usersRef.child(user.getUid()).child("email").setValue(user.getEmail());
        }

        // Keeps only the first two characters of the default locale's language code.
        String language = Locale.getDefault().getLanguage();
        if (language != null) {
            usersRef.child(user.getUid()).child("language").setValue(language.substring(0, 2));
        }

        // The watchers start after the writes because they depend on the same current user; they
        // fire at once with the cached or server value.
        watchUnlockAll(context);
        watchLevel(context);
        initYogaClassStatsCache();
    }

    // Writes updatedAt when it is missing or older than 5 minutes
    public static void updateUpdatedAtIfNecessary() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        final DatabaseReference updatedAtRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child(UPDATED_AT);
        updatedAtRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String updatedStr = snapshot.getValue(String.class);
                    if (updatedStr != null) {
                        Date updatedAt = DateUtils.isoStringToDate(updatedStr);
                        if (updatedAt != null) {
                            // The calendar's time zone does not change getTimeInMillis, which is
                            // always epoch milliseconds, so nowUTC equals the current time.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                            long nowUTC = calendar.getTimeInMillis();
                            // 5 × 60 × 1000 = 300000 ms. If stored is 10:00:00, at 10:04 the
                            // threshold is 09:59 and nothing is written; at 10:06 the threshold is
                            // 10:01, the stored time is before it, and updatedAt is rewritten.
                            if (updatedAt.before(new Date(nowUTC - (5L * 60L * 1000L)))) {
                                Date now = new Date();
                                updatedAtRef.setValue(DateUtils.dateToISOString(now));
                            }
                            // Returning here also skips the write when the stored value is recent;
                            // only a missing or unparseable value reaches the write below.
                            return;
                        }
                    }
                }
                // Reached when updatedAt is missing, is not a string, or cannot be parsed, so a
                // usable value is always written.
                Date now = new Date();
                updatedAtRef.setValue(DateUtils.dateToISOString(now));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("updatedAtRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Returns false for every class until getYogaClassStats has run for the current user, and it
     * reflects only completed stats.
     */
    public static boolean isCompleted(int selectedUid) {
        return yogaClassStatsCache.containsKey(((long) selectedUid));
    }

    /**
     * Returns only stats with completion of at least 1, in their stored list order, which is the
     * order of append, oldest first. As a side effect it adds each one to yogaClassStatsCache, and
     * moveToNextProgramOrNone relies on that.
     */
    public static void getYogaClassStats(final YogaClassStatsListener yogaClassStatsListener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            yogaClassStatsListener.onDataReceived(new ArrayList<YogaClassStat>());
            return;
        }
        DatabaseReference yogaClassStatsRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("yogaClassStats");
        yogaClassStatsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<YogaClassStat> stats = new ArrayList<>();
                if (snapshot.exists()) {
                    for (DataSnapshot statSnapshot : snapshot.getChildren()) {
                        YogaClassStat stat = statSnapshot.getValue(YogaClassStat.class);
                        // Partial plays (completion below 1) are left out of both the result and
                        // the cache, so isCompleted means fully watched.
                        if (stat != null && (stat.completion >= 1.)) {
                            yogaClassStatsCache.put(stat.uid, stat);
                            stats.add(stat);
                        }
                    }
                }
                yogaClassStatsListener.onDataReceived(stats);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("yogaClassStatsRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
                yogaClassStatsListener.onDataReceived(new ArrayList<YogaClassStat>());
            }
        });
    }

    /**
     * Reads users/<uid>/currentClassInSelectedProgram; if no user is signed in yet, the read waits
     * for one.
     */
    public static void getCurrentClassInSelectedProgram(final IdListener idListener) {
        getSomeId("currentClassInSelectedProgram", idListener);
    }

    /**
     * Reads users/<uid>/selectedProgram; if no user is signed in yet, the read waits for one.
     */
    public static void getSelectedProgram(final IdListener idListener) {
        getSomeId("selectedProgram", idListener);
    }

    /**
     * Both a missing node and a cancelled read report -1, so callers handle only one "no value"
     * case.
     */
    private static void getSomeIdUserNotNull(FirebaseUser user, String idElementName, final IdListener idListener) {
        DatabaseReference someRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child(idElementName);
        someRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    Integer id = snapshot.getValue(Integer.class);
                    idListener.onDataReceived(id);
                    return;
                }
                idListener.onDataReceived(invalidClassOrProgramUid);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("someRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
                idListener.onDataReceived(invalidClassOrProgramUid);
            }
        });
    }

    /**
     * With no user yet, the read is put off until an auth change supplies one. The listener
     * removes itself, and the called list acts as a mutable once-flag that the anonymous class can
     * change, because captured locals must be effectively final. If no user ever appears,
     * idListener is never called.
     */
    private static void getSomeId(final String idElementName, final IdListener idListener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        List<Boolean> called = new ArrayList<>();
        if (user == null) {
            Log.e(TAG, System.currentTimeMillis() + "GottaTiming: user is null getSomeId");
            FirebaseAuth.getInstance().addAuthStateListener(new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    if (user != null && called.isEmpty()) {
                        called.add(true);
                        firebaseAuth.removeAuthStateListener(this);
                        getSomeIdUserNotNull(user, idElementName, idListener);
                    }
                }
            });
        } else {
            getSomeIdUserNotNull(user, idElementName, idListener);
        }
    }

    /**
     * Writes the ordinal to yogaLevel and one boolean per level name, with only the chosen one
     * true. For BEGINNER that is yogaLevel=1, absolutebeginner=false, beginner=true,
     * familiar=false. The yogaLevel write also triggers watchLevel, which copies it into the local
     * database.
     */
    public static void setLevel(final Context context, Level level) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            Log.e(TAG, System.currentTimeMillis() + "GottaTiming: user is null");
            return;
        }
        DatabaseReference levelRef = getFirebaseDatabase().getReference("users").child(user.getUid());
        levelRef.child("yogaLevel").setValue(level.ordinal());
        for (Level l: Level.values()) {
            DatabaseReference levelUserRef = levelRef.child(l.getName());
            if (level == l) {
                levelUserRef.setValue(true);
            } else {
                levelUserRef.setValue(false);
            }
        }

        Log.d(TAG, System.currentTimeMillis() + "GottaTiming: setSelectedProgram");

    }

    /**
     * Replaces the whole list at settings/<settingName>; the slash in the path makes child()
     * address the nested node.
     */
    public static void setItemsAsSettings(List<Integer> itemUids, String settingName) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            Log.e(TAG, System.currentTimeMillis() + "GottaTiming: user is null");
            return;
        }
        DatabaseReference settingsRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("settings/"+settingName);
        settingsRef.setValue(itemUids);

    }

    /**
     * A cancelled read passes the empty map created at the top, so the listener always gets a
     * non-null map.
     */
    public static void getAllSettings(final SettingsListener settingsListener) {
        HashMap<String,ArrayList<Integer>> settings = new HashMap<>();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            settingsListener.onDataReceived(settings);
            return;
        }
        DatabaseReference settingsRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("settings");

        settingsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                HashMap<String,ArrayList<Integer>> settings = new HashMap<>();
                if (snapshot.exists()) {
                    GenericTypeIndicator<HashMap<String, ArrayList<Integer>>> t = new GenericTypeIndicator<HashMap<String, ArrayList<Integer>>>() {};
                    HashMap<String,ArrayList<Integer>> retrievedSettings = snapshot.getValue(t);
                    if (retrievedSettings != null) {
                        settings = retrievedSettings;
                    }
                }
                settingsListener.onDataReceived(settings);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("get settings listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
                settingsListener.onDataReceived(settings);
            }
        });
    }

    /**
     * The program uid is a key under onGoingPrograms, so adding the same program again only
     * refreshes its date. The event is posted right after setValue, without waiting for the write
     * to complete.
     */
    public static void addOngoingProgram(Context context, long programUid) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        DatabaseReference ongoingRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("onGoingPrograms/"+programUid+"/date");
        Date now = new Date();
        ongoingRef.setValue(DateUtils.dateToISOString(now));

        EvraRelApplication.getEventBus(context).post(new OngoingProgramsUpdateEvent());
    }


    /**
     * Deletes the program's whole node, date included; removing a program that is not there still
     * posts the event.
     */
    public static void removeOngoingProgram(Context context, long programUid) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        DatabaseReference ongoingRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("onGoingPrograms/"+programUid);
        ongoingRef.removeValue();
        EvraRelApplication.getEventBus(context).post(new OngoingProgramsUpdateEvent());
    }


    /**
     * Keys that do not parse as integers are skipped. From each entry only the date child is read,
     * matched case-insensitively.
     */
    public static void getOngoingPrograms(final OngoingListener ongoingListener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            ongoingListener.onDataReceived(new ArrayList<OngoingProgram>());
            return;
        }
        DatabaseReference ongoingRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("onGoingPrograms");
        ongoingRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<OngoingProgram> ongoingPrograms = new ArrayList<>();
                if (snapshot.exists()) {
                    for (DataSnapshot ongoingSnapshot : snapshot.getChildren()) {
                        String ongoingSnapshotKey = ongoingSnapshot.getKey();
                        OngoingProgram ongoingProgram = new OngoingProgram();
                        try {
                            ongoingProgram.uid = Integer.parseInt(ongoingSnapshotKey);
                        } catch (Exception ex) {
                            continue;
                        }
                        for (DataSnapshot elementSnapshot : ongoingSnapshot.getChildren()) {
                            if ("date".equalsIgnoreCase(elementSnapshot.getKey())) {
                                ongoingProgram.date = elementSnapshot.getValue(String.class);
                            }
                        }
                        ongoingPrograms.add(ongoingProgram);
                    }
                }
                // Sorts newest first; entries whose date is null or cannot be parsed go before all
                // dated ones. For example, dates 1 March, none, 5 March become none, 5 March, 1
                // March.
                Collections.sort(ongoingPrograms, (a,b) -> {
                        Date dateA = DateUtils.isoStringToDate(a.date);
                        Date dateB = DateUtils.isoStringToDate(b.date);
                        if (dateA == null) {
                            if (dateB == null) {
                                return 0;
                            }
                            return -1;
                        }
                        if (dateB == null) {
                            return 1;
                        }
                        if (dateA.before(dateB)) {
                            return 1;
                        }
                        if (dateB.before(dateA)) {
                            return -1;
                        }
                        return 0;
                    }
                );
                ongoingListener.onDataReceived(ongoingPrograms);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("get ongoing programs listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
                ongoingListener.onDataReceived(new ArrayList<OngoingProgram>());
            }
        });
    }


    /**
     * The write waits for a single read of the current value, and that value is not used. If the
     * read is cancelled, nothing is written.
     */
    public static void setSelectedProgram(final Context context, Integer programUid) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            Log.e(TAG, System.currentTimeMillis() + "GottaTiming: user is null setSelectedProgram");
            return;
        }
        final DatabaseReference selectedProgramRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("selectedProgram");
        selectedProgramRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Log.d(TAG, System.currentTimeMillis() + "GottaTiming: setSelectedProgram onDataChange");
                selectedProgramRef.setValue(programUid);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("selectedProgramRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Chains three steps: read the selected program, then read the stats (which also refreshes the
     * completed-class cache), then decide on a worker thread. The listener gets null when nothing
     * is selected, the next program uid when the current one is finished, -1 when the user has
     * moved away from it, and otherwise the same uid. Except for the null case, the listener runs
     * on a background thread.
     */
    public static void moveToNextProgramOrNone(final Context context, final IdListener nextProgramListener) {
        getSelectedProgram(new IdListener() {
            @Override
            public void onDataReceived(final Integer selectedUid) {
                getYogaClassStats(new YogaClassStatsListener() {
                    @Override
                    public void onDataReceived(final List<YogaClassStat> stats) {
                        // Checked only after the stats read, so the cache is refreshed even when
                        // nothing is selected.
                        if (selectedUid == null || selectedUid == invalidClassOrProgramUid) {
                            nextProgramListener.onDataReceived(null);
                            return;
                        }
                        // ProgramResources is loaded on the AsyncTask thread pool instead of the
                        // calling thread.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                List<ProgramSession> sessions = ProgramResources.getSessionsForProgram(context, selectedUid);
                                List<Integer> sessionsUid = new ArrayList<>();
                                // Starts as true and is cleared by any session that is not in the
                                // cache, so a program with no sessions counts as completed.
                                boolean hasCompletedSelectedProgram = true;
                                for (ProgramSession session : sessions) {
                                    sessionsUid.add(session.getId());
                                    if (!isCompleted(session.getId())) {
                                        hasCompletedSelectedProgram = false;
                                    }
                                }
                                if (hasCompletedSelectedProgram) {
                                    // The only progression is absoluteBeginner0 to
                                    // absoluteBeginner1 to absoluteBeginner2. Finishing any other
                                    // program, absoluteBeginner2 included, selects -1 (none), and
                                    // that value is persisted.
                                    int nextProgram = invalidClassOrProgramUid;
                                    if (selectedUid == ProgramResources.ProgramId.absoluteBeginner0.getValue()) {
                                        nextProgram = ProgramResources.ProgramId.absoluteBeginner1.getValue();
                                    } else if (selectedUid == ProgramResources.ProgramId.absoluteBeginner1.getValue()) {
                                        nextProgram = ProgramResources.ProgramId.absoluteBeginner2.getValue();
                                    }
                                    setSelectedProgram(context, nextProgram);
                                    nextProgramListener.onDataReceived(nextProgram);
                                    return;
                                }
                                // Stats hold only completed classes, oldest first. For example,
                                // with sessions {11, 12, 13} and stats ending in 11, 40, 41, 42,
                                // the last three are all outside the program, so the selection is
                                // cleared to -1. If fewer than three stats exist, this rule never
                                // applies.
                                int statsSize = stats.size();
                                if (statsSize >= 3) {
                                    YogaClassStat lastYogaClassStat = stats.get(statsSize - 1);
                                    YogaClassStat secondLastYogaClassStat = stats.get(statsSize - 2);
                                    YogaClassStat thirdLastYogaClassStat = stats.get(statsSize - 3);
                                    if (!sessionsUid.contains(lastYogaClassStat.uid.intValue()) &&
                                            !sessionsUid.contains(secondLastYogaClassStat.uid.intValue()) &&
                                            !sessionsUid.contains(thirdLastYogaClassStat.uid.intValue())) {
                                        setSelectedProgram(context, invalidClassOrProgramUid);
                                        nextProgramListener.onDataReceived(invalidClassOrProgramUid);
                                        return;
                                    }
                                }
                                // The program is neither finished nor abandoned, so the selection
                                // stays as it is and is not written again.
                                nextProgramListener.onDataReceived(selectedUid);
                                return;
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The listener stays attached and fires with the current value and on every change. A missing
     * or null value means false. Every callback posts SubscriptionUpdateEvent, even when the value
     * has not changed.
     */
    private static void watchUnlockAll(final Context context) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        DatabaseReference unlockAllRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("unlockAll");
        unlockAllRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    Boolean retrievedData = snapshot.getValue(Boolean.class);
                    if (retrievedData == null) {
                        unlockAll = false;
                    } else {
                        unlockAll = retrievedData;
                    }
                } else {
                    unlockAll = false;
                }
                unlockAllWatched = true;
                EvraRelApplication.getEventBus(context).post(new SubscriptionUpdateEvent());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("unlockAllRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Sets the server value and the local flags together, so getUnlockAll is true at once without
     * waiting for the watcher, which will also fire with the new value.
     */
    public static void forceUnlockAll(final Context context) {
        Log.d(TAG, "forceUnlockAll called");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        DatabaseReference unlockAllRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("unlockAll");
        unlockAllRef.setValue(true);
        unlockAll = true;
        unlockAllWatched = true;
        EvraRelApplication.getEventBus(context).post(new SubscriptionUpdateEvent());
    }

    /**
     * Copies a valid yogaLevel (0 to 2) into the local YogaLevelDatabase and posts
     * FreeProgramsUpdateEvent only when the local value actually changes. Missing, null or
     * out-of-range values leave the local level as it is.
     */
    private static void watchLevel(final Context context) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        DatabaseReference yogaLevelRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("yogaLevel");
        yogaLevelRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    Integer retrievedData = snapshot.getValue(Integer.class);
                    if (retrievedData == null) {
                        return;
                    }
                    int yogaLevel = retrievedData.intValue();
                    if (yogaLevel < 0 || yogaLevel >= Level.values().length) {
                        return;
                    }
                    YogaLevelDatabase db = new YogaLevelDatabase(context);
                    if (db.getYogaLevel() != yogaLevel) {
                        db.setYogaLevel(yogaLevel);
                        EvraRelApplication.getEventBus(context).post(new FreeProgramsUpdateEvent());
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("watchLevelRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Runs getYogaClassStats with a no-op listener only for its side effect of filling
     * yogaClassStatsCache.
     */
    private static void initYogaClassStatsCache() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        getYogaClassStats(new YogaClassStatsListener() {
            @Override
            public void onDataReceived(List<YogaClassStat> stats) {}
        });
    }


    /**
     * Uses the same deferral as getSomeId: with no user yet it waits for the first auth change
     * that supplies one, then reads once.
     */
    public static void hasLevel(final LevelListener levelListener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        List<Boolean> called = new ArrayList<>();
        if (user == null) {
            Log.e(TAG, System.currentTimeMillis() + "GottaTiming: user is null hasLevel");
            FirebaseAuth.getInstance().addAuthStateListener(new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    if (user != null && called.isEmpty()) {
                        called.add(true);
                        firebaseAuth.removeAuthStateListener(this);
                        hasLevelUserNotNull(user, levelListener);
                    }
                }
            });
        } else {
            hasLevelUserNotNull(user, levelListener);
        }
    }

    /**
     * A missing node, a null value, a value outside 0 to 2, and a cancelled read all report
     * YOGA_LEVEL_NOT_SET, so the listener is always called once.
     */
    private static void hasLevelUserNotNull(FirebaseUser user, final LevelListener levelListener) {
        DatabaseReference levelRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("yogaLevel");
        levelRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    Integer retrievedData = snapshot.getValue(Integer.class);
                    if (retrievedData == null) {
                        levelListener.isSet(YogaLevelDatabase.YOGA_LEVEL_NOT_SET);
                        return;
                    }
                    int yogaLevel = retrievedData.intValue();
                    if (yogaLevel < 0 || yogaLevel >= Level.values().length) {
                        levelListener.isSet(YogaLevelDatabase.YOGA_LEVEL_NOT_SET);
                        return;
                    }
                    levelListener.isSet(yogaLevel);
                } else {
                    levelListener.isSet(YogaLevelDatabase.YOGA_LEVEL_NOT_SET);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("yogaLevel listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
                levelListener.isSet(YogaLevelDatabase.YOGA_LEVEL_NOT_SET);
            }
        });
    }


    /**
     * Read-modify-write of the whole yogaClassStats list: it loads every entry, appends a new one
     * with the current time and the progress, and writes the list back, so entries keep index keys
     * 0 to n-1. The cache is not updated here; a completed class shows in isCompleted only after
     * the next getYogaClassStats.
     */
    public static void addStatForYogaClass(final Context context, final long classUid, final double classProgress) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        DatabaseReference yogaClassStatsRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("yogaClassStats");
        yogaClassStatsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<YogaClassStat> stats = new ArrayList<>();
                if (snapshot.exists()) {
                    for (DataSnapshot yogaClassSnapshot : snapshot.getChildren()) {
                        YogaClassStat stat = yogaClassSnapshot.getValue(YogaClassStat.class);
                        stats.add(stat);
                    }
                }
                Date now = new Date();
                YogaClassStat stat = new YogaClassStat(classUid, DateUtils.dateToISOString(now), classProgress);
                stats.add(stat);
                yogaClassStatsRef.setValue(stats);

                EvraRelApplication.getEventBus(context).post(new YogaClassStatsUpdateEvent());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("yogaClassStatsRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Same append pattern as addStatForYogaClass, but the entry is built from the live class's
     * details. It is dated progressDate when one is given, otherwise now.
     */
    public static void addStatForLiveClass(final Context context, final LiveClass liveClass, final Date progressDate) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        DatabaseReference yogaClassStatsRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("yogaClassStats");
        yogaClassStatsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<YogaClassStat> stats = new ArrayList<>();
                if (snapshot.exists()) {
                    for (DataSnapshot yogaClassSnapshot : snapshot.getChildren()) {
                        YogaClassStat stat = yogaClassSnapshot.getValue(YogaClassStat.class);
                        stats.add(stat);
                    }
                }

                Date now = new Date();
                if (progressDate != null) {
                    now = progressDate;
                }
                YogaClassStat stat = new YogaClassStat(DateUtils.dateToISOString(now), liveClass.getDuration(), liveClass.getTeacher(), liveClass.getStyle(),
                        liveClass.getTitle(), liveClass.getLevel(), liveClass.isFree(), liveClass.getImageURLString(), liveClass.getReplayURLString());
                stats.add(stat);
                yogaClassStatsRef.setValue(stats);

                EvraRelApplication.getEventBus(context).post(new YogaClassStatsUpdateEvent());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("yogaClassStatsRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * The ISO date string serves as the entry's identity: every entry whose date equals the given
     * one is dropped, and the rest are rewritten as a reindexed list. A null date returns before
     * any read.
     */
    public static void removeStatWithDate(Context context, String date) {
        if (date == null) {
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        DatabaseReference yogaClassStatsRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("yogaClassStats");
        yogaClassStatsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<YogaClassStat> stats = new ArrayList<>();
                if (snapshot.exists()) {
                    for (DataSnapshot yogaClassSnapshot : snapshot.getChildren()) {
                        YogaClassStat stat = yogaClassSnapshot.getValue(YogaClassStat.class);
                        if (!date.equals(stat.date)) {
                            stats.add(stat);
                        }
                    }
                }
                yogaClassStatsRef.setValue(stats);
                EvraRelApplication.getEventBus(context).post(new YogaClassStatsUpdateEvent());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("yogaClassStatsRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Overwrites receiptAndroid with the purchase's original JSON and its signature, after a
     * single read whose value is not used. If the read is cancelled, nothing is written.
     */
    public static void setPurchaseToken(final Purchase purchase) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        if (purchase == null) {
            return;
        }
        final DatabaseReference receiptRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("receiptAndroid");
        receiptRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Map<String, String> receiptData = new HashMap<>();
                receiptData.put("data", purchase.getOriginalJson());
                receiptData.put("signature", purchase.getSignature());
                receiptRef.setValue(receiptData);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("androidReceiptRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Writes only when purchaseDate is absent, so the first recorded date is kept and later calls
     * do nothing.
     */
    public static void setPurchaseDateOnce(final Date purchaseDate) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        final DatabaseReference purchaseDateStringRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("purchaseDate");
        purchaseDateStringRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (!snapshot.exists()) {
                    purchaseDateStringRef.setValue(DateUtils.dateToISOString(purchaseDate));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("purchaseDateRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Overwrites the message every time once the read returns; the snapshot itself is not used.
     */
    public static void setIAPSupportMessage(final String iapSupportMessage) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        final DatabaseReference iapSupportMessageRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("androidIAPSubscriptionMessage");
        iapSupportMessageRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                iapSupportMessageRef.setValue(iapSupportMessage);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("msgRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Direct overwrite with no prior read; a null value deletes the node, as setValue(null) does
     * in Firebase.
     */
    public static void setFirstname(String firstname) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        DatabaseReference firstnameRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("firstname");
        firstnameRef.setValue(firstname);
    }

    /**
     * Falls back to an empty string for no user, a missing value or a cancelled read, so the
     * listener never gets null from these paths.
     */
    public static void getFirstname(final FirstnameListener firstnameListener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            firstnameListener.onDataReceived("");
            return;
        }
        DatabaseReference firstnameRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("firstname");
        firstnameRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String firstname = "";
                if (snapshot.exists()) {
                    GenericTypeIndicator<String> t = new GenericTypeIndicator<String>() {};
                    String retrievedStr = snapshot.getValue(t);
                    if (retrievedStr != null) {
                        firstname = retrievedStr;
                    }
                }
                firstnameListener.onDataReceived(firstname);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("get firstname listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
                firstnameListener.onDataReceived("");
            }
        });
    }

    /**
     * Stored as the exact string passed in; no format is checked or converted here.
     */
    public static void setDateOfBirth(String dateOfBirth) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        DatabaseReference dobRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("dateOfBirth");
        dobRef.setValue(dateOfBirth);
    }

    /**
     * Replaces the whole quizAnswer map with the given answers once the read returns; keys that
     * are not in the new map are removed.
     */
    public static void setQuizAnswer(Map<String, Integer> answers) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        final DatabaseReference quizAnswerRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("quizAnswer");
        quizAnswerRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                quizAnswerRef.setValue(answers);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("quizAnswerRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Falls back to an empty map for no user, a missing value or a cancelled read.
     */
    public static void getQuizAnswer(final QuizListener quizListener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            Log.e(TAG, System.currentTimeMillis() + "GottaTiming: user is null getQuizAnswer");
            quizListener.onDataReceived(new HashMap<String, Integer>());
            return;
        }
        DatabaseReference quizAnswerRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("quizAnswer");
        quizAnswerRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                HashMap<String,Integer> quizAnswer = new HashMap<>();
                if (snapshot.exists()) {
                    GenericTypeIndicator<HashMap<String, Integer>> t = new GenericTypeIndicator<HashMap<String, Integer>>() {};
                    HashMap<String,Integer> retrievedAnswer = snapshot.getValue(t);
                    if (retrievedAnswer != null) {
                        quizAnswer = retrievedAnswer;
                    }
                }
                quizListener.onDataReceived(quizAnswer);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("get getQuizAnswer listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
                quizListener.onDataReceived(new HashMap<String, Integer>());
            }
        });
    }

    /**
     * Read-modify-write of the favorites list. The uid is appended without a check, so adding it
     * twice stores it twice. The event is posted right after the write call.
     */
    public static void addToFavorites(final Context context, final int sessionUID) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        final DatabaseReference favsRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("favorites").child("yogaClass");
        favsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Integer> favorites = new ArrayList<>();
                if (snapshot.exists()) {
                    GenericTypeIndicator<ArrayList<Integer>> t = new GenericTypeIndicator<ArrayList<Integer>>() {};
                    ArrayList<Integer> retrievedFavs = snapshot.getValue(t);
                    if (retrievedFavs != null) {
                        favorites = retrievedFavs;
                    }
                }

                favorites.add(sessionUID);

                favsRef.setValue(favorites);
                EvraRelApplication.getEventBus(context).post(new FavoritesUpdateEvent());

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("add favoritesRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    public static void removeFromFavorites(final Context context, final int sessionUID) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        final DatabaseReference favsRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("favorites").child("yogaClass");
        favsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Integer> favorites = new ArrayList<>();
                if (snapshot.exists()) {
                    GenericTypeIndicator<ArrayList<Integer>> t = new GenericTypeIndicator<ArrayList<Integer>>() {};
                    ArrayList<Integer> retrievedFavs = snapshot.getValue(t);
                    if (retrievedFavs != null) {
                        favorites = retrievedFavs;
                    }
                }

                // The cast makes this call remove(Object), not remove(int index); without it, the
                // uid would be taken as a position. Only the first match is removed, so [5, 9, 5]
                // minus 5 gives [9, 5].
                favorites.remove(((Integer) sessionUID));

                favsRef.setValue(favorites);
                EvraRelApplication.getEventBus(context).post(new FavoritesUpdateEvent());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("remove favoritesRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Returns the list in stored order, or an empty list when there is no user, no data or a
     * cancelled read.
     */
    public static void getFavorites(final FavoritesListener favoritesListener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            Log.e(TAG, System.currentTimeMillis() + "GottaTiming: user is null getFavorites");
            favoritesListener.onDataReceived(new ArrayList<Integer>());
            return;
        }
        DatabaseReference favsRef = getFirebaseDatabase().getReference("users").child(user.getUid()).child("favorites").child("yogaClass");
        favsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Integer> favorites = new ArrayList<>();
                if (snapshot.exists()) {
                    GenericTypeIndicator<ArrayList<Integer>> t = new GenericTypeIndicator<ArrayList<Integer>>() {};
                    ArrayList<Integer> retrievedFavs = snapshot.getValue(t);
                    if (retrievedFavs != null) {
                        favorites = retrievedFavs;
                    }

                }
                favoritesListener.onDataReceived(favorites);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseCrashlytics.getInstance().log("get favoritesRef listener: " + error.getMessage() + ", code: " + error.getCode() );
                Log.e(TAG, error.getMessage());
                favoritesListener.onDataReceived(new ArrayList<Integer>());
            }
        });
    }

    /**
     * Returns the last known value. It stays false until the watcher has fired, so check
     * unlockAllWatched to tell "not unlocked" from "not loaded yet".
     */
    public static boolean getUnlockAll() {
        return unlockAll;
    }

    /**
     * Hashes the UTF-8 bytes with MD5 and prints the digest in base 16 through a positive
     * BigInteger. If the algorithm is unavailable, it records the exception and returns an empty
     * string.
     */
    private static String md5(String s) {
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            digest.update(bytes,0,bytes.length);
            String md5 = new BigInteger(1,digest.digest()).toString(16);
            return md5;
        } catch (NoSuchAlgorithmException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(TAG, e.getMessage(), e);
            return "";
        }
    }

}
