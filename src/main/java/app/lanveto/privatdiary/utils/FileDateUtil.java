package app.lanveto.privatdiary.utils;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileDateUtil {

    /**
     * The day of the given time as "dd-MM-yyyy", the form FragExportNotes.StringDateToTime reads.
     */
    public static String getExportDate(long date, Context context) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(date));
    }

    /**
     * A note's date as the editors and the note rows show it, with its time when the "Show the
     * time" setting is on.
     */
    public static String getNoteDate(long date, Context context) {
        DateFormat format = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("activate_show_time", false)
                ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                : DateFormat.getDateInstance(DateFormat.MEDIUM);
        return format.format(new Date(date));
    }
}
