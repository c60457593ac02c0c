/*
 * Callback that receives a result value together with a flag for whether the operation succeeded.
 */
package com.galtara.util;

public interface ResultCallback<T> {
    void onResult(T result, boolean success);
}
