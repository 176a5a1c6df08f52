/*
 * Static helpers for turning an int-packed IPv4 address into an InetAddress, for sleeping without
 * handling interrupts, and for UTC timestamps in yyyyMMddHHmmss form.
 */
package com.sytatec.zipking.ftp.swiftp;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class SwiftpUtils {

    @SuppressWarnings("unused")
    static final String TAG = SwiftpUtils.class.getSimpleName();

    /**
     * which 0 selects the least significant byte. For example, 0x0A0B0C0D with which 1 shifts by 8
     * and keeps 0x0C.
     */
    public static byte getByteOfInt(int value, int which) {
        int shift = which * 8;
        return (byte) (value >> shift);
    }

    /** Convert int to InetAddress */
    public static InetAddress toInetAddress(int addr) {
        // The bytes are taken lowest first, so 0x0100A8C0 becomes C0, A8, 00, 01, which is
        // 192.168.0.1.
        byte[] addressBytes = { getByteOfInt(addr, 0), getByteOfInt(addr, 1), getByteOfInt(addr, 2),
                getByteOfInt(addr, 3) };
        InetAddress adr = null;
        try {
            // getByAddress rejects only arrays of the wrong length, and this array always has four
            // bytes.
            adr = InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
        }
        return adr;
    }

    public static void sleepQuietly(long millis) {
        try {
            // An interrupt ends the sleep early and is discarded.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    // UTC timestamp format yyyyMMddHHmmss
    private static SimpleDateFormat createDateFormat() {
        // A fresh formatter is built for each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between callers.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    public static String formatTimestamp(long time) {
        return createDateFormat().format(new Date(time));
    }

    public static Date parseTimestamp(String s) throws ParseException {
        // Throws ParseException when the text does not match the pattern.
        return createDateFormat().parse(s);
    }
}
