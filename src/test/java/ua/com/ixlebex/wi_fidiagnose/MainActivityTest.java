package ua.com.ixlebex.wi_fidiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ua.com.ixlebex.wi_fidiagnose.ui.router.RouterFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        WifiHost.connect();
    }

    @Test
    public void startsOnTheRouterTabShowingTheConnection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof RouterFragment);
        assertEquals("Router", ((TextView) activity.findViewById(R.id.tv_caption_description)).getText().toString());
        TextView ssid = shown.requireView().findViewById(R.id.tvphonecaption);
        assertEquals(WifiHost.SSID, ssid.getText().toString());
        assertEquals(WifiHost.BSSID, ((TextView) shown.requireView().findViewById(R.id.tvspeed4)).getText().toString());
        assertEquals("2437 (6ch)", ((TextView) shown.requireView().findViewById(R.id.tvsignal4)).getText().toString());
    }

    @Test
    public void publicIpAndLocationReachTheInternetScreenAndTheIspTheCaption() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.imageView3).performClick();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        TextView location = shown.requireView().findViewById(R.id.tvspeed4);
        waitFor(() -> location.getText().toString().equals("This machine"));
        assertEquals("127.0.0.1", text(shown.requireView().findViewById(R.id.tvspeed3)));
        assertEquals("Loopback", text(activity.findViewById(R.id.tv_caption_tab)));
    }

    @Test
    public void vendorReachesTheRouterScreenAndCaptionAndAnUnknownOneKeepsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView vendor = activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .requireView().findViewById(R.id.textView20);
        waitFor(() -> vendor.getText().toString().equals("Ubiquiti"));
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
        assertEquals("02:00:00:aa:bb:cc", text(activity.getSupportFragmentManager()
                .findFragmentById(R.id.container).requireView().findViewById(R.id.tvspeed4)));
        assertEquals("Ubiquiti", vendor.getText().toString());
        assertEquals("Ubiquiti", text(activity.findViewById(R.id.tv_caption_tab)));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Gives the app's background threads real time and runs what they post, until ok holds. */
    private static void waitFor(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 50 && !ok.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
