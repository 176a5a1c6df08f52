/*
 * Reacts to broadcasts carrying wifi NetworkInfo by starting one of two IntentServices:
 * StartServerService when wifi is connected and StopServerService otherwise. The stop service
 * waits 15 seconds, then sends the stop action only if FsService is still running and wifi is
 * neither connected nor connecting, so a brief drop does not stop the server. The start service
 * sends the start action only when the current SSID is in FtpSettings' whitelist. Both services
 * check FsService.isRunning first, so a request that matches the current state does nothing.
 */
package com.sytatec.zipking.ftp.swiftp;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalrotia.adcommon.util.ToastUtils;

public class WifiStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without this extra are ignored.
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                context.startService(new Intent(context, StartServerService.class));
            } else {
                context.startService(new Intent(context, StopServerService.class));
            }
        }
    }

    public static class StopServerService extends IntentService {
        public StopServerService() {
            super(StopServerService.class.getSimpleName());
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            if (!FsService.isRunning())
                return;
            // The wait gives wifi time to come back. The running check is repeated because the
            // server may have stopped during the wait.
            SwiftpUtils.sleepQuietly(15000);
            if (FsService.isRunning()) {
                ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (!conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {
                    sendBroadcast(new Intent(FsService.ACTION_STOP_FTPSERVER));
                }
            }
        }
    }

    public static class StartServerService extends IntentService {

        public StartServerService() {
            super(StartServerService.class.getSimpleName());
        }
        @Override
        protected void onHandleIntent(Intent intent) {
            if (FsService.isRunning())
                return;
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            WifiInfo wifiInfo=wifi.getConnectionInfo();
            // With no connection info, a toast is shown and nothing is started.
            if (wifiInfo==null){
                ToastUtils.showToast("请打开wifi");
                return;
            }else {
                // Returns both when the whitelist is null and when the SSID is not in it.
                if (FtpSettings.getWifiWhitelist() == null || !(FtpSettings.getWifiWhitelist().contains(wifiInfo.getSSID()))) {
                    return;
                }

                SwiftpUtils.sleepQuietly(1000);

                // The connected wifi is in the white list, so the FTP server can be started
                sendBroadcast(new Intent(FsService.ACTION_START_FTPSERVER));
            }
        }
    }

}
