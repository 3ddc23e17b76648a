// Stand-in for the Google Mobile Ads SDK (no ad server can be reached here): only the members the
// app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** The code a load fails with when it has no ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    /**
     * Answers on the main looper: loaded for a non-empty ad unit id, failed for an empty one.
     */
    public static void answer(String adUnitId, Runnable loaded, java.util.function.IntConsumer failed) {
        // Every request with an ad unit id loads here; it never fails for no fill or a network
        // error as the SDK's requests can.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded.run();
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
