/*
 * Hosts the libGDX bubble game as an Android activity and does all setup in onCreate. It installs
 * crash logging, fills static service holders and builds a fullscreen game view inside a
 * RelativeLayout. It then registers the ads manager, billing service and delayed task scheduler
 * both as lifecycle listeners and as static instances. Analytics is enabled per install by a
 * stored random value, and the advertising id and session count go to app preferences. Launch and
 * later intents both pass through handleIntent, key events go straight to the game view, and
 * billing results reach the billing helper first.
 */
package com.selvanor.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.AdManager;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.EventBus;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.NotificationAnalytics;
import com.galtara.services.ActivityHolder;
import com.galtara.services.Ads;
import com.galtara.services.Analytics;
import com.galtara.services.AdsManager;
import com.galtara.services.AdvertisingIdProvider;
import com.galtara.services.AppInfo;
import com.galtara.services.BillingService;
import com.galtara.services.BreadcrumbLog;
import com.galtara.services.CacheDurations;
import com.galtara.services.DelayedTaskManager;
import com.galtara.services.DeviceInfoHolder;
import com.galtara.services.GameActivityHolder;
import com.galtara.services.GoogleAnalyticsSink;
import com.galtara.services.InstanceIdProvider;
import com.galtara.services.MusicLooperHolder;
import com.galtara.services.PauseHandlerHolder;
import com.galtara.services.PrefsHolder;
import com.galtara.services.PurchaseService;
import com.galtara.services.RemoteConfigManager;
import com.galtara.services.ServiceHolder;
import com.galtara.services.SoundLooper;
import com.galtara.services.TokenServiceHolder;
import com.galtara.services.AdsManager.AdsManagerBuilder;
import com.galtara.services.providers.mopub.MopubAdsProvider;
import com.galtara.services.providers.mopub.MopubAdsProviderBase;

public class GameActivity extends AndroidApplication {


    /**
     * Set in onCreate from initializeForView; dispatchKeyEvent forwards every key event to it.
     */
    private View gameView;
    private RelativeLayout layout;

    /**
     * Kept as a field because onActivityResult hands results to its helper.
     */
    private BillingService purchaseHandler;

    /**
     * Instantiates a new game activity.
     */
    public GameActivity() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both methods forward to Firebase crash reporting only when at least one FirebaseApp
        // exists for this context; otherwise the message or exception is dropped.
        BreadcrumbLog.logger = new BreadcrumbLog.BreadcrumbLogger() {

            @Override
            public final void log(String log) {
                if (!com.google.firebase.FirebaseApp.getApps(GameActivity.this).isEmpty())
                    FirebaseCrash.log(log);
            }


            @Override
            public final void logException(Throwable e) {
                if (!com.google.firebase.FirebaseApp.getApps(GameActivity.this).isEmpty())
                    FirebaseCrash.report(e);
            }

        };

        // The platform provider is assigned here, ahead of the Facebook setup that calls
        // DeviceInfoHolder.getPlatform().
        DeviceInfoHolder.provider = new AppInfo();
        PrefsHolder.setStore(new RemoteConfigManager(this));
        TokenServiceHolder.provider = new InstanceIdProvider();

        com.facebook.FacebookSdk.setApplicationId(DeviceInfoHolder.getPlatform());
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // Up to 16 sounds may play at once, and the accelerometer and compass are turned off.
        com.badlogic.gdx.backends.android.AndroidApplicationConfiguration config = new com.badlogic.gdx.backends.android.AndroidApplicationConfiguration();
        config.maxSimultaneousSounds = 16;
        config.useAccelerometer = false;
        config.useCompass = false;

        // requestWindowFeature has to run before setContentView adds content, so the window is
        // configured before the view is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        BubbleGame game = new BubbleGame();
        gameView = initializeForView(game, config);
        // initializeForView creates graphics.view, so the touch listener can only be attached
        // after it; TouchTracker passes each event on to the same input handler.
        TouchTracker touchListener = new TouchTracker(getInput());
        graphics.view.setOnTouchListener(touchListener);

