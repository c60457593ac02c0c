package com.galtara.bubbles.modes;

import com.galtara.bubbles.BubblePiece;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.BubblePools;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.Highlight;
import com.galtara.bubbles.games.GameMode;
import com.galtara.bubbles.games.PiggyFloatingCamGame;
import com.galtara.bubbles.hud.BorderOverlay;
import com.galtara.bubbles.hud.LevelEndPanel;
import com.galtara.bubbles.hud.ScorePanel;
import com.galtara.bubbles.listeners.AdHandlerFactory;
import com.galtara.bubbles.listeners.BubblesSoundPlayer;
import com.galtara.bubbles.listeners.EventDispatcher;
import com.galtara.bubbles.listeners.HighScoreListener;
import com.galtara.bubbles.listeners.InterstitialTrigger;
import com.galtara.bubbles.logic.ads.GameEventListener;
import com.galtara.bubbles.popups.CrossPromotionPopup;
import com.galtara.piggy.effects.EffectManager;
import com.galtara.util.events.BackEvent;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.LevelLoadedEvent;
import com.galtara.util.events.OutOfShotsEvent;

/**
 * Floating-camera screen; it clears the effects and bubble pools it shares with other screens
 * before starting a level.
 */
final class FloatingCamGameScreen extends GameScreen
{
    static int level;
    // Static and set inside super()'s arguments: super() already builds the mode through createGameMode.

    FloatingCamGameScreen(Class cls, int thisLevel) {
        // The width scale is always 1 for this mode.
        super(cls, 1 + 0 * (level = thisLevel));
        level = thisLevel;
    }


    @Override
    public GameMode createGameMode(EventBus<EventFactory> bus, ScalingGroup hud)
    {
        final EffectManager em = EffectManager.getInstance();

        // сбрасываем эффекты
        em.ringPool.freeAll();
        em.animatedPool.freeAll();
        em.fallingPool.freeAll();
        em.bouncerPool.freeAll();
        em.actorPool.freeAll();
        em.timedPool.freeAll();
        em.smallTimedPool.freeAll();

        // возвращаем все активные пузыри и подсветки в пулы
        final BubblePools pools = EffectManager.getInstance().batch.pools;
        // The list is rewound first so the loop sees every active bubble; each one goes back to
        // the pool, the counter drops by one, and it is removed.
        pools.activeBubbles.iter();
        while (true)
        {
            final BubblePiece bubble = pools.activeBubbles.next();
            if (bubble == null)
            {
                break;
            }
            pools.activeCount--;
            pools.bubblePool.free(bubble);
            pools.activeBubbles.remove();
        }
        // The same drain for highlights; they share activeCount, so after both loops the counter
        // has dropped by the bubbles and highlights released.
        pools.activeHighlights.iter();
        while (true)
        {
            final Highlight highlight = pools.activeHighlights.next();
            if (highlight == null)
            {
                break;
            }
            pools.activeCount--;
            pools.highlightPool.free(highlight);
            pools.activeHighlights.remove();
        }

        // границы игрового поля
        final BorderOverlay border = new BorderOverlay();
        // The border is added to the bus before the mode exists, so it is registered ahead of the
        // mode's listeners.
        bus.add(border);

        // Game mode for floating camera
        final PiggyFloatingCamGame game = new PiggyFloatingCamGame(bus, level);


        // камера, следующая за игрой
        final ScalingGroup cTr = new CameraTransform(game);

        cTr.addActor(game);

        // панель выбора действия после прохождения уровня/проигрыша
        final LevelEndPanel lep = new LevelEndPanel(game);
        bus.add(lep);

        // очки и бонусы
        final ScorePanel sp = new ScorePanel();
        bus.add(sp);

        // Nothing here offers more shots, so running out of them loses the level.
        bus.add(new EventListener() {

            @Override
            public void onEvent(Object event) {
                if (event instanceof OutOfShotsEvent) {
                    game.setMessage("LOSE");
                }
            }
        });

        // мелодии
        final BubblesSoundPlayer bsp = new BubblesSoundPlayer();
        bus.add(bsp);

        // обработка событий
        final EventDispatcher ed = new EventDispatcher();

        // 1) cross promotion
        ed.addListener(CrossPromotionPopup.create(game, hud), GameEvent.class);

        // 2) кнопка Back
        ed.addListener(AdHandlerFactory.createBackHandler(game, bus, hud), BackEvent.class);

        // 3) Interstitials
        ed.addListener(new InterstitialTrigger(), LevelLoadedEvent.class);

        // устанавливаем диспетчер для обработки всех пользовательских событий
        bus.add(ed);

        // highscores
        bus.add(new HighScoreListener(BubbleGame.instance.levelStore, GameName.FLOATING_CAM.getFullName()));

        // The game-event mediator: after a win or loss it runs the ad round that shows the level end buttons.
        bus.add(new GameEventListener.Builder(bus).forGame(GameName.FLOATING_CAM).build());

        // The sound player goes into the camera group after the game, so it draws above it.
        cTr.addActor(bsp);

        // добавляем всё на сцену
        hud.addActor(border);
        hud.addActor(cTr);
        hud.addActor(lep);
        hud.addActor(sp);
        hud.addActor(ed);

        return game;
    }
}
