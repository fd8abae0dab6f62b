/*
 * Shows the connected Wi-Fi network's details by observing two view models taken from the host
 * activity. RouterViewModel supplies the SSID, IP, BSSID, vendor, frequency, standard and scan
 * results, while InetViewModel supplies a ping value and its graph series. onCreate sets fade
 * transitions, and onCreateView inflates the binding and registers every observer against the view
 * lifecycle. onViewCreated then styles the graph and attaches the ping series. Because both view
 * models come from requireActivity(), any fragment that asks the same activity for them gets the
 * same instances and values.
 */
package ua.com.ixlebex.wi_fidiagnose.ui.router;

import android.Manifest;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionInflater;

import com.jjoe64.graphview.GridLabelRenderer;
import com.ua.ixlebex.wi_fidiagnose.databinding.FragmentRouterBinding;

import java.util.List;

import ua.com.ixlebex.wi_fidiagnose.R;
import ua.com.ixlebex.wi_fidiagnose.ui.inet.InetViewModel;
import ua.com.ixlebex.wi_fidiagnose.utils.utils;

public class RouterFragment extends Fragment {
    private RouterViewModel routerViewModel;
    private InetViewModel inetViewModel;
    private FragmentRouterBinding binding;

    public static RouterFragment newInstance() {return new RouterFragment();}

    /**
     * Registered as a field initializer so that registration happens before the fragment is
     * created, as the Activity Result API requires; the result callback ignores whether the
     * permission was granted.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRouterBinding.inflate(inflater, container, false);
        // Scoping to the activity rather than the fragment keeps the values across recreations of
        // this fragment.
        routerViewModel = new ViewModelProvider(requireActivity()).get(RouterViewModel.class);
        inetViewModel = new ViewModelProvider(requireActivity()).get(InetViewModel.class);

        {
            routerViewModel.getSSID().observe(getViewLifecycleOwner(), (String ssid) -> {
                // The check uses contains, not equals, so any SSID that includes the placeholder
                // shows the unknown text and makes the caption tappable to request fine location
                // permission; the listener is not cleared in the other branch.
                if (ssid.contains("<unknown ssid>")) {
                    binding.tvphonecaption.setText(R.string.unknown);
                    binding.tvphonecaption.setOnClickListener(v -> requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    // Strips every double quote, so an SSID reported as "\"HomeNet\"" is shown as
                    // HomeNet.
                    binding.tvphonecaption.setText(ssid.replaceAll("\"", ""));
                }
            });
        }
        {
            routerViewModel.getIP().observe(getViewLifecycleOwner(), (Integer ip) -> binding.tvspeed3.setText(utils.format_ipaddr(ip)));
        }
        {
            routerViewModel.getBSSID().observe(getViewLifecycleOwner(), (String bssid) -> binding.tvspeed4.setText(bssid));
        }
        {
            routerViewModel.getVendor().observe(getViewLifecycleOwner(), (String vendor) -> binding.textView20.setText(vendor));
        }
        {
            // Shows the raw frequency followed by the derived channel in parentheses, e.g. 2412
            // becomes "2412 (" + channel + "ch)".
            routerViewModel.getFrequency().observe(getViewLifecycleOwner(), (Integer freq) -> binding.tvsignal4.setText(freq + " (" + utils.ieee80211_frequency_to_channel(freq) + "ch)"));
        }
        {
            // The standard is only observed on Android 11 (R) and later; on older versions the
            // value view and textView4 are hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                routerViewModel.getStandard().observe(getViewLifecycleOwner(), (standard) -> {
                    binding.tvspeed2.setText(utils.Standard_readable(standard));
                });
            } else {
                binding.tvspeed2.setVisibility(View.GONE);
                binding.textView4.setVisibility(View.GONE);
            }
        }
        {
            inetViewModel.getPing3().observe(getViewLifecycleOwner(), val -> {
                // intValue() truncates the ping, so 12.9 is shown as "12 ms"; the graph is then
                // scrolled so the newest point stays in view.
                binding.tvspeed.setText(val.intValue() + " " + this.getResources().getString(R.string.ms));
                binding.graph4.getViewport().scrollToEnd();
            });
        }
        {
            routerViewModel.getScanResult().observe(getViewLifecycleOwner(), (List<ScanResult> scanResultList) -> {
                if (scanResultList != null) {

                    // The frequency, signal, BSSID and SSID are read synchronously, so the text
                    // reflects their values at the moment the scan list changes, not later updates
                    // to them.
                    binding.tvspeed5.setText(utils.doScanFetching(requireContext(), scanResultList,
                            routerViewModel.getFrequency().getValue(),
                            routerViewModel.getSignal().getValue(),
                            routerViewModel.getBSSID().getValue(),
                            routerViewModel.getSSID().getValue(),
                            true));
                    // Exactly one result hides the list section, while an empty list still leaves
                    // it visible.
                    if (scanResultList.size() == 1) {
                        binding.textView12.setVisibility(View.GONE);
                        binding.tvspeed5.setVisibility(View.GONE);
                    } else {
                        binding.textView12.setVisibility(View.VISIBLE);
                        binding.tvspeed5.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Null is the view model's initial value, so the section stays hidden until a
                    // scan list is set.
                    binding.textView12.setVisibility(View.GONE);
                    binding.tvspeed5.setVisibility(View.GONE);
                }
            });
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Labels, grid and padding are removed, and the X range is fixed to 0–40 so the ping line
        // scrolls rather than rescales.
        binding.graph4.getGridLabelRenderer().setVerticalLabelsVisible(false);
        binding.graph4.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        binding.graph4.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
        binding.graph4.getGridLabelRenderer().setPadding(0);

        binding.graph4.getViewport().setXAxisBoundsManual(true);
        binding.graph4.getViewport().setMinX(0);
        binding.graph4.getViewport().setMaxX(40);
        binding.graph4.addSeries(inetViewModel.getPing3Series().getValue());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not retained; observers tied to the
        // view lifecycle owner stop at the same point, so they never touch the null binding.
        binding = null;
    }

}
