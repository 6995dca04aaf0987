/*
 * Reads and writes the app's settings from two stores. A private file named prefs holds every
 * value this class sets. The default shared preferences supply only the category flag. Each getter
 * returns a fixed default when its key was never written, and each setter saves with apply(), so
 * later reads see the new value at once.
 */
package app.lanveto.privatdiary.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.lanveto.privatdiary.configs.ConstantValues;

/**
 * The app's stored state: purchase flags, ad id, the free-trial count, images and passwords.
 * Strings are "" when unset. showHorizontalCats is read from the settings screen's preferences.
 */
public class Prefs {

    /**
     * Every instance opens this same file, so values set through one instance are seen by all.
     */
    private static final String PREFS_NAME = "prefs";

    /**
     * Free notes an unpaid user without serving ads may still write; it only goes down.
     */
    private static final int DEMO_APP_COUNT = 10;

    private final SharedPreferences prefs;
    /**
     * These default preferences are the store an androidx.preference settings screen writes to;
     * this class only reads from it and has no setter for it.
     */
    private final SharedPreferences settings;

    public Prefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        settings = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isPurchased() {
        return prefs.getBoolean("is_purchased", false);
    }

    /**
     * Each purchase flag defaults to false, so a fresh install counts as unpaid until a setter
     * stores true.
     */
    public void setPurchased(boolean purchased) {
        prefs.edit().putBoolean("is_purchased", purchased).apply();
    }

    public boolean getOneTimePurchase() {
        return prefs.getBoolean("one_time_purchase", false);
    }

    public void setOneTimePurchase(boolean oneTimePurchase) {
        prefs.edit().putBoolean("one_time_purchase", oneTimePurchase).apply();
    }

    public boolean getSubscriptionPurchase() {
        return prefs.getBoolean("subscription_purchase", false);
    }

    public void setSubscriptionPurchase(boolean subscriptionPurchase) {
        prefs.edit().putBoolean("subscription_purchase", subscriptionPurchase).apply();
    }

    public String getAdIdValue() {
        // Falls back to ConstantValues.ZEROADID when no ad id was stored, so callers compare
        // against that constant to detect the unset case.
        return prefs.getString("ad_id_value", ConstantValues.ZEROADID);
    }

    public void setAdIdValue(String adIdValue) {
        prefs.edit().putString("ad_id_value", adIdValue).apply();
    }

    public int getDemoAppCount() {
        // A fresh install reports DEMO_APP_COUNT, 10; setDemoAppCount stores any int as given,
        // with no floor at zero.
        return prefs.getInt("demo_app_count", DEMO_APP_COUNT);
    }

    public void setDemoAppCount(int demoAppCount) {
        prefs.edit().putInt("demo_app_count", demoAppCount).apply();
    }

    public String getUserHeaderImage() {
        return prefs.getString("user_header_image", "");
    }

    public void setUserHeaderImage(String userHeaderImage) {
        prefs.edit().putString("user_header_image", userHeaderImage).apply();
    }

    public boolean getShowHorizontalCats() {
        // The key belongs to the settings screen; it reads false while unset.
        return settings.getBoolean("activate_categories_start", false);
    }

    public String getPasswordApp() {
        return prefs.getString("password_app", "");
    }

    public void setPasswordApp(String passwordApp) {
        prefs.edit().putString("password_app", passwordApp).apply();
    }

    public String getPdfOwnerPassword() {
        return prefs.getString("pdf_owner_password", "");
    }

    public void setPdfOwnerPassword(String pdfOwnerPassword) {
        prefs.edit().putString("pdf_owner_password", pdfOwnerPassword).apply();
    }

    public String getPdfUserPassword() {
        return prefs.getString("pdf_user_password", "");
    }

    public void setPdfUserPassword(String pdfUserPassword) {
        prefs.edit().putString("pdf_user_password", pdfUserPassword).apply();
    }

    /**
     * The font size is kept as a string, so a caller that needs a number must parse it and handle
     * the "" default.
     */
    public String getPdfFontsize() {
        return prefs.getString("pdf_fontsize", "");
    }

    public void setPdfFontsize(String pdfFontsize) {
        prefs.edit().putString("pdf_fontsize", pdfFontsize).apply();
    }

    public String getProfileImage() {
        return prefs.getString("profile_image", "");
    }

    public void setProfileImage(String profileImage) {
        prefs.edit().putString("profile_image", profileImage).apply();
    }

    public String getPasswordScreenBackgroundImage() {
        return prefs.getString("password_screen_background_image", "");
    }

    public void setPasswordScreenBackgroundImage(String passwordScreenBackgroundImage) {
        prefs.edit().putString("password_screen_background_image", passwordScreenBackgroundImage)
                .apply();
    }
}
