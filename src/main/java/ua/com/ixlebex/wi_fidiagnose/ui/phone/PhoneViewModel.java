/*
 * Holds Wi-Fi readings as LiveData with fixed starting values, so an observer gets a value as soon
 * as it subscribes. Setters replace a value, and setSignal and setRate also append a point to
 * their graph series, each with its own x counter that grows by one per call. Each series object
 * is created once here and handed out through LiveData, so a view that adds it sees every point
 * appended later. setValue must run on the main thread, so every setter must be called from it.
 */
package ua.com.ixlebex.wi_fidiagnose.ui.phone;

import android.graphics.Color;
import android.net.wifi.WifiManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.Objects;

public class PhoneViewModel extends ViewModel {



    /**
     * x coordinates of the last appended points. They never reset, so x keeps growing for the life
     * of the ViewModel.
     */
    private double graphSignalLastXValue = 0d;
    private double graphSpeedLastXValue = 0d;

    private final MutableLiveData<String> mSSID = new MutableLiveData<>();
    private final MutableLiveData<String> mMAC;
    private final MutableLiveData<Integer> mSignal;
    private final MutableLiveData<Integer> mRate;
    private final MutableLiveData<Integer> mTXRate;
    private final MutableLiveData<Integer> mRXRate;
    private final MutableLiveData<Integer> mIP;
    private final MutableLiveData<Boolean> mFiveBandisUsed;
    private final MutableLiveData<Boolean> mFiveBandisSupported;
    private final MutableLiveData<Integer> mWiFIState;
    private final MutableLiveData<Boolean> mIsWiFIEnabled;
    private final MutableLiveData<LineGraphSeries<DataPoint>> mSignalSeries;
    private final MutableLiveData<LineGraphSeries<DataPoint>> mSpeedSeries;



    public PhoneViewModel (){
        super();
        // Shown as the caption until setSSID is called.
        mSSID.setValue("no permission");

        mMAC=new MutableLiveData<>();
        mMAC.setValue("02:00:00:00:00:00");

        mSignal=new MutableLiveData<>();
        // Starting signal value until the first reading arrives.
        mSignal.setValue(-127);

        mRate=new MutableLiveData<>();
        mRate.setValue(0);

        mTXRate=new MutableLiveData<>();
        mTXRate.setValue(0);

        mRXRate=new MutableLiveData<>();
        mRXRate.setValue(0);

        mIP=new MutableLiveData<>();
        mIP.setValue(0);

        mFiveBandisUsed=new MutableLiveData<>();
        mFiveBandisUsed.setValue(false);

        mFiveBandisSupported=new MutableLiveData<>();
        mFiveBandisSupported.setValue(false);

        mWiFIState=new MutableLiveData<>();
        // WifiManager's constant for a state that is not yet known.
        mWiFIState.setValue(WifiManager.WIFI_STATE_UNKNOWN);

        mIsWiFIEnabled=new MutableLiveData<>();
        mIsWiFIEnabled.setValue(false);

        // The series are created as the LiveData values, so getValue is not null here and
        // requireNonNull only guards that.
        mSignalSeries=new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(mSignalSeries.getValue()).setColor(Color.parseColor("#0CC12F"));
        mSignalSeries.getValue().setDrawDataPoints(false);

        mSpeedSeries=new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(mSpeedSeries.getValue()).setColor(Color.parseColor("#0CC12F"));
        mSpeedSeries.getValue().setDrawDataPoints(false);


    }


public void setSSID(String ssid){mSSID.setValue(ssid);}
public void setMAC(String MAC){mMAC.setValue(MAC);}
/**
 * x is incremented first, so the first reading is plotted at x = 1. appendData with scrollToEnd
 * true and a limit of 10 keeps only the newest ten points: after 12 calls the series covers x = 3
 * to 12. The point is appended before the LiveData changes, so an observer that scrolls the graph
 * already sees it.
 */
public void setSignal(Integer sig){graphSignalLastXValue++;
    Objects.requireNonNull(mSignalSeries.getValue()).appendData(new DataPoint(graphSignalLastXValue,sig), true, 10);
    mSignal.setValue(sig);}
/**
 * Same pattern as setSignal, with its own counter, feeding the speed series.
 */
public void setRate(Integer rate){graphSpeedLastXValue++;
    Objects.requireNonNull(mSpeedSeries.getValue()).appendData(new DataPoint(graphSpeedLastXValue, rate), true, 10);
    mRate.setValue(rate);}

public void setmWiFIState(Integer state){mWiFIState.setValue(state);}
public void setmIsWiFIEnabled(Boolean isWifiEnabled){mIsWiFIEnabled.setValue(isWifiEnabled);}
public void setRXRate(Integer rate){mRXRate.setValue(rate);}

public void setTXRate(Integer rate){mTXRate.setValue(rate);}

public void setmIP(Integer IP){mIP.setValue(IP);}
public void setmFiveBandUsed(Boolean used){mFiveBandisUsed.setValue(used);}

public void setmFiveBandisSupported(Boolean supported){mFiveBandisSupported.setValue(supported);}
public LiveData<String> getSSID(){return mSSID;}
public LiveData<String> getMAC(){return mMAC;}

public LiveData<Integer> getSignal(){return mSignal;}
public LiveData<Integer> getmWiFiState(){return mWiFIState;}
public LiveData<Boolean> getIsWiFiEnabled(){return mIsWiFIEnabled;}

public LiveData<Integer> getRate(){return mRate;}

public LiveData<Integer> getRXRate(){return mRXRate;}
public LiveData<Integer> getTXRate(){return mTXRate;}

public LiveData<Integer> getIP(){return mIP;}
public LiveData<Boolean> getIsFiveGBandIsUsed(){return mFiveBandisUsed;}
public LiveData<Boolean> getIsFiveGBandIsSupported(){return mFiveBandisSupported;}

/**
 * Returns the LiveData that holds the one mutable series object; appending to that series does not
 * notify LiveData observers.
 */
public LiveData<LineGraphSeries<DataPoint>> getSignalSeries(){return mSignalSeries;}

public LiveData<LineGraphSeries<DataPoint>> getSpeedSeries(){return mSpeedSeries;}

}
