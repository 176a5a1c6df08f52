/*
 * Application subclass that holds the static state the screens share: the last extracted-folder
 * list, a reload flag and the FTP server's defaults. At startup it relaxes the VM policy and
 * registers the receiver that starts and stops FsService.
 */
package com.sytatec.zipking;

import android.content.IntentFilter;
import android.os.Environment;
import android.os.StrictMode;

import com.sytatec.zipking.ftp.swiftp.FsService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's application class: the lists and settings the screens and the FTP server share.
 */
public class BaseApplication extends com.zalrotia.adcommon.base.BaseApplication {
    // The extracted folders MainActivity and AllFileActivity listed last
    public static List<File> mFileList = new ArrayList<>();
    // Set when AllFileActivity changed the files; MainActivity reloads its lists on resume
    public static boolean refreshData;

    // FTP server settings (read by FtpSettings)
    public static String username = "ftp";
    public static String password = "ftp";
    public static boolean allow_anonymous = false;
    /**
     * Read once when the class loads, so the default root is the external storage path at that
     * moment.
     */
    public static String chrootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Above 1024, since an app without root cannot listen on lower ports.
     */
    public static int portNum = 2121;
    public static boolean shouldTakeFullWakeLock = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Files are opened and shared as file:// Uris, which Android 7 and later refuse by default
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The transfer page and WifiStateChangeReceiver start and stop the FTP server by these
        // broadcasts, which a target of 28 keeps from receivers in the manifest
        IntentFilter ftpActions = new IntentFilter(FsService.ACTION_START_FTPSERVER);
        ftpActions.addAction(FsService.ACTION_STOP_FTPSERVER);
        // Registered on the application, so it stays active for the life of the process whichever
        // screen is open.
        registerReceiver(new FsService.StartStopReceiver(), ftpActions);
    }
}
