package com.sytatec.zipking.ui.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sytatec.zipking.BaseApplication;
import com.sytatec.zipking.R;
import com.sytatec.zipking.ftp.swiftp.FsService;
import com.sytatec.zipking.ui.AccountFixture;
import com.sytatec.zipking.ui.MainActivity;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.login.UserUtilTest;
import com.zalrotia.adcommon.util.AdUtils;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TransmissionFragmentTest {
    @Rule
    public final AccountFixture accounts = new AccountFixture();
    private ServiceController<FsService> service;
    private TransmissionFragment fragment;
    private int port;

    @Before
    public void setUp() throws IOException {
        // Binding port 0 lets the system pick a free port; the socket is closed at once so the
        // server can bind the same number.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        // Set before openPage, so both the shown address and the server use this port.
        BaseApplication.portNum = port;
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // The Wi-Fi connection info reports the loopback address, which the fragment shows as
        // 127.0.0.1.
        shadowOf(wifiInfo).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifiManager()).setConnectionInfo(wifiInfo);
        // What MainActivity's "number" observer does at start
        MainActivity.use_number = LiveDataBus.get().with("number", Integer.class).getValue();
    }

    @After
    public void tearDown() {
        if (service != null) {
            // Destroying the service stops the server so its port is not held into the next test.
            service.destroy();
        }
    }

    private static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private void openPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new TransmissionFragment();
        // commitNow attaches the fragment synchronously, so its view exists when the test reads
        // it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private TextView view(int id) {
        return fragment.getView().findViewById(id);
    }

    private void tapButton() {
        view(R.id.start_buton).performClick();
        // Idling the main looper runs the work the click posts, including the start or stop
        // request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String serviceOf(Intent intent) {
        // Returns null when no service was recorded, so assertNull can check that nothing started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void vipStartsTheServerAnFtpClientListsDownloadsUploadsAndStopEndsIt() throws Exception {
        accounts.logIn(true);
        File storage = Environment.getExternalStorageDirectory();
        // The static was set in the first test's sandbox; each test gets a storage folder of its own
        BaseApplication.chrootDir = storage.getAbsolutePath();
        // The file the client should see in the listing and download.
        Files.write(new File(storage, "shared.txt").toPath(), "hello".getBytes(UTF_8));

        openPage();
        // The address is built from the Wi-Fi address and the chosen port.
        assertEquals("ftp://127.0.0.1:" + port + "/", view(R.id.address_tv).getText().toString());
        tapButton();
        assertEquals("停止传输", view(R.id.start_buton).getText().toString());
        // A VIP start leaves the bus's use count at the default.
        assertEquals(Integer.valueOf(AppConfig.DEFAULT_USE_NUMBER), LiveDataBus.get().with("number", Integer.class).getValue());
        // Robolectric runs no service by itself: start the one the broadcast asked for
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(FsService.class.getName(), serviceOf(started));
        service = Robolectric.buildService(FsService.class, started).create().startCommand(0, 1);
        assertTrue(FsService.isRunning());

        FTPClient guest = new FTPClient();
        guest.connect("127.0.0.1", port);
        // Anonymous login is refused, while the ftp/ftp account below is accepted.
        assertFalse(guest.login("anonymous", "guest"));
        guest.disconnect();
        FTPClient client = new FTPClient();
        client.connect("127.0.0.1", port);
        assertTrue(client.login("ftp", "ftp"));
        // Passive mode makes the client open each data connection to a port the server announces.
        client.enterLocalPassiveMode();
        // Binary mode sends the bytes unchanged in both directions, so the text compares exactly.
        client.setFileType(FTP.BINARY_FILE_TYPE);
        assertTrue(Arrays.asList(client.listNames()).contains("shared.txt"));
        ByteArrayOutputStream download = new ByteArrayOutputStream();
        assertTrue(client.retrieveFile("shared.txt", download));
        assertEquals("hello", download.toString("UTF-8"));
        assertTrue(client.storeFile("up.txt", new ByteArrayInputStream("from the pc".getBytes(UTF_8))));
        client.logout();
        client.disconnect();
        // The upload lands in the chroot folder set above.
        assertEquals("from the pc", new String(Files.readAllBytes(new File(storage, "up.txt").toPath()), UTF_8));

        tapButton();
        assertEquals("开始传输", view(R.id.start_buton).getText().toString());
        // The stop is recorded as a stop of FsService; the test still destroys the service itself
        // to shut the server down.
        assertEquals(FsService.class.getName(), serviceOf(shadowOf(app()).getNextStoppedService()));
        service.destroy();
        service = null;
        assertFalse(FsService.isRunning());
        try {
            // A refused connection shows the listening socket was closed.
            new FTPClient().connect("127.0.0.1", port);
            fail("server still listening");
        } catch (IOException expected) {
        }
    }

    @Test
    public void startSpendsAUseUntilNoneLeftThenTheUnlockDialogsMissingAdStillStarts() throws Exception {
        // The ad-eligibility check finishes later, so the test waits until it has stored true
        // before tapping.
        UserUtil.isCanSeeAdUser();
        UserUtilTest.await(() -> (Boolean) AdUtils.getParam("canSeeAdUser", false));
        openPage();
        // Each start spends one use and each stop spends none; with a default of 3, the starts
        // leave 2, 1 and 0.
        for (int left = AppConfig.DEFAULT_USE_NUMBER - 1; left >= 0; left--) {
            tapButton();
            assertEquals(left, AdUtils.getParam(AppConfig.USE_NUMBER_KEY, -1));
            assertEquals(Integer.valueOf(left), LiveDataBus.get().with("number", Integer.class).getValue());
            assertEquals(FsService.class.getName(), serviceOf(shadowOf(app()).getNextStartedService()));
            tapButton();
            assertEquals(FsService.class.getName(), serviceOf(shadowOf(app()).getNextStoppedService()));
        }

        tapButton();
        // With no uses left, the tap starts no service and shows the unlock dialog instead.
        assertNull(shadowOf(app()).getNextStartedService());
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        TextView watchAd = unlock.findViewById(R.id.tv_cancle);
        // The dialog's tv_cancle view carries the confirming label and is the one that goes to the
        // ad.
        assertEquals("确定", watchAd.getText().toString());
        watchAd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no ad to show, the fallback toast appears and the server is started anyway.
        assertEquals("暂不能领取奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(FsService.class.getName(), serviceOf(shadowOf(app()).getNextStartedService()));
        assertEquals("停止传输", view(R.id.start_buton).getText().toString());
        // That start spends nothing, so the count stays at 0 rather than going below it.
        assertEquals(0, AdUtils.getParam(AppConfig.USE_NUMBER_KEY, -1));
    }

    @Test
    public void noAddressIsShownWithoutWifi() {
        // Connection info with no address leaves the fragment nothing to show.
        shadowOf(wifiManager()).setConnectionInfo(ShadowWifiInfo.newInstance());
        openPage();
        assertNull(FsService.getLocalInetAddress());
        assertEquals("", view(R.id.address_tv).getText().toString());
    }
}
