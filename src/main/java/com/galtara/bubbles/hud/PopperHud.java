package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.a.j;
import com.badlogic.gdx.scenes.scene2d.a.k;
import com.badlogic.gdx.scenes.scene2d.a.o;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.ui.d;
import com.badlogic.gdx.scenes.scene2d.ui.g;
import com.badlogic.gdx.scenes.scene2d.ui.i;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.popper.BoardState;
import com.galtara.bubbles.popper.PopperBubble;
import com.galtara.bubbles.popper.LevelLoader;
import com.galtara.bubbles.popper.PopperGame;
import com.galtara.util.ActorUtil;
import com.galtara.bubbles.ui.CountingLabel;
import com.galtara.popper.events.PopperEventType;
import com.galtara.popper.events.ReachDeadEndEvent;
import com.galtara.popper.events.ReachTargetEvent;
import com.galtara.popper.events.ShiftEvent;
import com.galtara.popper.events.UndoEvent;
import com.galtara.services.Analytics;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.ResetScoreEvent;
import com.galtara.util.events.ScoreChangedEvent;

public final class PopperHud extends e implements EventListener {
    // Pulses the attached actor's scale and tint over time
    a_2 pulseAction = new a_2() {
        float time = 0.0F;

        @Override
        public final boolean a(float delta) {
            time += delta;
            com.badlogic.gdx.scenes.scene2d.b actor = a;
            // wave runs from 0 to 1 and back with a period of 4/3 s: at time 0 it is 0 (scale 1.0,
            // tint 1.0), at about 0.67 s it is 1 (scale 1.1, tint 0.5).
            float wave = ((float) -Math.cos(time * 1.5F * Math.PI) + 1.0F) / 2.0F;
            actor.d(0.1F * wave + 1.0F);
            float tint = (1.0F - wave) * 0.5F + 0.5F;
            actor.b(1.0F, tint, tint, 1.0F);
            // Always returns false, so the pulse keeps running until it is taken off the actor.
            return false;
        }

        @Override
        public final void E_() {
            super.E_();
            // Resetting time makes each reuse start from wave 0, the unscaled, untinted state.
            time = 0.0F;
        }
    };
    PopperGame game;

    c nextButton;
    c undoButton;
    c completedTitle;
    c failedTitle;
    c trophy;

    d trophyLabel;
    g statsGroup;
    CountingLabel scoreLabel;
    CountingLabel bestScoreLabel;
    d targetLabel;
    d levelLabel;

    e deadEndScoreBox;
    CountingLabel reachedScoreLabel;
    d deadEndScoreLabel;
    d deadEndTargetLabel;
    e targetReachedGroup;
    g noMovesGroup;
    c replayButton;

