/*
 * Shows moves and score as two counters driven by events, and floats a "+N" label when moves are
 * added with a popup. START_GAME sets the moves counter from the event and the score to 0, while
 * UPDATE_MOVES and UPDATE_SCORE retarget the counters.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.events.BubbleCountEvent;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.ui.CountingLabel;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.ScoreChangedEvent;
import com.galtara.util.events.UpdateMovesEvent;

public final class ScorePanel extends Group implements EventListener {

   private CountingLabel movesLabel;
   private CountingLabel scoreLabel;
   private int moves;


   @Override
   public void onEvent(Object object) {
      EventFactory event = (EventFactory) object;

      if (event.getType() == GameEventType.START_GAME) {
         // START_GAME is cast to BubbleCountEvent, so anything that sends it must use that type;
         // its moves field holds the starting moves.
         moves = ((BubbleCountEvent) event).moves;
         movesLabel.setTarget(moves);
         scoreLabel.setTarget(0);
      }
      if (event.getType() == GameEventType.UPDATE_MOVES) {
         UpdateMovesEvent ev = (UpdateMovesEvent) event;
         // shotsLeft is written to target directly, and the popup shows ev.amount, a separate
         // field from shotsLeft.
         movesLabel.target = ev.shotsLeft;
         if (ev.showPopup) {
            // Floating "+N" label that rises and disappears.
            Label popup = new Label("+" + ev.amount,
                  new Label.LabelStyle(Assets.buttonFont, com.badlogic.gdx.graphics.Color.BLACK));
            // Starts 30 below the moves counter, moves by -100 in y over 3 s, then removeActor
            // detaches it so popups do not accumulate.
            popup.setPosition(movesLabel.x, movesLabel.y - 30);
            popup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                  com.badlogic.gdx.scenes.scene2d.actions.Actions.moveByY(-100, 3),
                  com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
            addActor(popup);
         }
      }
      if (event.getType() == GameEventType.UPDATE_SCORE) {
         // Must be a ScoreChangedEvent; only the target changes.
         ScoreChangedEvent ev = (ScoreChangedEvent) event;
         scoreLabel.target = ev.score;
      }
   }

   public ScorePanel() {
      setSize(GameLayout.width, GameLayout.height);
      touchable = Touchable.childrenOnly;

      // Both counters start at 0 with buttonFont in black, moves at (400, 700) and score at (400,
      // 750).
      movesLabel = new CountingLabel(0, new Label.LabelStyle(Assets.buttonFont, com.badlogic.gdx.graphics.Color.BLACK));
      scoreLabel = new CountingLabel(0, new Label.LabelStyle(Assets.buttonFont, com.badlogic.gdx.graphics.Color.BLACK));
      movesLabel.setPosition(400, 700);
      scoreLabel.setPosition(400, 750);

      addActor(movesLabel);
      addActor(scoreLabel);
   }
}
