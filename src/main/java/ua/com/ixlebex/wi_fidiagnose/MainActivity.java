/*
 * Activity behind a three-tab screen (phone, router, internet) that keeps showing live Wi-Fi
 * connection, gateway and internet status. onCreate binds the layout, gets the four
 * activity-scoped view models, wires the tab icons to fragment swaps and starts a one-off sweep
 * that pings every host of the local subnet. From onResume until onPause, doRepeatingTask runs on
 * the main thread every 2 seconds. Each run copies WifiManager data into the view models, starts
 * background pings guarded by volatile busy flags, fetches public IP, country and router vendor
 * over HTTP at most every 10 seconds, and requests a throttled Wi-Fi scan. Observers on the ping
 * graphs then call setcrashlink and setcrashlinkWifi, which animate the link icons between their
 * OK and broken states.
 */
package ua.com.ixlebex.wi_fidiagnose;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.ua.ixlebex.wi_fidiagnose.databinding.MainActivityBinding;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ua.com.ixlebex.wi_fidiagnose.networking.NetworkPinger;
import ua.com.ixlebex.wi_fidiagnose.networking.Scanners;
import ua.com.ixlebex.wi_fidiagnose.ui.inet.InetFragment;
import ua.com.ixlebex.wi_fidiagnose.ui.inet.InetViewModel;
import ua.com.ixlebex.wi_fidiagnose.ui.phone.PhoneFragment;
import ua.com.ixlebex.wi_fidiagnose.ui.phone.PhoneViewModel;
import ua.com.ixlebex.wi_fidiagnose.ui.robot.RobotViewModel;
import ua.com.ixlebex.wi_fidiagnose.ui.router.RouterFragment;
import ua.com.ixlebex.wi_fidiagnose.ui.router.RouterViewModel;
import ua.com.ixlebex.wi_fidiagnose.ui.test.BlankFragment;
import ua.com.ixlebex.wi_fidiagnose.utils.utils;

public class MainActivity extends AppCompatActivity {

    private MainActivityBinding binding;
    static int interfering_signal = -80;

    WifiManager wifiManager;

    /**
     * The three tab icons (v0 phone, v1 router, v2 internet) take the clicks, and each one is
     * resized together with its partner in mv0 to mv2; mv2 also shows the internet-link drawable
     * td.
     */
    public View v0, v1,v2;
    public View mv0,mv1,mv2;
    /**
     * Selection state indexed 0 phone, 1 router, 2 internet; after setselected exactly one entry
     * is true. Background HTTP threads read it to decide whether the caption belongs to their tab.
     */
    boolean[] whatisselected = new boolean[3];
    /**
     * Bound to the main looper, so the repeating task and its fragment transactions run on the UI
     * thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    PhoneViewModel phoneViewModel;
    RouterViewModel routerViewModel;
    InetViewModel inetViewModel;
    RobotViewModel robotViewModel;
    /**
     * Gate for the two-argument setanimlistner; while false, tab selection changes no icon sizes.
     */
    boolean animate = false;
    /**
     * Each flag is true while its ping thread is in flight, so a 2-second tick never starts a
     * second thread for the same target until the first one finishes.
     */
    private volatile boolean ping_reply_busy = false;
    private volatile boolean ping_reply_busy2 = false;
    private volatile boolean ping_reply_busy3 = false;
    /**
     * Two-layer drawables, OK image first and error image second; startTransition fades to the
     * error layer and resetTransition snaps back to OK.
     */
    public TransitionDrawable td;
    public TransitionDrawable tdWiFi;
    private final OkHttpClient client = new OkHttpClient();
    public View link0;
    /**
     * Set from the moment a scan is requested until the results broadcast arrives, so overlapping
     * scans are not started.
     */
    boolean scan_active = false;
    /**
     * Receiver for the scan in progress; it is replaced on every new scan and unregisters itself
     * once results arrive.
     */
    private BroadcastReceiver BR;
    /**
     * Gateway address as the int DhcpInfo reports, written in doRepeatingTask before the gateway
     * ping thread that reads it is started.
     */
    private Integer currentGWIP;
    private ArrayList<String> temp_interfering_networks_ssid = new ArrayList<>();

