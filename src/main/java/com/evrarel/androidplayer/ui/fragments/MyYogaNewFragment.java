/*
 * Builds a personal dashboard that shows the account creation date, counts of classes, minutes,
 * favorites, ongoing programs and downloads, and a tree picture whose stage follows the class
 * count. Each set* method first attaches a click listener that opens an activity with the current
 * id list. It then loads data off the main thread from Firebase callbacks and the local databases,
 * and posts the result back to the UI thread only while the fragment is still attached. The loaded
 * list replaces the shared field that the listener reads. onCreateView starts every loader once,
 * and the event bus, registered for the fragment's whole lifetime, reruns the matching loader when
 * its data changes.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evrarel.androidplayer.DateUtils;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.databases.DownloadsSortDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.SessionsDatabase;
import com.evrarel.androidplayer.databinding.FragmentMyYogaNewBinding;
import com.evrarel.androidplayer.events.DownloadUpdateEvent;
import com.evrarel.androidplayer.events.FavoritesUpdateEvent;
import com.evrarel.androidplayer.events.OngoingProgramsUpdateEvent;
import com.evrarel.androidplayer.events.YogaClassStatsUpdateEvent;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.OngoingProgram;
import com.evrarel.androidplayer.firebase.YogaClassStat;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.services.DownloadTracker;
import com.evrarel.androidplayer.ui.activities.DownloadsActivity;
import com.evrarel.androidplayer.ui.activities.FavoritesActivity;
import com.evrarel.androidplayer.ui.activities.HistoryActivity;
import com.evrarel.androidplayer.ui.activities.LibraryProgramsActivity;
import com.evrarel.androidplayer.ui.modelviews.TreeItemModelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

public class MyYogaNewFragment extends Fragment {
    private static final String TAG = "MyYogaNewFragment";

    /**
     * These lists are read by the click listeners at tap time. They are only ever replaced whole
     * on the UI thread and never changed in place, so a tap during a reload still sends a complete
     * list.
     */
    private ArrayList<Integer> favoriteSessionUids = new ArrayList<>();
    private ArrayList<Integer> downloadedSessionUids = new ArrayList<>();
    private ArrayList<Integer> ongoingProgramIds = new ArrayList<>();
    /**
     * Set on a background thread inside setDownloads and used only there.
     */
    private DownloadTracker downloadTracker;
    /**
     * Assigned in onCreateView before any loader is started, so every UI-thread callback below
     * finds it set.
     */
    FragmentMyYogaNewBinding binding;


    /**
     * Picks the foreground decoration from the day of the year plus the class count, modulo 10.
     * Only keys 1, 3, 6 and 9 give an image; for example, day 45 with 6 classes gives 51 % 10 = 1,
     * which is "sun". A null date gives no decoration.
     */
    private static String elementImageName(int count, Date date) {
        if (date == null) {
            return null;
        }
        // The Calendar uses the device's default time zone, so the day of the year can differ near
        // midnight from the zone in the parsed date.
        Calendar today = Calendar.getInstance();
        today.setTime(date);
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int key = (dayOfYear + count) % 10;
        switch (key) {
            case 1: return "sun";
            case 3: return "bird";
            case 6: return "rain";
            case 9: return "butterfly";
            default: return null;
        }
    }

    /**
     * The arguments bundle is empty; the fragment needs no parameters.
     */
    public static MyYogaNewFragment newInstance() {
        MyYogaNewFragment fragment = new MyYogaNewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The Firebase callback may arrive after the fragment has left its activity, so the text is
     * set only if it is still attached.
     */
    private void setCreationDate() {
        AsyncTask.execute(() -> {
            EvraRelFirebaseDB.getCreatedAt(date -> {
                Activity activity = getActivity();
                if (activity != null && isAdded()) {
                    activity.runOnUiThread(() -> {
                        String formattedDate = DateUtils.dayMonthYearFormat(date);
                        binding.creationDate.setText(formattedDate);
                    });
                }
            });
        });
    }

    /**
     * The listener reads downloadedSessionUids when tapped, not when it is set. Before the first
     * load finishes, it therefore passes an empty list.
     */
    private void setDownloads() {
        binding.downloads.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), DownloadsActivity.class);
            intent.putIntegerArrayListExtra(DownloadsActivity.EXTRA_SESSION_IDS, downloadedSessionUids);
            startActivity(intent);
        });

        AsyncTask.execute(() -> {
            // This runs on a background thread, so it builds a new list and hands it to the UI
            // thread; until then a tap passes the last whole list to the Intent.
            ArrayList<Integer> uids = new ArrayList<>();
            Activity activity = getActivity();
            if (activity == null || !isAdded()) {
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            EvraRelApplication application = (EvraRelApplication) activity.getApplication();
            downloadTracker = application.getDownloadTracker();
            // Download URIs are put in the order kept by DownloadsSortDatabase, and each one is
            // mapped to a session id. URIs matching no session are dropped.
            for (String uriString : DownloadsSortDatabase.getOrderedUriStrings(context, downloadTracker.getDownloadUris())) {
                ProgramSession session = ProgramResources.getSessionByURL(context, uriString);
                if (session != null) {
                    uids.add(session.getId());
                    continue;
                }
                String httpsUriString = uriString.replace("http", "https");
                session = ProgramResources.getSessionByURL(context, httpsUriString);
                if (session != null) {
                    uids.add(session.getId());
                }
            }
            // Reversing gives the opposite of the stored order, so the last entry in the database
            // comes first.
            Collections.reverse(uids);
            // The activity is looked up again because the loop may outlast the fragment's
            // attachment.
            activity = getActivity();
            if (activity != null && isAdded()) {
                activity.runOnUiThread(() -> {
                    downloadedSessionUids = uids;
                    binding.offlineCount.setText(Integer.toString(downloadedSessionUids.size()));
                });
            }
        });
    }

    /**
     * The ids passed to FavoritesActivity are those of favorites that still exist in
     * SessionsDatabase, newest-last order reversed. Unknown ids are dropped, so the shown count
     * can be lower than the Firebase list.
     */
    private void setFavorites() {
        binding.favorites.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FavoritesActivity.class);
            intent.putIntegerArrayListExtra(FavoritesActivity.EXTRA_SESSION_IDS, favoriteSessionUids);
            startActivity(intent);
        });

        AsyncTask.execute(() -> {
            EvraRelFirebaseDB.getFavorites(favorites -> {
                // The callback's database lookups are moved to a fresh background task rather than
                // run where the callback was delivered.
                AsyncTask.execute(() -> {
                    // reload all the favorites
                    Context context = EvraRelApplication.getAppContext();
                    // A new list, handed to the UI thread as the downloads list is.
                    ArrayList<Integer> uids = new ArrayList<>();
                    SessionsDatabase db = new SessionsDatabase();
                    for (Integer sessionId : favorites) {
                        ProgramSession session = db.getSession(context, sessionId);
                        if (session != null) {
                            uids.add(session.getId());
                        }
                    }
                    Collections.reverse(uids);
                    // back to GUI thread
                    Activity activity = getActivity();
                    if (activity != null && isAdded()) {
                        activity.runOnUiThread(() -> {
                            favoriteSessionUids = uids;
                            binding.favoritesCount.setText(Integer.toString(favoriteSessionUids.size()));
                        });
                    }
                });
            });
        });
    }

    /**
     * Counts classes and time across all stats. Live stats add duration × 60 to the accumulator,
     * and other stats add their session's duration. For example, a live stat of 30 and a session
     * of 1200 give 1800 + 1200 = 3000, which is shown as 3000 / 60 = 50.
     */
    private void setHistory() {
        binding.history.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HistoryActivity.class);
            startActivity(intent);
        });

        AsyncTask.execute(() -> {
            EvraRelFirebaseDB.getYogaClassStats(stats -> {
                AsyncTask.execute(() -> {
                    int classes = 0;
                    double minutes = 0;
                    SessionsDatabase db = new SessionsDatabase();
                    // Holds the last counted stat in list order, not the one with the latest date.
                    // It drives the tree decoration.
                    YogaClassStat latest = null;
                    for (YogaClassStat stat : stats) {
                        if (stat.isLive()) {
                            classes++;
                            minutes += stat.duration * 60;
                            latest = stat;
                        } else {
                            Context context = EvraRelApplication.getAppContext();
                            // Non-live stats without a uid are skipped, and so are those whose
                            // session is not in the local database. Neither adds to the class
                            // count.
                            if (stat.uid == null) {
                                continue;
                            }
                            ProgramSession session = db.getSession(context, stat.uid.intValue());
                            if (session != null) {
                                classes++;
                                minutes += session.getDuration();
                                latest = stat;
                            }
                        }
                    }
                    // back to GUI thread
                    Activity activity = getActivity();
                    if (activity != null && isAdded()) {
                        // Integer division truncates, so 119 units show as 1, not 2.
                        int minutesFinal = (int)(minutes / 60);
                        int classesFinal = classes;
                        YogaClassStat latestFinal = latest;
                        activity.runOnUiThread(() -> {
                            binding.classesCount.setText(Integer.toString(classesFinal));
                            binding.classesCountHistory.setText(Integer.toString(classesFinal));
                            binding.minutesCount.setText(Integer.toString(minutesFinal));
                            // The activity is passed as the Context used to look up drawables by
                            // name.
                            setTreeStep(activity, latestFinal, classesFinal);
                        });
                    }
                });
            });
        });
    }

    /**
     * Ongoing programs that ProgramResources does not know are dropped. Unlike downloads and
     * favorites, the order is not reversed.
     */
    private void setOngoing() {
        binding.ongoing.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LibraryProgramsActivity.class);
            intent.putIntegerArrayListExtra(LibraryProgramsActivity.EXTRA_PROGRAM_IDS, ongoingProgramIds);
            startActivity(intent);
        });

        AsyncTask.execute(() -> {
            EvraRelFirebaseDB.getOngoingPrograms(ongoings -> {
                AsyncTask.execute(() -> {
                    Context context = EvraRelApplication.getAppContext();
                    ArrayList<Integer> ids = new ArrayList<>();
                    for (OngoingProgram ongoing : ongoings) {
                        Program program = ProgramResources.getProgramById(context, ongoing.uid);
                        if (program != null) {
                            ids.add(program.getId());
                        }
                    }
                    // back to GUI thread
                    Activity activity = getActivity();
                    if (activity != null && isAdded()) {
                        activity.runOnUiThread(() -> {
                            ongoingProgramIds = ids;
                            binding.ongoingCount.setText(Integer.toString(ongoingProgramIds.size()));
                        });
                    }
                });
            });
        });
    }

    /**
     * Chooses the three tree layers. With no classes or no latest stat, it shows tree1 with no
     * decoration. From 1 to 29 classes, the tree index equals the count. From 30 on, the index
     * cycles through 11 to 29: 30 gives 11 + 19 % 19 = 11, 48 gives 29, and 49 wraps back to 11.
     */
    private void setTreeStep(Context context, YogaClassStat lastYogaClass, int classCount) {
        Date lastYogaDate;
        int idx = classCount;
        if (classCount == 0 || lastYogaClass == null) {
            idx = 1;
            lastYogaDate = null;
        } else {
            if (classCount >= 30) {
                idx = 11 + ((classCount - 11) % 19);
            }
            try {
                // The pattern expects a numeric zone offset such as +0000. Any date that fails to
                // parse is logged and leaves the date null, which removes the decoration.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                lastYogaDate = sdf.parse(lastYogaClass.date);
            } catch (ParseException e) {
                lastYogaDate = null;
                Log.d(TAG, "Invalid date: " + lastYogaClass.date, e);
            }
        }

        TreeItemModelView treeItem = new TreeItemModelView(
                "tree" + idx,
                treeBackgroundImageName(classCount),
                elementImageName(classCount, lastYogaDate));

        Resources res = context.getResources();
        String packageName = context.getPackageName();
        // Each image name is resolved to a drawable id in the app package. A name that does not
        // exist resolves to 0.
        int resId = res.getIdentifier(treeItem.getBackgroundImageName(), "drawable", packageName);
        binding.treeBackgroundImage.setImageResource(resId);
        String imageName = treeItem.getImageName();
        if (imageName != null) {
            resId = res.getIdentifier(imageName, "drawable", packageName);
            binding.treeImage.setImageResource(resId);
        } else {
            // Clearing the drawable matters on reloads, so a decoration from an earlier count does
            // not stay on screen.
            binding.treeImage.setImageDrawable(null);
        }
        String foregroundName = treeItem.getElementImageName();
        if (foregroundName != null) {
            resId = res.getIdentifier(foregroundName, "drawable", packageName);
            binding.treeForegroundImage.setImageResource(resId);
        } else {
            binding.treeForegroundImage.setImageDrawable(null);
        }
    }

    /**
     * Below 30 classes the background is always bg01. From 30 on it is 1 + (count − 11) / 19,
     * capped at 4: 30 gives bg02, 49 gives bg03, and 68 or more gives bg04. It changes exactly
     * when the tree index wraps back to 11.
     */
    private static String treeBackgroundImageName(int classCount) {
        if (classCount < 30) {
            return "bg01";
        }
        int idx = 1 + (classCount - 11) / 19;
        if (idx > 4) {
            idx = 4;
        }
        return "bg0" + idx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps events flowing while the fragment
        // exists, including while it has no view shown.
        EvraRelApplication.getEventBus(getContext()).register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyYogaNewBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        setCreationDate();
        setHistory();
        setFavorites();
        setOngoing();
        setDownloads();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EvraRelApplication.getEventBus(getContext()).unregister(this);
    }

    @Subscribe
    public void onEvent(final DownloadUpdateEvent event) {
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.runOnUiThread(this::setDownloads);
        }
    }

    @Subscribe
    public void onEvent(final FavoritesUpdateEvent event) {
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.runOnUiThread(this::setFavorites);
        }
    }

    @Subscribe
    public void onEvent(final OngoingProgramsUpdateEvent event) {
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.runOnUiThread(this::setOngoing);
        }
    }

    @Subscribe
    public void onEvent(final YogaClassStatsUpdateEvent event) {
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.runOnUiThread(this::setHistory);
        }
    }

}
