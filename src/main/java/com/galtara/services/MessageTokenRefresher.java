/*
 * When the token is refreshed, writes the new Firebase instance-id token to logcat and to the
 * crash log. It then tells TokenServiceHolder's token provider through notifyTokenRefresh.
 */
package com.galtara.services;

import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MessageTokenRefresher extends FirebaseInstanceIdService{
	
	@Override
	public final void onTokenRefresh() {
		// Get updated InstanceID token.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.d("MessageTokenService", "Refreshed token: " + refreshedToken);
		FirebaseCrash.log("Refreshed token: " + refreshedToken);
		TokenServiceHolder.TokenProvider provider = TokenServiceHolder.getTokenProvider();
		provider.notifyTokenRefresh();
	}

}
