package ua.com.ixlebex.wi_fidiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
