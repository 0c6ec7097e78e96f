/*
 * Collects contact details to sign a user up for a live class appointment, prefills the form,
 * registers the user through LiveClassesUtils and confirms the result. onCreate reads the
 * appointment id and time from the launching intent, picks a country from the mobile network,
 * prefills the time zone and looks up an earlier client record by a stored or Firebase email.
 * buttonClicked validates the fields and calls register on a background thread. On success it
 * saves the values in LiveClassesDatabase and refetches live classes, counting the signup as done
 * only if a class of this appointment type is now joinable. Callbacks hop to the UI thread before
 * touching views, and showProgress swaps the form and spinner while requests run.
 */
package com.evrarel.androidplayer.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.SignupUtils;
import com.evrarel.androidplayer.databinding.ActivityZoomSignupBinding;
import com.evrarel.androidplayer.events.LiveClassesUpdatedEvent;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.lives.LiveClass;
import com.evrarel.androidplayer.lives.LiveClassesDatabase;
import com.evrarel.androidplayer.lives.LiveClassesUtils;
import com.evrarel.androidplayer.services.DownloadService;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class ZoomSignUpActivity extends AppCompatActivity {

    /**
     * Intent extra keys read in onCreate: the appointment id is later compared with each LiveClass
     * appointment type id, and the time is passed unchanged to register.
     */
    final public static String EXTRA_APPOINTMENT_ID = "ZoomSignUpActivity.EXTRA_APPOINTMENT_ID";
    final public static String EXTRA_APPOINTMENT_TIME = "ZoomSignUpActivity.EXTRA_APPOINTMENT_TIME";

    private static final String TAG = "ZoomSignUpActivity";

    /**
     * Application-wide bus, fetched in onCreate; used to announce that the live class list was
     * refreshed after a registration.
     */
    private EventBus mEventBus;

    /**
     * View binding inflated in onCreate; every method here reads or writes the form through it, so
     * it must be set before buttonClicked or showProgress run.
     */
    ActivityZoomSignupBinding binding;

    /**
     * Stays 0 when the intent has no extras or no id extra, in which case no live class type is
     * likely to match it.
     */
    int appointmentID;
    String appointmentTime;
    /**
     * Dialing prefix with a leading plus, such as "+33". It is kept in sync with the country
     * picker and overwritten when a looked-up phone number matches a known prefix. It is prepended
     * to the typed digits on submit.
     */
    String countryPrefixStr;

    /**
     * Maps two-letter region codes to dialing prefixes; onCreate scans only the values, to split a
     * stored phone number into prefix and local part. Several values hold hyphens or extra text
     * (for example "+1-268"), which cannot be parsed as an integer in onCreate.
     */
    public static Map<String, String> mapCountries = new HashMap<String, String>() {
        {
            put("AF", "+93");
            put("AL", "+355");
            put("DZ", "+213");
            put("AD", "+376");
            put("AO", "+244");
            put("AG", "+1-268");
            put("AR", "+54");
            put("AM", "+374");
            put("AU", "+61");
            put("AT", "+43");
            put("AZ", "+994");
            put("BS", "+1-242");
            put("BH", "+973");
            put("BD", "+880");
            put("BB", "+1-246");
            put("BY", "+375");
            put("BE", "+32");
            put("BZ", "+501");
            put("BJ", "+229");
            put("BT", "+975");
            put("BO", "+591");
            put("BA", "+387");
            put("BW", "+267");
            put("BR", "+55");
            put("BN", "+673");
            put("BG", "+359");
            put("BF", "+226");
            put("BI", "+257");
            put("KH", "+855");
            put("CM", "+237");
            put("CA", "+1");
            put("CV", "+238");
            put("CF", "+236");
            put("TD", "+235");
            put("CL", "+56");
            put("CN", "+86");
            put("CO", "+57");
            put("KM", "+269");
            put("CD", "+243");
            put("CG", "+242");
            put("CR", "+506");
            put("CI", "+225");
            put("HR", "+385");
            put("CU", "+53");
            put("CY", "+357");
            put("CZ", "+420");
            put("DK", "+45");
            put("DJ", "+253");
            put("DM", "+1-767");
            put("DO", "+1-809and1-829");
            put("EC", "+593");
            put("EG", "+20");
            put("SV", "+503");
            put("GQ", "+240");
            put("ER", "+291");
            put("EE", "+372");
            put("ET", "+251");
            put("FJ", "+679");
            put("FI", "+358");
            put("FR", "+33");
            put("GA", "+241");
            put("GM", "+220");
            put("GE", "+995");
            put("DE", "+49");
            put("GH", "+233");
            put("GR", "+30");
            put("GD", "+1-473");
            put("GT", "+502");
            put("GN", "+224");
            put("GW", "+245");
            put("GY", "+592");
            put("HT", "+509");
            put("HN", "+504");
            put("HU", "+36");
            put("IS", "+354");
            put("IN", "+91");
            put("ID", "+62");
            put("IR", "+98");
            put("IQ", "+964");
            put("IE", "+353");
            put("IL", "+972");
            put("IT", "+39");
            put("JM", "+1-876");
            put("JP", "+81");
            put("JO", "+962");
            put("KZ", "+7");
            put("KE", "+254");
            put("KI", "+686");
            put("KP", "+850");
            put("KR", "+82");
            put("KW", "+965");
            put("KG", "+996");
            put("LA", "+856");
            put("LV", "+371");
            put("LB", "+961");
            put("LS", "+266");
            put("LR", "+231");
            put("LY", "+218");
            put("LI", "+423");
            put("LT", "+370");
            put("LU", "+352");
            put("MK", "+389");
            put("MG", "+261");
            put("MW", "+265");
            put("MY", "+60");
            put("MV", "+960");
            put("ML", "+223");
            put("MT", "+356");
            put("MH", "+692");
            put("MR", "+222");
            put("MU", "+230");
            put("MX", "+52");
            put("FM", "+691");
            put("MD", "+373");
            put("MC", "+377");
            put("MN", "+976");
            put("ME", "+382");
            put("MA", "+212");
            put("MZ", "+258");
            put("MM", "+95");
            put("NA", "+264");
            put("NR", "+674");
            put("NP", "+977");
            put("NL", "+31");
            put("NZ", "+64");
            put("NI", "+505");
            put("NE", "+227");
            put("NG", "+234");
            put("NO", "+47");
            put("OM", "+968");
            put("PK", "+92");
            put("PW", "+680");
            put("PA", "+507");
            put("PG", "+675");
            put("PY", "+595");
            put("PE", "+51");
            put("PH", "+63");
            put("PL", "+48");
            put("PT", "+351");
            put("QA", "+974");
            put("RO", "+40");
            put("RU", "+7");
            put("RW", "+250");
            put("KN", "+1-869");
            put("LC", "+1-758");
            put("VC", "+1-784");
            put("WS", "+685");
            put("SM", "+378");
            put("ST", "+239");
            put("SA", "+966");
            put("SN", "+221");
            put("RS", "+381");
            put("SC", "+248");
            put("SL", "+232");
            put("SG", "+65");
            put("SK", "+421");
            put("SI", "+386");
            put("SB", "+677");
            put("SO", "+252");
            put("ZA", "+27");
            put("ES", "+34");
            put("LK", "+94");
            put("SD", "+249");
            put("SR", "+597");
            put("SZ", "+268");
            put("SE", "+46");
            put("CH", "+41");
            put("SY", "+963");
            put("TJ", "+992");
            put("TZ", "+255");
            put("TH", "+66");
            put("TL", "+670");
            put("TG", "+228");
            put("TO", "+676");
            put("TT", "+1-868");
            put("TN", "+216");
            put("TR", "+90");
            put("TM", "+993");
            put("TV", "+688");
            put("UG", "+256");
            put("UA", "+380");
            put("AE", "+971");
            put("GB", "+44");
            put("US", "+1");
            put("UY", "+598");
            put("UZ", "+998");
            put("VU", "+678");
            put("VA", "+379");
            put("VE", "+58");
            put("VN", "+84");
            put("YE", "+967");
            put("ZM", "+260");
            put("ZW", "+263");
            put("TW", "+886");
            put("CX", "+61");
            put("CC", "+61");
            put("NF", "+672");
            put("NC", "+687");
            put("PF", "+689");
            put("YT", "+262");
            put("GP", "+590");
            put("PM", "+508");
            put("WF", "+681");
            put("CK", "+682");
            put("NU", "+683");
            put("TK", "+690");
            put("GG", "+44");
            put("IM", "+44");
            put("JE", "+44");
            put("AI", "+1-264");
            put("BM", "+1-441");
            put("IO", "+246");
            put("", "+357");
            put("VG", "+1-284");
            put("KY", "+1-345");
            put("FK", "+500");
            put("GI", "+350");
            put("MS", "+1-664");
            put("SH", "+290");
            put("TC", "+1-649");
            put("MP", "+1-670");
            put("PR", "+1-787and1-939");
            put("AS", "+1-684");
            put("GU", "+1-671");
            put("VI", "+1-340");
            put("HK", "+852");
            put("MO", "+853");
            put("FO", "+298");
            put("GL", "+299");
            put("GF", "+594");
            put("MQ", "+596");
            put("RE", "+262");
            put("AX", "+358-18");
            put("AW", "+297");
            put("AN", "+599");
            put("SJ", "+47");
            put("AC", "+247");
            put("TA", "+290");
            put("CS", "+381");
            put("PS", "+970");
            put("EH", "+212");
        }
    };

    /**
     * Accepts an empty entry, because the field is optional, and otherwise requires a
     * case-insensitive match with one of the platform's time zone ids; "europe/paris" passes as
     * "Europe/Paris", while "GMT+2" fails unless the platform lists that exact id.
     */
    private static boolean isValidTimezone(String timezoneStr) {

        if(TextUtils.isEmpty(timezoneStr)) return true;

        // Linear scan over every available id on each call; it runs only once per submit.
        for(String id : TimeZone.getAvailableIDs()) {
            if(timezoneStr.equalsIgnoreCase(id)) return true;
        }
        return false;
    }

    /**
     * Validates the form, then registers on a background thread. The network check comes first and
     * returns early, so no field errors are shown while offline. Each failed field sets its own
     * error and takes focusView, so the field checked last wins focus. The email check uses
     * else-if so an empty address gets only the empty message.
     */
    protected void buttonClicked() {

        // Clears old errors before revalidating so that fixed fields lose their messages. The time
        // zone field is not cleared here; it keeps any earlier error.
        binding.email.setError(null);
        binding.etFirstName.setError(null);
        binding.etLastName.setError(null);
        binding.etPhone.setError(null);

        String emailStr = binding.email.getText().toString().trim();
        String firstNameStr = binding.etFirstName.getText().toString().trim();
        String lastNameStr = binding.etLastName.getText().toString().trim();
        // The phone text is not trimmed, and the prefix is whatever the picker or lookup last set;
        // with "+44" and "7700900123" this gives "+447700900123" for validation and registration.
        String phoneStr = countryPrefixStr + binding.etPhone.getText(); // + country prefix
        String timezoneStr = binding.etLfuseau.getText().toString().trim();

        if(!DownloadService.isNetworkAvailable()) {
            binding.email.setError(getString(R.string.No_network_signup));
            binding.email.requestFocus();
            return;
        }

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(emailStr)) {
            binding.email.setError(getString(R.string.EmailIsEmpty));
            focusView = binding.email;
            cancel = true;
        }
        else
        if (!SignupUtils.isValidEmail(emailStr)) {
            binding.email.setError(getString(R.string.The_email_address_is_badly_formatted_));
            focusView = binding.email;
            cancel = true;
        }

        if(TextUtils.isEmpty(firstNameStr)) {
            binding.etFirstName.setError(getString(R.string.FirstnameIsEmpty));
            focusView = binding.etFirstName;
            cancel = true;
        }
        if(TextUtils.isEmpty(lastNameStr)) {
            binding.etLastName.setError(getString(R.string.LastnameIsEmpty));
            focusView = binding.etLastName;
            cancel = true;
        }

        if(!SignupUtils.isValidPhoneNumber(phoneStr)) {
            binding.etPhone.setError(getString(R.string.phone_number_invalid));
            focusView = binding.etPhone;
            cancel = true;
        }

        if(!isValidTimezone(timezoneStr)) {
            binding.etLfuseau.setError(getString(R.string.timezone_invalid));
            focusView = binding.etLfuseau;
            cancel = true;
        }

        // Any failure stops here, before showProgress, so the form stays visible and editable.
        if(cancel) {
            // There was an error; don't attempt registration and focus the last form field with an error.
            focusView.requestFocus();
            return;
        }

        showProgress(true);

        // register runs off the UI thread; its callback may arrive on any thread, which is why the
        // result is wrapped in runOnUiThread before views are touched.
        AsyncTask.execute(() -> LiveClassesUtils.register(emailStr, appointmentID, appointmentTime, firstNameStr, lastNameStr, phoneStr, timezoneStr, response -> {

            runOnUiThread(() -> {

                // A null response or one without an "error" key counts as accepted. A server error
                // is shown on the email field, since the form has no general error area, and the
                // form is restored.
                if (response != null && response.has("error")) {

                    try {
                        String error = response.getString("error");
                        binding.email.setError(error);
                        binding.email.requestFocus();
                    } catch (JSONException exception) {
                        Log.v(TAG, "Get Acuity error code exception: ", exception);
                    }

                    showProgress(false);
                }
                else {
                    // Remembers the entered details locally, skipping empty values; onCreate reads
                    // the saved email back on the next visit to prefill the form and drive the
                    // client lookup. The first name also goes to EvraRelFirebaseDB.
                    LiveClassesDatabase db = new LiveClassesDatabase(ZoomSignUpActivity.this);
                    if (emailStr != null && !emailStr.isEmpty()) {
                        db.setEmailForAcuity(emailStr);
                    }
                    if (firstNameStr != null && !firstNameStr.isEmpty()) {
                        db.setFirstnameForAcuity(firstNameStr);
                        EvraRelFirebaseDB.setFirstname(firstNameStr);
                    }
                    if (lastNameStr != null && !lastNameStr.isEmpty()) {
                        db.setLastnameForAcuity(lastNameStr);
                    }
                    if (phoneStr != null && !phoneStr.isEmpty()) {
                        db.setPhoneForAcuity(phoneStr);
                    }
                    if (timezoneStr != null && !timezoneStr.isEmpty()) {
                        db.setTimezoneForAcuity(timezoneStr);
                    }

                    // Acceptance by register is not treated as proof of signup; the live class
                    // list is fetched again and checked instead.
                    AsyncTask.execute(() -> LiveClassesUtils.getLiveClasses(ZoomSignUpActivity.this, liveClasses -> {

                        // Posted before the list is checked, so other screens refresh even if this
                        // signup is then judged to have failed.
                        mEventBus.post(new LiveClassesUpdatedEvent());

                        boolean successfulSignup = false;

                        // Fetch live classes to check the signup:
                        // if the class can be joined, the signup is OK
                        for (LiveClass liveClass : liveClasses) {
                            // Only the first joinable class of the same appointment type is
                            // counted and gets a statistics entry; the loop stops there.
                            if( liveClass.getAppointmentTypeID() == appointmentID &&
                                liveClass.getState() == LiveClass.State.canJoin) {
                                successfulSignup = true;
                                EvraRelFirebaseDB.addStatForLiveClass(ZoomSignUpActivity.this, liveClass, liveClass.getDate());
                                break;
                            }
                        }

                        // The activity may have been closed while the requests ran; showing an
                        // AlertDialog on a finishing activity is skipped.
                        if(isFinishing()) return;

                        // On success the OK button closes the activity; on failure the dialog only
                        // dismisses, leaving the filled form for another try.
                        if(successfulSignup) {
                            runOnUiThread(() -> {
                                showProgress(false);
                                new AlertDialog.Builder(ZoomSignUpActivity.this)
                                        .setMessage(R.string.you_are_registered)
                                        .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                                        .show();
                            });
                        }
                        else {
                            runOnUiThread(() -> {
                                showProgress(false);
                                new AlertDialog.Builder(ZoomSignUpActivity.this)
                                        .setMessage(R.string.registration_error)
                                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {})
                                        .show();
                            });
                        }
                    }));
                }
            });
        }));
    }

    /**
     * Sets up the form. The country picker is seeded from the network country and keeps
     * countryPrefixStr in step with later choices. The time zone is prefilled with the device
     * default. If an email is known locally or from the signed-in Firebase user, a client lookup
     * fills the remaining fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Fetched before any request can finish, because the registration path posts to it.
        mEventBus = EvraRelApplication.getEventBus(this);

        binding = ActivityZoomSignupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // Without extras both appointment fields keep their defaults: 0 and null.
        if(intent != null && intent.getExtras() != null) {

            appointmentID = intent.getIntExtra(EXTRA_APPOINTMENT_ID, 0);

            appointmentTime = intent.getStringExtra(EXTRA_APPOINTMENT_TIME);
        }

        binding.toolbar.tvTitle.setText(R.string.register_live);

        binding.mainButton.setOnClickListener(v -> buttonClicked());
        binding.toolbar.buttonClose.setOnClickListener(v -> finish());

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkCountryIso returns a lowercase ISO code, such as "fr"; it is upper-cased to
        // match the picker's name codes, such as "FR".
        String countryCode = telephonyManager.getNetworkCountryIso().toUpperCase();
        binding.ccp.setCountryForNameCode(countryCode);
        // Read once here, because the listener below fires only on later changes, and
        // buttonClicked needs a prefix even if the user never touches the picker.
        countryPrefixStr = binding.ccp.getSelectedCountryCodeWithPlus();
        binding.ccp.setOnCountryChangeListener(() -> {
                countryPrefixStr = binding.ccp.getSelectedCountryCodeWithPlus();
        });

        binding.etLfuseau.setText(TimeZone.getDefault().getID());

        LiveClassesDatabase classesDatabase = new LiveClassesDatabase(this);
        // The locally saved email from an earlier registration takes priority; the Firebase
        // account email is only a fallback.
        String email = classesDatabase.getEmailForAcuity();
        if(email == null || email.isEmpty()) {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser != null) {
                String firebaseEmail = firebaseUser.getEmail();
                if(firebaseEmail != null) {
                    email = firebaseEmail;
                }
            }
        }

        // With no email there is nothing to search for, so the form stays empty and showProgress
        // is never called.
        if(email == null || email.isEmpty()) {
            return;
        }

        // Privacy emails need to be filled manually
        if (!email.contains("privaterelay")) {
            binding.email.setText(email);
        }

        // The form is hidden until the lookup callback restores it, so fields are not edited while
        // they are being filled.
        showProgress(true);

        // Copied into a variable that is not reassigned, because email is reassigned above and so
        // cannot be captured by the lambda.
        String searchEmail = email;
        // Each lookup value that is non-null replaces a field; null values leave the prefilled
        // text, including the device time zone, unchanged.
        AsyncTask.execute(() -> LiveClassesUtils.searchAcuityClient(this, searchEmail, (acuityMail, firstName, lastName, phone, timezoneId) -> {
            runOnUiThread(() -> {
                if (firstName!= null) {
                    binding.etFirstName.setText(firstName);
                }
                if (lastName!= null) {
                    binding.etLastName.setText(lastName);
                }
                if (phone!= null) {
                    // HashMap iteration order is unspecified, so the first value in that order
                    // that the phone starts with is used. For "+33612345678", the value "+33"
                    // gives the local part "612345678" and the phone code 33.
                    for (Map.Entry<String, String> entry : mapCountries.entrySet()) {
                        String code = entry.getValue();
                        // phone starts with the country prefix
                        if (phone.startsWith(code)) {
                            // replace removes every occurrence of the prefix text, not just the
                            // leading one.
                            String localPhone = phone.replace(code, "");
                            try {
                                // Values with hyphens or words fail the parse. The picker, prefix
                                // and phone field are then left unchanged, and only a log line
                                // records it.
                                int codeInt = Integer.parseInt(code.replace("+", ""));
                                binding.ccp.setCountryForPhoneCode(codeInt);
                                countryPrefixStr = entry.getValue();
                                binding.etPhone.setText(localPhone);
                            }catch (NumberFormatException e) {
                                Log.v(TAG, "Invalid country code: " + code, e);
                            }
                            // Stops after the first matching prefix whether or not parsing
                            // succeeded, so no later entry is tried.
                            break;
                        }
                    }
                }
                if (timezoneId!= null) {
                    binding.etLfuseau.setText(timezoneId);
                }
                showProgress(false);
            });
        }));
    }

    /**
     * Visibility is set at once and set again when each fade ends. This leaves the form and
     * spinner in the requested state after the alpha animation, using the platform's short
     * animation duration.
     */
    protected void showProgress(final boolean show) {
        // Fade the form out and the progress spinner in, or the reverse.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // With show true the form becomes GONE immediately, so its fade to alpha 0 is not seen;
        // hiding the form removes it from input right away.
        binding.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.loginForm.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        // The spinner gets the opposite state to the form, so exactly one of the two is shown once
        // the calls complete.
        binding.loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.loginProgress.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
