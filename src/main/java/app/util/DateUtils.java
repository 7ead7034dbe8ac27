/*
 * Formats a millisecond UNIX timestamp with a caller-supplied SimpleDateFormat pattern. A new
 * formatter is built on every call, so the device's default locale and time zone apply.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/** Date formatting helper for int64 UNIX timestamps (ms). */
public abstract class DateUtils {

    public static final String formatDate(long timeMillis, String dateFormatString) {
        Intrinsics.checkNotNullParameter(dateFormatString, "dateFormatString");
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        String format = dateFormat.format(new Date(timeMillis));
        Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(Date(this))");
        return format;
    }
}
