/*
 * Keeps the internet screen's state as LiveData: SSID, ISP, public IP, location and signal, plus
 * the latest value, its color and a line-graph series for each of three ping targets. Setters
 * write into private MutableLiveData fields, and getters hand out only the read-only LiveData
 * type. The three ping setters follow one pattern: take the next X position, append the reading to
 * that target's series, recolor the whole line, then post the value and the color. The constructor
 * gives every field a starting value, so the first observer of any getter receives something at
 * once.
 */
package ua.com.ixlebex.wi_fidiagnose.ui.inet;

import android.graphics.Color;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.Objects;

import ua.com.ixlebex.wi_fidiagnose.testvalues;

public class InetViewModel extends ViewModel {

    /**
     * setValue must run on the main thread; setSSID, setISP, setmPublicIP and setSignal all share
     * this rule.
     */
    public void setSSID(String SSID)
    {
        mSSID.setValue(SSID);

    }
    public void setISP(String isp)
    {
        mISP.setValue(isp);

    }

    public void setmPublicIP(String publicIP)
    {
        mPublicIP.setValue(publicIP);
    }

    /**
     * Writes the same field as setmPublicIP, but through postValue, so any thread may call it.
     * Observers see the value later on the main thread, and if several posts land before that,
     * only the last one is delivered.
     */
    public void setmPublicIPPOST(String publicIP)
    {
        mPublicIP.postValue(publicIP);
    }


    /**
     * Also uses postValue, so background callers may use it.
     */
    public void setmPublicLocation(String publicLocation)
    {
        mLocation.postValue(publicLocation);
    }


    public void setSignal(Integer signal)
    {
        mSignal.setValue(signal);
    }



    /**
     * On the first call the reading lands at x=1, on the second at x=2, and so on. appendData with
     * a limit of 40 drops the oldest point once a 41st arrives, so the series spans the last 40
     * readings. The color of the newest reading is applied to the whole line. Any exception ends
     * the update silently, and the steps after it in the block are skipped.
     */
    public void setmSetping1(Double ping)
    {
        try {
            int coulorByPingValue = testvalues.getCoulorByPingValue(ping);
            // The counter advances before the append, so X values rise by exactly 1 per call.
            graphPing1LastXValue+=1d;
            LineGraphSeries<DataPoint> value = mPing1Series.getValue();
            if (value!=null)
            {
                // The series is changed in place on the caller's thread, and the graph draws this
                // same object.
                value.appendData(new DataPoint(graphPing1LastXValue, ping), true, 40);
                // Posting the same series object notifies its observers again.
                mPing1Series.postValue(value);
            }
            Objects.requireNonNull(mPing1Series.getValue()).setColor(coulorByPingValue);
            mPing1.postValue(ping);
            mPing1Color.postValue(coulorByPingValue);
        }catch (Exception error){

        }
    }

    /**
     * Works like setmSetping1, but on the second series with its own X counter.
     */
    public void setmSetping2(Double ping)
    {
        try {
            int coulorByPingValue = testvalues.getCoulorByPingValue(ping);
            graphPing2LastXValue+=1d;
            LineGraphSeries<DataPoint> value = mPing2Series.getValue();
            if (value!=null)
            {
                value.appendData(new DataPoint(graphPing2LastXValue, ping), true, 40);
                mPing2Series.postValue(value);
            }
            Objects.requireNonNull(mPing2Series.getValue()).setColor(coulorByPingValue);
            mPing2.postValue(ping);
            mPing2Color.postValue(coulorByPingValue);
        }catch (Exception error){

        }
    }

    /**
     * Works like setmSetping1, but on the third series with its own X counter.
     */
    public void setmSetping3(Double ping)
    {
        try {
            int coulorByPingValue = testvalues.getCoulorByPingValue(ping);
            graphPing3LastXValue+=1d;
            LineGraphSeries<DataPoint> value = mPing3Series.getValue();
            if (value!=null)
            {
                value.appendData(new DataPoint(graphPing3LastXValue, ping), true, 40);
                mPing3Series.postValue(value);
            }
            Objects.requireNonNull(mPing3Series.getValue()).setColor(coulorByPingValue);
            mPing3.postValue(ping);
            mPing3Color.postValue(coulorByPingValue);
        }catch (Exception error){

        }
    }




    public LiveData<String> getSSID()
    {
        return mSSID;
    }

