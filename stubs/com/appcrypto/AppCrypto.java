// Stand-in for the outside native crypto library (not served), with a scheme of its own: Base64 of
// a 12-byte nonce followed by AES-GCM ciphertext, under the SHA-256 of the key text. It can't read
// the app's bundled payload.
package com.appcrypto;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppCrypto {
    private static final int NONCE_BYTES = 12;

    public static String decryptToString(Context context, String cipheredText, String key) {
        byte[] plain = decryptToBytes(context, cipheredText, key);
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }

    public static byte[] decryptToBytes(Context context, String cipheredText, String key) {
        try {
            byte[] all = Base64.getDecoder().decode(cipheredText);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(128, all, 0, NONCE_BYTES));
            return cipher.doFinal(Arrays.copyOfRange(all, NONCE_BYTES, all.length));
        } catch (Exception e) {
            return null;
        }
    }

    public static SecretKeySpec secretKey(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
