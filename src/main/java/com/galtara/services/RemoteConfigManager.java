/*
 * Loads remote key-value settings through Firebase Remote Config and applies them to ads and
 * preferences. The constructor sets developer mode from the debug flag and installs defaults from
 * DefaultConfig under the firebase namespace, and getLong and getString read from that same
 * namespace. After a successful fetch, the new values are activated and the interstitial ad policy
 * is reloaded if its JSON changed. A changed one-time event list is copied into app prefs. Then,
 * on the UI thread, AdMob banner and interstitial units are reloaded where their IDs differ from
 * the new config. Debug builds show each outcome as a toast.
 */
package com.galtara.services;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.selvanor.main.DefaultConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.galtara.bubbles.AdManager;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.interstitial.AdPolicyFactory;
import com.galtara.services.providers.admob.AdmobAdsProvider;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

import java.util.HashMap;

public final class RemoteConfigManager implements PrefsHolder.PrefsStore {
    protected FirebaseRemoteConfig remoteConfig = null;
    protected Activity activity = null;
    protected boolean fetched = false;

    public RemoteConfigManager(Activity activity) {
        this.activity = activity;
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Developer mode follows the debug flag, which in Remote Config relaxes fetch throttling
        // for debug builds.
        settingsBuilder.developerModeEnabled = DeviceInfoHolder.isDebug();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder);
        // apply the developer mode setting under the config write lock
        remoteConfig.configLock.writeLock().lock();
        try {
            boolean wasDeveloperMode = remoteConfig.configSettings.developerModeEnabled;
            boolean developerMode = settings.developerModeEnabled;
            remoteConfig.configSettings.developerModeEnabled = developerMode;
            // onSettingsChanged runs only when the flag flips, for example from false in the
            // stored settings to true on a debug build.
            if (wasDeveloperMode != developerMode) {
                remoteConfig.onSettingsChanged();
            }
        } finally {
            // Unlocking in finally keeps an exception in onSettingsChanged from leaving the write
            // lock held.
            remoteConfig.configLock.writeLock().unlock();
        }
        // Until a fetch is activated, getLong and getString return these DefaultConfig values.
        remoteConfig.setDefaults(DefaultConfig.toConfigMap(), "configns:firebase");
    }

    @Override
    public long getLong(String key) {
        return remoteConfig.getLong(key, "configns:firebase");
    }

    @Override
    public String getString(String key) {
        return remoteConfig.getString(key, "configns:firebase");
    }

    @Override
    public void fetch() {
        // The argument is the cache expiration in seconds. Debug uses 0, so every call fetches
        // fresh values. Release uses 43200 seconds (12 hours), so cached values younger than that
        // are reused.
        remoteConfig.fetch(DeviceInfoHolder.isDebug() ? 0L : 43200L).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (DeviceInfoHolder.isDebug()) {
                    Toast.makeText(activity.getApplicationContext(), "Fetch Failed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // The complete listener also runs when the fetch failed, so success is tested
                // here.
                if (task.isSuccessful()) {
                    fetched = true;
                    if (DeviceInfoHolder.isDebug()) {
                        Toast.makeText(activity.getApplicationContext(), "Fetch Success", Toast.LENGTH_SHORT).show();
                    }
                    // activateFetched makes the fetched values the active ones, and the reads
                    // below come after it so they use the new config.
                    remoteConfig.activateFetched();

                    String logic = PrefsHolder.getString("ADS_INTERSTITIAL_LOGIC_KEY_JSON");
                    // forceReload is raised when exactly one of the stored and fetched policy JSON
                    // strings is null, or when both are non-null with different text.
                    if (AdPolicyFactory.configJson != logic) {
                        if (AdPolicyFactory.configJson == null && logic != null) {
                            AdPolicyFactory.forceReload = true;
                        } else if (logic == null && AdPolicyFactory.configJson != null) {
                            AdPolicyFactory.forceReload = true;
                        } else if (AdPolicyFactory.configJson != null && !AdPolicyFactory.configJson.equals(logic)) {
                            AdPolicyFactory.forceReload = true;
                        }
                    }

                    if (AdPolicyFactory.forceReload) {
                        // Runs whenever forceReload is set, including when another part of the
                        // program had already set it before this fetch.
                        AdPolicyFactory.forGame(null);
                    }

                    // An empty fetched event list leaves the stored one untouched. Otherwise it is
                    // written only when it differs from the stored value, which falls back to
                    // DefaultConfig.oneTimeEventLoggerJson when nothing is stored.
                    if (!PrefsHolder.getString("ONE_TIME_EVENT_LOGGER_KEY_STRING").isEmpty()) {
                        String oldEvents = AppPrefs.prefs().getString("ONE_TIME_EVENT_LOGGER_KEY_STRING", DefaultConfig.oneTimeEventLoggerJson);
                        String newEvents = PrefsHolder.getString("ONE_TIME_EVENT_LOGGER_KEY_STRING");
                        if (!oldEvents.equals(newEvents)) {
                            AppPrefs.prefs().putString("ONE_TIME_EVENT_LOGGER_KEY_STRING", PrefsHolder.getString("ONE_TIME_EVENT_LOGGER_KEY_STRING")).flush();
                        }
                    }

                    // Ad view changes are posted to the UI thread, since this callback is not
                    // guaranteed to run there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Provider lookups need an AdsManager. With no ads instance, or any
                            // other type, nothing is reloaded.
                            if (Ads.getInstance() == null || !(Ads.getInstance() instanceof AdsManager)) {
                                return;
                            }
                            AdsManager manager = (AdsManager)Ads.getInstance();
                            if (manager.getProvider("admob") != null) {
                                AdmobAdsProvider adsProvider = (AdmobAdsProvider) manager.getProvider("admob");
                                // A banner is reloaded only when the provider already has a unit
                                // ID that differs from the configured one. A provider with no unit
                                // ID yet is left alone.
                                if (adsProvider.getBannerAdUnitId() != null && !adsProvider.getBannerAdUnitId().equals(PrefsHolder.getString(AdManager.BANNER_ID))) {
                                    // A visible banner is hidden during the reload and shown
                                    // again, so it stays on screen with the new unit.
                                    if (manager.isBannerShown("admob")) {
                                        manager.setBannerVisible("admob", false);
                                        adsProvider.loadBanner(PrefsHolder.getString(AdManager.BANNER_ID));
                                        manager.setBannerVisible("admob", true);
                                    } else {
                                        adsProvider.loadBanner(PrefsHolder.getString(AdManager.BANNER_ID));
                                    }

                                }
                                if (adsProvider.getInterstitialAdUnitId() != null && !adsProvider.getInterstitialAdUnitId().equals(PrefsHolder.getString(AdManager.INTERSTITIAL_ID))) {
                                    // A non-empty Vungle video ID is passed as a mediation extras
                                    // bundle keyed by the Vungle interstitial adapter class.
                                    // Without one, the interstitial loads with no extras.
                                    if (!PrefsHolder.getString(AdManager.VUNGLE_VIDEO_ID_KEY).isEmpty()) {
                                        VungleExtrasBuilder adb = new VungleExtrasBuilder(new String[] {
                                                PrefsHolder.getString(AdManager.VUNGLE_VIDEO_ID_KEY),
                                        });
                                        Bundle extras = adb.build();
                                        HashMap mediationExtras = new HashMap<>();
                                        mediationExtras.put(VungleInterstitialAdapter.class, extras);
                                        adsProvider.loadInterstitialWithExtras(PrefsHolder.getString(AdManager.INTERSTITIAL_ID), mediationExtras);
                                    } else {
                                        adsProvider.loadInterstitial(PrefsHolder.getString(AdManager.INTERSTITIAL_ID));
                                    }

                                }
                            }
                            if (manager.getProvider("admob_int_video") != null) {
                                AdmobAdsProvider interVideoProvider = (AdmobAdsProvider) manager.getProvider("admob_int_video");
                                // The separate interstitial video provider gets the same ID
                                // comparison and Vungle-extras choice, checked against its own
                                // configured ID.
                                if (interVideoProvider != null && interVideoProvider.getInterstitialAdUnitId() != null && !interVideoProvider.getInterstitialAdUnitId().equals(PrefsHolder.getString(AdManager.INTERSTITIAL_VIDEO_ID))) {
                                    if (!PrefsHolder.getString(AdManager.VUNGLE_VIDEO_ID_KEY).isEmpty()) {
                                        VungleExtrasBuilder adb = new VungleExtrasBuilder(new String[] {
                                                PrefsHolder.getString(AdManager.VUNGLE_VIDEO_ID_KEY),
                                        });
                                        Bundle extras = adb.build();
                                        HashMap mediationExtras = new HashMap<>();
                                        mediationExtras.put(VungleInterstitialAdapter.class, extras);
                                        interVideoProvider.loadInterstitialWithExtras(PrefsHolder.getString(AdManager.INTERSTITIAL_VIDEO_ID), mediationExtras);
                                    } else {
                                        interVideoProvider.loadInterstitial(PrefsHolder.getString(AdManager.INTERSTITIAL_VIDEO_ID));
                                    }

                                }
                            }
                        }
                    });
                } else {
                    if (DeviceInfoHolder.isDebug()) {
                        Toast.makeText(activity.getApplicationContext(), "Fetch Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
