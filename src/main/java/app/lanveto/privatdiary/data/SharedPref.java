/*
 * Keeps the user's background, name and picture as three strings in an app-private preferences
 * file so they survive restarts; each getter reads one key and each setter overwrites it.
 */
package app.lanveto.privatdiary.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's background image, name and picture; each "" when unset.
 */
public class SharedPref {

    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        // Every instance opens the same named file, so a value set through one instance is read
        // back through any other.
        sharedPreferences = context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
    }

    public String getUserBackground() {
        return sharedPreferences.getString("user_background", "");
    }

    /**
     * apply() changes the in-memory copy at once and saves to disk in the background, so a
     * following get already sees the new value.
     */
    public void setUserBackground(String userBackground) {
        sharedPreferences.edit().putString("user_background", userBackground).apply();
    }

    public String getUserName() {
        return sharedPreferences.getString("user_name", "");
    }

    public void setUserName(String userName) {
        sharedPreferences.edit().putString("user_name", userName).apply();
    }

    public String getUserImage() {
        return sharedPreferences.getString("user_image", "");
    }

    public void setUserImage(String userImage) {
        sharedPreferences.edit().putString("user_image", userImage).apply();
    }
}
