/*
 * Each Pair holds a path and a number; UrlBuilder.build appends only the path (first) to the base
 * URL.
 */
package cloud.freevpn.common.api;

import android.util.Pair;

/**
 * API paths, each with its request number.
 */
public class ApiUrls {
    public static final Pair<String, Integer> CLOUD_INFO = new Pair<>("/api/cloud/info", 1);
    public static final Pair<String, Integer> SERVER_LIST = new Pair<>("/api/server/list", 2);
}
