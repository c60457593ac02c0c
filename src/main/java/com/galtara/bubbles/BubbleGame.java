/*
 * Boots the game and forwards app lifecycle events. create seeds the preference cache, stores a
 * changed app version and starts asset loading behind a splash screen. The splash screen's
 * callback starts the services and music looper, then switches to the main menu and shows a start
 * tag popup. pause, resume and dispose forward to the registered listeners, and resume also shows
 * a resume tag popup. setScreen disposes the replaced screen in a posted runnable.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.modes.BaseScreen;
import com.galtara.bubbles.modes.GameScreen;
import com.galtara.bubbles.modes.MainMenuScreen;
import com.galtara.bubbles.modes.SplashScreen;
import com.galtara.bubbles.popups.TagPopup;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.services.BreadcrumbLog;
import com.galtara.services.CrossPromotionService;
import com.galtara.services.DeviceInfoHolder;
import com.galtara.services.MusicLooperHolder;
import com.galtara.services.PrefsHolder;

import java.util.Map;

public final class BubbleGame extends Game {

    /**
     * Assigned in create after the version check, so it is null before create runs.
     */
    public static BubbleGame instance;

    /**
     * Set when the user first runs the game's new version.
     */
    private static boolean versionChanged;

    /** Last screen before a pause. **/
    private Screen previousScreen;

    public LevelStore levelStore = new LevelStore();

    /**
     * Listeners are matched by identity, since removeValue is passed true, so addListener keeps at
     * most one entry per object.
     */
    private Array<LifecycleListener> lifecycleListeners = new Array<LifecycleListener>(LifecycleListener.class);
    public final void removeListener(LifecycleListener listener) {
        lifecycleListeners.removeValue(listener, true);
    }

    /** Removes the listener first, so it is never registered twice. */
    public final void addListener(LifecycleListener listener) {
        removeListener(listener);
        lifecycleListeners.add(listener);
    }

    /**Called once when the app is created. It does not repeat. */
    @Override
    public final void create() {
        // Full logging only in debug builds.
        Gdx.app.setLogLevel(DeviceInfoHolder.isDebug() ? 3 : 0);

        Map cache = PrefsHolder.getCache();
        cache.put("test_new_classic", "false");

        // These two cache entries are added only when running on the desktop backend.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            cache.put(GameConfig.cpmProbabilityKey, "0.5");
            cache.put(GameConfig.wadUrlKey, "http://dev-server.example:8080/levels1.wad");
        }

        BreadcrumbLog.log("App create");

        String version = DeviceInfoHolder.getProvider().getVersion();
        String prevVersion = AppPrefs.getAppVersion();
        BreadcrumbLog.log("Current version: " + version + ", Last version: " + prevVersion);
        // A missing stored version also counts as a change, because equals(null) is false; flush
        // writes the new value so the next launch compares against it.
        if (!version.equals(prevVersion)) {
            versionChanged = true;
            // Logs a version change.
            Gdx.app.log("Misc", "Updated version from " + AppPrefs.getAppVersion() + " to " + DeviceInfoHolder.getProvider().getVersion());

            AppPrefs.prefs().putString("APP_VERSION", version);
            AppPrefs.prefs().flush();
        }

        BubbleGame.instance = this;

        Gdx.input.setCatchBackKey();

        Assets.loadAssets();
        // Managed textures can then be reloaded through this asset manager after a graphics
        // context loss.
        Texture.setAssetManager(Assets.assetManager);
        setScreen(new SplashScreen(Assets.assetManager, new SplashScreen.Callback() {
            @Override
            public void onDoneLoading() {
                BreadcrumbLog.log("App onDoneLoading");

                Assets.initialize();
                LevelUpdater.updateLevels();
                CrossPromotionService.restoreCache();
                ServerUserPropertiesHandler.init();
                AdManager.create();

                SessionTracker.start();

                // A looper that is already installed is kept; a logging looper is created only
                // when none is set.
                if (MusicLooperHolder.looper == null) {
                    MusicLooperHolder.looper = new MusicLooperHolder.LoggingMusicLooper();
                }
                MusicLooperHolder.looper.start();

                // After this call getScreen returns the menu screen, which the popup code below
                // casts to BaseScreen.
                BubbleGame.this.setScreen(new MainMenuScreen());

                if(GameConfig.musicEnabled) {
                    MusicPlayer.play("music/background.mp3");
                    // Starting from volume zero lets fadeIn ramp the music up from silence.
                    MusicPlayer.setVolume(0);
                    MusicPlayer.fadeIn();
                }

                TagPopup popup = new TagPopup((BaseScreen) BubbleGame.this.getScreen(), PrefsHolder.getString("CROSSPROMOTION_APP_START_TAG_KEY_STRING"));
                ((BaseScreen) BubbleGame.this.getScreen()).getRootGroup().addActor(popup);
                PopupManager.show(popup);
            }
        }));
    }

    @Override
    public final void pause() {
        BreadcrumbLog.log("App pause");
        super.pause();
        // toArray iterates over a copy, so a listener may remove itself during pause without
        // disturbing the loop.
        for (LifecycleListener listener : lifecycleListeners.toArray()) {
            listener.pause();
        }
    }

    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public final void resume() {
        BreadcrumbLog.log("App resume");
        super.resume();

        previousScreen = getScreen();

        LevelParamManager.update();
        for (LifecycleListener listener : lifecycleListeners.toArray()) {
            listener.resume();
        }


        // BaseScreen is tested first, so the GameScreen branch runs only for a screen that is not
        // a BaseScreen; a screen that is neither gets no popup.
        if(getScreen() instanceof BaseScreen) {
            TagPopup popup = new TagPopup((BaseScreen) getScreen(), PrefsHolder.getString("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING"));
            ((BaseScreen) getScreen()).getRootGroup().addActor(popup);
            PopupManager.show(popup);
        }
        else if(getScreen() instanceof GameScreen) {
            TagPopup popup = new TagPopup(((GameScreen) getScreen()).getGameMode(), PrefsHolder.getString("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING"));
            ((GameScreen) getScreen()).getRoot().addActor(popup);
            PopupManager.show(popup);
        }
    }

    /**
     * Clean up everything.
     */
    @Override
    public final void dispose() {
        BreadcrumbLog.log("App dispose");
        super.dispose();
        // Listeners receive dispose before the list is cleared, which stops any later callbacks
        // reaching them.
        for (LifecycleListener listener : lifecycleListeners.toArray()) {
            listener.dispose();
        }
        lifecycleListeners.clear();
        // Any exception from disposing assets or the screen is discarded, so shutdown continues.
        try {
            Assets.dispose();
            getScreen().dispose();
        } catch (Exception e) {
            // Swallow exceptions while app closed.
        }
    }

    @Override
    public final void setScreen(final Screen screen) {
        // The old screen must be captured before super.setScreen replaces it.
        final Screen previous = getScreen();
        super.setScreen(screen);
        // The old screen is handled on the next run of the render thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (previous != null) {
                    previous.dispose();
                }
            }
        });
    }

}
