/*
 * Static holder through which ApiClient decrypts every answer body with the key served beside it.
 * setCryptoProvider must run before the first request, since until then decrypt returns null and
 * ApiClient reports that request as failed.
 */
package cloud.freevpn.common.init;

import android.content.Context;

import androidx.annotation.Nullable;

import cloud.freevpn.common.crypto.CryptoProvider;

/**
 * Decrypts through the CryptoProvider that the app's start hands over; null when there is none,
 * or when the text can't be decrypted.
 */
public class DecryptHelper {
    private static CryptoProvider cryptoProvider;

    public static void setCryptoProvider(CryptoProvider provider) {
        cryptoProvider = provider;
    }

    @Nullable
    public static String decrypt(Context context, String text, String key) {
        if (cryptoProvider == null || text == null || key == null) {
            return null;
        }
        return cryptoProvider.decryptToString(context, text, key);
    }
}
