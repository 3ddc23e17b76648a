/*
 * Saves the server list choice in private SharedPreferences named server_selection; until
 * setSelected first runs, the region reads null and the VIP flag false.
 */
package cloud.freevpn.common.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The selected region and whether the VIP servers of it were chosen.
 */
public class ServerSelection {
    private static final String PREFS = "server_selection";
    private static final String REGION = "region";
    private static final String VIP = "vip";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSelectedRegion(Context context) {
        return prefs(context).getString(REGION, null);
    }

    public static boolean isSelectedVip(Context context) {
        return prefs(context).getBoolean(VIP, false);
    }

    public static void setSelected(Context context, String region, boolean vip) {
        // Both keys go in one edit, so they change together; apply makes later reads see the new
        // values at once and writes to disk in the background.
        prefs(context).edit().putString(REGION, region).putBoolean(VIP, vip).apply();
    }
}
