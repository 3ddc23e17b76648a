/*
 * Logs the code at error level under the ErrorReporter tag; nothing is sent anywhere.
 */
package cloud.freevpn.common.stats.error;

import cloud.freevpn.base.util.LogUtil;

public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(int code) {
        LogUtil.error(TAG, "error " + code);
    }
}
