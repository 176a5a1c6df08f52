package com.sytatec.zipking.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    /**
     * 时间格式
     */
    public static String TIME = "yyyy-MM-dd HH:mm";

    /**
     * 将时间戳转换成时间格式
     *
     * @param time   毫秒时间戳
     * @param format 如果format为空，则使用 yyyy-MM-dd HH:mm 格式
     * @return 格式化后的时间，time 为空时返回空字符串
     */
    public static String timeStamp2Date(String time, String format) {
        // The literal text "null" is treated the same as a missing value.
        if (time == null || time.isEmpty() || time.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // time must be decimal milliseconds; non-numeric text throws NumberFormatException. The
        // output uses the default time zone.
        return sdf.format(new Date(Long.valueOf(time)));
    }
}
