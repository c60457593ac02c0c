/*
 * Builds the GameScreen for classic play and for level-based puzzle play as anonymous subclasses
 * whose createGameMode wires one game mode to the event bus and the HUD. Each setup creates the
 * mode and registers overlays, effects, sound, analytics, state and mediator listeners on the bus.
 * It routes cross-promotion, Back and interstitial events through one EventDispatcher. It then
 * nests the mode and its effects in a CameraTransform so they follow the mode's camera Y, while
 * the HUD panels stay put. The factory holds no state, and each call returns a new screen.
 */
package com.galtara.bubbles.modes;

import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.games.ClassicGame;
import com.galtara.bubbles.games.ClassicGameMode;
import com.galtara.bubbles.games.GameMode;
import com.galtara.bubbles.games.GameSetup;
import com.galtara.bubbles.games.PuzzleMode;
import com.galtara.bubbles.hud.BorderOverlay;
import com.galtara.bubbles.hud.LevelEndPanel;
import com.galtara.bubbles.hud.NewGamePanel;
import com.galtara.bubbles.hud.WarningOverlay;
import com.galtara.bubbles.listeners.AdHandlerFactory;
import com.galtara.bubbles.listeners.BubbleDeathEffect;
import com.galtara.bubbles.listeners.BubblesSoundPlayer;
import com.galtara.bubbles.listeners.ClassicGameAnalyticsListener;
import com.galtara.bubbles.listeners.DeathStreakListener;
import com.galtara.bubbles.listeners.EventDispatcher;
import com.galtara.bubbles.listeners.GameStateListener;
import com.galtara.bubbles.listeners.HighScoreListener;
import com.galtara.bubbles.listeners.InterstitialTriggerFactory;
import com.galtara.bubbles.listeners.InterstitialTrigger;
import com.galtara.bubbles.listeners.LevelAnalyticsListener;
import com.galtara.bubbles.logic.ads.GameEventListener;
import com.galtara.bubbles.popups.CrossPromotionPopup;
import com.galtara.services.Ads;
import com.galtara.services.PrefsHolder;
import com.galtara.services.PurchaseService;
import com.galtara.util.events.BackEvent;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.LevelLoadedEvent;
import com.galtara.util.events.SharedEvent;

