/*
 * Provides a new-game button and a score counter for the classic modes, and reacts to score and ad
 * events in onEvent. RESET_SCORE and UPDATE_SCORE retarget the counter, and while
 * GameConfig.musicEnabled is true, PROCESSING adds a loading overlay that SHOWED or FAILED takes
 * away. The button's click handler depends on the object given to the constructor: a ClassicGame
 * is reset field by field and refilled in place. Anything else is cast to ClassicGameMode, which
 * either restarts at once or saves an ongoing game and switches to the new-game screen.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.BubbleGridUtils;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.events.BubbleCountEvent;
import com.galtara.bubbles.games.ClassicGame;
import com.galtara.bubbles.games.ClassicGameMode;
import com.galtara.bubbles.games.ClassicParamTable;
import com.galtara.bubbles.games.GameMode;
import com.galtara.bubbles.games.GameSetup;
import com.galtara.bubbles.listeners.BubbleGrid;
import com.galtara.bubbles.listeners.ScoreCounter;
import com.galtara.bubbles.modes.ClassicNewGameScreen;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.modes.RateUsScreen;
import com.galtara.bubbles.ui.CountingLabel;
import com.galtara.util.events.AdsEventType;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.ResetScoreEvent;
import com.galtara.util.events.ScoreChangedEvent;

public final class NewGamePanel extends Group implements EventListener {

   //region fields
   /**
    * Loading overlay
    */
   Group overlay;

   /**
    * New game button.
    */
   Image newGameButton;

   /**
    * Game score counter.
    */
   CountingLabel counter;
   //endregion

   //region public methods

   /**
    * Handles score events and the ad loading overlay.
    */
   @Override
   public final void onEvent(Object e) {
      EventFactory event = (EventFactory) e;
      if (event.getType() instanceof GameEventType) {
         switch (((GameEventType) event.getType())) {
            // The payload is read through casts, so RESET_SCORE must arrive as a ResetScoreEvent
            // and UPDATE_SCORE as a ScoreChangedEvent.
            case RESET_SCORE:
               com.badlogic.gdx.Gdx.app.log("SCORES", "" + ((ResetScoreEvent) event).score);
               // A reset goes through setTarget and is also logged, while an update writes target
               // directly.
               counter.setTarget(((ResetScoreEvent) event).score);
               break;
            case UPDATE_SCORE:
               counter.target = ((ScoreChangedEvent) event).score;
               break;
         }
      }
      if (GameConfig.musicEnabled && event.getType() instanceof AdsEventType) {
         switch ((AdsEventType) event.getType()) {
            // Unlike the end-of-level panel, the overlay is built directly in onEvent rather than
            // through postRunnable, so it is created on whatever thread delivers the event.
            case PROCESSING:
               // Overlay.
               Group adNotLoadedOverlay = new Group();
               // Same geometry as the end panel: offset one screen left and down and three screens
               // each way, so the visible screen has a full margin on every side.
               adNotLoadedOverlay.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
               adNotLoadedOverlay.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
               adNotLoadedOverlay.touchable = Touchable.childrenOnly;

               // Transparent back overlay.
               Image bg = new Image(Assets.background);
               bg.setColor(1, 1, 1, 0);
               bg.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
               adNotLoadedOverlay.addActor(bg);

               // Overlay background filling.
               Image backOverlay = new Image(Assets.background);
               backOverlay.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
               // The dim stays invisible for 0.3 s and reaches full opacity at 0.5 s; the spinner
               // waits 0.5 s and is fully shown at 0.7 s, so it appears only once the dim is
               // complete.
               backOverlay.addAction(
                     com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                           com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0, 0),
                           com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3f),
                           com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1, 0.2f)));
               adNotLoadedOverlay.addActor(backOverlay);

               // Spinner.
               Image spinner = new Image(Assets.atlas.findRegion("misc/loading"));
               spinner.setOrigin(spinner.getWidth() / 2, spinner.getHeight() / 2);
               spinner.addAction(
                     com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                           com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0, 0),
                           com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5f),
                           com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1, 0.2f)));
               spinner.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.spinClockwise()));
               spinner.setPosition(
                     GameConfig.screenWidth * 1.5f - spinner.getWidth() / 2,
                     GameConfig.screenHeight * 1.5f - spinner.getHeight() / 2);
               adNotLoadedOverlay.addActor(spinner);

               // Show overlay.
               overlay = adNotLoadedOverlay;
               addActor(overlay);
               break;
            case SHOWED:
            case FAILED:
               // The ad is over: remove the overlay.
               if (overlay != null) {
                  // The group is emptied and detached, and the field is nulled so a repeated
                  // SHOWED or FAILED does nothing.
                  overlay.clear();
                  overlay.remove();
               }
               overlay = null;
               break;
         }
      }
   }
   //endregion

   //region construction
   /**
    * Initializes the size and content holders.
    *
    * @param target a ClassicGame or a ClassicGameMode.
    */
   public /*constructor*/ NewGamePanel(final Object target) {
      // Panel covers the whole layout.
      setSize(GameLayout.width, GameLayout.height);
      touchable = Touchable.childrenOnly;

      // New game button.
      newGameButton = new Image(Assets.atlas.findRegion("misc/new-game-btn"));
      newGameButton.setPosition(
            GameConfig.newGameButtonX,
            GameConfig.newGameButtonY);
      newGameButton.addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event) {
            // Only a ClassicGame is reset here; any other target reaches the cast to
            // ClassicGameMode below and throws ClassCastException if it is not one.
            if (target instanceof ClassicGame) {
               // Classic game.
               ClassicGame game = (ClassicGame) target;
               // This branch always uses EASY, LARGE and NORMAL, whatever the saved preferences;
               // only the immediate ClassicGameMode restart reads the saved difficulty and size.
               GameSetup setup = ClassicParamTable.paramsFor(
                     ClassicParamTable.Difficulty.EASY,
                     ClassicParamTable.Size.LARGE,
                     ClassicParamTable.DeviceSize.NORMAL);

               // The game is in ongoing state.
               game.playState = ClassicGame.State.ONGOING;

               // Resets the falling logic.
               game.shooter.reset();
               // Falling and spare bubbles, the drop timer, shot counters, aim and both clocks are
               // zeroed so nothing from the last round carries over.
               game.fallingBubbles.clear();
               game.spareBubbles.clear();
               game.flyers.dropTimer = 0;
               game.dropAnimation = new BubbleGrid();
               game.currentShots = 0;
               game.levelIndex = 0;
               game.shotSchedule = ClassicGame.shotsPerLevel;
               game.aimState = AimState.NONE;
               game.idleTime = 0;
               game.elapsed = 0;

               // Announce the start, then fill the grid.
               GameEvent startEvent = EventFactory.obtain(BubbleCountEvent.class);
               game.events.post(startEvent);
               BubbleGridUtils.fillRandomly(game.grid, setup.rows, setup.colors);

               // Finds current and next groups.
               Array<Bubble.Group> groups = game.bubbleGroups.findGroups(game.grid);
               game.currentGroup = BubbleGridUtils.randomGroup(groups);
               game.nextGroup = BubbleGridUtils.randomGroup(groups);

               // See when the ceiling will drop.
               game.levelIndex = 0;
               game.dropCountdown = game.loadShotsForLevel();

               // Updates the next bubble size.
               game.dropSize = 6 - game.bubbleGroups.findGroupsNear(
                     game.grid, game.currentGroup, game.nextGroup).size + 1;

               // Resets the score.
               ScoreCounter counter = game.scoreBoard;
               // The board's score is zeroed and a ResetScoreEvent carrying 0 is posted on its bus
               // so listeners reset their displays.
               counter.score = 0;
               ResetScoreEvent scoreEvent = EventFactory.obtain(ResetScoreEvent.class);
               scoreEvent.score = 0;
               counter.eventBus.post(scoreEvent);
            } else {
               // Classic mode.
               if (!GameConfig.showNewGameScreen) {
                  ClassicGameMode mode = (ClassicGameMode) target;

                  // With showNewGameScreen off, the mode restarts at once using the saved difficulty
                  // and bubble size, and true is passed as the second argument.
                  mode.start(ClassicParamTable.paramsFor(
                        AppPrefs.getDifficulty(),
                        AppPrefs.getBubbleSize(),
                        ClassicParamTable.DeviceSize.NORMAL), true);
               } else {
                  // With the new-game screen on, an ongoing game is copied into the static
                  // ClassicGameMode.savedState before the screen changes.
                  ClassicGameMode mode = (ClassicGameMode) target;

                  // In any other state savedState is left as it was, so it can still hold an
                  // earlier snapshot.
                  if (mode.playState == GameMode.State.ONGOING) {
                     // Save the state.
                     ClassicGameMode.savedState = new ClassicGameMode.SavedState();
                     // The copy reuses the grid's layout parameters and stores each cell's group,
                     // or null for an empty cell, rather than the bubble state objects.
                     ClassicGameMode.savedState.grid = new HexGrid<>(mode.grid.offsetOddRows,
                           mode.grid.columns, mode.grid.rows, mode.grid.cellSize);
                     // y walks rows and x columns, matching getCell(x, y) and setCell(x, y).
                     for (int y = 0; y < mode.grid.rows; y++) {
                        for (int x = 0; x < mode.grid.columns; x++) {
                           Bubble.BubbleState bubble = mode.grid.getCell(x, y);
                           ClassicGameMode.savedState.grid.setCell(x, y,
                                 (bubble != null) ? bubble.group : null);
                        }
                     }
                     ClassicGameMode.savedState.currentBubble = mode.currentBubble;
                     ClassicGameMode.savedState.nextBubble = mode.nextBubble;
                     ClassicGameMode.savedState.shotsLeft = mode.shotsLeft;
                     ClassicGameMode.savedState.setup = mode.setup;
                     ClassicGameMode.savedState.state = mode.playState;
                  }

                  // A won game that is not yet rated shows RateUsScreen, which is handed a
                  // ClassicNewGameScreen; every other case switches to ClassicNewGameScreen
                  // directly.
                  if ((mode.playState == GameMode.State.WON && !(AppPrefs.isRated()))) {
                     BubbleGame.instance.setScreen(new RateUsScreen(new ClassicNewGameScreen()));
                  } else {
                     BubbleGame.instance.setScreen(new ClassicNewGameScreen());
                  }
               }
            }
         }
      });

      // The counter starts at 0 at (400, 700) and is added after the button, so it draws over it
      // where they overlap.
      counter = new CountingLabel(0, new Label.LabelStyle(Assets.mediumFont, com.badlogic.gdx.graphics.Color.BLACK));
      counter.setPosition(400, 700);

      addActor(newGameButton);
      addActor(counter);
   }
   //endregion
}
