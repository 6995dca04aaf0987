/*
 * Shows a single-choice dialog of the fixed COLORS, with the stored colour checked. Each row is a
 * coloured symbol followed by its hex code. A tap offers the colour to the change listener, stores
 * it only if the listener accepts it, and closes the dialog.
 */
package app.lanveto.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

/**
 * A preference that lets the user pick one of a set of colours in a dialog and stores it as an
 * int under its key (black until one is picked).
 */
public class ColorPickerPreference extends Preference {

    private static final int[] COLORS = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE, Color.RED, Color.rgb(255, 152, 0),
            Color.YELLOW, Color.GREEN, Color.rgb(0, 150, 136), Color.BLUE, Color.rgb(156, 39, 176)
    };

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        // Black is what an unset preference reads as, so black is checked until another colour is
        // stored.
        int current = getPersistedInt(Color.BLACK);
        CharSequence[] items = new CharSequence[COLORS.length];
        // Stays -1 when the stored int matches none of COLORS, so the dialog opens with no row
        // checked.
        int checked = -1;
        for (int i = 0; i < COLORS.length; i++) {
            // Masking drops the alpha byte before formatting: Color.RED is 0xFFFF0000, masked to
            // 0xFF0000, and shown as "#FF0000".
            SpannableString item = new SpannableString(
                    "\u25A0 " + String.format("#%06X", 0xFFFFFF & COLORS[i]));
            // Only index 0, the symbol, takes the colour; the hex text keeps the dialog's text
            // colour.
            item.setSpan(new ForegroundColorSpan(COLORS[i]), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            items[i] = item;
            if (COLORS[i] == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    // A listener that returns false vetoes the choice: nothing is persisted, but
                    // the dialog still closes.
                    if (callChangeListener(COLORS[which])) {
                        persistInt(COLORS[which]);
                    }
                    dialog.dismiss();
                })
                .show();
    }
}
