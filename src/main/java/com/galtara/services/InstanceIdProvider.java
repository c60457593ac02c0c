/*
 * Returns the current Firebase Instance ID token, read from the shared FirebaseInstanceId instance
 * on each call.
 */
package com.galtara.services;

import com.google.firebase.iid.FirebaseInstanceId;

public final class InstanceIdProvider extends TokenServiceHolder.TokenProvider {
    public InstanceIdProvider() {
    }

    @Override
    public String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
