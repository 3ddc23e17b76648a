/*
 * Static Context for callers that have none of their own; getContext returns null until setContext
 * runs, and setContext stores the application context, so a passed Activity isn't kept.
 */
package cloud.freevpn.base.app;

import android.content.Context;

/**
 * Holds the application context that the app's start hands over.
 */
public class ContextProvider {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
