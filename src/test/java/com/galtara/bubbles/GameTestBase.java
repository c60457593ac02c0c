package com.galtara.bubbles;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galtara.bubbles.modes.MainMenuScreen;
import com.selvanor.main.GameActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does and plays it through the game's view: frames, taps and keys. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    /** The GameConfig flag that switches on the mode the test plays, set before the game starts; null for none. */
    protected String flag() {
        return null;
    }

    @Before
    public void startGame() {
        if (flag() != null)
            setStatic(GameConfig.class, flag(), true);
        // Before launch, so the new activity cannot see an earlier test's preferences or
        // promotions.
        openPreferencesAfresh();
        launch();
    }

    /**
     * Each test runs on a fresh device: the game must not keep the preferences an earlier test opened, nor the
     * cross-promotion ads it fetched.
     */
    private static void openPreferencesAfresh() {
        // These are static and outlive a test, so they would otherwise carry into the next test in
        // this process.
        setStatic(AppPrefs.class, "prefs", null);
        ((com.badlogic.gdx.utils.Array<?>) field(new com.galtara.services.CrossPromotionService(), "promoCache")).clear();
    }

    /** Closes the game as Android does when the player leaves it, so its services end with it. */
    @After
    public void endGame() {
        // Avoids destroying twice, and a launch that failed before activity was set.
        if (activity != null && !activity.isDestroyed())
            controller.pause().stop().destroy();
    }

    /** The flag stays off for the tests that follow. */
    @After
    public void resetFlag() {
        if (flag() != null)
            setStatic(GameConfig.class, flag(), false);
    }

    /** Sets a static field of the class, whatever its access. */
    protected static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            // Lets private fields be set; a static final field still refuses and fails as
            // AssertionError.
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A restart: the game is closed and started again, in the same process, up to the main menu. */
    protected void restart() {
        endGame();
        launch();
    }

    private void launch() {
        // setup() takes the activity through create, start, resume and visible, as Android does on
        // launch.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // Up to 10 s of frames for the main menu to appear.
        runUntil(MainMenuScreen.class, 10);
    }

    /** Runs the main looper, and so the game's frames, for the time given. */
    protected static void run(double seconds) {
        // idleFor moves the looper's clock and runs what falls due; no real time passes. Example:
        // 0.05 s is 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Runs frames until the screen on show is of the class, for at most the time given. */
    protected <T> T runUntil(Class<T> screenClass, double seconds) {
        // Polls in 0.1 s steps, so 2 s allows 20 steps and a change is seen up to 0.1 s late.
        for (double waited = 0; waited < seconds && !screenClass.isInstance(screen()); waited += 0.1)
            run(0.1);
        if (!screenClass.isInstance(screen()))
            throw new AssertionError("expected " + screenClass.getSimpleName() + ", showing " + screen());
        run(0.05); // one frame, so the new screen has laid itself out
        return screenClass.cast(screen());
    }

    protected static Screen screen() {
        return BubbleGame.instance.getScreen();
    }

    /** Touches the screen at the pixel and lets go, then runs a few frames. */
    protected void tap(float screenX, float screenY) {
        touch(MotionEvent.ACTION_DOWN, screenX, screenY);
        // A 50 ms hold between down and up, then 200 ms for the tap to take effect.
        run(0.05);
        touch(MotionEvent.ACTION_UP, screenX, screenY);
        run(0.2);
    }

    /** Taps the middle of the actor, found on the screen on show through its stage. */
    protected void tap(Actor actor) {
        tap(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /** Taps the point of the actor given in its own coordinates. */
    protected void tap(Actor actor, float localX, float localY) {
        Vector2 pixel = onScreen(actor, localX, localY);
        tap(pixel.x, pixel.y);
    }

    /** The screen pixel of the point of the actor given in its own coordinates. */
    protected static Vector2 onScreen(Actor actor, float localX, float localY) {
        Vector2 point = toStage(actor, localX, localY);
        com.badlogic.gdx.utils.viewport.Viewport viewport = stage().viewport;
        com.badlogic.gdx.graphics.Camera camera = viewport.camera;
        // Stage to pixel: camera offset, then scale. Example: camera x 240, viewport width 480,
        // screen width 960, screenX 0: stage x 100 gives (100 - 240 + 240) * 2 = 200.
        float x = viewport.screenX + (point.x - camera.position.x + camera.viewportWidth / 2) * viewport.screenWidth / camera.viewportWidth;
        float y = viewport.screenY + (point.y - camera.position.y + camera.viewportHeight / 2) * viewport.screenHeight / camera.viewportHeight;
        // Touch y grows downward, stage y upward: stage y 0 is pixel row height - 1.
        return new Vector2(x, com.badlogic.gdx.Gdx.graphics.getHeight() - 1 - y);
    }

    /** From the main menu, opens the next arcade level in the picker; the levels before it count as cleared. */
    protected void playArcadeLevel(int level) {
        LevelStore.LevelData reached = new LevelStore.LevelData();
        // Saved as reached, so the level the picker offers next is the one asked for.
        reached.level = level - 1;
        LevelStore.saveLevel(GameName.ARCADE.getFullName(), reached);
        openNewLevel("main/arcade-btn", com.galtara.bubbles.modes.ArcadeMode.class);
        runUntil(com.galtara.bubbles.modes.GameScreen.class, 2);
    }

    /** From the main menu, taps the mode's button, then the level its picker offers next. */
    protected void openNewLevel(String button, Class<?> picker) {
        // A frame first, so the menu is ready before the tap.
        run(0.1);
        tap(find(button));
        runUntil(picker, 2);
        run(0.1);
        tap(find("levels/level-new-btn"));
    }

    /** A win of the level, as a mode posts it. */
    protected static com.galtara.bubbles.events.BubbleIndexEvent won(int level) {
        com.galtara.bubbles.events.BubbleIndexEvent won = com.galtara.util.events.EventFactory.obtain(com.galtara.bubbles.events.BubbleIndexEvent.class);
        won.level = level;
        return won;
    }

    /** Posts a win of the level on show, then runs the ad round that follows it. */
    protected static void win(int level) {
        post(won(level));
        // 4 s of frames for the ad round that follows a win.
        run(4);
    }

    /** The interstitials shown so far. */
    protected static long interstitials() {
        return ShadowLog.getLogsForTag("MoPubInterstitial").stream().filter(log -> log.msg.contains("shown")).count();
    }

    /** The engine's sound of the asset name, which counts its plays. */
    protected static com.badlogic.gdx.audio.Sound sound(String name) {
        return (com.badlogic.gdx.audio.Sound) Assets.assetManager.get(name);
    }

    /** Posts the event on the bus of the level on show, as its mode does (a win, a pop, ...). */
    @SuppressWarnings("unchecked")
    protected static void post(com.galtara.util.events.EventFactory event) {
        ((com.galtara.util.events.EventBus<com.galtara.util.events.EventFactory>) field(screen(), "events")).post(event);
    }

    protected void back() {
        // Down then up, as a real key press; then 0.2 s for the game to react.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(0.2);
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same; the final 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.graphics.view.dispatchTouchEvent(event);
        // The event goes back to Android's pool and must not be used after this.
        event.recycle();
    }

    /** Runs frames, in real time as well (servers answer on other threads), until the condition holds; at most 10 s. */
    protected static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        // The deadline is real time; each pass also moves the looper clock by 0.05 s, and the
        // sleep lets other threads answer.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); run(0.05)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first request the stand-in server logged that starts with the text, waited for. */
    protected static String request(server.StandInServer server, String start) {
        waitFor(start, () -> server.requests.stream().anyMatch(r -> r.startsWith(start)));
        // Runs after the wait above has already seen a match.
        return server.requests.stream().filter(r -> r.startsWith(start)).findFirst().get();
    }

    /** The stage of the screen on show. */
    protected static Stage stage() {
        return (Stage) field(screen(), "stage");
    }

    /** The first visible actor on the stage on show that draws the atlas region of the name. */
    protected static Actor find(String region) {
        // Depth-first, parent before children, in child order: of several matching actors, the
        // first found wins.
        Actor found = find(actor -> region.equals(regionShown(actor)));
        if (found == null)
            throw new AssertionError("no actor shows " + region + " on " + screen());
        return found;
    }

    /** The name of the atlas region the actor draws, if it is an image of one. */
    private static String regionShown(Actor actor) {
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Image) {
            Object drawable = ((com.badlogic.gdx.scenes.scene2d.ui.Image) actor).drawable;
            // Other drawables have no atlas region, so their actors never match.
            Object shown = drawable instanceof com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable ? field(drawable, "region") : null;
            if (shown instanceof com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)
                return ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) shown).name;
        }
        return null;
    }

    /** The first visible actor on the stage on show that passes the test, or null. */
    protected static Actor find(java.util.function.Predicate<Actor> test) {
        return find((Actor) field(stage(), "root"), test);
    }

    private static Actor find(Actor actor, java.util.function.Predicate<Actor> test) {
        // An invisible actor hides its whole subtree, even visible children.
        if (!actor.visible)
            return null;
        if (test.test(actor))
            return actor;
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group)
            for (Object child : (java.util.List<?>) field(actor, "children")) {
                Actor found = find((Actor) child, test);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Reads a field of the object, declared in its class or a superclass, whatever its access. */
    protected static Object field(Object owner, String name) {
        // Walks up from the runtime class, so inherited private fields are found; a same-named
        // subclass field shadows the parent's.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // Declared further up.
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /** A point of the actor in its stage's coordinates, through each parent's transform. */
    protected static Vector2 toStage(Actor actor, float x, float y) {
        Vector2 point = new Vector2(x, y);
        // Applies each ancestor's transform in turn, from the actor up to the root, whose parent
        // is null.
        for (Actor each = actor; each != null; each = each.parent)
            point = toParent(each, point);
        return point;
    }

    /** Inverts the actor's parentToLocal, which is affine. */
    private static Vector2 toParent(Actor actor, Vector2 local) {
        // The images of the origin and both unit points give the linear part and offset of
        // parentToLocal, which is then inverted.
        Vector2 o = new Vector2(0, 0), ex = new Vector2(1, 0), ey = new Vector2(0, 1);
        actor.parentToLocal(o);
        actor.parentToLocal(ex);
        actor.parentToLocal(ey);
        // a, c is where the x unit goes and b, d where the y unit goes. Example: an unscaled actor
        // at (10, 20) gives o = (-10, -20), a = d = 1, and local (5, 5) maps to (15, 25).
        float a = ex.x - o.x, c = ex.y - o.y, b = ey.x - o.x, d = ey.y - o.y;
        // A zero scale makes det 0, and the result is infinite or NaN.
        float det = a * d - b * c, rx = local.x - o.x, ry = local.y - o.y;
        return new Vector2((d * rx - b * ry) / det, (-c * rx + a * ry) / det);
    }
}
