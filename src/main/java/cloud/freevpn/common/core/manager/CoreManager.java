/*
 * One shared instance, holding the application context, sends the server list request through
 * ApiClient and keeps the last good group list in LiveData. init builds the URL from
 * ApiUrls.SERVER_LIST and the base URL in ApiInitConstants, so that base must be set before init
 * runs. ApiClient delivers the answer on the main thread, where setValue is allowed. The groups
 * are stored only on success, and the caller's listener then gets the same five arguments either
 * way.
 */
package cloud.freevpn.common.core.manager;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cloud.freevpn.common.api.ApiUrls;
import cloud.freevpn.common.core.bean.ServerGroup;
import cloud.freevpn.common.init.ApiInitConstants;
import cloud.freevpn.common.network.ApiClient;
import cloud.freevpn.common.network.RequestListener;
import cloud.freevpn.common.network.UrlBuilder;

import com.free.iab.vip.data.BaseResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Fetches the server list and keeps its groups for the server list screen.
 */
public class CoreManager {
    private static CoreManager instance;

    private final Context context;
    private final MutableLiveData<List<ServerGroup>> serverGroups = new MutableLiveData<>();

    private CoreManager(Context context) {
        this.context = context;
    }

    public static synchronized CoreManager getInstance(Context context) {
        if (instance == null) {
            instance = new CoreManager(context.getApplicationContext());
        }
        return instance;
    }

    public void init(final RequestListener<ServerList> listener) {
        // The empty map means no extra request headers.
        ApiClient.getInstance(context).request(UrlBuilder.build(ApiUrls.SERVER_LIST, ApiInitConstants.getApiConfig()),
                (success, requestCode, serverList, json, payload) -> {
                    // success is checked first, so serverList, null after a failed request, is
                    // never dereferenced then; requestCode is the answer's own code, and any
                    // failed case keeps the previous value, e.g. a timed-out request leaves the
                    // list the screen already shows.
                    if (success && requestCode == 0 && serverList.groups != null) {
                        serverGroups.setValue(serverList.groups);
                    }
                    if (listener != null) {
                        listener.onResult(success, requestCode, serverList, json, payload);
                    }
                }, ServerList.class, new HashMap<>());
    }

    public LiveData<List<ServerGroup>> getServerGroups() {
        return serverGroups;
    }

    /**
     * The server list as served.
     */
    public static class ServerList extends BaseResponse {
        /**
         * Read by Gson from the key groups; null when the JSON has none.
         */
        List<ServerGroup> groups;
    }
}