    public LiveData<String> getISP()
    {
        return mISP;
    }

    public LiveData<String> getPublicIP()
    {
        return mPublicIP;
    }


    public LiveData<String> getLocation()
    {
        return mLocation;
    }


    public LiveData<Integer> getSignal()
    {
        return mSignal;
    }

    public LiveData<Double> getPing1()
    {
        return mPing1;
    }

    public LiveData<Double> getPing2()
    {
        return mPing2;
    }

    public LiveData<Double> getPing3()
    {
        return mPing3;
    }

    public LiveData<Integer> getPing1Color()
    {
        return mPing1Color;
    }

    public LiveData<Integer> getPing2Color()
    {
        return mPing2Color;
    }

    public LiveData<Integer> getPing3Color()
    {
        return mPing3Color;
    }

    public LiveData<LineGraphSeries<DataPoint>> getPing1Series()
    {
        return mPing1Series;
    }

    public LiveData<LineGraphSeries<DataPoint>> getPing2Series()
    {
        return mPing2Series;
    }

    public LiveData<LineGraphSeries<DataPoint>> getPing3Series()
    {
        return mPing3Series;
    }




    private MutableLiveData<String> mSSID;
    private MutableLiveData<String> mISP;
    private MutableLiveData<String> mPublicIP;
    private MutableLiveData<String> mLocation;
    private MutableLiveData<Integer> mSignal;
    private MutableLiveData<Double> mPing1;
    private MutableLiveData<Double> mPing2;
    private MutableLiveData<Double> mPing3;
    private MutableLiveData<Integer> mPing1Color;
    private MutableLiveData<Integer> mPing2Color;
    private MutableLiveData<Integer> mPing3Color;

    private MutableLiveData<LineGraphSeries<DataPoint>> mPing1Series;
    private MutableLiveData<LineGraphSeries<DataPoint>> mPing2Series;
    private MutableLiveData<LineGraphSeries<DataPoint>> mPing3Series;


    /**
     * One X position per series. Each only grows and starts at 0, so the first point lands at x=1.
     */
    private double graphPing1LastXValue=0;
    private double graphPing2LastXValue=0;
    private double graphPing3LastXValue=0;



    public InetViewModel() {

        mSSID = new MutableLiveData<String>();
        mSSID.setValue("no permission");

        mPublicIP = new MutableLiveData<String>();
        mPublicIP.setValue("0.0.0.0");

        mLocation = new MutableLiveData<String>();
        mLocation.setValue("detecting..");

        mSignal = new MutableLiveData<Integer>();
        mSignal.setValue(-127);

        mPing1 = new MutableLiveData<Double>();
        mPing1.setValue(0d);

        mPing2 = new MutableLiveData<Double>();
        mPing2.setValue(0d);

        mPing3 = new MutableLiveData<Double>();
        mPing3.setValue(0d);

        mISP=new MutableLiveData<String>();
        mISP.setValue("...");

        mPing1Color = new MutableLiveData<Integer>();
        mPing1Color.setValue(0);

        mPing2Color = new MutableLiveData<Integer>();
        mPing2Color.setValue(0);

        mPing3Color = new MutableLiveData<Integer>();
        mPing3Color.setValue(0);

        // Each series is created once per view model and reused whenever the fragment adds it to a
        // graph, so its history persists across view recreation.
        mPing1Series = new  MutableLiveData<LineGraphSeries<DataPoint>>(new LineGraphSeries<DataPoint>());
        // A fixed starting color, kept until the first reading recolors the line.
        Objects.requireNonNull(mPing1Series.getValue()).setColor(Color.parseColor("#0CC12F"));
        // Only the line is drawn, with no marker at each point.
        mPing1Series.getValue().setDrawDataPoints(false);

        mPing2Series = new  MutableLiveData<LineGraphSeries<DataPoint>>(new LineGraphSeries<DataPoint>());
        Objects.requireNonNull(mPing2Series.getValue()).setColor(Color.parseColor("#0CC12F"));
        mPing2Series.getValue().setDrawDataPoints(false);

        mPing3Series = new  MutableLiveData<LineGraphSeries<DataPoint>>(new LineGraphSeries<DataPoint>());
        Objects.requireNonNull(mPing3Series.getValue()).setColor(Color.parseColor("#0CC12F"));
        mPing3Series.getValue().setDrawDataPoints(false);


    }
}