public final class GameModeFactory
{
    /**
     * setup and crosshair are captured by the anonymous screen and used only later, inside
     * createGameMode, which is why they are final.
     */
    public static GameScreen createClassicMode(final GameSetup setup, final boolean crosshair)
    {
        // The class handed to GameScreen depends on the test-variant preference: ClassicGame when
        // it is set and ClassicGameMode otherwise. createGameMode below always builds a
        // ClassicGameMode either way.
        return new GameScreen(
                PrefsHolder.getBoolean(GameConfig.testVariantName)
                        ? ClassicGame.class
                        : ClassicGameMode.class,
                GameConfig.classicWidthScale) {
            @Override
            public GameMode createGameMode(EventBus<EventFactory> bus, ScalingGroup hud)
            {
                // основной процесс игры
                final ClassicGameMode cgm = new ClassicGameMode(bus, setup, crosshair);

                // если отключение рекламы не куплено, показываем баннер
                if(!AppPrefs.prefs().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, false))
                {
                    // A missing key counts as not bought because of the false default. When the
                    // flag is set, banner visibility is left as it was.
                    Ads.setBannerVisible(true);
                }

                // оверлей предупреждения
                final WarningOverlay warning = new WarningOverlay();
                bus.add(warning);

                // панель новой игры
                final NewGamePanel nv = new NewGamePanel(cgm);
                bus.add(nv);

                final BubbleDeathEffect bde = new BubbleDeathEffect();
                bus.add(bde);

                final BubblesSoundPlayer bsp = new BubblesSoundPlayer();
                bus.add(bsp);

                bus.add(new DeathStreakListener());

                bus.add(new ClassicGameAnalyticsListener());

                // Classic play has no level number, so the state is recorded with level 0.
                bus.add(new GameStateListener(GameState.Screen.CLASSIC, 0));

                final GameEventListener mediator = new GameEventListener.Builder(bus).forGame(GameName.CLASSIC).build();
                bus.add(mediator);

                final EventDispatcher dispatcher = new EventDispatcher();

                // 1) кросс-промо popup
                dispatcher.addListener(CrossPromotionPopup.create(cgm, hud), GameEvent.class);

                // 2) кнопка Back
                dispatcher.addListener(AdHandlerFactory.createBackHandler(cgm, bus, hud), BackEvent.class, SharedEvent.class);

                // 3) interstitials
                final InterstitialTrigger trigger = new InterstitialTrigger();
                // Unlike the puzzle setup, which asks InterstitialTriggerFactory for a trigger
                // built from the mode and the bubble diameter, classic play uses a plain
                // InterstitialTrigger.
                dispatcher.addListener(trigger, LevelLoadedEvent.class, SharedEvent.class);

                // устанавливаем диспетчер для обработки всех пользовательских событий
                bus.add(dispatcher);

                // группа для смены позиции камеры
                // всё внутри трансформируется
                final ScalingGroup cameraTransform = new CameraTransform(cgm);
                // что трансформируем
                cameraTransform.addActor(bde);
                cameraTransform.addActor(bsp);
                // Only bde, bsp and the mode sit inside cameraTransform, so only they are shifted
                // by minus the mode's camera Y. warning, nv, dispatcher and mediator go straight
                // into hud and keep fixed positions.
                cameraTransform.addActor(cgm);
                // не трансформируем
                hud.addActor(warning);
                hud.addActor(cameraTransform);
                hud.addActor(nv);
                // dispatcher and mediator are both bus listeners and hud actors; the same objects
                // are registered in both places.
                hud.addActor(dispatcher);
                hud.addActor(mediator);

                return cgm;
            }
        };
    }


    /**
     * level and name are captured for createGameMode. name picks the mediator's game and the
     * analytics and high-score keys. For DELUXE it also picks the saved screen.
     */
    public static GameScreen createPuzzleMode(final int level, final GameName name)
    {
        // PuzzleMode.class and puzzleWidthScale only go to GameScreen; the PuzzleMode instance
        // itself is made in createGameMode.
        return new GameScreen(PuzzleMode.class, GameConfig.puzzleWidthScale) {
            @Override
            public GameMode createGameMode(EventBus<EventFactory> bus, ScalingGroup hud)
            {
                // Игровой процесс для puzzle-режима
                final PuzzleMode pm = new PuzzleMode(bus, level, name);

                // границы игрового поля
                final BorderOverlay border = new BorderOverlay();
                bus.add(border);

                // панель выбора действия после прохождения уровня/проигрыша
                final LevelEndPanel lep = new LevelEndPanel(pm);
                bus.add(lep);

                // эффекты анимации на пузырях
                final BubbleDeathEffect bde = new BubbleDeathEffect();
                bus.add(bde);

                // звуки лопающихся пузырей
                final BubblesSoundPlayer bsp = new BubblesSoundPlayer();
                bus.add(bsp);

                bus.add(new DeathStreakListener());

                // запоминаем текущий уровень
                bus.add(new GameStateListener(name == GameName.DELUXE ? GameState.Screen.BLASTER : GameState.Screen.PUZZLE, level));

                // посредник для событий игры
                final GameEventListener mediator = new GameEventListener.Builder(bus).forGame(name).build();
                // Just above, DELUXE is recorded as the BLASTER screen and any other name as
                // PUZZLE, together with level. The mediator is keyed by the same name, so one
                // setup serves every puzzle-style GameName passed in.
                bus.add(mediator);

                // события аналитики
                bus.add(new LevelAnalyticsListener(name.getFullName()));

                // highscores
                bus.add(new HighScoreListener(BubbleGame.instance.levelStore, name.getFullName()));


                // Общий диспетчер событий
                final EventDispatcher dispatcher = new EventDispatcher();

                // 1) cross promotion
                dispatcher.addListener(CrossPromotionPopup.create(pm, hud), GameEvent.class);

                // 2) кнопка Back
                dispatcher.addListener(AdHandlerFactory.createBackHandler(pm, bus, hud), BackEvent.class, SharedEvent.class);

                // 3) Interstitials
                dispatcher.addListener(InterstitialTriggerFactory
                        .createInterstitialTrigger(pm, GameConfig.bubbleDiameter), LevelLoadedEvent.class, SharedEvent.class);

                // The dispatcher joins the bus after all three of its handlers are registered. Its
                // interstitial handler comes from InterstitialTriggerFactory with the mode and
                // GameConfig.bubbleDiameter.
                bus.add(dispatcher);

                // Добавляем всё на сцену
                final ScalingGroup cameraTransform = new CameraTransform(pm);
                cameraTransform.addActor(bde);
                cameraTransform.addActor(bsp);
                cameraTransform.addActor(pm);

                // border and lep lie outside cameraTransform in the hud, so they stay fixed while
                // the mode's camera Y moves its group.
                hud.addActor(border);
                hud.addActor(cameraTransform);
                hud.addActor(lep);
                hud.addActor(dispatcher);
                hud.addActor(mediator);

                return pm;
            }
        };
    }
}
