/*
 * Holds the current Wi-Fi link state as LiveData for the router screen. Each field gets a setter
 * that writes it and a getter that exposes it read-only, except the scan result, whose getter
 * returns the mutable type. The constructor seeds every field, so observers receive a value as
 * soon as they subscribe. Every setter except setVendor uses setValue, which must run on the main
 * thread; setVendor uses postValue, so it may be called from a background thread and the value
 * reaches observers later on the main thread.
 */
package ua.com.ixlebex.wi_fidiagnose.ui.router;

import android.net.wifi.ScanResult;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class RouterViewModel extends ViewModel {
    private MutableLiveData<String> mSSID, mBSSID;
    private MutableLiveData<Integer> mSignal, mFrequency, mRate, mTXRate,mRXRate, mIP, mStandard;
    private MutableLiveData<Boolean> mFiveBandisUsed;
    private MutableLiveData<String> mVendor;
    private final MutableLiveData<List<ScanResult>> mScanResult;
    private MutableLiveData<Boolean> mIsLinkOK;

    /**
     * Defaults are "no permission" for SSID and BSSID, -127 for signal, 0 for the numeric fields,
     * an unknown standard, an empty vendor, a true link flag and a null scan list, which
     * RouterFragment treats as having no list to show.
     */
    public RouterViewModel() {

        mSSID = new MutableLiveData<>();
        mSSID.setValue("no permission");
        mBSSID = new MutableLiveData<>();
        mBSSID.setValue("no permission");
        mSignal = new MutableLiveData<>();
        mSignal.setValue(-127);
        mFrequency = new MutableLiveData<>();
        mFrequency.setValue(0);
        mRate = new MutableLiveData<>();
        mRate.setValue(0);
        mTXRate = new MutableLiveData<>();
        mTXRate.setValue(0);
        mRXRate = new MutableLiveData<>();
        mRXRate.setValue(0);
        mIP = new MutableLiveData<>();
        mIP.setValue(0);
        mStandard = new MutableLiveData<>();
        mStandard.setValue(ScanResult.WIFI_STANDARD_UNKNOWN);
        mFiveBandisUsed = new MutableLiveData<>();
        mFiveBandisUsed.setValue(false);
        mVendor = new MutableLiveData<>();
        mVendor.setValue("");
        mScanResult = new MutableLiveData<>();
        mScanResult.setValue(null);
        mIsLinkOK = new MutableLiveData<>();
        mIsLinkOK.setValue(true);

    }
    public void setSSID(String str){mSSID.setValue(str);}
    public void setBSSID(String bssid){mBSSID.setValue(bssid);}
    public void setSignal(Integer integer){mSignal.setValue(integer);}
    public void setFrequency(Integer integer){mFrequency.setValue(integer);}
    public void setRate(Integer integer){mRate.setValue(integer);}
    public void setRXRate(Integer integer){mRXRate.setValue(integer);}
    public void setTXRate(Integer integer){mTXRate.setValue(integer);}
    public void setIP(Integer integer){mIP.setValue(integer);}
    public void setmStandard(Integer integer){mStandard.setValue(integer);}
    public void setmFiveBandUsed(Boolean bool){mFiveBandisUsed.setValue(bool);}
    /**
     * postValue delivers asynchronously, so a getValue() right after this call may still return
     * the old vendor.
     */
    public void setVendor(String str){mVendor.postValue(str);}
    public void setmScanResultValue(List<ScanResult> scanResultsArrayList){mScanResult.setValue(scanResultsArrayList);}
    public void setmIsLinkOK(Boolean bool){mIsLinkOK.setValue(bool);}
    public LiveData<String> getSSID(){return mSSID;}
    public LiveData<String> getBSSID(){return mBSSID;}
    public LiveData<Integer> getFrequency(){return mFrequency;}
    public LiveData<Integer> getSignal(){return mSignal;}
    public LiveData<Integer> getRate(){return mRate;}
    public LiveData<Integer> getRXRate(){return mRXRate;}
    public LiveData<Integer> getTXRate(){return mTXRate;}
    public LiveData<Integer> getIP(){return mIP;}
    public LiveData<Integer> getStandard(){return mStandard;}
    public LiveData<Boolean> getIsFiveGBandIsUsed(){return mFiveBandisUsed;}
    public LiveData<String> getVendor(){return mVendor;}
    /**
     * Returning MutableLiveData lets callers set the scan list directly, bypassing
     * setmScanResultValue.
     */
    public MutableLiveData<List<ScanResult>> getScanResult(){return mScanResult;}
    public LiveData<Boolean> getIsLinkOK(){return mIsLinkOK;}
}
