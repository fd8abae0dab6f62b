package ua.com.ixlebex.wi_fidiagnose.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ua.com.ixlebex.wi_fidiagnose.networking.NetworkPinger;
import ua.com.ixlebex.wi_fidiagnose.networking.Scanners;
import ua.com.ixlebex.wi_fidiagnose.testvalues;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void addressesAndChannels() {
        assertEquals("192.168.0.1", utils.format_ipaddr(0x0100A8C0));
        assertEquals("192.168.0.", utils.format_ipaddr_cut(0x0100A8C0));
        // Covers 2.4 GHz at both ends (2484 is channel 14), 5 GHz channel 36, 6 GHz channels 2 and
        // 1, and 0 for an unknown frequency.
        assertEquals(1, utils.ieee80211_frequency_to_channel(2412));
        assertEquals(14, utils.ieee80211_frequency_to_channel(2484));
        assertEquals(36, utils.ieee80211_frequency_to_channel(5180));
        assertEquals(2, utils.ieee80211_frequency_to_channel(5935));
        assertEquals(1, utils.ieee80211_frequency_to_channel(5955));
        assertEquals(0, utils.ieee80211_frequency_to_channel(0));
    }

    @Test
    public void standardNamesAndAverages() {
        assertEquals("802.11n (Wi-Fi 4)", utils.Standard_readable(ScanResult.WIFI_STANDARD_11N));
        assertEquals("802.11ac (Wi-Fi 5)", utils.Standard_readable(ScanResult.WIFI_STANDARD_11AC));
        assertEquals("Unknown", utils.Standard_readable(0));
        assertEquals(2.5d, utils.calculateAverage(new ArrayList<>(Arrays.asList(1d, 2d, 3d, 4d))), 0d);
        // An empty list averages to 0 rather than NaN.
        assertEquals(0d, utils.calculateAverage(new ArrayList<>()), 0d);
    }

    @Test
    public void scanNamesOnlyOtherNetworksOnTheRoutersChannel() {
        Context context = RuntimeEnvironment.getApplication();
        // Cases on the router's 2437 MHz: the router itself, a second BSSID with the same SSID, a
        // network on another channel, a weaker one, and a hidden one shown by BSSID and flagged
        // because -40 beats the router's -60.
        List<ScanResult> scan = Arrays.asList(
                ShadowScanResult.newInstance("Home", "aa:aa:aa:aa:aa:01", "", -60, 2437),
                ShadowScanResult.newInstance("Home", "aa:aa:aa:aa:aa:02", "", -30, 2437),
                ShadowScanResult.newInstance("Far", "bb:bb:bb:bb:bb:01", "", -30, 2462),
                ShadowScanResult.newInstance("Weak", "cc:cc:cc:cc:cc:01", "", -90, 2437),
                ShadowScanResult.newInstance("", "dd:dd:dd:dd:dd:01", "", -40, 2437));
        String weak = "Weak (-90 dBm)";
        String hidden = "dd:dd:dd:dd:dd:01 (-40 dBm, stronger than your router)";
        // The uppercase BSSID still matches the router, so that comparison ignores case; true
        // gives one network per line, false a single sentence naming the channel.
        assertEquals(weak + "\n" + hidden,
                utils.doScanFetching(context, scan, 2437, -60, "AA:AA:AA:AA:AA:01", "\"Home\"", true));
        assertEquals("Other networks on channel 6: " + weak + ", " + hidden,
                utils.doScanFetching(context, scan, 2437, -60, "aa:aa:aa:aa:aa:01", "\"Home\"", false));
        // With only the router, its twin and the other-channel entry, or with an empty scan, the
        // result is an empty string.
        assertEquals("", utils.doScanFetching(context, scan.subList(0, 3), 2437, -60, "aa:aa:aa:aa:aa:01", "\"Home\"", false));
        assertEquals("", utils.doScanFetching(context, Collections.emptyList(), 2437, -60, "aa:aa:aa:aa:aa:01", "\"Home\"", true));
    }

    @Test
    public void pingColoursMarkNoReplyAndSlowReplies() {
        // A 0 ms result, meaning no reply, gets the same red as a 400 ms one.
        assertEquals(Color.parseColor("#F32E2E"), testvalues.getCoulorByPingValue(0d));
        assertEquals(Color.parseColor("#0CC12F"), testvalues.getCoulorByPingValue(20d));
        assertEquals(Color.parseColor("#FFA000"), testvalues.getCoulorByPingValue(150d));
        assertEquals(Color.parseColor("#F32E2E"), testvalues.getCoulorByPingValue(400d));
    }

    @Test
    public void pingMeasuresAReplyAndGivesZeroWithoutOne() {
        assertTrue(NetworkPinger.pingDouble("127.0.0.1") > 0d);
        // Both an empty host and a name under .invalid, which cannot resolve, give 0 instead of
        // throwing.
        assertEquals(0d, NetworkPinger.pingDouble(""), 0d);
        assertEquals(0d, NetworkPinger.pingDouble("no-such-host.invalid"), 0d);
    }

    @Test
    public void scannersReachAnOpenPortAndAHostButNotAClosedPort() throws Exception {
        int port;
        // Port 0 picks a free port on loopback with a backlog of 1; once the try block closes the
        // socket, the same port must refuse.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = server.getLocalPort();
            assertTrue(Scanners.isReachable("127.0.0.1", port, 1000));
        }
        assertFalse(Scanners.isReachable("127.0.0.1", port, 1000));
        assertTrue(Scanners.pingIpAddressesAleternative("127.0.0.1"));
    }
}
