/*
 * Validates sign-up input: e-mail syntax with Android's address pattern, an e-mail and password
 * form that shows its first error inline, and phone numbers checked with libphonenumber. The phone
 * utility is created once from the application context and then reused.
 */
package com.evrarel.androidplayer;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * Checks of the fields typed in the sign-up forms.
 */
public class SignupUtils {

    /**
     * Created on first use by getPhoneNumberUtil from the application context, so
     * EvraRelApplication.onCreate must have run before then.
     */
    private static PhoneNumberUtil sPhoneNumberUtil;

    public static boolean isValidEmail(String email) {
        // Null or empty text fails before the pattern is tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Clears the errors of an e-mail and password form, then shows the first fault on its field
     * (empty or badly formed e-mail, empty password): true when there is none.
     */
    public static boolean checkEmailAndPassword(EditText emailView, EditText passwordView) {
        emailView.setError(null);
        passwordView.setError(null);
        // Only the e-mail is trimmed, so a password of spaces still counts as filled in.
        String email = emailView.getText().toString().trim();
        // The e-mail field is the default target for the error; only the empty-password case moves
        // it to the password field.
        EditText faultyView = emailView;
        int message;
        if (TextUtils.isEmpty(email)) {
            message = R.string.EmailIsEmpty;
        } else if (!isValidEmail(email)) {
            message = R.string.The_email_address_is_badly_formatted_;
        } else if (TextUtils.isEmpty(passwordView.getText())) {
            faultyView = passwordView;
            message = R.string.error;
        } else {
            return true;
        }
        // Both fields sit in the same form, so the e-mail view's context resolves the text for
        // either one.
        faultyView.setError(emailView.getContext().getString(message));
        faultyView.requestFocus();
        return false;
    }

    /**
     * The number is checked in international form, country prefix included (e.g. "+33612345678").
     */
    public static boolean isValidPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        try {
            // With no default region the number must carry its "+" prefix; for example
            // "0612345678" makes parse throw, which returns false below.
            Phonenumber.PhoneNumber number = getPhoneNumberUtil().parse(phone, null);
            return getPhoneNumberUtil().isValidNumber(number);
        } catch (NumberParseException e) {
            return false;
        }
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    private static synchronized PhoneNumberUtil getPhoneNumberUtil() {
        if (sPhoneNumberUtil == null) {
            sPhoneNumberUtil = PhoneNumberUtil.createInstance(EvraRelApplication.getAppContext());
        }
        return sPhoneNumberUtil;
    }
}
