/*
 * Builds the home screen: a live-class row, a top recommendation row showing either sessions or
 * the one selected program, a recommended-sessions row, a new-sessions row, and tag rows for the
 * user's chosen levels, styles, goals and durations. Settings and the selected program arrive
 * through chained asynchronous Firebase callbacks that fill the shared settings map, which both
 * the recommendation code and the tag-building code read. Each of those callbacks checks that the
 * fragment is still attached before touching views. The filter edit buttons open a filter screen
 * seeded with the current selections, and its result reloads settings with a forced recommendation
 * fetch. Event-bus events and onResume re-run parts of this flow on the UI thread, and onResume
 * also opens any program or class stored from a push notification.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.GoalsDatabase;
import com.evrarel.androidplayer.databases.LevelsDatabase;
import com.evrarel.androidplayer.databases.NotificationsDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.StylesDatabase;
import com.evrarel.androidplayer.databinding.FragmentHomeBinding;
import com.evrarel.androidplayer.events.LiveClassesUpdatedEvent;
import com.evrarel.androidplayer.events.OnboardingFinishedEvent;
import com.evrarel.androidplayer.events.SubscriptionUpdateEvent;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.Settings;
import com.evrarel.androidplayer.lives.LiveClass;
import com.evrarel.androidplayer.lives.LiveClassesUtils;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.subscription.AdaptyWrapper;
import com.evrarel.androidplayer.ui.UIUtils;
import com.evrarel.androidplayer.ui.activities.FiltersNewActivity;
import com.evrarel.androidplayer.ui.activities.InfosActivity;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsNewActivity;
import com.evrarel.androidplayer.ui.activities.SeanceDetailsNewActivity;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.adapters.FiltersNewAdapter;
import com.evrarel.androidplayer.ui.adapters.HomeHorizontalAdapter;
import com.evrarel.androidplayer.ui.adapters.HomeProgramAdapter;
import com.evrarel.androidplayer.ui.adapters.HomeZoomHorizontalAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends Fragment {
    /**
     * Inflated in onCreateView; every method that fills rows or tags reads views through it, so
     * they must run after onCreateView.
     */
    private FragmentHomeBinding binding;
    /**
     * Set by the live-row adapter's listener; scrollToRelevantLiveClass scrolls back to it after a
     * rebuild when indexOf, which uses equals, still finds it in the new list.
     */
    private LiveClass liveClassForLastInteraction;
    /**
     * Maps Settings keys (levels, styles, goals, duration) to lists of integer IDs.
     * updateForSettings replaces its contents, and initRecommended may add a default levels entry.
     * It is final so the lambdas can share one instance.
     */
    private final HashMap<String, ArrayList<Integer>> settings = new HashMap<>();
    /**
     * Registered at construction, which the Activity Result API needs before the fragment is
     * created. Any result, including a cancel, reloads settings with forceFetch true, so
     * recommendations are recomputed from the edited filters.
     */
    private final ActivityResultLauncher<Intent> settingsActivityResults = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> updateForSettings(true));
    /**
     * Refreshed from the billing cache in onCreateView and updateForSubscriptionStatus; it is read
     * only in updateForSubscriptionStatus, to choose the banner visibility.
     */
    private boolean mHasSubscription;
    private BillingDatabase mBillingDatabase;

    /**
     * Attaches an empty arguments bundle; this class reads no arguments back from it.
     */
    public static HomeFragment newInstance () {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public HomeFragment () {
    }

    @Nullable
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // The banner and the nav button below open the same paywall through the older
        // startActivityForResult, so their result never reaches settingsActivityResults. The
        // banner is refreshed by SubscriptionUpdateEvent and onResume instead.
        binding.subscribeBanner.setOnClickListener(view -> {
            Intent subscribeIntent = new Intent(getContext(), SubscribeActivity.class);
            subscribeIntent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
            startActivityForResult(subscribeIntent, SubscribeActivity.REQUEST_SUBSCRIPTION);
        });

        binding.buttonInfo.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), InfosActivity.class);
            startActivity(intent);
        });

        // The four edit buttons differ only in filter type, title and settings key. Each passes
        // the current ID list for that key, which is null when the map has no entry, so the filter
        // screen can pre-select those IDs.
        binding.buttonEditLevels.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FiltersNewActivity.class);
            intent.putExtra(FiltersNewActivity.KEY_TYPE_FILTER, FiltersNewAdapter.FILTER_LEVELS);
            intent.putExtra(FiltersNewActivity.KEY_FILTER_NAME, getText(R.string.Levels));
            intent.putExtra(FiltersNewActivity.KEY_IS_SEARCH, false);

            intent.putExtra(FiltersNewActivity.KEY_SELECTED_ITEMS, settings.get(Settings.levels));

            settingsActivityResults.launch(intent);
        });

        binding.buttonEditStyles.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FiltersNewActivity.class);
            intent.putExtra(FiltersNewActivity.KEY_TYPE_FILTER, FiltersNewAdapter.FILTER_STYLES);
            intent.putExtra(FiltersNewActivity.KEY_FILTER_NAME, getText(R.string.Styles));
            intent.putExtra(FiltersNewActivity.KEY_IS_SEARCH, false);

            intent.putExtra(FiltersNewActivity.KEY_SELECTED_ITEMS, settings.get(Settings.styles));

            settingsActivityResults.launch(intent);
        });

        binding.buttonEditGoals.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FiltersNewActivity.class);
            intent.putExtra(FiltersNewActivity.KEY_TYPE_FILTER, FiltersNewAdapter.FILTER_GOALS);
            intent.putExtra(FiltersNewActivity.KEY_FILTER_NAME, getText(R.string.Goals));
            intent.putExtra(FiltersNewActivity.KEY_IS_SEARCH, false);

            intent.putExtra(FiltersNewActivity.KEY_SELECTED_ITEMS, settings.get(Settings.goals));
            settingsActivityResults.launch(intent);
        });

        binding.buttonEditDurations.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FiltersNewActivity.class);
            intent.putExtra(FiltersNewActivity.KEY_TYPE_FILTER, FiltersNewAdapter.FILTER_DURATION);
            intent.putExtra(FiltersNewActivity.KEY_FILTER_NAME, getText(R.string.Duration));
            intent.putExtra(FiltersNewActivity.KEY_IS_SEARCH, false);

            intent.putExtra(FiltersNewActivity.KEY_SELECTED_ITEMS, settings.get(Settings.duration));
            settingsActivityResults.launch(intent);
        });

        // Must be assigned before updateForSubscriptionStatus below, which dereferences it.
        mBillingDatabase = new BillingDatabase(getContext());
        mHasSubscription = mBillingDatabase.isCachedSubscriptionValid();

        binding.buttonSubscribe.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), SubscribeActivity.class);
            intent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
            startActivityForResult(intent, SubscribeActivity.REQUEST_SUBSCRIPTION);
        });

        AdaptyWrapper.showHideSubscribeNavBarButton(AdaptyWrapper.getPlacementId(), binding.buttonSubscribe);

        updateForSubscriptionStatus();
        // Fills the live row right away from the old list; the background fetch replaces it later.
        initRecyclerViewZoom(requireActivity());
        initRecyclerViewNew(requireActivity());
        // false here and in onResume; the filter-result launcher and OnboardingFinishedEvent pass
        // true.
        updateForSettings(false);

        return root;
    }

    /**
     * Chains two callbacks. The first resolves the selected program ID into a Program through
     * ProgramResources, or leaves it null when there is no ID. The second loads all settings. Each
     * stage returns early if the fragment has detached in the meantime.
     */
    private void updateForSettings (boolean forceFetch) {
        EvraRelFirebaseDB.getSelectedProgram(programId -> {
            if ((getActivity() == null) || !isAdded())
                return;

            Program selectedProgram = null;
            if (programId != null)
                selectedProgram = ProgramResources.getProgramById(getContext(), programId);

            // Effectively final copy, so the inner lambda can capture the program.
            Program finalSelectedProgram = selectedProgram;
            EvraRelFirebaseDB.getAllSettings(settings -> {
                Activity activity = getActivity();
                if ((activity != null) && isAdded()) {
                    // clear before putAll, so keys missing from the new settings do not linger.
                    // The lambda parameter shadows the field, hence this.settings.
                    this.settings.clear();
                    this.settings.putAll(settings);

                    // initSettings runs right after, on the map as it is at that moment. If levels
                    // were missing, initRecommended adds the defaults only in a later callback, so
                    // the level tags are built empty on this pass and show the defaults on a later
                    // updateForSettings.
                    initRecommended(activity, forceFetch, finalSelectedProgram);
                    initSettings();
                }
            });
        });
    }

    /**
     * Reads the cached subscription flag, shows or hides the banner, and notifies the three
     * session adapters so their items redraw for the new status.
     */
    private void updateForSubscriptionStatus () {
        AdaptyWrapper.showHideSubscribeNavBarButton(AdaptyWrapper.getPlacementId(), binding.buttonSubscribe);

        mHasSubscription = mBillingDatabase.isCachedSubscriptionValid();
        if (mHasSubscription)
            binding.subscribeBanner.setVisibility(View.GONE);
        else {
            binding.subscribeBanner.setVisibility(View.VISIBLE);

            // Number of sessions, rounded down to a multiple of 50
            int numberOfAvailableSessions = ProgramResources.getSessionsFTS(getContext(), "", null, "timestamp desc", null).size();
            // The int cast truncates: 237 sessions gives 237 / 50 = 4.74, cast to 4, times 50 =
            // 200. Fewer than 50 sessions gives 0.
            int roundedNumber = ((int) ((float) numberOfAvailableSessions / 50.0)) * 50;
            binding.subscribeBannerText.setText(getString(R.string.subscribe_banner_text, "" + roundedNumber));
        }

        // The null checks cover rows without an adapter yet; recyclerTop and recyclerRec get
        // theirs only when the asynchronous recommendations are non-empty.
        RecyclerView.Adapter adapter = binding.recyclerTop.getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        adapter = binding.recyclerRec.getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        adapter = binding.recyclerPop.getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * When the map has no levels entry, a default level list derived from hasLevel is written to
     * Firebase and to the local map first, so getRecommendations sees a levels entry.
     */
    private void initRecommended (Activity activity, boolean forceFetch, Program selectedProgram) {
        if (settings.get(Settings.levels) == null) {
            // No levels set yet: derive default levels from the user's level
            EvraRelFirebaseDB.hasLevel(level -> {
                ArrayList<Integer> levels = new ArrayList<>();
                // Level 2 maps to -1, 1, 2, 3; level 1 and any other value map to -1, 0, 1.
                if (level == 1) {
                    levels.addAll(Arrays.asList(-1, 0, 1));
                } else if (level == 2) {
                    levels.addAll(Arrays.asList(-1, 1, 2, 3));
                } else {
                    levels.addAll(Arrays.asList(-1, 0, 1));
                }
                EvraRelFirebaseDB.setItemsAsSettings(levels, Settings.levels);

                // Stored locally as well, so the recommendations below read the defaults without
                // reloading settings.
                settings.put(Settings.levels, levels);

                // The hasLevel callback is handled like the others: attachment is checked, and
                // view work is posted with runOnUiThread.
                if ((activity != null) && isAdded())
                    activity.runOnUiThread(() -> initRecommendedLevelsSet(activity, forceFetch, selectedProgram));
            });

            // Return here; the hasLevel callback continues the flow.
            return;
        }

        initRecommendedLevelsSet(activity, forceFetch, selectedProgram);
    }

    /**
     * An empty recommendation list leaves the top and recommended rows untouched, and on first
     * load without adapters.
     */
    private void initRecommendedLevelsSet (Activity activity, boolean forceFetch, Program selectedProgram) {
        List<ProgramSession> recommendations = ProgramResources.getRecommendations(activity, settings, forceFetch);
        if (recommendations.isEmpty())
            return;

        // With no selected program, the top row shows the sessions and the recommended row is
        // hidden. With a selected program, the top row shows that program and the recommended row
        // lists the sessions.
        boolean showProgramRecommendations = selectedProgram == null;

        initTopRecommended(requireActivity(), recommendations, selectedProgram);
        initRecyclerViewRecommended(requireActivity(), recommendations, showProgramRecommendations);
    }

    /**
     * Builds a new adapter on each call instead of updating the old one, then restores a scroll
     * position. Cards are 3/4 of the screen width at a 1600:960 ratio: a 1080 px screen gives 810
     * wide and 810 * 960 / 1600 = 486 high.
     */
    private void fillViewWithLiveClasses (Activity activity, List<LiveClass> liveClasses) {
        RecyclerView recyclerView = binding.recyclerDirect;

        int absWidth = UIUtils.getScreenWidth(activity) * 3 / 4;
        int absHeight = absWidth * 960 / 1600;

        HomeZoomHorizontalAdapter adapter = new HomeZoomHorizontalAdapter(activity, liveClasses, absWidth, absHeight);
        // Records the tapped live class, so the next rebuild, for example in onResume, scrolls
        // back to it.
        adapter.setInteractionListener(liveClass -> liveClassForLastInteraction = liveClass);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        scrollToRelevantLiveClass(liveClasses);
    }

    /**
     * Scrolls to the live class last interacted with, or else to the next upcoming
     * live class in the app language.
     */
    private void scrollToRelevantLiveClass (List<LiveClass> liveClasses) {
        RecyclerView recyclerView = binding.recyclerDirect;

        // Taken only when the class is still present in the new list; otherwise the date search
        // below runs.
        if (liveClassForLastInteraction != null) {
            int pos = liveClasses.indexOf(liveClassForLastInteraction);
            if (pos >= 0) {
                recyclerView.scrollToPosition(pos);
                return;
            }
        }

        // Picks the first class dated after now whose language equals the app language. For
        // example, [past en, future fr, future en] with app language en gives pos 2.
        Date today = new Date();
        int pos = 0;
        String language = LanguageUtils.getLanguage(EvraRelApplication.getAppContext());
        for (LiveClass lc : liveClasses) {
            if ((lc.getDate() != null) && today.before(lc.getDate())
                    && (lc.getLanguage() != null) && language.equals(lc.getLanguage()))
                break;
            pos++;
        }

        recyclerView.scrollToPosition(pos);
    }

    /**
     * Fills the live row from LiveClassesUtils.getOldLiveClasses without waiting for any fetch.
     */
    private void fillViewWithOldLiveClasses (Activity activity) {
        fillViewWithLiveClasses(activity, LiveClassesUtils.getOldLiveClasses(getContext()));
    }

    /**
     * Fills the row at once from the old list, then fetches on a background thread and, if still
     * attached, refills on the UI thread. The second fill keeps the scroll position through
     * liveClassForLastInteraction.
     */
    private void initRecyclerViewZoom (Activity activity) {
        fillViewWithOldLiveClasses(activity);

        AsyncTask.execute(() -> LiveClassesUtils.getLiveClasses(activity, liveClasses -> {
            if ((activity != null) && isAdded())
                activity.runOnUiThread(() -> fillViewWithLiveClasses(activity, liveClasses));
        }));
    }

    /**
     * With no selected program, shows the sessions as 3/4-width cards. With a selected program,
     * shows only that program at full width minus two general margins. Its height becomes that
     * width when a square URL exists, and otherwise stays as computed for the 3/4 width. Example:
     * a 1080 px screen with a 32 px margin gives 1016 wide, and 1016 or 486 high.
     */
    private void initTopRecommended (Activity activity, List<ProgramSession> toRecommend, Program selectedProgram) {
        // Firstname
        EvraRelFirebaseDB.getFirstname(firstname -> {
            binding.firstname.setText(firstname);
        });

        if (selectedProgram == null)
            binding.recommendedText.setText(R.string.today_selected_class);
        else
            binding.recommendedText.setText(R.string.today_selected_program);

        RecyclerView recyclerView = binding.recyclerTop;

        int width = UIUtils.getScreenWidth(activity);
        int absWidth = width * 3 / 4;
        int absHeight = absWidth * 960 / 1600;

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        if (selectedProgram == null) {
            HomeHorizontalAdapter adapter = new HomeHorizontalAdapter(activity, toRecommend, absWidth, absHeight);
            recyclerView.setAdapter(adapter);
        } else {
            absWidth = width - (getResources().getDimensionPixelSize(R.dimen.margin_general) * 2);
            if (selectedProgram.getSquareURL() != null)
                absHeight = absWidth;

            ArrayList<Program> programsToDisplay = new ArrayList<>();
            programsToDisplay.add(selectedProgram);

            HomeProgramAdapter adapter = new HomeProgramAdapter(activity, programsToDisplay, absWidth, absHeight);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * true means the top row already shows these sessions, so this row and its title are hidden,
     * though the adapter is still built. Cards here are 3/5 of the width: 1080 px gives 648 wide
     * and 648 * 960 / 1600 = 388 high.
     */
    private void initRecyclerViewRecommended (Activity activity, List<ProgramSession> recommended, boolean showProgramsRecommended) {
        if (showProgramsRecommended) {
            binding.recommendedSectionTitle.setVisibility(View.GONE);
            binding.recyclerRec.setVisibility(View.GONE);
        } else {
            binding.recommendedSectionTitle.setVisibility(View.VISIBLE);
            binding.recyclerRec.setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = binding.recyclerRec;

        int absWidth = UIUtils.getScreenWidth(activity) * 3 / 5;
        int absHeight = absWidth * 960 / 1600;

        HomeHorizontalAdapter adapter = new HomeHorizontalAdapter(activity, recommended, absWidth, absHeight);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Filled once in onCreateView from ProgramResources.getNewSessions; onResume does not rebuild
     * it and only updateForSubscriptionStatus notifies it.
     */
    private void initRecyclerViewNew (Activity activity) {
        List<ProgramSession> newSessions = ProgramResources.getNewSessions(getContext());

        RecyclerView recyclerView = binding.recyclerPop;

        int absWidth = UIUtils.getScreenWidth(activity) * 3 / 4;
        int absHeight = absWidth * 960 / 1600;

        HomeHorizontalAdapter adapter = new HomeHorizontalAdapter(activity, newSessions, absWidth, absHeight);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the four tag rows from the settings map. Each treats a missing key as an empty
     * list, which clears its tags.
     */
    private void initSettings () {
        initLevels();
        initStyles();
        initGoals();
        initDurations();
    }

    private void initLevels () {
        TagContainerLayout tagLayout = binding.tagContainerLevels;
        List<Integer> levels = settings.get(Settings.levels);
        if (levels == null)
            levels = new ArrayList<>();
        ArrayList<String> toDisplay = new ArrayList<>();
        Resources resources = getContext().getResources();
        // Each level ID is mapped to a string resource through LevelsDatabase, keeping the stored
        // order.
        for (int level : levels) {
            toDisplay.add(resources.getString(LevelsDatabase.getLevelStringIdentifier(getContext(), level)));
        }
        tagLayout.setTags(toDisplay);
    }

    private void initStyles () {
        TagContainerLayout tagLayout = binding.tagContainerStyles;
        SortedMap<Integer, String> allStyles = new StylesDatabase(getContext()).stylesForLanguage();
        List<Integer> styles = settings.get(Settings.styles);
        if (styles == null)
            styles = new ArrayList<>();
        ArrayList<String> toDisplay = new ArrayList<>();
        // IDs with no entry in the language's style table are skipped.
        for (int style : styles) {
            String name = allStyles.get(style);
            if (name != null) {
                // Use the localized string when the style name is a string resource key
                Context context = EvraRelApplication.getAppContext();
                int identifier = context.getResources().getIdentifier(name, "string", context.getPackageName());
                if (identifier != 0)
                    name = context.getResources().getString(identifier);

                toDisplay.add(name);
            }
        }
        tagLayout.setTags(toDisplay);
    }

    private void initGoals () {
        TagContainerLayout tagLayout = binding.tagContainerGoals;
        // Same lookup as initStyles, but through the fragment context rather than the application
        // context.
        SortedMap<Integer, String> allGoals = new GoalsDatabase(getContext()).goals();
        List<Integer> goals = settings.get(Settings.goals);
        if (goals == null)
            goals = new ArrayList<>();
        ArrayList<String> toDisplay = new ArrayList<>();
        for (int goal : goals) {
            String name = allGoals.get(goal);
            // Goals not in the goal table are skipped; a name with no string resource is shown as-is.
            if (name == null)
                continue;
            Resources resources = getContext().getResources();
            int identifier = resources.getIdentifier(name, "string", getContext().getPackageName());
            if (identifier != 0)
                name = resources.getString(identifier);

            toDisplay.add(name);
        }
        tagLayout.setTags(toDisplay);
    }

    /**
     * Durations are shown as bare numbers through string concatenation, so 20 becomes "20" with no
     * unit added.
     */
    private void initDurations () {
        TagContainerLayout tagLayout = binding.tagContainerDuration;
        List<Integer> durations = settings.get(Settings.duration);
        if (durations == null)
            durations = new ArrayList<>();
        ArrayList<String> toDisplay = new ArrayList<>();
        for (Integer duration : durations) {
            toDisplay.add(duration + "");
        }
        tagLayout.setTags(toDisplay);
    }

    /**
     * Registered here and unregistered in onDestroy, so events can arrive before onCreateView or
     * after the view is destroyed.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EvraRelApplication.getEventBus(getContext()).register(this);
    }

    @Override
    public void onDestroy () {
        super.onDestroy();

        EvraRelApplication.getEventBus(getContext()).unregister(this);
    }

    /**
     * Refreshes the banner and recommendations, then the live row. onCreateView always set its
     * adapter, so getAdapter is non-null here. An empty adapter triggers a new fetch; otherwise
     * the row is refilled from the old list.
     */
    @Override
    public void onResume () {
        super.onResume();

        updateForSubscriptionStatus();
        updateForSettings(false);

        if (binding.recyclerDirect.getAdapter().getItemCount() == 0)
            initRecyclerViewZoom(getActivity());
        else
            fillViewWithOldLiveClasses(getActivity());

        // A stored ID of 0 means nothing is pending. Both IDs are cleared afterwards, so each
        // notification opens its screen once. If both are set, both screens start, program first
        // and class second.
        NotificationsDatabase notificationsDatabase = new NotificationsDatabase(getContext());

        int programNotificationId = notificationsDatabase.getPushNotificationsProgramId();
        if (programNotificationId != 0)
            showProgram(programNotificationId);

        int classNotificationId = notificationsDatabase.getPushNotificationsClassId();
        if (classNotificationId != 0)
            showClass(classNotificationId);

        notificationsDatabase.clearPushNotificationsProgramId();
        notificationsDatabase.clearPushNotificationsClassId();
    }

    /**
     * The posting thread is not assumed; the UI update is posted with runOnUiThread.
     */
    @Subscribe
    public void onEvent (SubscriptionUpdateEvent event) {
        Activity activity = getActivity();
        if ((activity != null) && isAdded())
            activity.runOnUiThread(this::updateForSubscriptionStatus);
    }

    /**
     * Reloads settings with forceFetch true and refetches live classes.
     */
    @Subscribe
    public void onEvent (OnboardingFinishedEvent event) {
        Activity activity = getActivity();
        if ((activity != null) && isAdded())
                activity.runOnUiThread(() -> {
                updateForSettings(true);
                initRecyclerViewZoom(activity);
            });
    }

    /**
     * Re-runs the old-list fill and then the background fetch for the live row.
     */
    @Subscribe
    public void onEvent (LiveClassesUpdatedEvent event) {
        Activity activity = getActivity();
        if ((activity != null) && isAdded()) {
            activity.runOnUiThread(() -> {
                initRecyclerViewZoom(activity);
            });
        }
    }

    /**
     * Opens program details by ID; nothing happens if the fragment has detached.
     */
    private void showProgram (int programId) {
        Activity activity = getActivity();
        if ((activity == null) || !isAdded())
            return;

        activity.runOnUiThread(() -> {
            Intent intentDetails = new Intent(activity, ProgramDetailsNewActivity.class);
            intentDetails.putExtra(ProgramDetailsNewActivity.EXTRA_PROGRAM_ID, programId);
            getActivity().startActivity(intentDetails);
        });
    }

    /**
     * Passes the ID both as a one-element session list and as the current session ID, so the
     * details screen gets a list containing only this class.
     */
    private void showClass (int classId) {
        Activity activity = getActivity();
        if ((activity == null) || !isAdded())
            return;

        activity.runOnUiThread(() -> {
            Intent intentDetails = new Intent(activity, SeanceDetailsNewActivity.class);
            ArrayList<Integer> sessionIds = new ArrayList<>();
            sessionIds.add(classId);
            intentDetails.putExtra(SeanceDetailsNewActivity.EXTRA_SESSION_IDS, sessionIds);
            intentDetails.putExtra(SeanceDetailsNewActivity.EXTRA_SESSION_ID, classId);
            activity.startActivity(intentDetails);
        });
    }
}