    private ArrayList<String> interfering_networks_whitelist = new ArrayList<>();
    ArrayList<ArrayList<String>> data_interfering_ssid = new ArrayList<>();
    boolean best_network = true;
    /**
     * Wall-clock times of the last HTTP lookup and last Wi-Fi scan; starting at 0 lets the first
     * tick run both at once.
     */
    private long mLastIPrun = 0;
    private long mLastScanrun = 0;
    Random mRand = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the splash screen handled by the AndroidX splash-screen library for this
        // activity.
        SplashScreen.installSplashScreen(this);


        binding = MainActivityBinding.inflate(getLayoutInflater());
        // Providers keyed on this activity return the same view model instances to any fragment
        // that asks with the activity as owner, which is how data set here reaches the tabs.
        phoneViewModel = new ViewModelProvider(this).get(PhoneViewModel.class);
        inetViewModel = new ViewModelProvider(this).get(InetViewModel.class);
        routerViewModel = new ViewModelProvider(this).get(RouterViewModel.class);
        robotViewModel = new ViewModelProvider(this).get(RobotViewModel.class);


        setContentView(binding.getRoot());
        utils.pxFromDp(getApplicationContext(), 12.0F);
        // Only on first creation; after a recreation the fragment manager restores whichever
        // fragment was showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, RouterFragment.newInstance())
                    .commitNow();
        }

        v0 = findViewById(R.id.imageView);
        v1 = findViewById(R.id.imageView2);
        v2 = findViewById(R.id.imageView3);

        mv0 = findViewById(R.id.imageView5);
        mv1 = findViewById(R.id.imageView6);
        mv2 = findViewById(R.id.imageView7);

        link0 = findViewById(R.id.imageView10);


        // Layer 0 is the OK image and layer 1 the error image; each link gets its own drawable so
        // the two can change state independently.
        td = new TransitionDrawable(new Drawable[] {
                ResourcesCompat.getDrawable(getApplicationContext().getResources(),R.drawable.fabok,getApplicationContext().getTheme()),
                ResourcesCompat.getDrawable(getApplicationContext().getResources(),R.drawable.faberror,getApplicationContext().getTheme())
        });

        tdWiFi = new TransitionDrawable(new Drawable[] {
                ResourcesCompat.getDrawable(getApplicationContext().getResources(),R.drawable.fabok,getApplicationContext().getTheme()),
                ResourcesCompat.getDrawable(getApplicationContext().getResources(),R.drawable.faberror,getApplicationContext().getTheme())
        });

        ((ImageView) mv2).setImageDrawable(td);
        binding.include.imageView6.setImageDrawable(tdWiFi);

        // commitNow runs the swap synchronously, so the new fragment is attached before
        // setselected updates the header.
        v0.setOnClickListener(v -> {

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, PhoneFragment.newInstance())
                    .setCustomAnimations(R.anim.slide_in, R.anim.fade_out)
                    .commitNow();
            // setselected returns early when this tab is already selected, so a repeated tap
            // changes no highlight or icon size.
            setselected(0);
        });

        v1.setOnClickListener(v -> {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, RouterFragment.newInstance())
                    .commitNow();
            setselected(1);

        });

        v2.setOnClickListener(v -> {

            getSupportFragmentManager().beginTransaction().replace(R.id.container, InetFragment.newInstance())
                    .commitNow();
            setselected(2);
        });

        // Marks the router tab, matching the RouterFragment installed above; all flags start
        // false, so this call always goes through.
        setselected(1);

        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Location permission is requested only when it is missing and the system does not ask for
        // a rationale first; the launcher callback does not act on the result.
        if (ContextCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED){
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissionLauncher.launch(
                        Manifest.permission.ACCESS_FINE_LOCATION);
            }}
        // The subnet sweep runs once per activity creation, not on each resume.
        doScans();


        // Internet link is shown as broken when the last pings average to zero
        inetViewModel.getPing1Series().observe(this, new Observer<LineGraphSeries<DataPoint>>() {
            @Override
            public void onChanged(LineGraphSeries<DataPoint> series) {
                // Takes the points whose x lies within 10 units of the newest one. The state
                // changes only when at least 5 points are present; e.g. five values of 0 average
                // to 0 and mark the link broken, while 0,0,0,0,12 average to 2.4 and mark it OK.
                Iterator<DataPoint> vals = series.getValues(series.getHighestValueX() - 10, series.getHighestValueX());
                ArrayList<Double> seriesValues = new ArrayList<>();
                while (vals.hasNext()){
                    seriesValues.add(vals.next().getY());
                }
                double avrg = calculateAverage(seriesValues);
                if (seriesValues.size()>=5) setcrashlink(avrg==0);
            }
        });

        // Wi-Fi link is shown as broken when the last gateway pings average to zero
        inetViewModel.getPing3Series().observe(this, new Observer<LineGraphSeries<DataPoint>>() {
            // Same windowed average as above, applied to the gateway ping series and driving the
            // Wi-Fi link icon instead of the internet one.
            @Override
            public void onChanged(LineGraphSeries<DataPoint> series) {
                Iterator<DataPoint> vals = series.getValues(series.getHighestValueX() - 10, series.getHighestValueX());
                ArrayList<Double> seriesValues = new ArrayList<>();
                while (vals.hasNext()){
                    seriesValues.add(vals.next().getY());
                }
                double avrg = calculateAverage(seriesValues);
                if (seriesValues.size()>=5) setcrashlinkWifi(avrg==0);
            }
        });
        // These buttons set the Wi-Fi and internet link states directly, through the same methods
        // the ping observers use.
        binding.buttonTrue.setOnClickListener(v -> setcrashlinkWifi(true));
        binding.buttonFalse.setOnClickListener(v -> setcrashlinkWifi(false));
        binding.buttonFalseInet.setOnClickListener(v -> setcrashlink(false));
        binding.buttonTrueInet.setOnClickListener(v -> setcrashlink(true));

    }
    /**
     * An empty list averages to 0.0 through orElse; the observers only act on the result once they
     * hold 5 or more values.
     */
    private double calculateAverage(ArrayList <Double> marks) {
        return marks.stream().mapToDouble(d -> d).average().orElse(0.0);
    }

    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which registerForActivityResult requires, and before onCreate calls launch.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });
    private void doScans(){
        // The prefix to which host numbers 1 to 255 are appended to build each address to ping.
        String ip_main = utils.format_ipaddr_cut( wifiManager.getConnectionInfo().getIpAddress());
        // Atomic because up to 255 ping threads increment it concurrently.
        final AtomicInteger devcount = new AtomicInteger();
        (new Thread() {
            public void run() {
                // The outer thread keeps these scanner calls and the sweep off the main thread,
                // and ARP gets its own thread so it runs alongside the pings.
                Scanners.getLanMac();
                (new Thread() {
                    @SuppressLint("NewApi")
                    public void run() {
                        Scanners.ARP("s");
                    }
                }).start();
                // ping every host of the local /24 subnet
                ArrayList<Thread> pings = new ArrayList<>();
                // One thread per host number, 255 in total, all started before any is joined so
                // the pings run in parallel.
                for (int i = 1; i < 256; i++) {
                    // The anonymous Thread can only capture an effectively final copy of the loop
                    // counter.
                    int finalI = i;
                    Thread ping = (new Thread() {
                        @SuppressLint("NewApi")
                        public void run() {

                            if (Scanners.pingIpAddresses(ip_main + finalI)){
                                devcount.getAndIncrement();
                                Log.v("interfaces","isReachable -Thread " + ip_main+finalI);
                            }

                        }
                    });
                    ping.start();
                    pings.add(ping);
                }
                // The count is read once every address has answered or timed out.
                try {
                    for (Thread ping : pings) ping.join();
                } catch (InterruptedException ignored) {
                }
                Log.v("interfaces-direct","Devices found" + devcount.get());

            }
        }).start();
    }

    /**
     * nextInt(51) yields 0 to 50, so the result lies in 50 to 100; e.g. 23 gives 73.
     */
    private double getRandom() {
        return mRand.nextInt(51)+50;
    }

    /**
     * One refresh tick on the main thread: picks the fragment for the current transport, pushes
     * connection details to the view models, then starts pings, throttled lookups and a throttled
     * scan.
     */
    private void doRepeatingTask(){

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities activeNetwork = cm.getNetworkCapabilities(cm.getActiveNetwork());

        // An active non-Wi-Fi network swaps in the blank fragment once, so its graph keeps
        // growing. With no active network at all, activeNetwork is null and the else branch runs.
        if (activeNetwork != null && !activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {

                if (getSupportFragmentManager().findFragmentByTag("blank") == null)
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, BlankFragment.newInstance(),"blank")
                        .commitNow();
        } else {
            // Back on Wi-Fi (or with no network), a visible blank fragment is replaced by the
            // router fragment.
            BlankFragment blank = (BlankFragment) getSupportFragmentManager().findFragmentByTag("blank");
            if (blank != null && blank.isVisible()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, RouterFragment.newInstance())
                        .commitNow();
            }
        }


            // Each getter re-reads getConnectionInfo, so values within one tick can come from
            // different snapshots.
            phoneViewModel.setSSID(wifiManager.getConnectionInfo().getSSID());

            routerViewModel.setSSID(wifiManager.getConnectionInfo().getSSID());


            // With testvalues.random set, signal and link rate are replaced by values from 50 to
            // 100 instead of the real RSSI and speed.
            if (testvalues.random) phoneViewModel.setSignal((int) getRandom());
            else
            phoneViewModel.setSignal(wifiManager.getConnectionInfo().getRssi());
            if (testvalues.random) phoneViewModel.setRate((int) getRandom());
            else
            phoneViewModel.setRate(wifiManager.getConnectionInfo().getLinkSpeed());

            phoneViewModel.setmIP(wifiManager.getConnectionInfo().getIpAddress());
            phoneViewModel.setMAC(wifiManager.getConnectionInfo().getMacAddress());
            // Frequency is in MHz, so 2412 reports false and 5180 reports true.
            phoneViewModel.setmFiveBandUsed(wifiManager.getConnectionInfo().getFrequency() > 5000);
            phoneViewModel.setmFiveBandisSupported(wifiManager.is5GHzBandSupported());


            routerViewModel.setIP(wifiManager.getDhcpInfo().gateway);
            currentGWIP = wifiManager.getDhcpInfo().gateway;

            routerViewModel.setBSSID(wifiManager.getConnectionInfo().getBSSID());
            routerViewModel.setSignal(wifiManager.getConnectionInfo().getRssi());
            routerViewModel.setFrequency(wifiManager.getConnectionInfo().getFrequency());
            // On API 29 the current RX and TX rates are stored; on API 30 and up they are
            // overwritten in the same tick by the maximum supported rates, so the maximum is what
            // the view model keeps.
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.Q){
                phoneViewModel.setRXRate(wifiManager.getConnectionInfo().getRxLinkSpeedMbps());
                phoneViewModel.setTXRate(wifiManager.getConnectionInfo().getTxLinkSpeedMbps());
                if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.R){
                    phoneViewModel.setRXRate(wifiManager.getConnectionInfo().getMaxSupportedRxLinkSpeedMbps());
                    phoneViewModel.setTXRate(wifiManager.getConnectionInfo().getMaxSupportedTxLinkSpeedMbps());
                    routerViewModel.setmStandard(wifiManager.getConnectionInfo().getWifiStandard());
                }
            }


            // The internet ping: sleep 500 ms, ping testvalues.WHAT_TO_PING, add pingvalue0 unless
            // it is -1.0, then publish. The flag is cleared at the end so the next tick may start
            // another.
            if (!ping_reply_busy ) {

                ping_reply_busy = true;
                (new Thread() {
                    public void run() {

                        try {
                            // The delays of 500, 250 and 50 ms start the three pings at different
                            // moments within a tick.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            ping_reply_busy = false;
                            e.printStackTrace();
                        }
                        double result = NetworkPinger.pingDouble(testvalues.WHAT_TO_PING);
                        // -1.0 means no offset; any other value is added to the measured result,
                        // e.g. 20 ms measured plus an offset of 100 gives 120.
                        if (testvalues.pingvalue0 != -1.0d) result +=testvalues.pingvalue0;
                        inetViewModel.setmSetping1(result);
                        Log.v("updating values-main-ping Google",""+result);
                        ping_reply_busy = false;
                    }
                }).start();
            }
            // Second ping target, same pattern with a 250 ms delay, testvalues.WHAT_TO_PING2 and
            // offset pingvalue1.
            if (!ping_reply_busy2 ) {
                ping_reply_busy2 = true;
                (new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            ping_reply_busy2 = false;
                            e.printStackTrace();
                        }
                        double result = NetworkPinger.pingDouble(testvalues.WHAT_TO_PING2);
                        if (testvalues.pingvalue1 != -1.0d) result +=testvalues.pingvalue1;
                        Log.v("updating values-main-ping HOST",""+result);
                        inetViewModel.setmSetping2(result);
                        ping_reply_busy2 = false;
                    }
                }).start();
            }

        // Gateway ping: currentGWIP is converted to text by utils.format_ipaddr, and its result
        // feeds the series that drives the Wi-Fi link icon.
        if (!ping_reply_busy3 ) {

            ping_reply_busy3 = true;
            (new Thread() {
                public void run() {

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        ping_reply_busy3 = false;
                        e.printStackTrace();
                    }
                    double result = NetworkPinger.pingDouble(utils.format_ipaddr(currentGWIP));
                    if (testvalues.pingvalue2 != -1.0d) result +=testvalues.pingvalue2;
                    Log.v("updating values-main-ping Gateway",result + "  "+ utils.format_ipaddr(currentGWIP));
                    inetViewModel.setmSetping3(result);
                    ping_reply_busy3 = false;
                }
            }).start();
        }

        // At most one public-IP and vendor lookup every 10 seconds; with mLastIPrun at 0 the first
        // tick always qualifies.
        if (System.currentTimeMillis()-mLastIPrun>(10*1000)) {
            mLastIPrun = System.currentTimeMillis();
            (new Thread() {
                public void run() {

                    try {
                        Log.v("publicIP","going to run");
                        // Blocking HTTP call, which is why it sits on a worker thread; the
                        // response must be JSON with an "ip" key, and any failure falls through to
                        // the logging catch.
                        String res2 = MainActivity.this.run(testvalues.NETCHECK_URL + "ip.php");
                        String ip = (new JSONObject(res2).getString("ip"));
                        Log.v("publicIP",res2);
                        // Country and ISP are fetched again only when the public IP differs from
                        // the one already stored, so an unchanged IP costs a single request per 10
                        // seconds.
                        if (!Objects.equals(inetViewModel.getPublicIP().getValue(), ip)) {
                            // The view model update and the caption below are posted to the UI
                            // thread because this code runs on a worker thread.
                            runOnUiThread(() -> {
                                inetViewModel.setmPublicIPPOST(ip);
                            });
                            String res = MainActivity.this.run(testvalues.IPLOCATION_URL + "?cmd=ip-country&ip=" + ip);
                            runOnUiThread(() -> {
                                try {
                                    inetViewModel.setmPublicLocation(new JSONObject(res).getString("country_name"));
                                    String isp = new JSONObject(res).getString("isp");
                                    inetViewModel.setISP(isp);
                                    // The caption shows the ISP only while the internet tab is
                                    // selected, so a lookup finishing in the background does not
                                    // overwrite another tab's caption.
                                    if (whatisselected[2]) binding.tvCaptionTab.setText(isp);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            });

                        }

                    } catch (Exception e) {
                        Log.v("publicIP","exception"+e.toString());
                    }

                }
            }).start();
            (new Thread() {
                public void run() {

                    try {

                        // Looks up the router's vendor from its BSSID; a literal "null" in the
                        // "oui" field means no vendor and leaves the stored one unchanged, and
                        // every failure here is ignored.
                        String res2 = MainActivity.this.run(testvalues.NETCHECK_URL + "oui.php?mac=" + wifiManager.getConnectionInfo().getBSSID());
                        runOnUiThread(() -> {
                            try {
                                if (!(new JSONObject(res2).getString("oui").equals("null"))) {
                                    String vendor = (new JSONObject(res2).getString("oui"));
                                    routerViewModel.setVendor(vendor);
                                    if (whatisselected[1]) binding.tvCaptionTab.setText(vendor);
                                }

                            } catch (Exception e) {

                            }

                        });

                    } catch (Exception e) {
                    }

                }
            }).start();
        } else Log.v("publicIP",""+mLastIPrun);

        // Called on every tick; doWiFiScan applies its own in-progress and interval checks.
        doWiFiScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reschedule the handler
        doRepeatingTask();
        // The runnable reposts itself every 2000 ms; together with the direct call above, the
        // first refresh happens immediately on resume.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doRepeatingTask();
                mHandler.postDelayed(this, 2000);
            }
        }, 2000);
    }

    @Override
    public void onPause() {
        // Passing null removes every pending runnable on this handler, which stops the repeating
        // task until the next onResume.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A scan whose results have not come yet still holds its receiver.
        try {
            // unregisterReceiver throws when the receiver is not registered, which is the case
            // once a scan has delivered its results, so the exception is caught.
            unregisterReceiver(BR);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Animates the view's height and width together from currentWidth to newWidth over 500 ms;
     * requestLayout on each frame makes the new size take effect.
     */
    public static void slideView(View view, int currentWidth, int newWidth) {
        ValueAnimator slideAnimator = ValueAnimator
                .ofInt(currentWidth, newWidth)
                .setDuration(500);

        /** We use an update listener which listens to each tick
         * and manually updates the height and width of the view  */

        slideAnimator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            view.getLayoutParams().height = value;
            view.getLayoutParams().width = value;
            view.requestLayout();
        });

        /** We use an animatorSet to play the animation  */

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.play(slideAnimator);
        animationSet.start();
    }
    /**
     * Toggles size around the original height stored in the tag on first use, e.g. 100 grows to
     * 130 and the next call shrinks it back to 100; the int cast truncates, so 45 grows to 58.
     */
    void setanimlistner(View view){
            // the tag keeps the original size of the view
            if (view.getTag()==null) view.setTag(view.getLayoutParams().height);
            if (view.getLayoutParams().height==(int)view.getTag()) {
                int desiredHeight = (int)(view.getLayoutParams().height * 1.3);
                slideView(view, view.getLayoutParams().height,desiredHeight);
            } else {
                slideView(view, view.getLayoutParams().height,(int)(view.getTag()));
            }
        }

    /**
     * Same sizing as the toggle above, but the caller chooses grow or restore, and nothing happens
     * while animate is false; growth is 1.3 times the current height, while restore goes to the
     * stored original.
     */
    void setanimlistner(View view, boolean what) {
        if (animate) {
            if (view.getTag() == null) view.setTag(view.getLayoutParams().height);
            if (what) {
                int desiredHeight = (int) (view.getLayoutParams().height * 1.3);
                slideView(view, view.getLayoutParams().height, desiredHeight);

            } else {
                slideView(view, view.getLayoutParams().height, (int) (view.getTag()));
            }
        }
    }
        /**
         * ObjectAnimator drives the view's textSize property toward 12 over 600 ms, taking the
         * start value from the property's current value.
         */
        void settvsize(TextView view){
            ValueAnimator textSizeAnim = ObjectAnimator.ofFloat(view, "textSize", 12f);
            textSizeAnim.setDuration(600);
            textSizeAnim.start();
        }

        /**
         * Starts from the view's current getTextSize and calls setTextSize every frame until end
         * is reached after 600 ms.
         */
        void settvsize2(TextView tv,float begin,float end){
            ValueAnimator va = ValueAnimator.ofFloat(tv.getTextSize(), end);

            va.setDuration(600);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float newVal = (float)animation.getAnimatedValue();
                    tv.setTextSize(newVal);

                }
            });
            va.start();
        }

        /**
         * With what true, shrinks height and width to 0 over 300 ms and then hides the view; with
         * false, makes it visible first and grows it from 0 back to the size stored in the tag
         * over 500 ms. The tag must be taken while the view is at full size, since every later
         * grow targets that value.
         */
        void smoothlyHideView(View v,boolean what) {
            if (v.getTag() == null) v.setTag(v.getLayoutParams().height);

            if (what){


                ValueAnimator slideAnimator = ValueAnimator
                        .ofInt(v.getLayoutParams().height, 0)
                        .setDuration(300);


                slideAnimator.addUpdateListener(animation -> {
                    int value = (Integer) animation.getAnimatedValue();
                    v.getLayoutParams().height = value;
                    v.getLayoutParams().width = value;
                    v.requestLayout();
                });

                AnimatorSet animationSet = new AnimatorSet();
                animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animationSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // INVISIBLE rather than GONE keeps the view's layout slot reserved while
                        // it is hidden.
                        v.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animationSet.play(slideAnimator);
                animationSet.start();

            } else {
                    ValueAnimator slideAnimator = ValueAnimator
                            .ofInt(0, (int) v.getTag())
                            .setDuration(500);


                    slideAnimator.addUpdateListener(animation -> {
                        int value = (Integer) animation.getAnimatedValue();
                        v.getLayoutParams().height = value;
                        v.getLayoutParams().width = value;
                        v.requestLayout();
                    });

                    AnimatorSet animationSet = new AnimatorSet();
                    animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    animationSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            v.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animationSet.play(slideAnimator);
                    animationSet.start();
                }
        }


    /**
     * Only indices 0 to 2 are meaningful; values above 2 are ignored, and the early return skips
     * all animation when the tab is already selected.
     */
    void setselected(int selection){
        if (selection>2) return;
        if (whatisselected[selection]) return;
        whatisselected[0]=false;
        whatisselected[1]=false;
        whatisselected[2]=false;
        whatisselected[selection]=true;
        doselectoption(selection);
    }

    /**
     * The default branch handles selection 0. Each branch enlarges the chosen icon pair, restores
     * the other two, moves the marker under the chosen icon and sets the header text. It then
     * highlights the matching label in white (textView phone, textView2 router, textView3
     * internet) and dims the others.
     */
    void doselectoption(int selectedOption){
        switch (selectedOption){
            default: {
                setanimlistner(v0,true);
                setanimlistner(v1,false);
                setanimlistner(v2,false);

                setanimlistner(mv0,true);
                setanimlistner(mv1,false);
                setanimlistner(mv2,false);

                moveMarkertoPosition(binding.include.imageView.getId());

                binding.tvCaptionTab.setText(MessageFormat.format("{0} {1}", Build.MANUFACTURER, Build.MODEL));
                binding.tvCaptionDescription.setText("Your device");
                binding.include.textView.setTextColor(getResources().getColor(R.color.white, binding.include.textView.getContext().getTheme()));
                binding.include.textView3.setTextColor(getResources().getColor(R.color.white50,binding.include.textView.getContext().getTheme()));
                binding.include.textView2.setTextColor(getResources().getColor(R.color.white50,binding.include.textView.getContext().getTheme()));

                break;
            }
            case 1: {
                setanimlistner(v0,false);
                setanimlistner(v1,true);
                setanimlistner(v2,false);

                setanimlistner(mv0,false);
                setanimlistner(mv1,true);
                setanimlistner(mv2,false);

                moveMarkertoPosition(binding.include.imageView2.getId());
                // Shows the vendor from the last lookup, which is empty until the first vendor
                // request succeeds; the lookup thread refreshes it while this tab stays selected.
                binding.tvCaptionTab.setText(routerViewModel.getVendor().getValue());
                binding.tvCaptionDescription.setText("Router");
                binding.include.textView2.setTextColor(getResources().getColor(R.color.white,binding.include.textView.getContext().getTheme()));
                binding.include.textView.setTextColor(getResources().getColor(R.color.white50,binding.include.textView.getContext().getTheme()));
                binding.include.textView3.setTextColor(getResources().getColor(R.color.white50,binding.include.textView.getContext().getTheme()));
                break;
            }
            case 2: {
                setanimlistner(v0,false);
                setanimlistner(v1,false);
                setanimlistner(v2,true);

                setanimlistner(mv0,false);
                setanimlistner(mv1,false);
                setanimlistner(mv2,true);

                moveMarkertoPosition(binding.include.imageView3.getId());
                // Like the router caption, this holds whatever ISP the last lookup stored and is
                // refreshed by the lookup thread while this tab is selected.
                binding.tvCaptionTab.setText(inetViewModel.getISP().getValue());

                binding.tvCaptionDescription.setText("Internet");
                binding.include.textView3.setTextColor(getResources().getColor(R.color.white,binding.include.textView.getContext().getTheme()));
                binding.include.textView2.setTextColor(getResources().getColor(R.color.white50,binding.include.textView.getContext().getTheme()));
                binding.include.textView.setTextColor(getResources().getColor(R.color.white50,binding.include.textView.getContext().getTheme()));
                break;
            }

        }

    }

    /**
     * The Boolean tag on imageView7 remembers the last reported state, and the first call seeds it
     * with false and makes the icon visible. Only a repeated true is skipped: false to true hides
     * link0 and fades td to error over 300 ms, true to false shows link0 and resets td, and a
     * repeated false runs the show path again.
     */
    public void setcrashlink(boolean crash){
        if (binding.include.imageView7.getTag()==null) {
            binding.include.imageView7.setTag(false);
            binding.include.imageView7.setVisibility(View.VISIBLE);
        }
        Boolean oldcrash = (Boolean) binding.include.imageView7.getTag();
        if (!(crash && oldcrash))  {

            binding.include.imageView7.setTag(crash);
            smoothlyHideView(link0,crash);
            if (crash) td.startTransition(300);
            else td.resetTransition();

        }

    }
    /**
     * Same state logic as setcrashlink, kept in imageView6's tag; in addition, the inverted state
     * goes to the router and robot view models so their screens follow the Wi-Fi link.
     */
    public void setcrashlinkWifi(boolean crash){
        if (binding.include.imageView6.getTag()==null) {
            binding.include.imageView6.setTag(false);
            binding.include.imageView6.setVisibility(View.VISIBLE);
        }
        Boolean oldcrash = (Boolean) binding.include.imageView6.getTag();
        if (!(crash && oldcrash))  {

            binding.include.imageView6.setTag(crash);
            routerViewModel.setmIsLinkOK(!crash);
            robotViewModel.setIsLinkWiFiOK(!crash);

            smoothlyHideView(binding.include.imageView11,crash);
            if (crash) tdWiFi.startTransition(300);
            else tdWiFi.resetTransition();

        }

    }

    /**
     * Takes a view id, copies the current constraints, ties the marker's start and end to that
     * view's start and end (centring it horizontally over the view) and applies the result, so the
     * marker jumps rather than animates.
     */
    void moveMarkertoPosition(int view){

        ConstraintLayout constraintLayout = binding.include.getRoot();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(binding.include.imageView13.getId(), ConstraintSet.START, view, ConstraintSet.START, 0);
        constraintSet.connect(binding.include.imageView13.getId(), ConstraintSet.END, view, ConstraintSet.END, 0);
         constraintSet.applyTo(constraintLayout);


    }

    /**
     * Synchronous OkHttp request that returns the body as a string whatever the HTTP status; it
     * blocks, so every caller here invokes it from a worker thread. try-with-resources closes the
     * response after reading.
     */
    private String run(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();

        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }



    /**
     * Requests at most one scan at a time and no more often than testvalues.WIFI_SCAN_INTERVAL;
     * results arrive later through the receiver registered here.
     */
    public void doWiFiScan(){
        
        if (scan_active) return;

        // The timestamp is updated before the Wi-Fi-enabled check, so with Wi-Fi off the next
        // attempt still waits a full interval.
        if (System.currentTimeMillis()-mLastScanrun>testvalues.WIFI_SCAN_INTERVAL)
        mLastScanrun = System.currentTimeMillis();
        else return;
        scan_active = true;
        Log.v("scanwifi","Startscan****************************************");
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Clears the in-progress flag before returning, or no later scan could start.
        if (mWifiManager == null || mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            scan_active = false;
            return;
        }
        @SuppressLint("MissingPermission")
        String currentBSSID = mWifiManager.getConnectionInfo().getBSSID();
        @SuppressLint("MissingPermission")
        int freq_current = mWifiManager.getConnectionInfo().getFrequency();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // A fresh receiver per scan hands the results list to the router view model, clears
        // scan_active and unregisters itself, so each receiver serves one broadcast.
        BR = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.v("scanwifi","************************* SCAN Receive *************************");
                @SuppressLint("MissingPermission") List<ScanResult> result = mWifiManager.getScanResults();
                routerViewModel.setmScanResultValue(result);
                scan_active = false;

                try {
                    unregisterReceiver(BR);
                } catch (Exception e) {
                }
            }
        };


        try {
            // The receiver is registered before startScan so the results broadcast cannot arrive
            // before anything is listening.
            registerReceiver(BR, intentFilter);
        } catch (Exception e) {
        }

        try {
            mWifiManager.startScan();
        } catch (NullPointerException ignored) {
        }

    }


}
