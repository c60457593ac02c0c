package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.ui.d;
import com.badlogic.gdx.scenes.scene2d.utils.b;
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

/**
 * HUD layer shown at the end of a level: replay and next buttons, win or fail titles, a message
 * label, and an overlay while an ad loads.
 */
public final class LevelEndPanel extends e implements EventListener {

   //region fields
   /**
    * Current level.
    */
   BaseBubbleMode game;

   /**
    * Popups.
    */
   c replayButton;
   c nextButton;
   c levelCompletedTitle;
   c levelFailedTitle;
   c trophyImage;

   /**
    * Loading overlay
    */
   e loadingOverlay;

   /**
    * Container for the result titles and the message label.
    */
   e buttons;

   /**
    * Labels.
    */
   d messageLabel;
   /**
    * Created but never added to any actor.
    */
   d hiddenLabel;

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
      EventFactory event = (EventFactory) e;
      if (event.getType() instanceof GameEventType) {
         switch (((GameEventType) event.getType())) {
            case START_GAME:
               resetPanel();
               // The return value is unused.
               DeviceInfoHolder.isDebug();
               b(buttons);
               break;
            case WIN_GAME:
               hasWon = true;
               // Ads blocked means no SHOWED or FAILED will come, so after 300 ms the results are
               // shown here by the engine's timer, which runs on the render thread. The same work is
               // done when the ad ends or has no fill.
               if (GameEventListener.isAdsBlocked()) {
                  final Timer t1 = new Timer();
                  t1.scheduleTask(new Timer.Task() {
                     @Override
                     public void run() {
                        // hasWon is checked and cleared first, so of the timer and the ad
                        // callbacks only the first to run adds the titles; the rest find it false.
                        if (hasWon) {
                           hasWon = false;
                           if (!GameConfig.sceneScroll) {
                              buttons.b(levelCompletedTitle);
                              buttons.b(trophyImage);
                           }
                           buttons.b(messageLabel);
                           // Next and replay become visible only when the limit differs from the
                           // start count.
                           if (game.getLimit() != game.getStartCount()) {
                              nextButton.g_3 = true;
                              replayButton.g_3 = true;
                           }
                        }
                     }
                  }, 0.3f);
               }
               break;
            case LOSE_GAME:
               // The fail title is added only when sceneAnimated is off, because only then is it
               // created.
               if (!GameConfig.sceneAnimated) {
                  buttons.b(levelFailedTitle);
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
         switch ((AdsEventType) event.getType()) {
            case PROCESSING:
               // Posted to the render thread, because ad callbacks can come from another thread
               // and actors must be changed on that one.
               com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                  public void run() {
                     // Overlay.
                     e adNotLoadedOverlay = new e();
                     adNotLoadedOverlay.a(-GameConfig.screenWidth, -GameConfig.screenHeight);
                     adNotLoadedOverlay.b(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
                     adNotLoadedOverlay.f_3 = Touchable.childrenOnly;

                     // Transparent back overlay.
                     c bg = new c(Assets.background);
                     bg.b(1, 1, 1, 0);
                     bg.b(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
                     adNotLoadedOverlay.b(bg);

                     // Overlay background filling.
                     c backOverlay = new c(Assets.background);
                     backOverlay.b(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
                     backOverlay.a(
                           com.badlogic.gdx.scenes.scene2d.a.a.a(
                                 com.badlogic.gdx.scenes.scene2d.a.a.b(0, 0),
                                 com.badlogic.gdx.scenes.scene2d.a.a.a(0.1f),
                                 com.badlogic.gdx.scenes.scene2d.a.a.b(1, 0.3f)));
                     adNotLoadedOverlay.b(backOverlay);

                     // Spinner.
                     c spinner = new c(Assets.atlas.findRegion("misc/loading"));
                     spinner.c(spinner.f() / 2, spinner.g() / 2);
                     spinner.a(
                           com.badlogic.gdx.scenes.scene2d.a.a.a(
                                 com.badlogic.gdx.scenes.scene2d.a.a.b(0, 0),
                                 com.badlogic.gdx.scenes.scene2d.a.a.a(0.1f),
                                 com.badlogic.gdx.scenes.scene2d.a.a.b(1, 0.3f)));
                     spinner.a(com.badlogic.gdx.scenes.scene2d.a.a.b(com.badlogic.gdx.scenes.scene2d.a.a.a()));
                     spinner.a(
                           GameConfig.screenWidth * 1.5f - spinner.f() / 2,
                           GameConfig.screenHeight * 1.5f - spinner.g() / 2);
                     adNotLoadedOverlay.b(spinner);

                     // Show overlay.
                     loadingOverlay = adNotLoadedOverlay;
                     b(loadingOverlay);

                     // The buttons lose their listeners while the ad runs, so they cannot be pressed
                     // behind the overlay.
                     replayButton.d();
                     nextButton.d();
                  }
               });
               break;
            case SHOWED:
            case FAILED:
               // The ad is over: show the results, restore the buttons and remove the overlay.
               com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                  public void run() {
                     if (hasWon) {
                        hasWon = false;
                        if (!GameConfig.sceneScroll) {
                           buttons.b(levelCompletedTitle);
                           buttons.b(trophyImage);
                        }
                        buttons.b(messageLabel);
                        if (game.getLimit() != game.getStartCount()) {
                           nextButton.g_3 = true;
                           replayButton.g_3 = true;
                        }
                     }
                     // The buttons get fresh listeners each time an ad ends; any they still hold are
                     // cleared first, so a tap runs restart or onStart once.
                     replayButton.d();
                     nextButton.d();
                     replayButton.a(new b() {
                        @Override
                        public void a(InputEvent event) {
                           if (game instanceof BubbleGameMode) {
                              Analytics.logEvent(GameConfig.undergroundPrefix + " Campaign Restart", game.getLimit() + "", "", 0L);
                           }
                           if (game instanceof ArcadeGame) {
                              Analytics.logEvent(GameConfig.undergroundPrefix + " ArcadeGame Restart", game.getLimit() + "", "", 0L);
                           }
                           game.getInputHandler().down = false;
                           game.restart();
                        }
                     });
                     nextButton.a(new b() {
                        @Override
                        public void a(InputEvent event) {
                           game.getInputHandler().down = false;
                           game.onStart();
                        }
                     });
                     // The overlay is removed from its parent but the reference is kept;
                     // resetPanel removes it again on the next start.
                     if (loadingOverlay != null) {
                        loadingOverlay.b();
                     }
                  }
               });
               break;
            case NO_FILL:
            case SKIPPED:
               // hasWon is checked twice: once here to skip posting when not needed, and again on
               // the render thread because the timer or another callback may have handled it
               // meanwhile.
               if (hasWon) {
                  com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                     public void run() {
                        if (hasWon) {
                           hasWon = false;
                           if (!GameConfig.sceneScroll) {
                              buttons.b(levelCompletedTitle);
                              buttons.b(trophyImage);
                           }
                           buttons.b(messageLabel);
                           if (game.getLimit() != game.getStartCount()) {
                              nextButton.g_3 = true;
                              replayButton.g_3 = true;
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
      b(GameLayout.width, GameLayout.height);
      f_3 = Touchable.childrenOnly;

      // Save a reference to the game.
      this.game = game;

      // Buttons.
      buttons = new e();

      // Replay button.
      replayButton = new c(Assets.atlas.findRegion("misc/replay-level-btn"));
      // These names let the buttons be found by name in the stage.
      replayButton.e_3 = "undoBtn";
      replayButton.a(new b() {
         @Override
         public void a(InputEvent event) {
            if (game instanceof BubbleGameMode) {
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
      nextButton = new c(Assets.atlas.findRegion("misc/next-level-btn"));
      nextButton.e_3 = "nextBtn";
      nextButton.f_3 = Touchable.enabled;
      // The next button is hidden until a win shows it.
      nextButton.g_3 = false;
      nextButton.a(new b() {
         @Override
         public void a(InputEvent event) {
            game.getInputHandler().down = false;
            game.onStart();
         }
      });

      // Trophy and winning label.
      if (!GameConfig.sceneScroll) {
         levelCompletedTitle = new c(Assets.atlas.findRegion("misc/level-completed-title"));
         trophyImage = new c(Assets.atlas.findRegion("misc/trophy"));
      }

      if (!GameConfig.sceneAnimated) {
         levelFailedTitle = new c(Assets.atlas.findRegion("misc/level-failed-title"));
      }

      // Message label.
      d.a labelStyle = new d.a(Assets.mediumFont, com.badlogic.gdx.graphics.Color.WHITE);
      messageLabel = new d("", labelStyle);
      // This call runs before the first layout, which reads the label's width.
      messageLabel.l();

      // Label that is created but never added to the panel.
      hiddenLabel = new d("",
            new d.a(Assets.tinyFont, com.badlogic.gdx.graphics.Color.BLACK));

      // Perform layout on the panel.
      layoutPanel();
      // The layout runs before the reset, so the message text is set after the label is placed;
      // the centring uses the width of the empty string.
      resetPanel();
   }
   //endregion

   //region private methods.
   private void resetPanel() {
      // Remove all the actors.
      e();

      // Show non-optional buttons.
      buttons.e();
      // A reset hides next, shows replay and adds both buttons again, because clearing the panel
      // removed them along with the overlay.
      nextButton.g_3 = false;
      replayButton.g_3 = true;
      b(nextButton);
      b(replayButton);
      if (loadingOverlay != null) {
         loadingOverlay.b();
      }

      // Labels.
      messageLabel.a(GameConfig.userIdPrefix + game.getLimit() + GameConfig.userIdSuffix);
   }

   /**
    * Positions the labels, titles and buttons.
    */
   private void layoutPanel() {
      // Message label.
      messageLabel.b(GameConfig.sceneX, GameConfig.sceneY);

      // The trophy and the congratulation text are at the top of the screen.
      if (!GameConfig.sceneScroll) {
         levelCompletedTitle.a(GameLayout.width / 2.0F - levelCompletedTitle.f() / 2, 200);
         trophyImage.a(GameLayout.width / 2.0F - trophyImage.f() / 2, 300 - trophyImage.g() / 2);
      }

      if (!GameConfig.sceneAnimated) {
         levelFailedTitle.a(GameLayout.width / 2.0F - levelFailedTitle.f() / 2, 300);
      }

      // Position buttons.
      messageLabel.a(GameLayout.width / 2.0F - messageLabel.f() / 2, GameConfig.sceneHeight);

      // The DELUXE mode uses fixed coordinates; any other name falls back to the puzzle positions.
      switch (game.getGameName()) {
         case PUZZLE:
            replayButton.a(GameConfig.puzzleReplayX, GameConfig.puzzleReplayY);
            nextButton.a(GameConfig.puzzleNextX, GameConfig.puzzleNextY);
            break;
         case ARCADE:
            replayButton.a(GameConfig.arcadeReplayX, GameConfig.arcadeReplayY);
            nextButton.a(GameConfig.arcadeNextX, GameConfig.arcadeNextY);
            break;
         case DELUXE:
            replayButton.a(10, 665);
            nextButton.a(380, 665);
            break;
         default:
            replayButton.a(GameConfig.puzzleReplayX, GameConfig.puzzleReplayY);
            nextButton.a(GameConfig.puzzleNextX, GameConfig.puzzleNextY);
            break;
      }
   }
   //endregion
}
