/*
 * Shows the current Wi-Fi connection and device details. onCreateView gets the activity-scoped
 * PhoneViewModel and binds its LiveData values to text views, and onViewCreated styles two graphs
 * and attaches the line series the ViewModel keeps. The model outlives the fragment's view, so
 * readings and series survive view recreation, and re-added series bring their accumulated points.
 * Observers use the view lifecycle, so they stop with the view before the binding is dropped. All
 * updates come from whatever calls the ViewModel setters; this class only reads.
 */
package ua.com.ixlebex.wi_fidiagnose.ui.phone;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionInflater;

import com.jjoe64.graphview.GridLabelRenderer;
import com.ua.ixlebex.wi_fidiagnose.databinding.FragmentPhoneBinding;

import java.text.MessageFormat;

import ua.com.ixlebex.wi_fidiagnose.R;
import ua.com.ixlebex.wi_fidiagnose.utils.utils;

public class PhoneFragment extends Fragment {



    private FragmentPhoneBinding binding;
    private PhoneViewModel phoneViewModel;


    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * fragment is created. The result callback is empty, so a grant shows only through later SSID
     * values pushed into the ViewModel.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
    });
    /**
     * Factory with no arguments; it does the same as the public constructor.
     */
    public static PhoneFragment newInstance() {
        return new PhoneFragment();
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Scoped to the activity, so the same instance is shared with any other component that
        // asks this activity for PhoneViewModel.
        phoneViewModel = new ViewModelProvider(requireActivity()).get(PhoneViewModel.class);
       binding=FragmentPhoneBinding.inflate(inflater,container,false);

        // A null SSID leaves the caption unchanged. A value containing "<unknown ssid>" shows the
        // unknown string and makes the caption tappable to request fine location. Any other value
        // has all double quotes removed, so "\"HomeNet\"" displays as HomeNet.
        phoneViewModel.getSSID().observe(getViewLifecycleOwner(),new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s!=null) {
                    if (s.contains("<unknown ssid>")) {
                        binding.tvphonecaption.setText(R.string.unknown);
                        binding.tvphonecaption.setOnClickListener(view -> requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION));
                    }else {
                        binding.tvphonecaption.setText(s.replaceAll("\"", ""));
                    }
                }
            }
        });
        // A reading of -60 shows as "-60" followed by the dBm string. The graph scrolls so the
        // point setSignal appended just before this value changed stays in view.
        phoneViewModel.getSignal().observe(getViewLifecycleOwner(),new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                binding.tvspeed.setText(MessageFormat.format("{0}{1}", integer, getString(R.string.dBm)));
                binding.graph4.getViewport().scrollToEnd();
            }
        });


        // Link rate goes to tvsignal4 with the Mbps suffix, and graph3, which holds the speed
        // series, scrolls to its latest point.
        phoneViewModel.getRate().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                binding.tvsignal4.setText(MessageFormat.format("{0}{1}", integer, getString(R.string.mbps)));
                binding.graph3.getViewport().scrollToEnd();
            }
        });

        // The IP arrives as a packed int, and utils.format_ipaddr turns it into display text.
        phoneViewModel.getIP().observe(getViewLifecycleOwner(),new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                binding.tvspeed3.setText(utils.format_ipaddr(integer));
            }
        });

        // The MAC row and its label show only when the value differs from "02:00:00:00:00:00", the
        // ViewModel's starting value, so both stay hidden until another address is set.
        phoneViewModel.getMAC().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!s.equals("02:00:00:00:00:00")){binding.tvspeed4.setText(s);binding.tvspeed4.setVisibility(View.VISIBLE);
                    binding.textView11.setVisibility(View.VISIBLE);}
                else {binding.tvspeed4.setVisibility(View.GONE); binding.textView11.setVisibility(View.GONE);}
            }
        });
        // Only the used flag is observed, and the supported flag is read at that moment. Not
        // supported gives notsupported whatever the used flag says. Supported and used gives
        // active, and supported but unused gives supported_nu.
        phoneViewModel.getIsFiveGBandIsUsed().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (phoneViewModel.getIsFiveGBandIsSupported().getValue()){
                    if (aBoolean){binding.tvspeed5.setText(R.string.active);} else {binding.tvspeed5.setText(R.string.supported_nu);}
                }else {binding.tvspeed5.setText(R.string.notsupported);}
            }
        });
        Log.v("datapoints","fdfsfd");
        // Device name and Android version come from Build constants and are set once, not
        // observed.
        binding.textView20.setText(MessageFormat.format("{0} {1}", Build.MANUFACTURER, Build.MODEL));
        binding.tvspeed2.setText(MessageFormat.format("Android {0}", Build.VERSION.RELEASE));

        return binding.getRoot();
    }

    /**
     * Runs after onCreateView, so binding and phoneViewModel are already set. Both graphs hide
     * labels and grid, drop padding and fix the x axis to 0..10, matching the ten-point cap the
     * ViewModel uses when appending.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.graph3.getGridLabelRenderer().setVerticalLabelsVisible(false);
        binding.graph3.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        binding.graph3.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
        binding.graph3.getGridLabelRenderer().setPadding(0);
        binding.graph3.getViewport().setXAxisBoundsManual(true);
        binding.graph3.getViewport().setMinX(0);
        binding.graph3.getViewport().setMaxX(10);
        // Speed series fed by setRate, so this graph tracks the Mbps readout observed in
        // onCreateView.
        binding.graph3.addSeries(phoneViewModel.getSpeedSeries().getValue());

        binding.graph4.getGridLabelRenderer().setVerticalLabelsVisible(false);
        binding.graph4.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        binding.graph4.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
        binding.graph4.getGridLabelRenderer().setPadding(0);
        binding.graph4.getViewport().setXAxisBoundsManual(true);
        binding.graph4.getViewport().setMinX(0);
        binding.graph4.getViewport().setMaxX(10);

        // The series fed by setSignal, so this graph tracks the dBm readout above it.
        binding.graph4.addSeries(phoneViewModel.getSignalSeries().getValue());
    }

    /**
     * Fade transitions are inflated here for both entering and leaving this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransitionInflater transitionInflater = TransitionInflater.from(requireContext());
        setExitTransition(transitionInflater.inflateTransition(R.transition.fade));
        setEnterTransition(transitionInflater.inflateTransition(R.transition.fade));
    }

    /**
     * Dropping the binding releases the view hierarchy. Observers tied to the view lifecycle owner
     * do not outlive that view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding=null;
    }
}
