package ua.com.ixlebex.wi_fidiagnose.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ua.com.ixlebex.wi_fidiagnose.R;

/**
 * Conversions and text helpers shared by the activity and the fragments.
 */
public class utils {

    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * WifiManager gives IPv4 addresses as an int with the first part in the lowest byte, so
     * 0x0100A8C0 is 192.168.0.1.
     */
    public static String format_ipaddr(Integer ip) {
        return format_ipaddr_cut(ip) + ((ip >> 24) & 0xff);
    }

    /**
     * The first three parts of the address with a trailing dot, e.g. "192.168.0.".
     */
    public static String format_ipaddr_cut(Integer ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + ".";
    }

    /**
     * The channel number of a 2.4, 5 or 6 GHz frequency in MHz, or 0 for any other frequency.
     */
    public static int ieee80211_frequency_to_channel(int freq) {
        if (freq == 2484) return 14;
        if (freq >= 2412 && freq < 2484) return (freq - 2407) / 5;
        if (freq == 5935) return 2;
        if (freq >= 5955 && freq <= 7115) return (freq - 5950) / 5;
        if (freq >= 5160 && freq <= 5885) return (freq - 5000) / 5;
        return 0;
    }

    /**
     * The Wi-Fi standard that WifiInfo.getWifiStandard() reports, as text.
     */
    public static String Standard_readable(Integer standard) {
        switch (standard) {
            case ScanResult.WIFI_STANDARD_LEGACY: return "802.11a/b/g";
            case ScanResult.WIFI_STANDARD_11N: return "802.11n (Wi-Fi 4)";
            case ScanResult.WIFI_STANDARD_11AC: return "802.11ac (Wi-Fi 5)";
            case ScanResult.WIFI_STANDARD_11AX: return "802.11ax (Wi-Fi 6)";
            case ScanResult.WIFI_STANDARD_11AD: return "802.11ad (WiGig)";
            case ScanResult.WIFI_STANDARD_11BE: return "802.11be (Wi-Fi 7)";
            default: return "Unknown";
        }
    }

    public static double calculateAverage(ArrayList<Double> marks) {
        return marks.stream().mapToDouble(d -> d).average().orElse(0.0);
    }

    /**
     * Names the scanned networks on the router's channel other than the router's own network
     * (its BSSID, or any access point with its SSID), each with its signal, marking those heard
     * stronger than the router. One per line when asList is true, else one tip sentence; empty
     * text when there are none.
     */
    public static String doScanFetching(Context context, List<ScanResult> results, Integer frequency,
                                        Integer signal, String bssid, String ssid, boolean asList) {
        int channel = ieee80211_frequency_to_channel(frequency);
        String ownSsid = ssid == null ? "" : ssid.replaceAll("\"", "");
        ArrayList<String> networks = new ArrayList<>();
        for (ScanResult result : results) {
            if (ieee80211_frequency_to_channel(result.frequency) != channel
                    || result.BSSID.equalsIgnoreCase(bssid) || ownSsid.equals(result.SSID)) continue;
            String name = TextUtils.isEmpty(result.SSID) ? result.BSSID : result.SSID;
            networks.add(context.getString(result.level > signal ? R.string.scan_network_stronger
                    : R.string.scan_network, name, result.level));
        }
        if (networks.isEmpty()) return "";
        if (asList) return TextUtils.join("\n", networks);
        return context.getString(R.string.interfering_networks, channel, TextUtils.join(", ", networks));
    }
}
