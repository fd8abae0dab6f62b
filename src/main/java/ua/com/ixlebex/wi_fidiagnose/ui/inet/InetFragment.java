/*
 * Shows live ping readings for three targets labelled Google, Facebook and GW, one shared history
 * graph, the public IP and the location. A button counts the reachable hosts on the local subnet.
 * All data comes from an InetViewModel scoped to the activity, so it outlives this fragment's
 * views; the fragment never writes to it and only observes and renders. onCreateView inflates the
 * binding and registers observers, onViewCreated configures the graph and shows the first series,
 * and the bottom labels then switch which series the graph holds. binding is valid only between
 * onCreateView and onDestroyView.
 */
package ua.com.ixlebex.wi_fidiagnose.ui.inet;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionInflater;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.ua.ixlebex.wi_fidiagnose.databinding.FragmentInetBinding;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import ua.com.ixlebex.wi_fidiagnose.R;
import ua.com.ixlebex.wi_fidiagnose.networking.Scanners;
import ua.com.ixlebex.wi_fidiagnose.testvalues;
import ua.com.ixlebex.wi_fidiagnose.utils.utils;

public class InetFragment extends Fragment {

    private InetViewModel inetViewModel;

    private FragmentInetBinding binding;

    public static InetFragment newInstance() {
        return new InetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoping to the activity gives every fragment of that activity the same model instance,
        // which keeps ping history across view recreation.
        inetViewModel = new ViewModelProvider(requireActivity()).get(InetViewModel.class);

        binding = FragmentInetBinding.inflate(inflater, container, false);
        // Observers follow the view lifecycle, so they stop before onDestroyView clears binding.
        // Every ping update scrolls the graph to its end, whichever series is on show.
        inetViewModel.getPing1().observe(getViewLifecycleOwner(), aDouble -> {
            // intValue truncates, so a reading of 23.8 is shown as 23ms.
            binding.bottompings.textView16.setText(colorize("Google", aDouble.intValue() , testvalues.getCoulorByPingValue(aDouble)));
            binding.bottompings.graph2.getViewport().scrollToEnd();
        });

        inetViewModel.getPing2().observe(getViewLifecycleOwner(), aDouble -> {
            binding.bottompings.textView22.setText(colorize("Facebook", aDouble.intValue() , testvalues.getCoulorByPingValue(aDouble)));
            binding.bottompings.graph2.getViewport().scrollToEnd();
        });

        inetViewModel.getPing3().observe(getViewLifecycleOwner(), aDouble -> {
            binding.bottompings.textView24.setText(colorize("GW", aDouble.intValue() , testvalues.getCoulorByPingValue(aDouble)));
            binding.bottompings.graph2.getViewport().scrollToEnd();
        });

        inetViewModel.getPublicIP().observe(getViewLifecycleOwner(), aString -> {
            binding.tvspeed3.setText(aString);
        });

        inetViewModel.getLocation().observe(getViewLifecycleOwner(), aString -> {
                binding.tvspeed4.setText(aString);
        });
        // The clicked view is passed on so the scan can write its result onto this button.
        binding.button.setOnClickListener(view -> {
            scanLanForIPs((Button)view);
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references. The scan thread writes to the button it captured, not through
        // binding.
        binding = null;
    }

    GraphView graph;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        graph=binding.bottompings.graph2;
        graph.getGridLabelRenderer().setVerticalLabelsVisible(false);
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
        graph.getGridLabelRenderer().setPadding(0);
        // A fixed X window 40 units wide matches the 40 points each series keeps in InetViewModel,
        // so the whole retained history fits.
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        graph.getViewport().setMaxX(40);


        // Starts on the first series and marks its label selected to match.
        graph.addSeries(inetViewModel.getPing1Series().getValue());
        binding.bottompings.textView16.setSelected(true);
        init_bottomclicks();
    }

    /**
     * Each label selects itself, clears the other two, and replaces the graph's series with its
     * own, so exactly one series is drawn at a time.
     */
    void init_bottomclicks()
    {
        binding.bottompings.textView16.setOnClickListener(v -> {
            binding.bottompings.textView16.setSelected(true);
            binding.bottompings.textView22.setSelected(false);
            binding.bottompings.textView24.setSelected(false);
            binding.bottompings.graph2.removeAllSeries();
            binding.bottompings.graph2.addSeries(inetViewModel.getPing1Series().getValue());
            binding.bottompings.graph2.getViewport().scrollToEnd();

        });
        binding.bottompings.textView22.setOnClickListener(v -> {
            binding.bottompings.textView22.setSelected(true);
            binding.bottompings.textView16.setSelected(false);
            binding.bottompings.textView24.setSelected(false);

            binding.bottompings.graph2.removeAllSeries();
            binding.bottompings.graph2.addSeries(inetViewModel.getPing2Series().getValue());
            binding.bottompings.graph2.getViewport().scrollToEnd();

        });
        binding.bottompings.textView24.setOnClickListener(v -> {
            binding.bottompings.textView24.setSelected(true);
            binding.bottompings.textView16.setSelected(false);
            binding.bottompings.textView22.setSelected(false);

            binding.bottompings.graph2.removeAllSeries();
            binding.bottompings.graph2.addSeries(inetViewModel.getPing3Series().getValue());

            binding.bottompings.graph2.getViewport().scrollToEnd();
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));
    }

    /**
     * Builds the title, a newline and the value with its unit. Both spans run from title.length()
     * to the end, so only the newline and the reading are colored and enlarged. For GW at 15 the
     * text is GW\n15ms and the spans cover indices 2 up to 7.
     */
    Spannable colorize(String title, int ping, int color)
    {
        String text=title+"\n"+ping+"ms";
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), title.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.2f), title.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    // Pings every host of the local /24 subnet, one thread per address.
    private void scanLanForIPs(Button button)
    {
        // The phone's Wi-Fi address becomes a prefix, and host numbers are appended to it below.
        String ip_main = utils.format_ipaddr_cut(((WifiManager) requireContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
        // Atomic because up to 255 ping threads increment it at the same time.
        AtomicInteger reachableCount=new AtomicInteger();
        // This outer thread does all the waiting, so the main thread never blocks on the scan.
        Thread t = new Thread(() -> {

            Scanners.getLanMac();
            ArrayList<Thread> pings = new ArrayList<>();
            for (int i=1;i<256;i++)
            {
                int finalI=i;

                Thread ping = new Thread(() -> {
                    // Each call blocks for up to 5 s, but all of them run in parallel, so the
                    // whole scan lasts about that long rather than 255 times as long.
                    if(Scanners.pingIpAddresses(ip_main + finalI)) {
                        reachableCount.getAndIncrement();
                        Log.v("interfaces", "isReachable -Thread " + ip_main + finalI);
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


            Log.v("interfaces-direct","Devices found"+reachableCount.get());
            String result = reachableCount.get()+"-IPs";
            // The text is set through post because views may only be changed on the main thread.
            // With 7 hosts found it reads 7-IPs.
            button.post(() -> button.setText(result));


        });
        t.start();

    }
}
