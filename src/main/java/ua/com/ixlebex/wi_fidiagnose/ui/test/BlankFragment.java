/*
 * Draws a demo line graph fed by a random walk. onCreateView creates the series and fixes the X
 * axis to 0–40. onResume starts a Handler loop that appends one point every 800 ms after a first
 * delay of 1000 ms, and onPause removes that loop, so points are only added while the fragment is
 * resumed.
 */
package ua.com.ixlebex.wi_fidiagnose.ui.test;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.Random;

import ua.com.ixlebex.wi_fidiagnose.R;

public class BlankFragment extends Fragment {

    /**
     * The no-argument Handler binds to the looper of the thread constructing the fragment, so the
     * loop's callbacks run on that thread.
     */
    private final Handler mHandler = new Handler();
    private Runnable mTimer2;
    private LineGraphSeries<DataPoint> mSeries2;
    /**
     * X starts at 5, so the first appended point has x = 6.
     */
    private double graph2LastXValue = 5d;
    double mLastRandom = 2;
    Random mRand = new Random();

    public static Fragment newInstance() {return new BlankFragment();}


    public BlankFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank, container, false);

        GraphView graphView = view.findViewById(R.id.graphView2);

        mSeries2 = new LineGraphSeries<>();
        graphView.addSeries(mSeries2);

        Viewport viewport = graphView.getViewport();
        viewport.setXAxisBoundsManual(true);
        viewport.setMinX(0);
        viewport.setMaxX(40);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new Runnable is created on each resume, and onPause removes the current one, so only
        // one loop is pending at a time.
        mTimer2 = new Runnable() {
            @Override
            public void run() {
                graph2LastXValue += 1d;
                // Passing true scrolls the view to the new point, and 40 caps the series so the
                // oldest point is dropped once 40 are held.
                mSeries2.appendData(new DataPoint(graph2LastXValue, getRandom()), true, 40);
                mHandler.postDelayed(this, 800);
            }
        };
        mHandler.postDelayed(mTimer2, 1000);
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(mTimer2);
        super.onPause();
    }


    /**
     * Builds 30 points at x = 0..29, where each y is a sine with a randomly scaled frequency plus
     * noise.
     */
    private DataPoint[] generateData() {
        int count = 30;
        DataPoint[] values = new DataPoint[count];
        for (int i=0; i<count; i++) {
            double x = i;
            // f falls in [0.3, 0.45) and the added noise in [0, 0.3).
            double f = mRand.nextDouble()*0.15+0.3;
            double y = Math.sin(i*f+2) + mRand.nextDouble()*0.3;
            DataPoint v = new DataPoint(x, y);
            values[i] = v;
        }
        return values;
    }

    private double getRandom() {
        // Each call moves the value by a step in [-0.25, 0.25) and returns the updated value; for
        // example, 2 with nextDouble() = 0.8 becomes 2.15.
        return mLastRandom += mRand.nextDouble()*0.5 - 0.25;
    }
}
