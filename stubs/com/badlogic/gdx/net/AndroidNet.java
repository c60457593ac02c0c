// Stand-in for the engine's Android network access (libGDX AndroidNet): written from the game's calls.
package com.badlogic.gdx.net;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.badlogic.gdx.Net;

/** The backend's {@link Net}: HTTP through {@link NetJavaImpl}, links opened with an ACTION_VIEW intent. */
public class AndroidNet implements Net {
	private final Context context;
	private final NetJavaImpl http = new NetJavaImpl();

	public AndroidNet(Context context) {
		this.context = context;
	}

	@Override
	public void sendHttpRequest(HttpRequest request, HttpResponseListener listener) {
		http.sendHttpRequest(request, listener);
	}

	@Override
	public boolean openURI(String uri) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
