/*
 * Supplies the FTP settings statically. Credentials, the anonymous flag, the root directory, the
 * port and the wake-lock choice are read from BaseApplication's static fields on every call, so a
 * change there takes effect on the next call. The tuning values declared here are fixed defaults.
 */
package com.sytatec.zipking.ftp.swiftp;

import com.sytatec.zipking.BaseApplication;

import java.io.File;
import java.util.Set;

public class FtpSettings {
    @SuppressWarnings("unused")
    private static final String TAG = FtpSettings.class.getSimpleName();

    protected static int bufferSize = 256;
    protected static boolean verbose = false;
    protected static int largeBufferSize = 8192;
    protected static int sessionTimeout = 10;
    protected static int maxClients = 10;


    public static String getUsername() {
        return BaseApplication.username;
    }

    public static String getPassword() {
        return BaseApplication.password;
    }

    // returns true if the anonymous account is enabled
    public static boolean allowAnonymous() {
        return BaseApplication.allow_anonymous;
    }

    public static File getChrootDir() {

        return new File(BaseApplication.chrootDir);
    }

    public static int getPortNum() {

        return  BaseApplication.portNum;
    }

    /**
     * Returns null, which StartServerService treats as no allowed network, so the server is never
     * started from there.
     */
    public static Set<String> getWifiWhitelist() {
        return null;
    }

    public static boolean shouldTakeFullWakeLock() {
        return BaseApplication.shouldTakeFullWakeLock;
    }

}
