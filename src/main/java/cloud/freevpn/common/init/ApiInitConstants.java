/*
 * Static holder of the base URL; null until setApiConfig runs, and CoreManager.init reads it
 * through UrlBuilder, so it has to be set before that call.
 */
package cloud.freevpn.common.init;

/**
 * The API server's base URL, handed over by the app's start.
 */
public class ApiInitConstants {
    private static String apiConfig;

    public static void setApiConfig(String baseUrl) {
        apiConfig = baseUrl;
    }

    public static String getApiConfig() {
        return apiConfig;
    }
}
