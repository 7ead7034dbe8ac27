package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util2.j_2;

/** Date formatting helper for int64 UNIX timestamps (ms). */
public abstract class DateUtils {

    public static final String formatDate(long timeMillis, String dateFormatString) {
        j_2.f(dateFormatString, "dateFormatString");
        // Formats in the device's default locale and time zone. A malformed pattern makes this
        // constructor throw IllegalArgumentException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        String format = dateFormat.format(new Date(timeMillis));
        j_2.e(format, "dateFormat.format(Date(this))");
        return format;
    }
}
