/*
 * Keeps cloud data and its key as two strings in private SharedPreferences named cloud_data; each
 * reads null until saved. They are saved by separate calls, so a caller that needs a matching pair
 * saves both before reading either.
 */
package cloud.freevpn.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The fetched cloud data, kept encrypted, and its key.
 */
public class CloudDataStorage {
    private static final String PREFS = "cloud_data";
    private static final String DATA = "data";
    private static final String KEY = "key";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getData(Context context) {
        return prefs(context).getString(DATA, null);
    }

    public static String getKey(Context context) {
        return prefs(context).getString(KEY, null);
    }

    public static void saveData(Context context, String data) {
        prefs(context).edit().putString(DATA, data).apply();
    }

    public static void saveKey(Context context, String key) {
        prefs(context).edit().putString(KEY, key).apply();
    }
}
