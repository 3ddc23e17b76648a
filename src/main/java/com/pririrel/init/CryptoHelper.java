/*
 * Implements CryptoProvider by forwarding each decrypt call unchanged to AppCrypto, which returns
 * either a string or raw bytes.
 */
package com.pririrel.init;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cloud.freevpn.common.crypto.CryptoProvider;

public class CryptoHelper implements CryptoProvider {

    /**
     * Both methods are marked nullable, so callers must handle a null result passed back from
     * AppCrypto.
     */
    @Override
    @Nullable
    public String decryptToString(@NonNull Context context, @NonNull String cipheredText, @NonNull String aesKey) {
        return com.appcrypto.AppCrypto.decryptToString(context, cipheredText, aesKey);
    }

    @Override
    @Nullable
    public byte[] decryptToBytes(@NonNull Context context, @NonNull String cipheredText, @NonNull String aesKey) {
        return com.appcrypto.AppCrypto.decryptToBytes(context, cipheredText, aesKey);
    }

}
