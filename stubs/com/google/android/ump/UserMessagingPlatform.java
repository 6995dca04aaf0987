// Stand-in for Google's UMP consent SDK (not served here). No consent service is asked: the privacy
// options form is a plain dialog where the user consents or not, and the choice is stored the way the
// real platform stores it, as the IAB TCF purpose consents in the default SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class UserMessagingPlatform {
    private static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    private UserMessagingPlatform() {}

    /** OBTAINED once the user has answered the form, UNKNOWN before. */
    public static ConsentInformation getConsentInformation(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return () -> prefs.contains(PURPOSE_CONSENTS)
                ? ConsentInformation.ConsentStatus.OBTAINED
                : ConsentInformation.ConsentStatus.UNKNOWN;
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        DialogInterface.OnClickListener store = (dialog, which) -> prefs.edit()
                .putString(PURPOSE_CONSENTS,
                        which == DialogInterface.BUTTON_POSITIVE ? "1111111111" : "0000000000")
                .apply();
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("May ads store and use data on this device?")
                .setPositiveButton("Consent", store)
                .setNegativeButton("Do not consent", store)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}
