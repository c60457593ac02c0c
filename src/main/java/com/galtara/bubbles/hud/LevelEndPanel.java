/*
 * Builds the scene2d panel shown at the end of a level and drives it from game and ad events
 * delivered to onEvent. The constructor creates the buttons, titles and message label and places
 * them with layoutPanel, and resetPanel then attaches only the two buttons. START_GAME resets the
 * panel and reattaches resultGroup. WIN_GAME only sets hasWon, and the win results are shown
 * later, either by a 0.3 s timer when ads are blocked or by a runnable posted on SHOWED, FAILED,
 * NO_FILL or SKIPPED. Each of these paths checks and clears hasWon, so the titles are added once
 * per win, and ad events are ignored unless GameConfig.musicEnabled is true.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.games.ArcadeGame;
import com.galtara.bubbles.games.BaseBubbleMode;
import com.galtara.bubbles.games.BubbleGameMode;
import com.galtara.bubbles.logic.ads.GameEventListener;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.services.Analytics;
import com.galtara.services.DeviceInfoHolder;
import com.galtara.util.events.AdsEventType;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.KeyPressEvent;

public final class LevelEndPanel extends Group implements EventListener {

   //region fields
   /**
    * Current level.
    */
   BaseBubbleMode game;

   /**
    * Popups.
    */
   Image replayButton;
   Image nextButton;
   /**
    * levelCompletedTitle and trophyImage are created only when GameConfig.showWinBackground is
    * false, and levelFailedTitle only when showLoseBackground is false; every use is guarded by
    * the same flag, so they stay null otherwise.
    */
   Image levelCompletedTitle;
   Image levelFailedTitle;
   Image trophyImage;

   /**
    * Loading overlay
    */
   Group loadingOverlay;

   /**
    * Container for the result titles and the message label.
    */
   Group resultGroup;

   /**
    * Labels.
    */
   Label messageLabel;
   Label hiddenLabel;

   /**
    * State variables.
    */
   boolean hasWon;
   //endregion

   //region public methods

   /**
    * Handles game events and the ad loading overlay.
    */
   @Override
   public void onEvent(Object e) {
      // Every object passed here must be an EventFactory; anything else throws ClassCastException
      // before any branch runs.
      EventFactory event = (EventFactory) e;
      if (event.getType() instanceof GameEventType) {
         switch (((GameEventType) event.getType())) {
            case START_GAME:
               // resetPanel calls clear(), which also detaches resultGroup, so it must be added
               // back here or no title or message could appear this round.
               resetPanel();
               DeviceInfoHolder.isDebug();
               addActor(resultGroup);
               break;
            case WIN_GAME:
               // The flag alone marks a pending win; whichever reveal path finds it true shows the
               // results and sets it false.
               hasWon = true;
               // Ads blocked means no SHOWED or FAILED will come, so after 300 ms the results are
               // shown here by the engine's timer, which runs on the render thread. The same work is
               // done when the ad ends or has no fill.
               if (GameEventListener.isAdsBlocked()) {
                  final Timer timer = new Timer();
                  timer.scheduleTask(new Timer.Task() {
                     @Override
                     public void run() {
                        if (hasWon) {
                           hasWon = false;
                           if (!GameConfig.showWinBackground) {
                              resultGroup.addActor(levelCompletedTitle);
                              resultGroup.addActor(trophyImage);
                           }
                           resultGroup.addActor(messageLabel);
                           // Next and replay are made visible only when getLimit() differs from
                           // getStartCount(); when they are equal, next stays hidden and replay
                           // keeps the visible state resetPanel gave it.
                           if (game.getLimit() != game.getStartCount()) {
                              nextButton.visible = true;
                              replayButton.visible = true;
                           }
                        }
                     }
                  }, 0.3f);
               }
               break;
            case LOSE_GAME:
               // The fail title is added only when showLoseBackground is off, because only then is
               // it created.
               if (!GameConfig.showLoseBackground) {
                  resultGroup.addActor(levelFailedTitle);
               }
               break;
            case KEYBOARD_PRESS:
               // Key code 46 re-runs the layout.
               if (((KeyPressEvent) event).keyCode == 46) {
                  layoutPanel();
               }
               break;
         }
      }

      // Show loading overlay if the ads are not ready.
      if (GameConfig.musicEnabled && event.getType() instanceof AdsEventType) {
         // Ad events are handled only while GameConfig.musicEnabled is true; otherwise no overlay
         // appears and, unless ads are blocked, a pending win is never revealed from here.
         switch ((AdsEventType) event.getType()) {
            case PROCESSING:
               // postRunnable runs the block on the render thread at the next frame, so the actors
               // are built where scene2d updates and draws them.
               com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                  public void run() {
                     // Overlay.
                     Group adNotLoadedOverlay = new Group();
                     // The overlay starts one screen left of and below the panel origin and spans
                     // three screens each way, leaving a full screen margin on every side; with a
                     // 480x800 screen it covers x from -480 to 960 and y from -800 to 1600.
                     adNotLoadedOverlay.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
                     adNotLoadedOverlay.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
                     // The group itself is not hit, but its full-size images are, so taps over the
                     // panel land on the overlay instead of on the buttons beneath it.
                     adNotLoadedOverlay.touchable = Touchable.childrenOnly;

                     // Transparent back overlay.
                     Image bg = new Image(Assets.background);
                     // Fully transparent from the start, yet it still catches taps while
                     // backOverlay is invisible during its delay.
                     bg.setColor(1, 1, 1, 0);
                     bg.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
                     adNotLoadedOverlay.addActor(bg);

                     // Overlay background filling.
                     Image backOverlay = new Image(Assets.background);
                     backOverlay.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
                     // Invisible for 0.1 s, then fades to opaque over 0.3 s, so an overlay removed
                     // within the first 0.1 s is never seen.
                     backOverlay.addAction(
                           com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                 com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0, 0),
                                 com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1f),
                                 com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1, 0.3f)));
                     adNotLoadedOverlay.addActor(backOverlay);

                     // Spinner.
                     Image spinner = new Image(Assets.atlas.findRegion("misc/loading"));
                     spinner.setOrigin(spinner.getWidth() / 2, spinner.getHeight() / 2);
                     spinner.addAction(
                           com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                 com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0, 0),
                                 com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1f),
                                 com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1, 0.3f)));
                     spinner.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.spinClockwise()));
                     // 1.5 screen widths and heights inside the overlay, minus half the image, is
                     // the screen centre once the overlay's offset of minus one screen is applied.
                     spinner.setPosition(
                           GameConfig.screenWidth * 1.5f - spinner.getWidth() / 2,
                           GameConfig.screenHeight * 1.5f - spinner.getHeight() / 2);
                     adNotLoadedOverlay.addActor(spinner);

                     // Show overlay.
                     loadingOverlay = adNotLoadedOverlay;
                     addActor(loadingOverlay);

                     // The buttons lose their listeners while the ad runs, so they cannot be pressed
                     // behind the overlay.
                     replayButton.clearListeners();
                     nextButton.clearListeners();
                  }
               });
               break;
            case SHOWED:
            case FAILED:
               // The ad is over: show the results, restore the buttons and remove the overlay.
               com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                  public void run() {
                     // Same reveal as the blocked-ads timer task; checking hasWon here keeps it
                     // from running twice for one win.
                     if (hasWon) {
                        hasWon = false;
                        if (!GameConfig.showWinBackground) {
                           resultGroup.addActor(levelCompletedTitle);
                           resultGroup.addActor(trophyImage);
                        }
                        resultGroup.addActor(messageLabel);
                        if (game.getLimit() != game.getStartCount()) {
                           nextButton.visible = true;
                           replayButton.visible = true;
                        }
                     }
                     // The buttons get fresh listeners each time an ad ends; any they still hold are
                     // cleared first, so a tap runs restart or onStart once.
                     replayButton.clearListeners();
                     nextButton.clearListeners();
                     // These listeners repeat the constructor's replay and next handlers, which
                     // were stripped at PROCESSING; a change to either handler must be made in
                     // both places.
                     replayButton.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event) {
                           if (game instanceof BubbleGameMode) {
                              Analytics.logEvent(GameConfig.undergroundPrefix + " Campaign Restart", game.getLimit() + "", "", 0L);
                           }
                           if (game instanceof ArcadeGame) {
                              Analytics.logEvent(GameConfig.undergroundPrefix + " ArcadeGame Restart", game.getLimit() + "", "", 0L);
                           }
                           // down is cleared before restart so the new round does not begin with
                           // the input handler reporting a press.
                           game.getInputHandler().down = false;
                           game.restart();
                        }
                     });
                     nextButton.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event) {
                           game.getInputHandler().down = false;
                           game.onStart();
                        }
                     });
                     // Null until the first PROCESSING, so SHOWED or FAILED without a prior
                     // PROCESSING still restores the buttons and only skips the removal.
                     if (loadingOverlay != null) {
                        loadingOverlay.remove();
                     }
                  }
               });
               break;
            case NO_FILL:
            case SKIPPED:
               // NO_FILL and SKIPPED only reveal a pending win; they neither restore listeners nor
               // remove an overlay, and nothing is posted when no win is pending.
               if (hasWon) {
                  com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                     public void run() {
                        // hasWon is checked again on the render thread because the timer task or
                        // another ad event may have cleared it after this post.
                        if (hasWon) {
                           hasWon = false;
                           if (!GameConfig.showWinBackground) {
                              resultGroup.addActor(levelCompletedTitle);
                              resultGroup.addActor(trophyImage);
                           }
                           resultGroup.addActor(messageLabel);
                           if (game.getLimit() != game.getStartCount()) {
                              nextButton.visible = true;
                              replayButton.visible = true;
                           }
                        }
                     }
                  });
               }
               break;
         }

      }
   }
   //endregion

   //region construction

   /**
    * Initializes the size and content holders.
    *
    * @param game the game.
    */
   public /*constructor*/ LevelEndPanel(final BaseBubbleMode game) {
      // Panel covers the whole layout.
      setSize(GameLayout.width, GameLayout.height);
      // Only children receive touches, so the empty area of this full-layout panel does not take
      // input meant for actors beneath it.
      touchable = Touchable.childrenOnly;

      // Save a reference to the game.
      this.game = game;

      // Result titles and message.
      resultGroup = new Group();

      // Replay button.
      replayButton = new Image(Assets.atlas.findRegion("misc/replay-level-btn"));
      replayButton.name = "undoBtn";
      // This listener is removed at PROCESSING and an identical one is added when the ad ends.
      replayButton.addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event) {
            if (game instanceof BubbleGameMode) {
               // Restarts are logged with a campaign or arcade label chosen by the game's type,
               // passing getLimit() as text; a game of neither type logs nothing.
               Analytics.logEvent(GameConfig.undergroundPrefix + " Campaign Restart", game.getLimit() + "", "", 0L);
            }
            if (game instanceof ArcadeGame) {
               Analytics.logEvent(GameConfig.undergroundPrefix + " ArcadeGame Restart", game.getLimit() + "", "", 0L);
            }
            game.getInputHandler().down = false;
            game.restart();
         }
      });

      // Next level button, hidden until the level is won.
      nextButton = new Image(Assets.atlas.findRegion("misc/next-level-btn"));
      nextButton.name = "nextBtn";
      nextButton.touchable = Touchable.enabled;
      nextButton.visible = false;
      nextButton.addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event) {
            game.getInputHandler().down = false;
            game.onStart();
         }
      });

      // Trophy and winning label.
      if (!GameConfig.showWinBackground) {
         levelCompletedTitle = new Image(Assets.atlas.findRegion("misc/level-completed-title"));
         trophyImage = new Image(Assets.atlas.findRegion("misc/trophy"));
      }

      if (!GameConfig.showLoseBackground) {
         levelFailedTitle = new Image(Assets.atlas.findRegion("misc/level-failed-title"));
      }

      // Message label.
      Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.mediumFont, com.badlogic.gdx.graphics.Color.WHITE);
      messageLabel = new Label("", labelStyle);
      // pack sizes the label to its empty text; layoutPanel then applies the configured width and
      // height.
      messageLabel.pack();

      // Label that is created but never added to the panel.
      hiddenLabel = new Label("",
            new Label.LabelStyle(Assets.tinyFont, com.badlogic.gdx.graphics.Color.BLACK));

      // Perform layout on the panel.
      layoutPanel();
      // resetPanel attaches the two buttons and sets the message to levelLabelPrefix + getLimit()
      // + levelLabelSuffix, for example prefix + "5" + suffix at limit 5; resultGroup stays
      // detached until START_GAME adds it.
      resetPanel();
   }
   //endregion

   //region private methods.
   private void resetPanel() {
      // Remove all the actors.
      clear();

      // Show non-optional buttons.
      resultGroup.clear();
      // Every reset hides next and shows replay; a later win reveal may show next again.
      nextButton.visible = false;
      replayButton.visible = true;
      addActor(nextButton);
      addActor(replayButton);
      if (loadingOverlay != null) {
         loadingOverlay.remove();
      }

      // Labels.
      messageLabel.setText(GameConfig.levelLabelPrefix + game.getLimit() + GameConfig.levelLabelSuffix);
   }

   /**
    * Positions the labels, titles and buttons.
    */
   private void layoutPanel() {
      // Message label.
      messageLabel.setSize(GameConfig.levelLabelWidth, GameConfig.levelLabelHeight);

      // The trophy and the congratulation text are at the top of the screen.
      if (!GameConfig.showWinBackground) {
         // Titles are centred horizontally at x = width / 2 - title width / 2; with a 480-wide
         // layout and a 300-wide title x is 90. The completed title sits at y 200 and the trophy
         // is centred on y 300.
         levelCompletedTitle.setPosition(GameLayout.width / 2.0F - levelCompletedTitle.getWidth() / 2, 200);
         trophyImage.setPosition(GameLayout.width / 2.0F - trophyImage.getWidth() / 2, 300 - trophyImage.getHeight() / 2);
      }

      if (!GameConfig.showLoseBackground) {
         // The fail title is placed at y 300, the height the trophy is centred on.
         levelFailedTitle.setPosition(GameLayout.width / 2.0F - levelFailedTitle.getWidth() / 2, 300);
      }

      // Position buttons.
      messageLabel.setPosition(GameLayout.width / 2.0F - messageLabel.getWidth() / 2, GameConfig.levelLabelY);

      // Buttons are placed by game name: ARCADE reads its own config values, DELUXE uses the fixed
      // points (10, 665) and (380, 665), and PUZZLE and every other name use the puzzle values.
      switch (game.getGameName()) {
         case PUZZLE:
            replayButton.setPosition(GameConfig.puzzleReplayX, GameConfig.puzzleReplayY);
            nextButton.setPosition(GameConfig.puzzleNextX, GameConfig.puzzleNextY);
            break;
         case ARCADE:
            replayButton.setPosition(GameConfig.arcadeReplayX, GameConfig.arcadeReplayY);
            nextButton.setPosition(GameConfig.arcadeNextX, GameConfig.arcadeNextY);
            break;
         case DELUXE:
            replayButton.setPosition(10, 665);
            nextButton.setPosition(380, 665);
            break;
         default:
            replayButton.setPosition(GameConfig.puzzleReplayX, GameConfig.puzzleReplayY);
            nextButton.setPosition(GameConfig.puzzleNextX, GameConfig.puzzleNextY);
            break;
      }
   }
   //endregion
}
