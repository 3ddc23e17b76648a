// Stand-in for the Google Mobile Ads SDK (no ad server can be reached here).
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the SDK's getType and getAmount.
 */
public interface RewardItem {
}
