/*
 * Checks how dates are turned into text under a fixed time zone and locale. Millisecond timestamps
 * are formatted with a caller's pattern, a malformed pattern is expected to throw, and
 * Unix-seconds strings become a local date and time.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.zalvetra.zenvirel.util.DateFormatUtilKt;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates shown for documents: millisecond timestamps in a chosen pattern (the user's date format
 * setting) and the older Unix-seconds "created" time of the file list.
 */
@RunWith(RobolectricTestRunner.class)
public class DateFormattingTest {

    private TimeZone zone;
    private Locale locale;

    @Before
    public void setUp() {
        // The default zone and locale are JVM-wide state shared with other tests, so the originals
        // are saved here and put back in tearDown.
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // A fixed +05:30 zone with no daylight saving and US English month names keep every
        // expected string the same on any machine that runs the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void millisecondTimestampsFollowThePatternInTheDeviceZone() {
        long millis = 1700000000000L; // 2023-11-14 22:13:20 UTC = 2023-11-15 03:43:20 in Kolkata
        assertEquals("15/11/2023 03:43", DateUtils.formatDate(millis, "dd/MM/yyyy HH:mm"));
        assertEquals("Nov 15, 2023", DateUtils.formatDate(millis, "MMM dd, yyyy"));
        assertEquals("2023-11-15", DateFormatUtilKt.convertTimeInMilli(millis, "yyyy-MM-dd"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMalformedPatternIsRejected() {
        // The test expects the pattern error to come out as IllegalArgumentException, not to be
        // caught and turned into some fallback text.
        DateUtils.formatDate(0L, "yyyy-qq");
    }

    @Test
    public void unixSecondsBecomeLocalTimeWithLowercaseMeridiem() {
        // 1700000000 seconds is the same instant as the millisecond case, so the text shows 03:43
        // on 15 Nov, with a bullet separator and a lower-case meridiem. Non-numeric and null input
        // both give an empty string instead of an exception.
        assertEquals("Nov 15, 2023 \u2022 03:43 am", ZenviRelUtil.getLocalTime("1700000000"));
        assertEquals("", ZenviRelUtil.getLocalTime("not-a-time"));
        assertEquals("", ZenviRelUtil.getLocalTime(null));
    }
}
