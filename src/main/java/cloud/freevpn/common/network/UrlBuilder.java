/*
 * Joins base URL and path with no separator: base "x" gives "x/api/server/list", so a trailing
 * slash on the base doubles it.
 */
package cloud.freevpn.common.network;

import android.util.Pair;

public class UrlBuilder {
    public static String build(Pair<String, Integer> url, String apiConfig) {
        return apiConfig + url.first;
    }
}
