/*
 * Launches MainActivity under Robolectric on a faked Wi-Fi link, advances its main looper in eight
 * rounds, then prints each visible non-empty TextView by resource entry name and saves a PNG of
 * the whole window. WifiHost.connect runs before the activity is built, so the shadow Wi-Fi state
 * and the test URLs are already set when setup() drives the activity through its lifecycle.
 */
package ua.com.ixlebex.wi_fidiagnose;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Robolectric is the host. It gives the app a Wi-Fi connection, launches MainActivity,
 * lets its 2-second ticks run, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        WifiHost.connect();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each round gives other threads 1.5 s of real time, then runs the main-looper tasks due
        // within 2 s of virtual time, 16 virtual seconds in all.
        for (int tick = 0; tick < 8; tick++) {
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        View window = activity.getWindow().getDecorView();
        print(window);
        // The qualifiers give a 360x640 dp screen at xhdpi, i.e. 720x1280 px; the bitmap takes the
        // decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Depth-first walk; a view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // getResourceEntryName throws for a view without a resource id, so every printed
            // TextView needs one; newlines become " | " to keep each view on one output line.
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
