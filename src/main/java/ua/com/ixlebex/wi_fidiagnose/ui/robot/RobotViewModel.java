/*
 * Holds the tip captions and link status flags as LiveData for the tips screen. Captions start
 * empty and both flags start true, so observers first see no tips and the normal, non-alert style
 * until a setter runs. Setters use setValue, so they must be called on the main thread.
 */
package ua.com.ixlebex.wi_fidiagnose.ui.robot;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RobotViewModel extends ViewModel {


private final MutableLiveData<String> mCaptionPings=new MutableLiveData<>();
private final MutableLiveData<String> mCaptionMisc;
private final MutableLiveData<String> mCaptionInterfering;
private final MutableLiveData<Boolean> mIsLinkWiFiOK;
private final MutableLiveData<Boolean> mIsLinkInetOK;

    public RobotViewModel(){
        super();
        // mCaptionPings is created at its declaration and the rest here. Each gets its starting
        // value before any getter can hand it out.
        mCaptionPings.setValue("");
        mCaptionMisc=new MutableLiveData<>();
        mCaptionMisc.setValue("");
        mCaptionInterfering=new MutableLiveData<>();
        mCaptionInterfering.setValue("");
        mIsLinkWiFiOK=new MutableLiveData<>();
        mIsLinkWiFiOK.setValue(true);
        mIsLinkInetOK=new MutableLiveData<>();
        mIsLinkInetOK.setValue(true);

    }

public LiveData<String> getmCaptionPings(){return mCaptionPings;}
public LiveData<String> getmCaptionMisc(){return mCaptionMisc;}
public LiveData<String> getmCaptionInterfering(){return mCaptionInterfering;}
public LiveData<Boolean> getmIsLinkWiFiOK(){return mIsLinkWiFiOK;}
public LiveData<Boolean> getmIsLinkInetOK(){return mIsLinkInetOK;}

public void setCaptionPings(String s){mCaptionPings.setValue(s);}
public void setCaptionMisc(String s){mCaptionMisc.setValue(s);}
public void setCaptionInterfering(String s){mCaptionInterfering.setValue(s);}
public void setIsLinkWiFiOK(Boolean b){mIsLinkWiFiOK.setValue(b);}
public void setIsLinkInetOK(Boolean b){mIsLinkInetOK.setValue(b);}

}
