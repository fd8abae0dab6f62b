package ua.com.ixlebex.wi_fidiagnose;

import android.graphics.Color;

/**
 * The app's settings. They are plain static fields, so a test or a start can point them elsewhere
 * before MainActivity runs.
 */
public class testvalues {

    /** Random signal and rate in place of the real readings. */
    public static boolean random = false;

    /** Milliseconds between two Wi-Fi scans. */
    public static long WIFI_SCAN_INTERVAL = 30 * 1000;

    /** Host of the first ping, shown as "Google". */
    public static String WHAT_TO_PING = "google.com";

    /** Host of the second ping. */
    public static String WHAT_TO_PING2 = "203.0.113.1";

    /** Base addresses of the public IP and router vendor lookups, and of the location lookup. */
    public static String NETCHECK_URL = "https://netcheck.example/tools/";
    public static String IPLOCATION_URL = "https://api.iplocation.net/";

    /** Offsets added to each ping result; -1.0 means none. */
    public static double pingvalue0 = -1.0d;
    public static double pingvalue1 = -1.0d;
    public static double pingvalue2 = -1.0d;

    /** Averages in ms above which the tips call the router or the internet poor. */
    public static double ROUTER_LIMIT = 50;
    public static double INET_LIMIT = 150;

    /**
     * The colour of a ping reading: red for 0 (no reply) and for slow replies, orange for middling
     * ones, green for quick ones.
     */
    public static int getCoulorByPingValue(Double ping) {
        if (ping == 0d || ping > 300d) return Color.parseColor("#F32E2E");
        if (ping > 100d) return Color.parseColor("#FFA000");
        return Color.parseColor("#0CC12F");
    }
}
