/*
 * Closing screen after a yoga session: it shows a randomly chosen animation, a star rating bar and
 * buttons to close, contact support or write a review. Every rating change is reported to Mixpanel
 * by the static sendToMixpanel, which runs on a background thread. That method adds session
 * details, the free program, onboarding quiz answers, the selected durations, and style and goal
 * names looked up from local databases. Quiz answers and settings arrive from Firebase after
 * onCreate, so they can still be null when a rating is sent, and the method leaves those
 * properties out. The review flow goes out through showReviewActivity, and onActivityResult copies
 * the returned rating and review back into the fields and the bar.
 */
package com.evrarel.androidplayer.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.airbnb.lottie.LottieDrawable;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.databases.DurationDatabase;
import com.evrarel.androidplayer.databases.GoalsDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.StylesDatabase;
import com.evrarel.androidplayer.databinding.CongratActivityBinding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.spam.SupportUtils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CongratActivity extends BaseActivity
{
    /**
     * Intent extra key for the session id; it is prefixed with the class's simple name.
     */
    public static final String EXTRA_SESSION_ID = CongratActivity.class.getSimpleName() + ".EXTRA_SESSION_ID";
    private static final String TAG = CongratActivity.class.getSimpleName();

    CongratActivityBinding binding;

    /**
     * Screen state read both by UI listeners and by the background tracking calls; rating and
     * review stay null until set by the bar or the review screen.
     */
    int sessionId = 0;
    Float rating = null;
    String review = null;
    Map<String, Integer> quizAnswers;
    Map<String, ArrayList<Integer>> settings;

    /**
     * Turns goal ids into goal descriptions using the sorted map from GoalsDatabase, keeping the
     * order of the input ids; ids with no entry are skipped, so for ids [3, 99] with only 3 known
     * the result has one description, and empty input gives an empty list.
     */
    private static List<String> getOnboardingGoals(Context context, List<Integer> goalIds) {
        GoalsDatabase db = new GoalsDatabase(context);
        SortedMap<Integer,String> map = db.goals();
        List<String> ret = new ArrayList<>();
        for(Integer goalId : goalIds) {
            String goalDescription = map.get(goalId);
            if(goalDescription != null) {
                ret.add(goalDescription);
            }
        }
        return ret;
    }

    /**
     * Same lookup as getOnboardingGoals, but against the style map from
     * StylesDatabase.stylesForLanguage; unknown ids are dropped and input order is kept.
     */
    private static List<String> getOnboardingStyles(Context context, List<Integer> styleIds) {
        StylesDatabase db = new StylesDatabase(context);
        SortedMap<Integer, String> map = db.stylesForLanguage();
        List<String> ret = new ArrayList<>();
        for(Integer styleId : styleIds) {
            String style = map.get(styleId);
            if(style != null) {
                ret.add(style);
            }
        }
        return ret;
    }

    /**
     * Builds one "Rate_Yoga_Class" event from the arguments and local data and tracks it. It
     * returns without tracking when the session id matches no session, and a JSONException drops
     * the whole event after logging it. Static, so it can run from a background task using the
     * application context instead of the activity.
     */
    public static void sendToMixpanel(int sessionId, float rating, String review, Map<String, Integer> quizAnswers,
                                      Map<String, ArrayList<Integer>> settings) {
        Context context = EvraRelApplication.getAppContext();
        ProgramSession session = ProgramResources.getSessionsDatabase().getSession(context, sessionId);
        if(session == null) {
            return;
        }
        JSONObject props = new JSONObject();
        try {
            props.put("rating", rating);
            props.put("uid", sessionId);
            props.put("title", session.getTitle());
            props.put("teacher", session.getTeacher());
            props.put("durationInMinutes", session.getDurationInMins());
            props.put("level", session.getLevelTextNoTranslation());
            props.put("review", review);

            // A free program id of 0 means there is none, and the uid property is then left out;
            // absoluteBeginner0 is reported as challengeBeginner.
            int programId = ProgramResources.getFreeProgram(context);
            if(programId != 0) {
                if(programId == ProgramResources.ProgramId.absoluteBeginner0.getValue()) {
                    programId = ProgramResources.ProgramId.challengeBeginner.getValue();
                }
                props.put("onboardingProgramUid", programId);
            }
            // The title lookup uses the possibly remapped id, so the title matches the uid that
            // was reported; if no program is found the title is omitted.
            Program freeProgram = ProgramResources.getProgramById(context, programId);
            if(freeProgram != null) {
                props.put("onboardingProgramTitle", freeProgram.getTitle());
            }

            // Quiz answers may not have loaded yet; yoga levels 0, 1 and 2 map to labels, for
            // example 1 becomes "beginner", and any other value omits the property.
            Integer yogaLevel = quizAnswers != null && quizAnswers.containsKey("yogaLevel")? quizAnswers.get("yogaLevel"): null;
            String onboardingYogaLevel = null;
            if(yogaLevel != null) {
                if(yogaLevel == 0) {
                    onboardingYogaLevel = "absolutebeginner";
                } else if (yogaLevel == 1) {
                    onboardingYogaLevel = "beginner";
                } else if(yogaLevel == 2) {
                    onboardingYogaLevel = "familiar";
                }
            }
            if(onboardingYogaLevel != null) {
                props.put("onboardingYogaLevel", onboardingYogaLevel);
            }

            // Same mapping as the yoga level: 0, 1 and 2 become low, intermediate and high, and
            // anything else is left out.
            Integer fitnessLevel = quizAnswers != null && quizAnswers.containsKey("fitnessLevel")? quizAnswers.get("fitnessLevel"): null;
            String onboardingFitnessLevel = null;
            if(fitnessLevel != null) {
                if(fitnessLevel == 0) {
                    onboardingFitnessLevel = "low";
                } else if (fitnessLevel == 1) {
                    onboardingFitnessLevel = "intermediate";
                } else if(fitnessLevel == 2) {
                    onboardingFitnessLevel = "high";
                }
            }
            if(onboardingFitnessLevel != null) {
                props.put("onboardingFitnessLevel", onboardingFitnessLevel);
            }

            // Reports the largest selected duration, for example 30 from [10, 20, 30], or 0 when
            // nothing is selected.
            int maxDuration = 0;
            DurationDatabase db = new DurationDatabase(context);
            for(Integer duration : db.getSelectedDurations()) {
                if(duration > maxDuration) {
                    maxDuration = duration;
                }
            }
            props.put("onboardingMaxDuration", maxDuration);

            // Settings may still be null; a missing key or a null list leaves out that property,
            // and ids are sent as names rather than numbers.
            if(settings != null) {
                if (settings.containsKey("styles")) {
                    List<Integer> styles = settings.get("styles");
                    if(styles != null) {
                        props.put("onboardingStyles", getOnboardingStyles(context, styles));
                    }
                }
                if (settings.containsKey("goals")) {
                    List<Integer> goals = settings.get("goals");
                    if(goals != null) {
                        props.put("onboardingGoals", getOnboardingGoals(context, goals));
                    }
                }
            }
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // The user uid is added only when someone is signed in.
            if(user != null) {
                props.put("userUid", user.getUid());
            }

            MixpanelAPI mixpanelAPI = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN", true);
            mixpanelAPI.track("Rate_Yoga_Class", props);
        } catch (JSONException ex) {
            Log.v(TAG, "JSONException for rating props: " + ex.getMessage(), ex);
        }
    }

    /**
     * Opens the review screen for a result under REVIEW_REQUEST_CODE, which comes back to the
     * given activity's onActivityResult. Rating and review are added only when non-null, so the
     * review screen sees an absent extra rather than a null one.
     */
    public static void showReviewActivity(Activity activity, Float rating, String review) {
        Intent intent = new Intent(activity, ReviewActivity.class);
        if(review != null) {
            intent.putExtra(ReviewActivity.EXTRA_REVIEW_ID, review);
        }
        if(rating != null) {
            intent.putExtra(ReviewActivity.EXTRA_RATING_ID, rating);
        }
        activity.startActivityForResult(intent, ReviewActivity.REVIEW_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result of the review request that carries data is handled; every other result
        // goes only to super.
        if(requestCode == ReviewActivity.REVIEW_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // If the rating extra is missing, -1 is used; the bar clamps it to no stars.
            rating = data.getFloatExtra(ReviewActivity.EXTRA_RATING, -1);
            review = data.getStringExtra(ReviewActivity.EXTRA_REVIEW);
            // Tracking runs off the UI thread, while the bar update is posted back to it. A rating
            // that changes the bar is tracked by the bar's listener, so only an unchanged one is
            // sent here.
            if (binding.barRating.getRating() == rating) {
                AsyncTask.execute(() -> {
                    sendToMixpanel(sessionId, rating, review, quizAnswers, settings);
                });
            }
            runOnUiThread(() -> {
                binding.barRating.setRating(rating);
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = CongratActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // The session id is 0 when the extra is absent.
        sessionId = intent.getIntExtra(EXTRA_SESSION_ID, 0);

        // One of five names is picked at random, and the same name is used for the raw Lottie
        // animation and for the drawable fallback.
        String[] animationNames = new String[]{"beach", "mermaid", "dog", "warrior2", "guy"};
        int rnd = new Random().nextInt(animationNames.length);
        String filename = animationNames[rnd];
        String packageName = getPackageName();
        try {
            int raw = getResources().getIdentifier(filename, "raw", packageName);
            binding.animationView.setAnimation(raw);
            // Loop the animation indefinitely
            binding.animationView.setRepeatCount(LottieDrawable.INFINITE);
            binding.animationView.playAnimation();
        } catch (Exception ex) {
            // If loading or playing the raw animation throws, a static drawable with the same name
            // is shown instead.
            int drawable = getResources().getIdentifier(filename, "drawable", packageName);
            binding.animationView.setImageResource(drawable);
        }

        binding.buttonClose.setOnClickListener(view -> finish());
        binding.buttonContactUs.setOnClickListener(view -> SupportUtils.showConversation(this));
        // The current rating and review are passed on so the review screen opens already filled
        // in.
        binding.buttonWriteReview.setOnClickListener(view -> {
            showReviewActivity(this, rating, review);
        });
        // A step of 1 allows whole stars only.
        binding.barRating.setStepSize(1.0f);
        // Every change is tracked on a background thread, whether or not it came from the user.
        // The rating field is kept on the UI thread, where the review button reads it.
        binding.barRating.setOnRatingBarChangeListener((ratingBar, newRating, fromUser) -> {
            rating = newRating;
            AsyncTask.execute(() -> {
                sendToMixpanel(sessionId, newRating, review, quizAnswers, settings);
            });
        });

        // Both loads complete later through callbacks; until then the fields are null, and
        // tracking sends fewer properties.
        EvraRelFirebaseDB.getQuizAnswer(quiz -> quizAnswers = quiz);
        EvraRelFirebaseDB.getAllSettings(s -> {
            settings = s;
        });
    }
}
