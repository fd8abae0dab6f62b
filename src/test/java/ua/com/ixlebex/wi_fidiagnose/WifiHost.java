/*
 * Puts a Wi-Fi connection to HomeNet into Robolectric's shadow WifiManager and ConnectivityManager
 * and points the app's testvalues lookup URLs at a local NetcheckStub and its ping targets at
 * 127.0.0.1. Every address given to the app is 127.0.0.x, so the traffic it makes stays on this
 * machine. Each call re-applies the whole shadow state, while the NetcheckStub is made only once.
 */
package ua.com.ixlebex.wi_fidiagnose;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import netcheck.NetcheckStub;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * The host's part: a Wi-Fi connection in Robolectric's WifiManager and ConnectivityManager, and
 * every address the app reaches on this machine, the lookups on the netcheck stub.
 */
public class WifiHost {
    /**
     * Static and created lazily, so repeated connect calls in one JVM share one server, which is
     * never stopped.
     */
    private static NetcheckStub stub;
    public static final String SSID = "HomeNet";
    public static final String BSSID = "f0:9f:c2:3c:4d:5e";
    public static final int RSSI = -60;

    /** 127.0.0.x as WifiManager's int, first part in the lowest byte. */
    public static int address(int last) {
        // Example: address(1) = 127 | 1 << 24 = 0x0100007F, read from the lowest byte up as
        // 127.0.0.1.
        return 127 | last << 24;
    }

    public static void connect() throws IOException {
        if (stub == null) stub = new NetcheckStub();
        testvalues.NETCHECK_URL = stub.netcheckUrl();
        testvalues.IPLOCATION_URL = stub.iplocationUrl();
        testvalues.WHAT_TO_PING = "127.0.0.1";
        testvalues.WHAT_TO_PING2 = "127.0.0.1";
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        // The SSID is wrapped in double quotes, the same form UtilsTest passes as the connected
        // network's name.
        shadowInfo.setSSID("\"" + SSID + "\"");
        shadowInfo.setBSSID(BSSID);
        shadowInfo.setRssi(RSSI);
        shadowInfo.setLinkSpeed(144);
        // 2437 MHz is the frequency of the first scan result, the connected router, so Neighbour
        // shares its channel, Cafe at 2442 does not, and Upstairs is on 5 GHz.
        shadowInfo.setFrequency(2437);
        shadowInfo.setMacAddress("02:11:22:33:44:55");
        shadowInfo.setInetAddress(InetAddress.getByName("127.0.0.2"));
        info.setWifiStandard(ScanResult.WIFI_STANDARD_11AX);
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = address(1);
        dhcpInfo.ipAddress = address(2);
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
        shadowOf(wifiManager).setIs5GHzBandSupported(true);
        // The first result carries the connected BSSID; Neighbour at -50 dBm is stronger than the
        // router's -60.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(SSID, BSSID, "[WPA2]", RSSI, 2437),
                ShadowScanResult.newInstance("Neighbour", "66:77:88:99:aa:bb", "[WPA2]", -50, 2437),
                ShadowScanResult.newInstance("Cafe", "66:77:88:99:aa:cc", "[WPA2]", -70, 2442),
                ShadowScanResult.newInstance("Upstairs", "66:77:88:99:aa:dd", "[WPA2]", -80, 5180)));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities carry only the Wi-Fi transport and are attached to the active network,
        // so the active connection reports Wi-Fi.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }
}
