package app.lanveto.privatdiary.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileDateUtil {

    /**
     * The day of the given time as "dd-MM-yyyy", the form FragExportNotes.StringDateToTime reads.
     */
    public static String getExportDate(long date, Context context) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(date));
    }
}
