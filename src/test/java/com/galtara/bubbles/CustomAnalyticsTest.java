/*
 * Plays arcade level 3, posts a win and then a loss with set shot, pop and fall counts, and waits
 * for the stats server to log a CSV request for each.
 */
package com.galtara.bubbles;

import com.galtara.bubbles.events.BubbleIndexEvent;
import com.galtara.bubbles.events.BubbleStatsEvent;
import com.galtara.util.events.EventFactory;

import org.junit.Test;

/** A level's win and loss reach the stats server as CSV records. */
public class CustomAnalyticsTest extends ServerTestBase {

    private static final String POST = "POST stats-server.example/level-event-v1 3-1,Undergound_Arcade,3,";

    @Test
    public void levelWinAndLossArePosted() {
        playArcadeLevel(3);
        BubbleIndexEvent win = won(3);
        win.pops = 30;
        win.falls = 4;
        win.shots = 12;
        post(win);
        // The win's 12 shots, 30 pops and 4 falls show up in order, with roof_moves at 0,0 since
        // none are set.
        request(server, POST + "win,shots,0,12,roof_moves,0,0,pops,1,30,falls,1,4");
        // The loss is obtained directly because won() builds only wins, so its level is set here.
        BubbleStatsEvent loss = EventFactory.obtain(BubbleStatsEvent.class);
        loss.level = 3;
        loss.shots = 20;
        loss.pops = 11;
        loss.falls = 7;
        post(loss);
        request(server, POST + "lose,shots,0,20,roof_moves,0,0,pops,1,11,falls,1,7");
    }
}
