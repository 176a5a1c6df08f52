/*
 * Exposes two static buffer sizes, 256 and 65536, through getters; both fields are non-final.
 */
package com.sytatec.zipking.ftp.swiftp;

public class FtpLimits {

    protected static int smallBufferSize = 256;
    public  static int largeBufferSize = 65536;


    public static int getSmallBufferSize() {
        return smallBufferSize;
    }

    public static int getLargeBufferSize() {
        return largeBufferSize;
    }

}
