/*
 * Resolves an identifier for the device once, off the main thread, and hands it to the listeners
 * waiting for it. The constructor starts an AsyncTask. Its background step asks Google Play
 * services for the advertising ID. Its post-execute step runs on the UI thread and falls back to a
 * random UUID kept in private SharedPreferences when that lookup gives nothing. It then stores the
 * result in advertisingId, sets ready, calls every queued listener once and empties the queue.
 */
package com.galtara.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.crash.FirebaseCrash;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;

public final class AdvertisingIdProvider {
    /**
     * Listeners waiting for the ID. The list is cleared after they are notified, so this class
     * never calls an entry added after ready is true.
     */
    public Array<AdvertisingIdListener> listeners;
    public boolean ready;
    public String advertisingId;
    public android.app.Activity activity;
    public static AdvertisingIdProvider instance;
    private long createdTime = 0;

    public AdvertisingIdProvider(Activity activity, AdvertisingIdListener listener) {
        this.activity = activity;
        this.createdTime = new Date().getTime();
        listeners = new Array<AdvertisingIdListener>(new AdvertisingIdListener[]{listener});
        new android.os.AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // Runs on a background thread because the Play services lookup blocks.
                return fetchAdvertisingId();
            }

            @Override
            protected void onPostExecute(Object o) {
                String advertisingId = (String) (o);
                // A null here means the lookup failed or threw. The fallback keeps the same ID
                // across launches because the UUID is stored only the first time and read back on
                // later runs.
                if(advertisingId == null){
                    SharedPreferences prefs = AdvertisingIdProvider.this.activity.getApplicationContext().getSharedPreferences("UNIQUE_ID_PREFS", Context.MODE_PRIVATE);
                    // A fresh UUID is built on every call, but it is used only when no value is
                    // stored under GUID_KEY yet.
                    advertisingId = prefs.getString("GUID_KEY", UUID.randomUUID().toString());
                    if(!prefs.contains("GUID_KEY")) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("GUID_KEY", advertisingId);
                        // commit writes synchronously, and here it runs on the UI thread.
                        editor.commit();
                    }
                }

                AdvertisingIdProvider.this.advertisingId = advertisingId;
                // ready is set only after the field holds the final ID, whether that came from
                // Play services or the fallback.
                ready = true;
                for(AdvertisingIdListener listener : AdvertisingIdProvider.this.listeners) {
                    listener.onAdvertisingIdReady(AdvertisingIdProvider.this.advertisingId);
                }

                AdvertisingIdProvider.this.listeners.clear();
            }

            private String fetchAdvertisingId() {
                String advertisingId = null;
                AdvertisingIdClient.Info idInfo = null;
                try {
                    // Any exception in this call is reported and leaves idInfo null.
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(AdvertisingIdProvider.this.activity.getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IllegalStateException | IOException e) {
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                } catch (Exception generalEx) {
                    FirebaseCrash.log("general fail advertising id");
                    FirebaseCrash.report(generalEx);
                }
                try {
                    // If the lookup above failed, idInfo is still null and this throws. The catch
                    // reports it and the method returns null, which triggers the stored-UUID
                    // fallback.
                    advertisingId = idInfo.getId();
                } catch (Exception e) {
                    FirebaseCrash.log("idInfo.getId();");
                    FirebaseCrash.report(e);
                }

                return advertisingId;
            }
        }.execute();

    }

    /**
     * Callback for the resolved ID. It is invoked on the UI thread from onPostExecute, with a
     * non-null value in either branch.
     */
    public interface AdvertisingIdListener {
        void onAdvertisingIdReady(String advertisingId);
    }


}
