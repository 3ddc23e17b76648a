// Stand-in for the app store's billing service (not reachable here): it connects at once and
// answers that the VIP is not owned. Only a test's own call to setVipOwnedForTest changes that.
package billing;

import android.content.Context;

public class BillingService {
    private static boolean connected;
    private static boolean vipOwned;

    public static void connect(Context context, Runnable onConnected) {
        connected = true;
        if (onConnected != null) {
            onConnected.run();
        }
    }

    public static boolean isVipOwned() {
        return connected && vipOwned;
    }

    public static void setVipOwnedForTest(boolean owned) {
        vipOwned = owned;
    }
}
