/*
 * Shows diagnostic tips built from three activity-scoped ViewModels: captions and link status from
 * RobotViewModel, nearby networks from RouterViewModel and ping histories from InetViewModel. Each
 * tip view hides itself when empty through a shared text watcher, so most observers only set text
 * and visibility follows. The Wi-Fi link flag switches the panel between a normal and an alert
 * style. The ping observers turn recent averages into warnings against limits in testvalues.
 * tvTipsPings is written by the caption, link and router-ping observers, so whichever fires last
 * decides its text.
 */
package ua.com.ixlebex.wi_fidiagnose.ui.robot;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionInflater;

import com.jjoe64.graphview.series.DataPoint;
import com.ua.ixlebex.wi_fidiagnose.databinding.TipsLayoutBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import ua.com.ixlebex.wi_fidiagnose.R;
import ua.com.ixlebex.wi_fidiagnose.testvalues;
import ua.com.ixlebex.wi_fidiagnose.ui.inet.InetViewModel;
import ua.com.ixlebex.wi_fidiagnose.ui.router.RouterViewModel;
import ua.com.ixlebex.wi_fidiagnose.utils.utils;

public class RobotFragment extends Fragment {

    private RobotViewModel robotViewModel;

    private InetViewModel inetViewModel;
    private RouterViewModel routerViewModel;
    private TipsLayoutBinding binding;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // All three ViewModels use the activity as owner, so this fragment sees the same data that
        // other screens of that activity update.
        robotViewModel =
                new ViewModelProvider(requireActivity()).get(RobotViewModel.class);

