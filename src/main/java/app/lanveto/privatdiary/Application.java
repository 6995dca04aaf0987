package app.lanveto.privatdiary;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

/**
 * The app's state shared by the screens: the chosen sort orders (1-based, as the sort dialogs set
 * them), the font and colour settings mirrored from the settings screen, and the PDF paper size.
 */
public class Application extends android.app.Application {

    public static final String COLORS_ACTIVATED = "activate_colors";

    private static final String CATEGORY_NAME = "General";

    public static int defaultSort = 1;
    public static int defaultSortCategory = 1;
    public static int defaultSortCategories = 1;
    public static boolean fontActive;
    public static boolean activatedColors;
    public static String pdfPapersize;
    public static String customBackgroundImages = "";

    /**
     * Kept in a field: SharedPreferences holds its listeners only weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener settingsListener =
            (settings, key) -> readSettings(settings);

    /**
     * The name of the default category, which a new database holds.
     */
    public static String getCategoryName() {
        return CATEGORY_NAME;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        readSettings(settings);
        settings.registerOnSharedPreferenceChangeListener(settingsListener);
        pdfPapersize = getResources().getStringArray(R.array.paper_size)[0];
        if (settings.getBoolean("activate_daynight_pref", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private static void readSettings(SharedPreferences settings) {
        fontActive = settings.getBoolean("activate_font_pref", false);
        activatedColors = settings.getBoolean(COLORS_ACTIVATED, false);
    }
}
