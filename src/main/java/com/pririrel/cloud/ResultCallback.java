/*
 * Single-method callback that hands one typed result to its receiver.
 */
package com.pririrel.cloud;

public interface ResultCallback<TResult> {
    void onResult(TResult result);
}
