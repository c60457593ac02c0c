// Stand-in for the in-app billing helper's IabResult: a billing answer's code and message.
package com.me.bubbles.inappbilling.util;

/** A billing answer; response 0 is success. */
public final class IabResult {
    public final int response;
    public final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
