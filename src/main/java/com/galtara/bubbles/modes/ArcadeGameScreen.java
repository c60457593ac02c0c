package com.galtara.bubbles.modes;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.games.ArcadeGame;
import com.galtara.bubbles.games.GameMode;
import com.galtara.bubbles.hud.BorderOverlay;
import com.galtara.bubbles.hud.LevelEndPanel;
import com.galtara.bubbles.listeners.AdHandlerFactory;
import com.galtara.bubbles.listeners.BubbleDeathEffect;
import com.galtara.bubbles.listeners.BubblesSoundPlayer;
import com.galtara.bubbles.listeners.DeathStreakListener;
import com.galtara.bubbles.listeners.EventDispatcher;
import com.galtara.bubbles.listeners.GameStateListener;
import com.galtara.bubbles.listeners.HighScoreListener;
import com.galtara.bubbles.listeners.InterstitialTriggerFactory;
import com.galtara.bubbles.listeners.LevelAnalyticsListener;
import com.galtara.bubbles.logic.ads.GameEventListener;
import com.galtara.bubbles.popups.CrossPromotionPopup;
import com.galtara.util.events.BackEvent;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.LevelLoadedEvent;
import com.galtara.util.events.SharedEvent;

/**
 * Arcade screen for one level; it keeps the level number for the mode and for the saved state.
 */
final class ArcadeGameScreen extends GameScreen
{
    static int level;
    // Static and set inside super()'s arguments: super() already builds the mode through createGameMode.

    /**
     * cls and widthScale go straight to GameScreen; this class always builds an ArcadeGame, whatever cls
     * is.
     */
    ArcadeGameScreen(Class cls, float widthScale, int thisLevel) {
        super(cls, widthScale + 0 * (level = thisLevel));
        level = thisLevel;
    }

    /**
     * The camera group is created before the listeners, but its children are only added once
     * everything is registered on the bus.
     */
    @Override
    public GameMode createGameMode(EventBus<EventFactory> bus, ScalingGroup hud)
    {
        // Game mode for arcade
        final ArcadeGame arcade = new ArcadeGame(bus, level);

        // камера, следующая за игрой
        final ScalingGroup cTr = new CameraTransform(arcade);

        // границы игрового поля
        final BorderOverlay border = new BorderOverlay();
        bus.add(border);

        // панель выбора действия после прохождения уровня/проигрыша
        final LevelEndPanel lep = new LevelEndPanel(arcade);
        bus.add(lep);

        // эффекты анимации на пузырях
        final BubbleDeathEffect bde = new BubbleDeathEffect();
        bus.add(bde);

        // звуки лопающихся пузырей
        final BubblesSoundPlayer bsp = new BubblesSoundPlayer();
        bus.add(bsp);

        bus.add(new DeathStreakListener());

        // события аналитики
        bus.add(new LevelAnalyticsListener(GameName.ARCADE.getFullName()));

        // запоминаем текущий уровень
        bus.add(new GameStateListener(GameState.Screen.ARCADE, level));

        // highscores
        bus.add(new HighScoreListener(BubbleGame.instance.levelStore, GameName.ARCADE.getFullName()));

        // посредник для событий игры
        final GameEventListener mediator = new GameEventListener.Builder(bus).forGame(GameName.ARCADE).build();
        bus.add(mediator);

        // ---- диспетчер
        final EventDispatcher dispatcher = new EventDispatcher();

        // 1) cross promotion
        dispatcher.addListener(CrossPromotionPopup.create(arcade, hud), GameEvent.class);

        // 2) кнопка Back
        dispatcher.addListener(AdHandlerFactory.createBackHandler(arcade, bus, hud), BackEvent.class, SharedEvent.class);

        // 3) Interstitials
        dispatcher.addListener(InterstitialTriggerFactory
                .createInterstitialTrigger(arcade, GameConfig.bubbleDiameter), LevelLoadedEvent.class, SharedEvent.class);

        // The dispatcher joins the bus after its three listeners, the same as in the other modes.
        bus.add(dispatcher);

        // ----
        // добавляем всё на сцену
        cTr.addActor(bde);
        cTr.addActor(bsp);
        cTr.addActor(arcade);
        hud.addActor(border);
        hud.addActor(cTr);
        hud.addActor(lep);
        hud.addActor(dispatcher);
        hud.addActor(mediator);

        return arcade;
    }
}