        binding = TipsLayoutBinding.inflate(inflater, container, false);
        routerViewModel=new ViewModelProvider(requireActivity()).get(RouterViewModel.class);
        inetViewModel=new ViewModelProvider(requireActivity()).get(InetViewModel.class);

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Watchers are attached before the observers below, so the first texts delivered when
        // observing already toggle visibility.
        addTextChangelistner(binding.tvTipsPings);
        addTextChangelistner(binding.tvTipsInterfering);
        addTextChangelistner(binding.tvTipsMisc);
        addTextChangelistner(binding.tvTipsPings2);
        robotViewModel.getmCaptionPings().observe(getViewLifecycleOwner(),s-> binding.tvTipsPings.setText(s));
         robotViewModel.getmCaptionMisc().observe(getViewLifecycleOwner(),s-> binding.tvTipsMisc.setText(s));
        robotViewModel.getmCaptionInterfering().observe(getViewLifecycleOwner(),s->binding.tvTipsInterfering.setText(s));
        // True restores the light panel, dark text and happy robot image. False switches to the
        // alert background, white text, sad image and the no-connection message in tvTipsPings.
        robotViewModel.getmIsLinkWiFiOK().observe(getViewLifecycleOwner(),aBoolean -> {
            if (aBoolean) {
                binding.getRoot().setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F3F6FA")));
                binding.tvTipsInterfering.setTextColor(Color.parseColor("#1F1F1F"));
                binding.tvTipsMisc.setTextColor(Color.parseColor("#1F1F1F"));
                binding.tvTipsPings.setTextColor(Color.parseColor("#1F1F1F"));
                binding.imageView15.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.roboto));
                // The message is cleared only if the view still holds that exact text, so a ping
                // warning written meanwhile is kept.
                if (binding.tvTipsPings.getText().toString().equals("No connection to Wi-Fi router!")){binding.tvTipsPings.setText("");}
            }
                    else {

                    binding.getRoot().setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F32E2E")));
                    binding.tvTipsInterfering.setTextColor(Color.WHITE);
                    binding.tvTipsMisc.setTextColor(Color.WHITE);
                    binding.tvTipsPings.setTextColor(Color.WHITE);
                    binding.imageView15.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.robot_sad));
                    binding.tvTipsPings.setText(R.string.nocontowifirouter);
                }


        });


         // Null lists are ignored. The text comes from utils.doScanFetching, given the frequency,
         // signal, BSSID and SSID that RouterViewModel holds when the scan list changes.
         routerViewModel.getScanResult().observe(getViewLifecycleOwner(), list -> {
             if (list!=null){
                binding.tvTipsInterfering.setText(utils.doScanFetching(requireContext(),list,routerViewModel.getFrequency().getValue(),routerViewModel.
                        getSignal().getValue(),routerViewModel.getBSSID().getValue(),routerViewModel.getSSID().getValue(),false));

             }
        });

         // Averages the y values of points whose x lies in the last 10 units up to the highest x.
         // Fewer than five points hides the tip, and an average of exactly zero shows the
         // check-router message. An average above ROUTER_LIMIT is shown truncated, so 87.6 becomes
         // "87" with the ms suffix. Otherwise the tip is hidden but its text is kept.
         inetViewModel.getPing3Series().observe(getViewLifecycleOwner(), series -> {
             Iterator<DataPoint> latest = series.getValues(series.getHighestValueX()-10d ,series.getHighestValueX());
             ArrayList<Double>  doubleArrayList =new ArrayList<>();
             // here we calculate average!
             while (latest.hasNext()){
                 doubleArrayList.add(latest.next().getY());

             }
             double average=utils.calculateAverage(doubleArrayList);
             if (doubleArrayList.size()<5){

                 binding.tvTipsPings.setText("");
                 binding.tvTipsPings.setVisibility(View.GONE);
             }

             else if (average==0d){
                 // No visibility call is needed here, because the text watcher shows the view when
                 // the new text is not empty.
                 binding.tvTipsPings.setText(R.string.checkrouterconquality);
             }

             else if (average> testvalues.ROUTER_LIMIT){
                 binding.tvTipsPings.setText(MessageFormat.format("{0} {1} {2}", getString(R.string.wifirouterispoor), (int) average, getString(R.string.ms)));
                 binding.tvTipsPings.setVisibility(View.VISIBLE);}
             else {                 binding.tvTipsPings.setVisibility(View.GONE);}
         });

        // Same windowed average as the router ping, applied to the internet series with INET_LIMIT
        // and written to tvTipsPings2.
        inetViewModel.getPing1Series().observe(getViewLifecycleOwner(), series -> {
            Iterator<DataPoint> latest = series.getValues(series.getHighestValueX()-10d ,series.getHighestValueX());
            ArrayList<Double>  doubleArrayList =new ArrayList<>();
            // here we calculate average!
            while (latest.hasNext()){
                doubleArrayList.add(latest.next().getY());

            }
            double average=utils.calculateAverage(doubleArrayList);
            if (doubleArrayList.size()<5){

                binding.tvTipsPings2.setText("");
                binding.tvTipsPings2.setVisibility(View.GONE);
            }

            else if (average==0d){
                binding.tvTipsPings2.setText(R.string.cannotcheckinternet);
            }

            else if (average> testvalues.INET_LIMIT){
                binding.tvTipsPings2.setText(MessageFormat.format("{0} {1} {2}", getString(R.string.internetispoor), (int) average, getString(R.string.ms)));
                binding.tvTipsPings2.setVisibility(View.VISIBLE);
            }
            else {                 binding.tvTipsPings2.setVisibility(View.GONE);}
        });

    }

    /**
     * Fade transitions are inflated for both entering and leaving.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransitionInflater transitionInflater = TransitionInflater.from(requireContext());
        setExitTransition(transitionInflater.inflateTransition(R.transition.fade));
        setEnterTransition(transitionInflater.inflateTransition(R.transition.fade));
    }

    /**
     * On every text change, non-empty text shows the view and empty text hides it, so the next
     * text change overrides any visibility set elsewhere.
     */
    void addTextChangelistner(TextView v){
        v.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()>0){
                    v.setVisibility(View.VISIBLE);
                }else {
                    v.setVisibility(View.GONE);
                }
                Log.v("etext",""+s+""+s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