        // The layout also goes to AdsManagerBuilder below, so ad views share the container with
        // the game view.
        layout = new RelativeLayout(this);
        layout.addView(gameView);

        setContentView(layout);

		// StrictMode thread checks that log what they find are enabled only for debug builds.
		if (DeviceInfoHolder.isDebug())
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());

        // Carry the last level over from the old Android preferences.
        SharedPreferences oldPrefs = getPreferences(0);
        // Migration only raises the stored level: if the old preference holds 12 and the game
        // preferences hold 7, then 12 is written and flushed; if both are 0, nothing is written.
        int lastLevel = oldPrefs.getInt("LastLevel", 0);
        if (com.badlogic.gdx.Gdx.app.getPreferences("underground.bubble.miner").getInteger("LastLevel") < lastLevel)
            com.badlogic.gdx.Gdx.app.getPreferences("underground.bubble.miner").putInteger("LastLevel", lastLevel).flush();

        AdsManagerBuilder adsBuilder = new AdsManagerBuilder(
        		this, layout);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        com.badlogic.gdx.utils.Array<Ads.AdsType> mopubTypes = new com.badlogic.gdx.utils.Array<Ads.AdsType>();

        // Each ad type joins mopubTypes and starts loading only when its unit id is non-empty, and
        // addProvider then registers the provider for just those types.
        String unitId = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
        MopubAdsProviderBase mopub = new MopubAdsProvider("mopub", this);

        if (!unitId.equals(""))
        {
            mopubTypes.add(Ads.AdsType.BANNER);
            mopub.loadBanner(unitId);
        }

        unitId = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
        if (!unitId.equals(""))
        {
            mopubTypes.add(Ads.AdsType.INTERSTITIAL);
            mopub.loadInterstitial(unitId);
        }

        adsBuilder.addProvider(
                mopubTypes,
                mopub);

        AdsManager adsManager = adsBuilder.manager;
        // The ads manager, billing service and delayed task manager are each passed to
        // addLifecycleListener and also published through static holders for the rest of the game.
        addLifecycleListener(adsManager);
        Ads.instance = adsManager;

        ServiceHolder.service = new ActivityHolder(this);
        MusicLooperHolder.looper = new SoundLooper();

        purchaseHandler = new BillingService(this);
        addLifecycleListener(purchaseHandler);
        PurchaseService.purchaser = purchaseHandler;

        // A value from Math.random, from 0 inclusive to 1 exclusive, is stored once per install
        // and reused on every later launch, so a user stays in or out of the analytics sample
        // across runs.
        com.badlogic.gdx.Preferences randomPercentile = com.badlogic.gdx.Gdx.app
                .getPreferences("com.galtara.services.UserRandomPercentile");
        if (!randomPercentile.contains("RANDOM_PERCENTILE_TAG"))
            randomPercentile
                    .putFloat("RANDOM_PERCENTILE_TAG", (float) Math.random())
                    .flush();

        // With a sample rate of 0.1, a stored 0.05 sets Analytics.instance on every launch, while
        // 0.3 never does.
        float randomPercentileValue = randomPercentile
                .getFloat("RANDOM_PERCENTILE_TAG");

        // Analytics is only set up for users whose stored random value is below the threshold.
        if (randomPercentileValue < GameConfig.analyticsSampleRate) {
            Tracker analyticsTracker = createAnalyticsTracker();
            // Stays null when no FirebaseApp is initialized, and the sink is then built with a
            // null Firebase instance.
            FirebaseAnalytics firebaseAnalytics = null;
            if (!com.google.firebase.FirebaseApp.getApps(this).isEmpty())
                firebaseAnalytics = FirebaseAnalytics.getInstance(this);


            GoogleAnalyticsSink.GoogleAnalyticsSinkBuilder sinkBuilder = new GoogleAnalyticsSink.GoogleAnalyticsSinkBuilder();
            sinkBuilder.tracker = analyticsTracker;
            sinkBuilder.firebaseAnalytics = firebaseAnalytics;
            Analytics.instance = sinkBuilder.build();
        }

        // When the game fires this event, a plain text share chooser opens with a store link and a
        // subject.
        EventBus.listener = new EventBus.Listener() {
            @Override
            public void onEvent() {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "check out the best game ever: https://play.google.com/store/apps/details?id=underground.bubble.miner");
                sendIntent.putExtra(
                        Intent.EXTRA_SUBJECT, "Bubbles Shooter");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Bubble Shooter"));
            }
        };

        CacheDurations.setListener(new GameActivityHolder(this));

        DelayedTaskManager delayedTaskScheduler = new DelayedTaskManager();
        addLifecycleListener(delayedTaskScheduler);
        PauseHandlerHolder.handler = delayedTaskScheduler;

        // The launch intent is handled here and later intents in onNewIntent, so both paths run
        // the same notification checks.
        handleIntent(getIntent());

        // The listener stores the id in app preferences under ADVERTISING_ID_KEY and flushes.
        AdvertisingIdProvider.AdvertisingIdListener advertisingIdListener = new AdvertisingIdProvider.AdvertisingIdListener() {
            @Override
            public void onAdvertisingIdReady(String id) {
                AppPrefs.prefs()
                        .putString("ADVERTISING_ID_KEY", id)
                        .flush();
            }
        };
        // Reuse the provider that belongs to this activity, otherwise create a new one.
        if (AdvertisingIdProvider.instance == null)
            com.galtara.services.AdvertisingIdProvider.instance =
                    new AdvertisingIdProvider(this, advertisingIdListener);
        else if (AdvertisingIdProvider.instance.activity == this) {
            // A ready provider hands its id to the listener at once; otherwise the listener is
            // added to the provider's listeners.
            AdvertisingIdProvider provider = AdvertisingIdProvider.instance;
            if (provider.ready)
                advertisingIdListener.onAdvertisingIdReady(
                        provider.advertisingId);
            else
                provider.listeners.add(advertisingIdListener);
        }
        else
            com.galtara.services.AdvertisingIdProvider.instance =
                    new AdvertisingIdProvider(this, advertisingIdListener);

        // Each pass through onCreate adds one to the stored session count before saving, so a
        // count of 0 becomes 1.
        int sessionCount = AppPrefs.getSessionCount() + 1;
        AppPrefs.prefs()
                .putInteger("SESSION_COUNT", sessionCount);
        AppPrefs.save();
    }
    
    /**
     * Any exception while reading the extras is reported to Firebase crash reporting instead of
     * being thrown. An intent with no extras does nothing; a fromNotification flag logs a local
     * notification entry, and a notification.title key sends an enter_notification event with the
     * title and body, where a missing body is passed as null.
     */
    private static void handleIntent(Intent intent){
    	try {
        	if (intent.getExtras() != null) {
        		if (intent.getExtras().getBoolean("fromNotification", false))
        			Analytics.logSelectContent("Notifications Local", "enter");

        		if (intent.getExtras().containsKey("notification.title"))
        		    NotificationAnalytics.sendEvent("enter_notification", new NotificationAnalytics.Event(
        		    		intent.getExtras().getString("notification.title"),
        		    		intent.getExtras().getString("notification.body")));
        		else  {
        			for (String key : intent.getExtras().keySet()) {
        				if (key.contains("google.message_id")) {
        				}
        			}
			
        		}
        	}
        }
        catch (Exception e) {
        	FirebaseCrash.report(e);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	handleIntent(intent);
    }

    /**
     * Reads the tracking id from the preference store under the analytics tracker key, creates a
     * tracker for it and sets the &aid field to the same id.
     */
    private synchronized Tracker createAnalyticsTracker() {
        String trackingId = PrefsHolder.getString(AdManager.ANALYTICS_TRACKER_KEY);
        Tracker t = GoogleAnalytics.getInstance(this).newTracker(trackingId);
        t.set("&aid", trackingId);
        return t;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees each result first; only results it does not handle reach the
        // default activity handling.
        if (!purchaseHandler.helper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the game view's answer, so key events skip the activity's default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return gameView.dispatchKeyEvent(event);
    }

}
