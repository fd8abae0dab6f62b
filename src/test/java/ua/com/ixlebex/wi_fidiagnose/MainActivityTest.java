package ua.com.ixlebex.wi_fidiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ua.com.ixlebex.wi_fidiagnose.ui.router.RouterFragment;
import ua.com.ixlebex.wi_fidiagnose.ui.test.BlankFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        WifiHost.connect();
        testvalues.pingvalue0 = -1.0d;
        testvalues.pingvalue2 = -1.0d;
        testvalues.WIFI_SCAN_INTERVAL = 30 * 1000;
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsOnTheRouterTabShowingTheConnection() {
        start();
        assertTrue(shown() instanceof RouterFragment);
        assertEquals("Router", text(activity.findViewById(R.id.tv_caption_description)));
        assertEquals(WifiHost.SSID, screenText(R.id.tvphonecaption));
        assertEquals(WifiHost.BSSID, screenText(R.id.tvspeed4));
        assertEquals("2437 (6ch)", screenText(R.id.tvsignal4));
    }

    @Test
    public void deviceTabShowsThePhoneLink() throws Exception {
        start();
        activity.findViewById(R.id.imageView).performClick();
        ticks(1);
        assertEquals("Your device", text(activity.findViewById(R.id.tv_caption_description)));
        assertEquals(WifiHost.SSID, screenText(R.id.tvphonecaption));
        assertEquals("-60dBm", screenText(R.id.tvspeed));
        assertEquals("144Mbps", screenText(R.id.tvsignal4));
        assertEquals("127.0.0.2", screenText(R.id.tvspeed3));
        assertEquals("02:11:22:33:44:55", screenText(R.id.tvspeed4));
        assertEquals("5 GHz: supported, not used", screenText(R.id.tvspeed5));
    }

    @Test
    public void scanNamesTheOtherNetworksOnTheRoutersChannel() throws Exception {
        start();
        ticks(1);
        String neighbour = "Neighbour (-50 dBm, stronger than your router)";
        assertEquals(neighbour, screenText(R.id.tvspeed5));
        assertEquals("Other networks on channel 6: " + neighbour, text(activity.findViewById(R.id.tv_tips_interfering)));
    }

    @Test
    public void startupScanPingsThePhonesSubnetAndCountsOnceTheyEnd() throws Exception {
        start();
        waitFor(() -> !ShadowLog.getLogsForTag("interfaces-direct").isEmpty());
        assertEquals("Devices found255", ShadowLog.getLogsForTag("interfaces-direct").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("interfaces").stream()
                .anyMatch(log -> log.msg.equals("isReachable -Thread 127.0.0.255")));
    }

    @Test
    public void scanRunsOncePerIntervalAgainstTheRoutersCurrentSignal() throws Exception {
        start();
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        shadowOf(info).setRssi(-40);
        shadowOf(wifiManager).setConnectionInfo(info);
        ticks(1);
        assertEquals("Neighbour (-50 dBm, stronger than your router)", screenText(R.id.tvspeed5));
        testvalues.WIFI_SCAN_INTERVAL = 0;
        ticks(1);
        assertEquals("Neighbour (-50 dBm)", screenText(R.id.tvspeed5));
    }

    @Test
    public void internetTabShowsThePingsWithTheirOffsets() throws Exception {
        testvalues.pingvalue0 = 40;
        start();
        activity.findViewById(R.id.imageView3).performClick();
        waitFor(() -> screenText(R.id.textView16).equals("Google\n40ms"));
        assertEquals("Google\n40ms", screenText(R.id.textView16));
        assertEquals("Internet", text(activity.findViewById(R.id.tv_caption_description)));
    }

    @Test
    public void pingsWithoutReplyBreakTheInternetLink() throws Exception {
        testvalues.WHAT_TO_PING = "";
        start();
        ticks(6);
        assertEquals(true, activity.findViewById(R.id.imageView7).getTag());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView10).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView11).getVisibility());
        assertEquals(false, activity.findViewById(R.id.imageView6).getTag());
        assertEquals("The Internet does not answer.", text(activity.findViewById(R.id.tv_tips_pings2)));
    }

    @Test
    public void brokenWifiLinkTurnsTheTipsPanelRedUntilItReturns() {
        start();
        TextView tip = activity.findViewById(R.id.tv_tips_pings);
        activity.findViewById(R.id.button_true).performClick();
        assertEquals("No connection to Wi-Fi router!", text(tip));
        assertEquals(View.VISIBLE, tip.getVisibility());
        activity.findViewById(R.id.button_false).performClick();
        assertEquals("", text(tip));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void tipsNameASlowRouterAndASlowInternet() throws Exception {
        testvalues.pingvalue2 = 100;
        testvalues.pingvalue0 = 200;
        start();
        ticks(6);
        assertEquals("The Wi-Fi router answers slowly: 100 ms", text(activity.findViewById(R.id.tv_tips_pings)));
        assertEquals("The Internet connection is slow: 200 ms", text(activity.findViewById(R.id.tv_tips_pings2)));
    }

    @Test
    public void anotherNetworkShowsTheBlankScreenUntilWifiReturns() throws Exception {
        start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), cellular);
        ticks(1);
        assertTrue(shown() instanceof BlankFragment);
        WifiHost.connect();
        ticks(1);
        assertTrue(shown() instanceof RouterFragment);
    }

    @Test
    public void lanScanCountsTheHostsThatAnswer() throws Exception {
        start();
        activity.findViewById(R.id.imageView3).performClick();
        TextView button = shown().requireView().findViewById(R.id.button);
        button.performClick();
        waitFor(() -> text(button).endsWith("-IPs"));
        assertEquals("255-IPs", text(button));
    }

    @Test
    public void publicIpAndLocationReachTheInternetScreenAndTheIspTheCaption() throws Exception {
        start();
        activity.findViewById(R.id.imageView3).performClick();
        waitFor(() -> screenText(R.id.tvspeed4).equals("This machine"));
        assertEquals("127.0.0.1", screenText(R.id.tvspeed3));
        assertEquals("Loopback", text(activity.findViewById(R.id.tv_caption_tab)));
    }

    @Test
    public void vendorReachesTheRouterScreenAndCaptionAndAnUnknownOneKeepsIt() throws Exception {
        start();
        waitFor(() -> screenText(R.id.textView20).equals("Ubiquiti"));
        assertEquals("Ubiquiti", text(activity.findViewById(R.id.tv_caption_tab)));

        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        shadowOf(info).setBSSID("02:00:00:aa:bb:cc");
        shadowOf(wifiManager).setConnectionInfo(info);
        // The lookups run again once 10 s of real time have passed.
        for (int i = 0; i < 26; i++) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("02:00:00:aa:bb:cc", screenText(R.id.tvspeed4));
        assertEquals("Ubiquiti", screenText(R.id.textView20));
        assertEquals("Ubiquiti", text(activity.findViewById(R.id.tv_caption_tab)));
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String screenText(int id) {
        return text(shown().requireView().findViewById(id));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Runs n 2-second ticks, giving each tick's ping threads real time to answer. */
    private static void ticks(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            Thread.sleep(800);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    /** Gives the app's background threads real time and runs what they post, until ok holds. */
    private static void waitFor(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 50 && !ok.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
