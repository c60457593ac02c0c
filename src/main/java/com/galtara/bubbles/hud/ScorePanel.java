package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.d;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.events.BubbleCountEvent;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.ui.CountingLabel;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.ScoreChangedEvent;
import com.galtara.util.events.UpdateMovesEvent;

/**
 * HUD layer that shows the moves left and the score as counting labels, with a short floating
 * popup when moves are added.
 */
public final class ScorePanel extends e implements EventListener {

   private CountingLabel movesLabel;
   private CountingLabel scoreLabel;
   private int moves;


   @Override
   public void onEvent(Object object) {
      EventFactory event = (EventFactory) object;

      if (event.getType() == GameEventType.START_GAME) {
         // START_GAME is cast to BubbleCountEvent, so anything that sends it must use that type;
         // its third field holds the starting moves.
         moves = ((BubbleCountEvent) event).third;
         movesLabel.setTarget(moves);
         // setTarget jumps to the value, so a new game shows its moves and a score of 0 at once
         // instead of counting.
         scoreLabel.setTarget(0);
      }
      if (event.getType() == GameEventType.UPDATE_MOVES) {
         UpdateMovesEvent ev = (UpdateMovesEvent) event;
         // Only the target changes, so the label counts toward the new moves value.
         movesLabel.target = ev.shotsLeft;
         if (ev.showPopup) {
            // Floating "+N" label that rises and disappears.
            d cost = new d("+" + ev.amount,
                  new d.a(Assets.buttonFont, com.badlogic.gdx.graphics.Color.BLACK));
            // The popup starts 30 units below the moves label.
            cost.a(movesLabel.i_3, movesLabel.j - 30);
            // The popup moves down 100 over 3 s and then removes itself, so popups do not pile up.
            cost.a(com.badlogic.gdx.scenes.scene2d.a.a.a(
                  com.badlogic.gdx.scenes.scene2d.a.a.a(-100, 3),
                  com.badlogic.gdx.scenes.scene2d.a.a.b()));
            b(cost);
         }
      }
      if (event.getType() == GameEventType.UPDATE_SCORE) {
         ScoreChangedEvent ev = (ScoreChangedEvent) event;
         scoreLabel.target = ev.score;
      }
   }

   public ScorePanel() {
      b(GameLayout.width, GameLayout.height);
      // Touches outside the labels go through to the game below.
      f_3 = Touchable.childrenOnly;

      movesLabel = new CountingLabel(0, new d.a(Assets.buttonFont, com.badlogic.gdx.graphics.Color.BLACK));
      scoreLabel = new CountingLabel(0, new d.a(Assets.buttonFont, com.badlogic.gdx.graphics.Color.BLACK));
      movesLabel.a(400, 700);
      scoreLabel.a(400, 750);

      b(movesLabel);
      b(scoreLabel);
   }
}
