/*
 * Drives MainActivity under Robolectric and checks what its screens, tab bar and tips show for a
 * given Wi-Fi state and given testvalues settings. Before each test WifiHost.connect runs and some
 * settings are reset. Each test then calls start, changes the shadowed WifiManager, the
 * ConnectivityManager or the settings, and moves the main looper forward. The app's background
 * threads run in real time, so ticks and waitFor sleep before idling the looper, which lets the
 * work those threads post reach the views.
 */
package ua.com.ixlebex.wi_fidiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.DhcpInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jjoe64.graphview.GraphView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowScanResult;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import ua.com.ixlebex.wi_fidiagnose.ui.inet.InetFragment;
import ua.com.ixlebex.wi_fidiagnose.ui.inet.InetViewModel;
import ua.com.ixlebex.wi_fidiagnose.ui.phone.PhoneFragment;
import ua.com.ixlebex.wi_fidiagnose.ui.router.RouterFragment;
import ua.com.ixlebex.wi_fidiagnose.ui.test.BlankFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /**
     * Several tests change the static testvalues fields, so they are set back before each test: no
     * ping offsets on the first and third pings, a 30 s scan interval and real readings.
     */
    @Before
    public void setUp() throws Exception {
        WifiHost.connect();
        testvalues.pingvalue0 = -1.0d;
        testvalues.pingvalue2 = -1.0d;
        testvalues.WIFI_SCAN_INTERVAL = 30 * 1000;
        testvalues.random = false;
    }

    private void start() {
        // setup drives the activity through create, start and resume, so its first screen is shown
        // when start returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsOnTheRouterTabShowingTheConnection() throws Exception {
        start();
        assertTrue(shown() instanceof RouterFragment);
        assertEquals("Router", text(activity.findViewById(R.id.tv_caption_description)));
        assertEquals(WifiHost.SSID, screenText(R.id.tvphonecaption));
        assertEquals(WifiHost.BSSID, screenText(R.id.tvspeed4));
        // 2437 MHz reads as channel (2437 - 2407) / 5 = 6.
        assertEquals("2437 (6ch)", screenText(R.id.tvsignal4));
        assertEquals("127.0.0.1", screenText(R.id.tvspeed3));
        assertEquals("802.11ax (Wi-Fi 6)", screenText(R.id.tvspeed2));
        // The condition treats 0 ms as no reading yet, and waitFor gives the ping thread real time
        // to replace it.
        waitFor(() -> !screenText(R.id.tvspeed).equals("0 ms"));
        assertTrue(screenText(R.id.tvspeed).matches("\\d+ ms"));
        assertTrue(graphHasPoints(R.id.graph4));
    }

    @Test
    public void aScanOfTheRoutersNetworkAloneHidesTheOtherNetworks() {
        WifiManager wifiManager = wifi();
        // The scan holds only the router's own network, which doScanFetching skips by its BSSID,
        // so no networks are left and both views are hidden.
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance(WifiHost.SSID, WifiHost.BSSID, "[WPA2]", WifiHost.RSSI, 2437)));
        start();
        assertEquals(View.GONE, shown().requireView().findViewById(R.id.tvspeed5).getVisibility());
        assertEquals(View.GONE, shown().requireView().findViewById(R.id.textView12).getVisibility());
    }

    @Test
    public void noScanStartsWithWifiOff() throws Exception {
        // With Wi-Fi off no scan starts, so after a tick the network list and the
        // interfering-networks tip stay hidden.
        wifi().setWifiEnabled(false);
        start();
        ticks(1);
        assertEquals(View.GONE, shown().requireView().findViewById(R.id.tvspeed5).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tips_interfering).getVisibility());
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
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, screenText(R.id.textView20));
        assertEquals("Android " + Build.VERSION.RELEASE, screenText(R.id.tvspeed2));
        assertTrue(graphHasPoints(R.id.graph3));
        assertTrue(graphHasPoints(R.id.graph4));

        WifiManager wifiManager = wifi();
        WifiInfo info = wifiManager.getConnectionInfo();
        shadowOf(info).setRssi(-45);
        // 5180 MHz is channel (5180 - 5000) / 5 = 36, a 5 GHz frequency, so the band reads as
        // active.
        shadowOf(info).setFrequency(5180);
        shadowOf(wifiManager).setConnectionInfo(info);
        ticks(1);
        assertEquals("-45dBm", screenText(R.id.tvspeed));
        assertEquals("5 GHz: active", screenText(R.id.tvspeed5));
        shadowOf(wifiManager).setIs5GHzBandSupported(false);
        ticks(2);
        assertEquals("5 GHz: not supported", screenText(R.id.tvspeed5));
    }

    @Test
    public void anUnknownSsidAsksForLocationOnATap() throws Exception {
        WifiManager wifiManager = wifi();
        WifiInfo info = wifiManager.getConnectionInfo();
        shadowOf(info).setSSID("<unknown ssid>");
        shadowOf(wifiManager).setConnectionInfo(info);
        start();
        activity.findViewById(R.id.imageView).performClick();
        ticks(1);
        TextView caption = shown().requireView().findViewById(R.id.tvphonecaption);
        assertEquals("Unknown network, tap to allow location", text(caption));
        // The request made at startup is kept so that the assertNotSame below proves the tap made
        // a new one.
        Object startupRequest = shadowOf(activity).getLastRequestedPermission();
        caption.performClick();
        assertNotSame(startupRequest, shadowOf(activity).getLastRequestedPermission());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void randomReadingsReplaceSignalAndRate() throws Exception {
        testvalues.random = true;
        start();
        activity.findViewById(R.id.imageView).performClick();
        ticks(1);
        int signal = Integer.parseInt(screenText(R.id.tvspeed).replace("dBm", ""));
        int rate = Integer.parseInt(screenText(R.id.tvsignal4).replace("Mbps", ""));
        // Both random readings fall within 50 to 100 inclusive; the unit suffixes are stripped
        // first so the numbers parse.
        assertTrue(signal >= 50 && signal <= 100);
        assertTrue(rate >= 50 && rate <= 100);
    }

    @Test
    public void tabsSwapTheScreenMoveTheMarkerAndSetTheCaption() {
        start();
        activity.findViewById(R.id.imageView).performClick();
        assertTrue(shown() instanceof PhoneFragment);
        // The marker imageView13 is constrained on both sides to the chosen tab's icon.
        assertEquals(R.id.imageView, marker().startToStart);
        assertEquals(R.id.imageView, marker().endToEnd);
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, text(activity.findViewById(R.id.tv_caption_tab)));
        activity.findViewById(R.id.imageView3).performClick();
        assertTrue(shown() instanceof InetFragment);
        assertEquals(R.id.imageView3, marker().startToStart);
        activity.findViewById(R.id.imageView2).performClick();
        assertEquals(R.id.imageView2, marker().startToStart);
        assertEquals("Router", text(activity.findViewById(R.id.tv_caption_description)));

        TextView description = activity.findViewById(R.id.tv_caption_description);
        // The caption is cleared and the tab already shown is tapped again, to check that a
        // repeated tap does not set the caption again.
        description.setText("");
        activity.findViewById(R.id.imageView2).performClick();
        assertEquals("", text(description));
    }

    @Test
    public void scanNamesTheOtherNetworksOnTheRoutersChannel() throws Exception {
        start();
        ticks(1);
        // The neighbour is heard at -50 dBm, above the router's signal, so doScanFetching uses the
        // stronger wording; the tip joins the same text after the channel number.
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
        WifiManager wifiManager = wifi();
        WifiInfo info = wifiManager.getConnectionInfo();
        // With the 30 s interval the next tick does not rescan, so the text still compares the
        // neighbour's -50 dBm with the earlier signal and calls it stronger.
        shadowOf(info).setRssi(-40);
        shadowOf(wifiManager).setConnectionInfo(info);
        ticks(1);
        assertEquals("Neighbour (-50 dBm, stronger than your router)", screenText(R.id.tvspeed5));
        // With an interval of 0 the next tick rescans, and -50 > -40 is false, so the neighbour
        // loses the stronger mark.
        testvalues.WIFI_SCAN_INTERVAL = 0;
        ticks(1);
        assertEquals("Neighbour (-50 dBm)", screenText(R.id.tvspeed5));
    }

    @Test
    public void internetTabShowsThePingsWithTheirOffsets() throws Exception {
        // Offsets of 140 and 40 ms go to the first and third pings, and the waitFor below expects
        // those two pings to read exactly those values.
        testvalues.pingvalue0 = 140;
        testvalues.pingvalue2 = 40;
        start();
        activity.findViewById(R.id.imageView3).performClick();
        waitFor(() -> screenText(R.id.textView16).equals("Google\n140ms") && screenText(R.id.textView24).equals("GW\n40ms"));
        assertEquals("Google\n140ms", screenText(R.id.textView16));
        assertEquals("GW\n40ms", screenText(R.id.textView24));
        assertEquals("Facebook\n0ms", screenText(R.id.textView22));
        // getCoulorByPingValue gives orange for 140 (over 100, at most 300) and green for 40 (at
        // most 100).
        assertEquals(Color.parseColor("#FFA000"), pingColour(R.id.textView16));
        assertEquals(Color.parseColor("#0CC12F"), pingColour(R.id.textView24));
        assertEquals("Internet", text(activity.findViewById(R.id.tv_caption_description)));

        // Obtained for the activity, so assertSame checks that the graph shows this model's own
        // series objects.
        InetViewModel pings = new ViewModelProvider(activity).get(InetViewModel.class);
        GraphView graph = shown().requireView().findViewById(R.id.graph2);
        assertSame(pings.getPing1Series().getValue(), graph.getSeries().get(0));
        shown().requireView().findViewById(R.id.textView22).performClick();
        assertSame(pings.getPing2Series().getValue(), graph.getSeries().get(0));
        shown().requireView().findViewById(R.id.textView24).performClick();
        assertSame(pings.getPing3Series().getValue(), graph.getSeries().get(0));
        // Each tap swaps the series instead of adding one, so the graph ends with just the third
        // series, and the tapped text is selected.
        assertEquals(1, graph.getSeries().size());
        assertTrue(shown().requireView().findViewById(R.id.textView24).isSelected());
    }

    @Test
    public void pingsWithoutReplyBreakTheInternetLink() throws Exception {
        // An empty host never answers a ping, so after six 2 s ticks the internet link is marked
        // broken: imageView7's tag is true and imageView10 is hidden.
        testvalues.WHAT_TO_PING = "";
        start();
        ticks(6);
        assertEquals(true, activity.findViewById(R.id.imageView7).getTag());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView10).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView11).getVisibility());
        assertEquals(false, activity.findViewById(R.id.imageView6).getTag());
        assertEquals("The Internet does not answer.", text(activity.findViewById(R.id.tv_tips_pings2)));
        // A host that answers clears the mark once its ping thread has replied.
        testvalues.WHAT_TO_PING = "127.0.0.1";
        ticks(1);
        waitFor(() -> activity.findViewById(R.id.imageView7).getTag().equals(false));
        assertEquals(false, activity.findViewById(R.id.imageView7).getTag());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView10).getVisibility());
    }

    @Test
    public void gatewayPingsWithoutReplyBreakTheWifiLinkUntilOneAnswers() throws Exception {
        WifiManager wifiManager = wifi();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        dhcpInfo.gateway = -1;
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
        start();
        ticks(6);
        View tips = activity.findViewById(R.id.tv_tips_pings);
        assertEquals(true, activity.findViewById(R.id.imageView6).getTag());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView11).getVisibility());
        // The tips panel is tinted the same red that getCoulorByPingValue uses for a ping with no
        // reply.
        assertEquals(Color.parseColor("#F32E2E"), ((View) tips.getParent()).getBackgroundTintList().getDefaultColor());
        assertEquals(R.drawable.robot_sad, tipsImage());
        assertEquals("The router does not answer: check its connection.", text((TextView) tips));

        // Pointing the gateway back at an answering address clears the mark and restores
        // imageView11 and the usual tips image.
        dhcpInfo.gateway = WifiHost.address(1);
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
        ticks(1);
        waitFor(() -> activity.findViewById(R.id.imageView6).getTag().equals(false));
        assertEquals(false, activity.findViewById(R.id.imageView6).getTag());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView11).getVisibility());
        assertEquals(R.drawable.roboto, tipsImage());
    }

    @Test
    public void brokenLinksShowTheirMarksInTheTabBarAndTurnTheTipsPanelRedUntilTheyReturn() {
        start();
        TextView tip = activity.findViewById(R.id.tv_tips_pings);
        activity.findViewById(R.id.button_true).performClick();
        assertEquals("No connection to Wi-Fi router!", text(tip));
        assertEquals(View.VISIBLE, tip.getVisibility());
        activity.findViewById(R.id.button_true_inet).performClick();
        // A second of looper time runs the work the tap posted before the marks are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(true, activity.findViewById(R.id.imageView7).getTag());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView10).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView11).getVisibility());
        assertMarkShownBetween(R.id.imageView6, R.id.imageView, R.id.imageView2);
        assertMarkShownBetween(R.id.imageView7, R.id.imageView2, R.id.imageView3);

        // button_false clears the router tip and hides it; button_false_inet then brings back the
        // internet link's views.
        activity.findViewById(R.id.button_false).performClick();
        assertEquals("", text(tip));
        assertEquals(View.GONE, tip.getVisibility());
        activity.findViewById(R.id.button_false_inet).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(false, activity.findViewById(R.id.imageView7).getTag());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView10).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView11).getVisibility());
    }

    @Test
    public void tipsNameASlowRouterAndASlowInternet() throws Exception {
        testvalues.pingvalue2 = 100;
        testvalues.pingvalue0 = 200;
        start();
        // Two ticks do not raise any tip. By six ticks the averages of 100 and 200 ms are over
        // ROUTER_LIMIT 50 and INET_LIMIT 150.
        ticks(2);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tips_pings).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tips_pings2).getVisibility());
        ticks(4);
        assertEquals("The Wi-Fi router answers slowly: 100 ms", text(activity.findViewById(R.id.tv_tips_pings)));
        assertEquals("The Internet connection is slow: 200 ms", text(activity.findViewById(R.id.tv_tips_pings2)));
    }

    @Test
    public void anotherNetworkShowsTheBlankScreenUntilWifiReturns() throws Exception {
        start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Marking the active network as cellular makes the next tick replace the router screen
        // with BlankFragment.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), cellular);
        ticks(1);
        Fragment blank = shown();
        assertTrue(blank instanceof BlankFragment);
        // A further tick keeps the same BlankFragment instance instead of making a new one, and
        // its graph keeps collecting points.
        ticks(1);
        assertSame(blank, shown());
        assertTrue(graphHasPoints(R.id.graphView2));
        // Reconnecting Wi-Fi brings the router screen back on the next tick.
        WifiHost.connect();
        ticks(1);
        assertTrue(shown() instanceof RouterFragment);
    }

    @Test
    public void lanScanCountsTheHostsThatAnswerOnThePhonesSubnet() throws Exception {
        start();
        activity.findViewById(R.id.imageView3).performClick();
        TextView button = shown().requireView().findViewById(R.id.button);
        // The button text ends with -IPs once the scan is done, and the test expects 255 hosts for
        // the 127.0.0. subnet.
        button.performClick();
        waitFor(() -> text(button).endsWith("-IPs"));
        assertEquals("255-IPs", text(button));
    }

    @Test
    public void publicIpAndLocationReachTheInternetScreenAndTheIspTheCaption() throws Exception {
        start();
        activity.findViewById(R.id.imageView3).performClick();
        // The public IP and the location come from network lookups, so waitFor polls until the
        // location text arrives before the other fields are read.
        waitFor(() -> screenText(R.id.tvspeed4).equals("This machine"));
        assertEquals("127.0.0.1", screenText(R.id.tvspeed3));
        assertEquals("Loopback", text(activity.findViewById(R.id.tv_caption_tab)));
    }

    @Test
    public void vendorReachesTheRouterScreenAndCaptionAndAnUnknownOneKeepsIt() throws Exception {
        start();
        // The test expects the vendor lookup for WifiHost.BSSID to give Ubiquiti, both on the
        // screen and in the caption.
        waitFor(() -> screenText(R.id.textView20).equals("Ubiquiti"));
        assertEquals("Ubiquiti", text(activity.findViewById(R.id.tv_caption_tab)));

        WifiManager wifiManager = wifi();
        WifiInfo info = wifiManager.getConnectionInfo();
        shadowOf(info).setBSSID("02:00:00:aa:bb:cc");
        // A new BSSID whose vendor is unknown: the BSSID text follows it, but the vendor and the
        // caption keep Ubiquiti.
        shadowOf(wifiManager).setConnectionInfo(info);
        // The lookups run again once 10 s of real time have passed.
        for (int i = 0; i < 26; i++) {
            // 26 rounds of 500 ms sleep pass 13 s of real time, past the 10 s after which the
            // lookups repeat, while each round runs a second of looper time.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("02:00:00:aa:bb:cc", screenText(R.id.tvspeed4));
        assertEquals("Ubiquiti", screenText(R.id.textView20));
        assertEquals("Ubiquiti", text(activity.findViewById(R.id.tv_caption_tab)));
    }

    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private boolean graphHasPoints(int id) {
        // Only the first series of the graph is checked.
        return !((GraphView) shown().requireView().findViewById(id)).getSeries().get(0).isEmpty();
    }

    private int pingColour(int id) {
        Spanned text = (Spanned) ((TextView) shown().requireView().findViewById(id)).getText();
        // The ping colour is the first ForegroundColorSpan on the text, so the text must be a
        // Spanned or the cast fails.
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private ConstraintLayout.LayoutParams marker() {
        return (ConstraintLayout.LayoutParams) activity.findViewById(R.id.imageView13).getLayoutParams();
    }

    /** The link's mark shows whole, at its own 20dp, in the tab bar between the two icons it joins. */
    private void assertMarkShownBetween(int mark, int from, int to) {
        Rect shown = new Rect(), left = new Rect(), right = new Rect();
        assertTrue(activity.findViewById(mark).isShown());
        assertTrue(activity.findViewById(mark).getGlobalVisibleRect(shown));
        activity.findViewById(from).getGlobalVisibleRect(left);
        activity.findViewById(to).getGlobalVisibleRect(right);
        // 20dp converted to pixels for the current density, rounded the way a 20dp view would be.
        int size = Math.round(20 * activity.getResources().getDisplayMetrics().density);
        assertEquals(size, shown.width());
        assertEquals(size, shown.height());
        // The mark lies wholly between the right edge of the left icon and the left edge of the
        // right one.
        assertTrue(shown.left >= left.right && shown.right <= right.left);
    }

    private int tipsImage() {
        // The resource id that the shadow records for the drawable tells which tips image is
        // shown.
        return shadowOf(((ImageView) activity.findViewById(R.id.imageView15)).getDrawable()).getCreatedFromResId();
    }

    private Fragment shown() {
        // Returns whatever fragment fills the container now, so the screen helpers read from the
        // tab currently shown.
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
            // The 800 ms real sleep lets threads started earlier finish before 2 s of looper time
            // runs their posted results and the next tick.
            Thread.sleep(800);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    /** Gives the app's background threads real time and runs what they post, until ok holds. */
    private static void waitFor(BooleanSupplier ok) throws InterruptedException {
        // At most 50 rounds of 100 ms, about 5 s. It returns without failing when ok never holds,
        // leaving the assertions after it to report the failure.
        for (int i = 0; i < 50 && !ok.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
