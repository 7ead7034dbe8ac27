/*
 * Converts a string of Unix seconds to a Date. Returns null when the string is null or not a valid
 * long.
 */
package com.zalvetra.zenvirel.util;

import java.util.Date;

public class TimeUtils {
    public static Date getDateObj(String timeStamp){
        Date obj = null;
        try {
            Long timestamp = Long.parseLong(timeStamp);
            obj = new Date(timestamp * 1000L);
        } catch (Exception e) {
        }
        return obj;
    }
}
