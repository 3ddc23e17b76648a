/*
 * Gson sets the private code field; it stays -1 when the JSON has none, so a missing code reads as
 * failure.
 */
package com.free.iab.vip.data;

/**
 * An API answer's body; code 0 is success.
 */
public class BaseResponse {
    private int code = -1;

    public int getCode() {
        return code;
    }
}
