/*
 * Drives the game headlessly under Robolectric: it starts the activity, advances the main looper
 * clock so posted work runs, replays scripted taps, back presses and waits on the game's view,
 * then prints the current screen's class name after each tap or back and at the end. All timing
 * goes through run, so nothing posted runs except while the looper is idled.
 */
package com.selvanor.main;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galtara.bubbles.BubbleGame;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Android builds GameActivity, its frames run for start.seconds, then the steps of
 * start.input run in turn ("tap X Y", "back", "wait S", separated by ';'), and the game's log and the
 * screen on show are printed. Run with: mvn test -Dtest=GameStart -Dstart.seconds=5 -Dstart.input="..."
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        // Sends android.util.Log output to standard out, so the game's log appears in the run's
        // output.
        ShadowLog.stream = System.out;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        run(Double.parseDouble(System.getProperty("start.seconds", "5")));
        View view = activity.graphics.view;
        for (String step : System.getProperty("start.input", "").split(";")) {
            // An empty or blank step splits to a single empty word and falls to the final else, so
            // the default empty input runs no steps.
            String[] words = step.trim().split("\\s+");
            if (words[0].equals("tap")) {
                touch(view, MotionEvent.ACTION_DOWN, words);
                // Idles 100 ms between down and up, so the press lasts that long on the looper
                // clock.
                run(0.1);
                touch(view, MotionEvent.ACTION_UP, words);
            } else if (words[0].equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (words[0].equals("wait")) {
                run(Double.parseDouble(words[1]));
                // Waits skip the one-second settle and the report below.
                continue;
            } else {
                continue;
            }
            run(1);
            System.out.println("after " + step.trim() + ": " + screen());
        }
        System.out.println("screen on show: " + screen());
    }

    private static void touch(View view, int action, String[] words) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                Float.parseFloat(words[1]), Float.parseFloat(words[2]), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void run(double seconds) {
        // Truncates to whole milliseconds: 0.1 s gives 100 ms, 0.0005 s gives 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private static String screen() {
        Object screen = BubbleGame.instance == null ? null : BubbleGame.instance.getScreen();
        // Reports none when there is no game instance or no current screen.
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }
}
