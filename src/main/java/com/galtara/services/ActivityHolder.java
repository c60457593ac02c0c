/*
 * Wraps a single Activity reference so it can be handed around as a ServiceHolder.Service.
 */
package com.galtara.services;

import android.app.Activity;

public final class ActivityHolder implements ServiceHolder.Service {
	
	final Activity activity;
	
	public ActivityHolder(Activity activity) {
		this.activity = activity;
	}

}
