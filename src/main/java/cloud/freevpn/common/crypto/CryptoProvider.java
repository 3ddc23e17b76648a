/*
 * Decryption that DecryptHelper delegates to; both methods take the ciphered text and an AES key
 * as strings and may return null, which callers must handle.
 */
package cloud.freevpn.common.crypto;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CryptoProvider {
    @Nullable
    String decryptToString(@NonNull Context context, @NonNull String cipheredText, @NonNull String aesKey);

    @Nullable
    byte[] decryptToBytes(@NonNull Context context, @NonNull String cipheredText, @NonNull String aesKey);
}
