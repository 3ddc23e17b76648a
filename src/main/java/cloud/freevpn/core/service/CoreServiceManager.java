/*
 * One shared instance holding the VPN service state as LiveData, starting at IDLE so an observer
 * gets a value at once. getInstance is synchronized, so concurrent first calls share one instance.
 */
package cloud.freevpn.core.service;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cloud.freevpn.core.bean.CoreServiceState;
import cloud.freevpn.core.constants.ServiceStates;

/**
 * The VPN service's state; idle until a connection starts.
 */
public class CoreServiceManager {
    private static CoreServiceManager instance;

    private final MutableLiveData<CoreServiceState> serviceState =
            new MutableLiveData<>(new CoreServiceState(ServiceStates.IDLE));

    public static synchronized CoreServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new CoreServiceManager();
        }
        return instance;
    }

    public LiveData<CoreServiceState> getServiceState() {
        return serviceState;
    }
}
