/*
 * Turns epoch-millisecond strings and Date objects into display text, returning an empty string
 * instead of failing on missing input.
 */
package com.sytatec.zipking.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String defaultPattern = "yyyy-MM-dd HH:mm";

    public static String formatTimestamp(String time, String pattern) {
        if (time == null || time.isEmpty() || time.equals("null")) {
            return "";
        }
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // time must be a decimal millisecond count; a non-numeric string throws
        // NumberFormatException here, and the output uses the default time zone.
        return sdf.format(new Date(Long.valueOf(time)));
    }

    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = "";
        try {
            // A null date makes format throw, which is caught, so the result is then the empty
            // string.
            format = sdf.format(date);
        } catch (Exception ignored) {
        }
        return format;
    }
}
