// Stand-in for Firebase Instance ID's FirebaseInstanceIdService: an Android service; the token never changes, so no refresh is called.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Token refresh service. */
public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