    @Override
    public final void onEvent(Object e) {
        EventFactory eFactory = (EventFactory) e;

        if (eFactory.getType() instanceof GameEventType) {
            switch ((GameEventType) eFactory.getType()) {
                case START_GAME: {
                    ShiftEvent sEvent = (ShiftEvent) eFactory;
                    resetLevel(sEvent.level, sEvent.offset);
                    break;
                }
                case UPDATE_SCORE:
                    scoreLabel.target = ((ScoreChangedEvent) eFactory).score;
                    break;
                case RESET_SCORE:
                    scoreLabel.setTarget(((ResetScoreEvent) eFactory).score);
                    bestScoreLabel.setTarget(game.getBestScore());
                    break;
                case WIN_GAME:
                    b(completedTitle);
                    b(trophy);
                    b(trophyLabel);

                    // On the last level the buttons are left as they are, so no next button is
                    // offered.
                    if (game.getLimit() != LevelLoader.getLevelCount()) {
                        replayButton.g_3 = false;
                        nextButton.g_3 = true;
                        undoButton.g_3 = false;
                    }

                    break;
                case LOSE_GAME:
                    b(failedTitle);
                    break;
                default:
                    break;
            }
        }

        if (eFactory.getType() instanceof PopperEventType) {
            switch ((PopperEventType) eFactory.getType()) {
                case REACH_TARGET: {
                    ReachTargetEvent rEvent = (ReachTargetEvent) eFactory;
                    ActorUtil.centerActorAt(targetReachedGroup, 250.0F, 228.57143F);
                    targetReachedGroup.d(0.0F);
                    // Timeline: 0.4 s delay, 0.3 s appear, 2.1 s hold, 0.3 s vanish, then removal,
                    // about 3.1 s in all.
                    com.badlogic.gdx.scenes.scene2d.a.d delay = com.badlogic.gdx.scenes.scene2d.a.a.a(0.4F);
                    com.badlogic.gdx.scenes.scene2d.a.h appear = com.badlogic.gdx.scenes.scene2d.a.a.b(com.badlogic.gdx.scenes.scene2d.a.a.b(1.0F,
                            1.0F, 0.3F, null), com.badlogic.gdx.scenes.scene2d.a.a.b(1.0F, 0.3F));
                    com.badlogic.gdx.scenes.scene2d.a.d hold = com.badlogic.gdx.scenes.scene2d.a.a.a(2.1F);
                    com.badlogic.gdx.scenes.scene2d.a.h vanish = com.badlogic.gdx.scenes.scene2d.a.a.b(com.badlogic.gdx.scenes.scene2d.a.a.b(0.0F,
                            0.0F, 0.3F, null), com.badlogic.gdx.scenes.scene2d.a.a.b(0.0F, 0.3F));
                    k removeSelf = com.badlogic.gdx.scenes.scene2d.a.a.b();
                    o sequence = com.badlogic.gdx.scenes.scene2d.a.a.a(o.class);
                    sequence.a(delay);
                    sequence.a(appear);
                    sequence.a(hold);
                    sequence.a(vanish);
                    sequence.a(removeSelf);
                    targetReachedGroup.a(sequence);
                    // setTarget(0) runs before the target field is assigned; the two writes go
                    // through different paths, so keep this order.
                    reachedScoreLabel.setTarget(0);
                    reachedScoreLabel.target = rEvent.x;
                    reachedScoreLabel.suffix = " / " + rEvent.y + " points";
                    b(targetReachedGroup);
                    break;
                }
                case REACH_DEAD_END:
                    // Only show the panel when it is not already attached
                    if (noMovesGroup.a_4 == null) {
                        ReachDeadEndEvent dEvent = (ReachDeadEndEvent) eFactory;
                        // The shared pulse is reset here because the same instance is reused each
                        // time the panel is shown.
                        pulseAction.E_();
                        deadEndScoreLabel.t_4.setLength(0);
                        deadEndScoreLabel.t_4.append(dEvent.y);
                        deadEndScoreLabel.p();
                        deadEndTargetLabel.t_4.setLength(0);
                        deadEndTargetLabel.t_4.append("  /  ");
                        deadEndTargetLabel.t_4.append(dEvent.prevX);
                        deadEndTargetLabel.t_4.append(" points");
                        deadEndTargetLabel.p();
                        ActorUtil.centerActorAt(noMovesGroup, 250.0F, 228.57143F);
                        // The box is returned to full white so a tint left by an earlier pulse
                        // does not carry over.
                        deadEndScoreBox.b(1.0F, 1.0F, 1.0F, 1.0F);
                        noMovesGroup.d(0.0F);
                        // Timeline: 0.3 s appear, pulse attached, 4.1 s wait, 0.3 s vanish, pulse
                        // detached, then removal, about 4.7 s in all.
                        a_2[] actions = new a_2[6];
                        actions[0] = com.badlogic.gdx.scenes.scene2d.a.a.b(com.badlogic.gdx.scenes.scene2d.a.a.b(1.0F, 1.0F,
                                0.3F, null), com.badlogic.gdx.scenes.scene2d.a.a.b(1.0F, 0.3F));
                        com.badlogic.gdx.scenes.scene2d.a.b addPulse = com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.b.class);
                        addPulse.b(deadEndScoreBox);
                        addPulse.d = pulseAction;
                        actions[1] = addPulse;
                        actions[2] = com.badlogic.gdx.scenes.scene2d.a.a.a(4.1F);
                        actions[3] = com.badlogic.gdx.scenes.scene2d.a.a.b(com.badlogic.gdx.scenes.scene2d.a.a.b(0.0F, 0.0F,
                                0.3F, null), com.badlogic.gdx.scenes.scene2d.a.a.b(0.0F, 0.3F));
                        // The pulse is detached before the final step so it does not keep running
                        // on a hidden box.
                        j removePulse = com.badlogic.gdx.scenes.scene2d.a.a.a(j.class);
                        removePulse.b(deadEndScoreBox);
                        removePulse.d = pulseAction;
                        actions[4] = removePulse;
                        actions[5] = com.badlogic.gdx.scenes.scene2d.a.a.b();
                        noMovesGroup.a(com.badlogic.gdx.scenes.scene2d.a.a.a(actions));
                        b(noMovesGroup);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public PopperHud(PopperGame game) {
        b(GameLayout.width, GameLayout.height);
        f_3 = Touchable.childrenOnly;
        this.game = game;
        this.undoButton = new c(Assets.atlas.findRegion("misc/undo-btn"));
        undoButton.e_3 = "undoBtn";
        undoButton.a(370.0F, 30.0F);
        undoButton.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {

            @Override
            public final void a(InputEvent event) {
                System.out.println("CLIIIIIIIIIIIIIIIIIIIIIIIICK");
                PopperGame game = PopperHud.this.game;
                PopperGame.Snapshot snapshot;
                BoardState board;
                // A lost game is not undone; the undo button restarts it instead, and the stack is
                // left untouched.
                if (game.state == PopperGame.State.LOST) {
                    game.restart();
                } else if (game.history.size > 0) {
                    // undoCount grows once per run of moves, not per tap: repeated undos with no
                    // move in between count as one.
                    if (game.movesSinceUndo > 0) {
                        game.bonusCount++;
                        game.movesSinceUndo = 0;
                    }

                    snapshot = game.history.pop();
                    board = game.settler;
                    PopperBubble[][] grid = snapshot.grid;
                    board.changed = true;
                    board.board = grid;
                    int i = 0;

                    // The board is rebuilt from the snapshot as a fixed 10 by 10 grid, so the
                    // snapshot grid must be at least that size.
                    while (i < 10) {
                        board.columnStacks[i].clear();
                        board.columnChanged[i] = false;

                        for (int j = 0; j < 10; ++j) {
                            PopperBubble bubble = grid[i][j];
                            // columnChanged is set only for columns where some cell differs from
                            // the snapshot, so unchanged columns keep their flag false.
                            if (board.cells[i][j] != bubble) {
                                board.cells[i][j] = bubble;
                                board.columnChanged[i] = true;
                            }

                            if (bubble != null) {
                                board.columnStacks[i].add(bubble);
                                // Popped bubbles are put back, at rest, at their place in the
                                // column before popped is cleared.
                                if (bubble.popped) {
                                    bubble.setSpan(board.handler.rowY(j), board.handler.cellSize / 2.0F);
                                }

                                bubble.popped = false;
                                bubble.row = i;
                            }
                        }

                        ++i;
                    }

                    // Score and move count come from the snapshot, then the score event is posted
                    // before the undo event, so listeners see the restored score first.
                    game.score = snapshot.score;
                    game.moves = snapshot.moves;
                    ScoreChangedEvent eFactory = EventFactory.obtain(ScoreChangedEvent.class);
                    eFactory.score = game.score;
                    game.events.post(eFactory);
                    UndoEvent undo = EventFactory.obtain(UndoEvent.class);
                    game.events.post(undo);
                }

            }
        });
        this.nextButton = new c(Assets.atlas.findRegion("misc/next-level-btn2"));
        nextButton.e_3 = "nextBtn";
        // Next and replay share the undo button's x and the same y of 655; resetLevel and WIN_GAME
        // flip g_3 on them.
        nextButton.a(this.undoButton.i_3, 655.0F);
        nextButton.f_3 = Touchable.enabled;
        nextButton.g_3 = false;
        nextButton.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
            @Override
            public final void a(InputEvent event) {
                game.onStart();
            }
        });
        this.completedTitle = new c(Assets.atlas.findRegion("misc/level-completed-title"));
        completedTitle.a(GameLayout.width / 2.0F - completedTitle.f() / 2.0F, 300.0F);
        this.failedTitle = new c(Assets.atlas.findRegion("misc/level-failed-title"));
        failedTitle.a(GameLayout.width / 2.0F - failedTitle.f() / 2.0F, 300.0F);
        this.trophy = new c(Assets.atlas.findRegion("misc/trophy"));
        trophy.a(GameLayout.width / 2.0F - trophy.f() / 2.0F, 400.0F - trophy.g() / 2.0F);
        this.trophyLabel = new d("", new d.a(Assets.mediumFont, com.badlogic.gdx.graphics.Color.BLACK));
        trophyLabel.l();
        trophyLabel.a(trophy.i_3, trophy.j);
        trophyLabel.b(trophy.f(), trophy.g() / 2.0F);
        d.a labelStyle = new d.a(Assets.buttonFont, new com.badlogic.gdx.graphics.Color(0.47058824F, 0.4627451F, 0.5686275F, 1.0F));
        d.a valueStyle = new d.a(Assets.buttonFont, new com.badlogic.gdx.graphics.Color(0.5686275F, 0.5647059F, 0.8392157F, 1.0F));
        this.statsGroup = new g();
        statsGroup.a(25.0F, 135.0F);
        statsGroup.v = 12;
        this.scoreLabel = new CountingLabel(0, valueStyle);
        this.bestScoreLabel = new CountingLabel(game.getBestScore(), valueStyle);
        this.targetLabel = new d(game.targetScore + "", valueStyle);
        this.levelLabel = new d(game.level + "", valueStyle);
        statsGroup.b(createRow(new com.badlogic.gdx.scenes.scene2d.b[]{new d("SCORE: ", labelStyle), scoreLabel}));
        statsGroup.b(createRow(new com.badlogic.gdx.scenes.scene2d.b[]{new d("TARGET SCORE: ", labelStyle), targetLabel}));
        statsGroup.b(createRow(new com.badlogic.gdx.scenes.scene2d.b[]{new d("LEVEL: ", labelStyle), levelLabel}));
        c wonTitle = new c(Assets.atlas.findRegion("misc/TARGET_REACHED"));
        this.reachedScoreLabel = new CountingLabel(0, new d.a(Assets.pointsFont, com.badlogic.gdx.graphics.Color.WHITE));
        reachedScoreLabel.l();
        this.targetReachedGroup = new e();
        targetReachedGroup.b(wonTitle);
        reachedScoreLabel.a(wonTitle.i_3, wonTitle.g(), wonTitle.f(), 40.0F);
        targetReachedGroup.b(reachedScoreLabel);
        targetReachedGroup.a(wonTitle.i_3, wonTitle.j, wonTitle.f(), wonTitle.g());
        wonTitle = new c(Assets.atlas.findRegion("misc/NO_MOVES"));
        this.deadEndScoreLabel = new d("0", new d.a(Assets.pointsFont, com.badlogic.gdx.graphics.Color.WHITE));
        this.deadEndTargetLabel = new d("0", new d.a(Assets.pointsFont, com.badlogic.gdx.graphics.Color.WHITE));
        // The box takes its sizes from the score label and passes colour changes to it, so it
        // always matches the label's current text.
        this.deadEndScoreBox = new i() {
            @Override
            public final float g() {
                return PopperHud.this.deadEndScoreLabel.o();
            }

            @Override
            public final float f() {
                return PopperHud.this.deadEndScoreLabel.n();
            }

            @Override
            public final void b(float red, float green, float blue, float alpha) {
                PopperHud.this.deadEndScoreLabel.b(red, green, blue, alpha);
            }

            @Override
            public final float n() {
                return PopperHud.this.deadEndScoreLabel.n();
            }

            @Override
            public final float o() {
                return PopperHud.this.deadEndScoreLabel.o();
            }

            @Override
            public final void m() {
                super.m();
                // After each call to m() the half width and half height are applied again; for
                // example, an 80 by 40 label gives 40 and 20.
                c(f() / 2.0F, g() / 2.0F);
            }
        };
        e spacer = new e();
        spacer.c(10.0F);
        deadEndScoreBox.b(deadEndScoreLabel);
        // Set once here with the initial "0" text; the override above keeps it current after the
        // label changes.
        deadEndScoreBox.c(deadEndScoreBox.f() / 2.0F, deadEndScoreBox.g() / 2.0F);
        this.noMovesGroup = new g();
        noMovesGroup.b(createRow(new com.badlogic.gdx.scenes.scene2d.b[]{deadEndScoreBox, deadEndTargetLabel}));
        noMovesGroup.b(spacer);
        noMovesGroup.b(wonTitle);
        noMovesGroup.a(wonTitle.i_3, wonTitle.j, wonTitle.f(), wonTitle.g());
        this.replayButton = new c(Assets.atlas.findRegion("misc/replay-level-btn2"));
        replayButton.a(this.undoButton.i_3, 655.0F);
        replayButton.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
            @Override
            public final void a(InputEvent event) {
                Analytics.logEvent("Popper Restart", game.getLimit() + "", "", 0L);
                game.restart();
            }
        });
        // This must stay the last step: resetLevel touches the buttons, labels and groups built
        // above.
        resetLevel(game.getLimit(), game.targetScore);
    }

    /**
     * Only the first two actors are used. Extra ones are ignored, and fewer than two throw
     * ArrayIndexOutOfBoundsException.
     */
    private static com.badlogic.gdx.scenes.scene2d.ui.b createRow(com.badlogic.gdx.scenes.scene2d.b... actors) {
        com.badlogic.gdx.scenes.scene2d.ui.b row = new com.badlogic.gdx.scenes.scene2d.ui.b();

        for (int i = 0; i < 2; ++i) {
            row.b(actors[i]);
        }

        return row;
    }

    /**
     * Runs on START_GAME and from the constructor. It shows undo and replay and hides next,
     * whatever the previous level's end state was.
     */
    private void resetLevel(int level, int targetScore) {
        e();
        nextButton.g_3 = false;
        undoButton.g_3 = true;
        replayButton.g_3 = true;
        b(nextButton);
        b(undoButton);
        b(statsGroup);
        b(replayButton);
        targetLabel.t_4.setLength(0);
        targetLabel.t_4.append(targetScore);
        targetLabel.p();
        levelLabel.t_4.setLength(0);
        levelLabel.t_4.append(level);
        levelLabel.p();
        trophyLabel.t_4.setLength(0);
        trophyLabel.t_4.append(level);
        trophyLabel.p();
        targetReachedGroup.c();
        noMovesGroup.c();
        deadEndScoreBox.c();
    }
}
