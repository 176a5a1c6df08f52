/*
 * Android service that owns one process-wide Apache FtpServer in a static field. onStartCommand
 * builds the server from FtpSettings (port, bind address, anonymous switch, user and home
 * directory) and starts it unless one is already running. onDestroy stops it and clears the field.
 * StartStopReceiver turns the two action broadcasts into startService and stopService calls.
 */
package com.sytatec.zipking.ftp.swiftp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.sytatec.zipking.BaseApplication;
import com.zalrotia.adcommon.util.ToastUtils;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

/**
 * Serves FtpSettings' chroot dir over FTP while started; Apache FtpServer speaks the protocol. It
 * listens on the wifi address the page shows (all addresses when there is none).
 */
public class FsService extends Service {
    /**
     * Both strings must match what broadcasters send, because StartStopReceiver compares incoming
     * actions to them exactly.
     */
    public static final String ACTION_START_FTPSERVER = "be.ppareit.swiftp.ACTION_START_FTPSERVER";
    public static final String ACTION_STOP_FTPSERVER = "be.ppareit.swiftp.ACTION_STOP_FTPSERVER";

    /**
     * Static, so the server outlives any single service instance, and isRunning can be checked
     * without a reference to the service.
     */
    private static FtpServer server;

    public static boolean isRunning() {
        return server != null && !server.isStopped();
    }

    /**
     * The phone's address on wifi, or null without one.
     */
    public static InetAddress getLocalInetAddress() {
        WifiManager wifi = (WifiManager) BaseApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        // WifiInfo reports 0 when it holds no address, for instance when wifi is off, so 0 is
        // treated as having no address.
        if (wifiInfo == null || wifiInfo.getIpAddress() == 0) {
            return null;
        }
        return SwiftpUtils.toInetAddress(wifiInfo.getIpAddress());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeat start while the server is running does nothing, so two start broadcasts never
        // try to bind the port twice.
        if (!isRunning()) {
            try {
                server = createServer();
                server.start();
            } catch (FtpException | RuntimeException e) {
                // A port in use fails the bind
                server = null;
                ToastUtils.showShort("FTP服务启动失败");
                stopSelf();
            }
        }
        // START_STICKY lets the system recreate the service after killing it, and onStartCommand
        // then rebuilds the server. The intent is never read, so a null one changes nothing.
        return START_STICKY;
    }

    private static FtpServer createServer() throws FtpException {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setPort(FtpSettings.getPortNum());
        InetAddress address = getLocalInetAddress();
        if (address != null) {
            listenerFactory.setServerAddress(address.getHostAddress());
        }
        serverFactory.addListener("default", listenerFactory.createListener());
        ConnectionConfigFactory connectionConfig = new ConnectionConfigFactory();
        connectionConfig.setAnonymousLoginEnabled(FtpSettings.allowAnonymous());
        serverFactory.setConnectionConfig(connectionConfig.createConnectionConfig());
        // The named and anonymous users share this one list, so both get write access and the same
        // login limits.
        List<Authority> authorities = Arrays.<Authority>asList(new WritePermission(), new ConcurrentLoginPermission(0, 0));
        serverFactory.getUserManager().save(createUser(FtpSettings.getUsername(), FtpSettings.getPassword(), authorities));
        if (FtpSettings.allowAnonymous()) {
            // Added only when anonymous login is enabled, and no password is set for it.
            serverFactory.getUserManager().save(createUser("anonymous", null, authorities));
        }
        return serverFactory.createServer();
    }

    private static BaseUser createUser(String name, String password, List<Authority> authorities) {
        BaseUser user = new BaseUser();
        user.setName(name);
        user.setPassword(password);
        // Every user's home is the chroot dir, which Apache FtpServer treats as the root of what
        // that user can see.
        user.setHomeDirectory(FtpSettings.getChrootDir().getAbsolutePath());
        user.setAuthorities(authorities);
        return user;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts and stops FsService on the two broadcasts; BaseApplication registers it.
     */
    public static class StartStopReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent service = new Intent(context, FsService.class);
            if (ACTION_START_FTPSERVER.equals(intent.getAction())) {
                context.startService(service);
            } else {
                // Any action other than start stops the service.
                context.stopService(service);
            }
        }
    }
}
