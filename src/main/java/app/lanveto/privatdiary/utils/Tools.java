package app.lanveto.privatdiary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.preference.PreferenceManager;

import app.lanveto.privatdiary.R;

public class Tools {

    private static final String FONT_SIZE = "font_size";
    private static final int DEFAULT_FONT_SIZE = 16;

    /**
     * A font from the app's assets, such as "Roboto_Regular.ttf".
     */
    public static Typeface getTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }

    public static int getFontSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(FONT_SIZE, DEFAULT_FONT_SIZE);
    }

    public static void setFontSize(Context context, int size) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(FONT_SIZE, size).apply();
    }

    /**
     * The text of a rich note's HTML, without its tags and trailing blank lines; a plain note's
     * text, which holds no tags, as it was written.
     */
    public static String stripHtml(String html) {
        if (!html.matches("(?s).*<[a-zA-Z/][^>]*>.*")) return html;
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replaceAll("\\s+$", "");
    }

    /**
     * Sets the app font on the text views of the activity's toolbar (R.id.toolbar), its title
     * among them.
     */
    public static void applyFontForToolbarTitle(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        Typeface typeface = getTypeface(activity, "Roboto_Regular.ttf");
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    /**
     * Colours the status bar with the theme's dark primary colour (Lollipop and later).
     */
    public static void systemBarLolipop(Activity activity) {
        TypedValue colorPrimaryDark = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, colorPrimaryDark, true);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(colorPrimaryDark.data);
    }
}
