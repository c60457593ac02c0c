/*
 * Shows the heads-up display for the popper game mode and updates it from game events that arrive
 * through onEvent. The constructor builds every widget once and then calls resetLevel. After that,
 * the event handlers only attach and detach those widgets, change their text and counters, and
 * start timed action sequences on them. The undo button writes the latest snapshot from
 * game.history back into the game's board state, then posts score and undo events. The only shared
 * animated state is the single pulseAction. Each dead-end panel restarts it, attaches it to the
 * score box and removes it again.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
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

public final class PopperHud extends Group implements EventListener {
    // Pulses the attached actor's scale and tint over time
    Action pulseAction = new Action() {
        // Seconds since the last restart; this drives the wave phase.
        float time = 0.0F;

        @Override
        public final boolean act(float delta) {
            time += delta;
            // Maps time to a 0..1 wave with a period of 2/1.5 ≈ 1.33 s. For example, t = 0 gives
            // 0, t ≈ 0.67 gives 1, and t ≈ 1.33 gives 0 again.
            float wave = ((float) -Math.cos(time * 1.5F * Math.PI) + 1.0F) / 2.0F;
            // The scale swings between 1.0 and 1.1 as the wave goes from 0 to 1.
            actor.setScale(0.1F * wave + 1.0F);
            // The green and blue channels fall from 1.0 at wave 0 to 0.5 at wave 1, so the actor
            // goes from white to a red tint at the peak.
            float tint = (1.0F - wave) * 0.5F + 0.5F;
            actor.setColor(1.0F, tint, tint, 1.0F);
            // Returning false means the action never finishes by itself, so the panel sequence
            // must remove it explicitly.
            return false;
        }

        @Override
        public final void restart() {
            super.restart();
            // Resetting time makes each new panel start its pulse from wave 0, at normal scale and
            // white.
            time = 0.0F;
        }
    };
    PopperGame game;

    Image nextButton;
    Image undoButton;
    Image completedTitle;
    Image failedTitle;
    Image trophy;

    Label trophyLabel;
    VerticalGroup statsGroup;
    CountingLabel scoreLabel;
    CountingLabel bestScoreLabel;
    Label targetLabel;
    Label levelLabel;

    Group deadEndScoreBox;
    CountingLabel reachedScoreLabel;
    Label deadEndScoreLabel;
    Label deadEndTargetLabel;
    Group targetReachedGroup;
    VerticalGroup noMovesGroup;
    Image replayButton;

    @Override
    public final void onEvent(Object e) {
        // Every posted object is cast to EventFactory; any other object throws ClassCastException
        // here.
        EventFactory eFactory = (EventFactory) e;

        // The two type checks are independent, so one event can be handled by the game switch, the
        // popper switch or neither.
        if (eFactory.getType() instanceof GameEventType) {
            switch ((GameEventType) eFactory.getType()) {
                case START_GAME: {
                    // START_GAME is expected to carry a ShiftEvent with the level and target
                    // score.
                    ShiftEvent sEvent = (ShiftEvent) eFactory;
                    resetLevel(sEvent.level, sEvent.targetScore);
                    break;
                }
                case UPDATE_SCORE:
                    // Only the target field is written here, while RESET_SCORE goes through
                    // setTarget.
                    scoreLabel.target = ((ScoreChangedEvent) eFactory).score;
                    break;
                case RESET_SCORE:
                    scoreLabel.setTarget(((ResetScoreEvent) eFactory).score);
                    // The best score is read again from the game on each reset.
                    bestScoreLabel.setTarget(game.getBestScore());
                    break;
                case WIN_GAME:
                    // These are layered over the existing children; the next resetLevel call
                    // removes them through clear().
                    addActor(completedTitle);
                    addActor(trophy);
                    addActor(trophyLabel);

                    // When the limit equals the level count, the buttons keep the visibility that
                    // resetLevel gave them: undo and replay shown, next hidden.
                    if (game.getLimit() != LevelLoader.getLevelCount()) {
                        replayButton.visible = false;
                        nextButton.visible = true;
                        undoButton.visible = false;
                    }

                    break;
                case LOSE_GAME:
                    // After a loss, the undo button's click handler restarts the game instead of
                    // undoing.
                    addActor(failedTitle);
                    break;
                default:
                    break;
            }
        }

        if (eFactory.getType() instanceof PopperEventType) {
            switch ((PopperEventType) eFactory.getType()) {
                case REACH_TARGET: {
                    ReachTargetEvent rEvent = (ReachTargetEvent) eFactory;
                    // The group is reused, so it is re-centred at (250, 228.57) on every show.
                    ActorUtil.centerActorAt(targetReachedGroup, 250.0F, 228.57143F);
                    // Starting at scale 0 lets the appear step grow it to full size. The timeline
                    // is 0.4 s delay, 0.3 s grow and fade in, 2.1 s hold, 0.3 s shrink and fade
                    // out, then removal, 3.1 s in total.
                    targetReachedGroup.setScale(0.0F);
                    com.badlogic.gdx.scenes.scene2d.actions.DelayAction delay = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.4F);
                    com.badlogic.gdx.scenes.scene2d.actions.ParallelAction appear = com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0F,
                            1.0F, 0.3F, null), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1.0F, 0.3F));
                    com.badlogic.gdx.scenes.scene2d.actions.DelayAction hold = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(2.1F);
                    com.badlogic.gdx.scenes.scene2d.actions.ParallelAction vanish = com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.0F,
                            0.0F, 0.3F, null), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0.0F, 0.3F));
                    // Detaching at the end lets the next REACH_TARGET add the group again from
                    // scratch.
                    RemoveActorAction removeSelf = com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor();
                    SequenceAction sequence = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(SequenceAction.class);
                    sequence.addAction(delay);
                    sequence.addAction(appear);
                    sequence.addAction(hold);
                    sequence.addAction(vanish);
                    sequence.addAction(removeSelf);
                    targetReachedGroup.addAction(sequence);
                    // The counter is set back to 0 before the new target is set. For example, with
                    // score 120 and target 100 the suffix reads " / 100 points".
                    reachedScoreLabel.setTarget(0);
                    reachedScoreLabel.target = rEvent.score;
                    reachedScoreLabel.suffix = " / " + rEvent.targetScore + " points";
                    addActor(targetReachedGroup);
                    break;
                }
                case REACH_DEAD_END:
                    // Only show the panel when it is not already attached
                    if (noMovesGroup.parent == null) {
                        // A second dead end that arrives while the panel is still attached falls
                        // through without restarting the animation.
                        ReachDeadEndEvent dEvent = (ReachDeadEndEvent) eFactory;
                        pulseAction.restart();
                        // The label's existing text builder is cleared and refilled in place.
                        deadEndScoreLabel.text.setLength(0);
                        deadEndScoreLabel.text.append(dEvent.score);
                        // Invalidating the hierarchy lets the row re-measure the label; the score
                        // box's layout() then re-centres its origin.
                        deadEndScoreLabel.invalidateHierarchy();
                        deadEndTargetLabel.text.setLength(0);
                        deadEndTargetLabel.text.append("  /  ");
                        deadEndTargetLabel.text.append(dEvent.targetScore);
                        deadEndTargetLabel.text.append(" points");
                        deadEndTargetLabel.invalidateHierarchy();
                        ActorUtil.centerActorAt(noMovesGroup, 250.0F, 228.57143F);
                        // This sets the label back to white through the overridden setColor,
                        // clearing any tint left by a previous pulse.
                        deadEndScoreBox.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                        noMovesGroup.setScale(0.0F);
                        // The six steps are 0.3 s grow, attach the pulse, 4.1 s hold, 0.3 s
                        // shrink, detach the pulse, and remove the panel, 4.7 s in total.
                        Action[] actions = new Action[6];
                        actions[0] = com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0F, 1.0F,
                                0.3F, null), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1.0F, 0.3F));
                        // The pulse goes on deadEndScoreBox rather than noMovesGroup, so only the
                        // score number scales and tints.
                        com.badlogic.gdx.scenes.scene2d.actions.AddAction addPulse = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(com.badlogic.gdx.scenes.scene2d.actions.AddAction.class);
                        addPulse.setTarget(deadEndScoreBox);
                        addPulse.action = pulseAction;
                        actions[1] = addPulse;
                        actions[2] = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(4.1F);
                        actions[3] = com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.0F, 0.0F,
                                0.3F, null), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0.0F, 0.3F));
                        // The pulse never completes by itself, so it has to be taken off before
                        // the panel leaves.
                        RemoveAction removePulse = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(RemoveAction.class);
                        removePulse.setTarget(deadEndScoreBox);
                        removePulse.action = pulseAction;
                        actions[4] = removePulse;
                        // Removing the panel sets its parent back to null, which allows the next
                        // dead end to show it again.
                        actions[5] = com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor();
                        noMovesGroup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(actions));
                        addActor(noMovesGroup);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public PopperHud(PopperGame game) {
        setSize(GameLayout.width, GameLayout.height);
        // The HUD group itself takes no touches, but its children such as the buttons still
        // receive them.
        touchable = Touchable.childrenOnly;
        this.game = game;
        this.undoButton = new Image(Assets.atlas.findRegion("misc/undo-btn"));
        undoButton.name = "undoBtn";
        undoButton.setPosition(370.0F, 30.0F);
        undoButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

            @Override
            public final void clicked(InputEvent event) {
                System.out.println("CLIIIIIIIIIIIIIIIIIIIIIIIICK");
                PopperGame game = PopperHud.this.game;
                PopperGame.Snapshot snapshot;
                BoardState board;
                // In the LOST state the undo button acts as a restart.
                if (game.state == PopperGame.State.LOST) {
                    game.restart();
                } else if (game.history.size > 0) {
                    // undoCount rises only on the first undo after new moves, so several undos in
                    // a row count once.
                    if (game.movesSinceUndo > 0) {
                        game.undoCount++;
                        game.movesSinceUndo = 0;
                    }

                    // The most recent snapshot is popped, so repeated clicks walk further back one
                    // step at a time.
                    snapshot = game.history.pop();
                    board = game.settler;
                    PopperBubble[][] grid = snapshot.grid;
                    // The board is flagged as changed and takes the snapshot's grid array
                    // directly.
                    board.changed = true;
                    board.board = grid;
                    int i = 0;

                    // Both loops assume a 10 by 10 grid indexed as grid[i][j], and they rebuild
                    // each column stack from scratch.
                    while (i < 10) {
                        board.columnStacks[i].clear();
                        board.columnChanged[i] = false;

                        for (int j = 0; j < 10; ++j) {
                            PopperBubble bubble = grid[i][j];
                            // A column is marked changed only when at least one of its cells
                            // differs from the restored grid.
                            if (board.cells[i][j] != bubble) {
                                board.cells[i][j] = bubble;
                                board.columnChanged[i] = true;
                            }

                            if (bubble != null) {
                                // Non-null bubbles are stacked in increasing j order.
                                board.columnStacks[i].add(bubble);
                                // Popped bubbles are put back, at rest, at their place in the
                                // column before popped is cleared.
                                if (bubble.popped) {
                                    bubble.setSpan(board.layout.rowY(j), board.layout.cellSize / 2.0F);
                                }

                                bubble.popped = false;
                                // The bubble's row is set to the outer index i.
                                bubble.row = i;
                            }
                        }

                        ++i;
                    }

                    // Score and moves are restored before the ScoreChangedEvent is posted, so the
                    // event carries the restored score; an UndoEvent follows.
                    game.score = snapshot.score;
                    game.moves = snapshot.moves;
                    ScoreChangedEvent scoreEvent = EventFactory.obtain(ScoreChangedEvent.class);
                    scoreEvent.score = game.score;
                    game.events.post(scoreEvent);
                    UndoEvent undo = EventFactory.obtain(UndoEvent.class);
                    game.events.post(undo);
                }

            }
        });
        this.nextButton = new Image(Assets.atlas.findRegion("misc/next-level-btn2"));
        nextButton.name = "nextBtn";
        // Next and replay share the undo button's x and the same y of 655; resetLevel and WIN_GAME
        // flip visible on them.
        nextButton.setPosition(this.undoButton.x, 655.0F);
        // The next button stays hidden until WIN_GAME shows it.
        nextButton.touchable = Touchable.enabled;
        nextButton.visible = false;
        nextButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                game.onStart();
            }
        });
        this.completedTitle = new Image(Assets.atlas.findRegion("misc/level-completed-title"));
        // The completed and failed titles are centred horizontally at y = 300.
        completedTitle.setPosition(GameLayout.width / 2.0F - completedTitle.getWidth() / 2.0F, 300.0F);
        this.failedTitle = new Image(Assets.atlas.findRegion("misc/level-failed-title"));
        failedTitle.setPosition(GameLayout.width / 2.0F - failedTitle.getWidth() / 2.0F, 300.0F);
        this.trophy = new Image(Assets.atlas.findRegion("misc/trophy"));
        // The trophy is centred horizontally, with its vertical centre at y = 400.
        trophy.setPosition(GameLayout.width / 2.0F - trophy.getWidth() / 2.0F, 400.0F - trophy.getHeight() / 2.0F);
        this.trophyLabel = new Label("", new Label.LabelStyle(Assets.mediumFont, com.badlogic.gdx.graphics.Color.BLACK));
        trophyLabel.pack();
        // The label covers the lower half of the trophy image and shows the level number that
        // resetLevel writes.
        trophyLabel.setPosition(trophy.x, trophy.y);
        trophyLabel.setSize(trophy.getWidth(), trophy.getHeight() / 2.0F);
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.buttonFont, new com.badlogic.gdx.graphics.Color(0.47058824F, 0.4627451F, 0.5686275F, 1.0F));
        Label.LabelStyle valueStyle = new Label.LabelStyle(Assets.buttonFont, new com.badlogic.gdx.graphics.Color(0.5686275F, 0.5647059F, 0.8392157F, 1.0F));
        this.statsGroup = new VerticalGroup();
        statsGroup.setPosition(25.0F, 135.0F);
        statsGroup.space = 12;
        this.scoreLabel = new CountingLabel(0, valueStyle);
        this.bestScoreLabel = new CountingLabel(game.getBestScore(), valueStyle);
        this.targetLabel = new Label(game.targetScore + "", valueStyle);
        this.levelLabel = new Label(game.level + "", valueStyle);
        // Each row pairs a caption label with its value label.
        statsGroup.addActor(createRow(new com.badlogic.gdx.scenes.scene2d.Actor[]{new Label("SCORE: ", labelStyle), scoreLabel}));
        statsGroup.addActor(createRow(new com.badlogic.gdx.scenes.scene2d.Actor[]{new Label("TARGET SCORE: ", labelStyle), targetLabel}));
        statsGroup.addActor(createRow(new com.badlogic.gdx.scenes.scene2d.Actor[]{new Label("LEVEL: ", labelStyle), levelLabel}));
        Image title = new Image(Assets.atlas.findRegion("misc/TARGET_REACHED"));
        this.reachedScoreLabel = new CountingLabel(0, new Label.LabelStyle(Assets.pointsFont, com.badlogic.gdx.graphics.Color.WHITE));
        reachedScoreLabel.pack();
        this.targetReachedGroup = new Group();
        targetReachedGroup.addActor(title);
        // The score label sits directly above the title image, as wide as the title and 40 high.
        reachedScoreLabel.setBounds(title.x, title.getHeight(), title.getWidth(), 40.0F);
        targetReachedGroup.addActor(reachedScoreLabel);
        // The group's bounds match the title only, so the score label lies above those bounds.
        targetReachedGroup.setBounds(title.x, title.y, title.getWidth(), title.getHeight());
        // The title variable is reused for the no-moves image.
        title = new Image(Assets.atlas.findRegion("misc/NO_MOVES"));
        this.deadEndScoreLabel = new Label("0", new Label.LabelStyle(Assets.pointsFont, com.badlogic.gdx.graphics.Color.WHITE));
        this.deadEndTargetLabel = new Label("0", new Label.LabelStyle(Assets.pointsFont, com.badlogic.gdx.graphics.Color.WHITE));
        // This wrapper forwards its size, preferred size and colour to deadEndScoreLabel. The row
        // therefore sizes it by the score text, and the pulse's tint reaches the label.
        this.deadEndScoreBox = new WidgetGroup() {
            @Override
            public final float getHeight() {
                return PopperHud.this.deadEndScoreLabel.getPrefHeight();
            }

            @Override
            public final float getWidth() {
                return PopperHud.this.deadEndScoreLabel.getPrefWidth();
            }

            @Override
            public final void setColor(float red, float green, float blue, float alpha) {
                PopperHud.this.deadEndScoreLabel.setColor(red, green, blue, alpha);
            }

            @Override
            public final float getPrefWidth() {
                return PopperHud.this.deadEndScoreLabel.getPrefWidth();
            }

            @Override
            public final float getPrefHeight() {
                return PopperHud.this.deadEndScoreLabel.getPrefHeight();
            }

            @Override
            public final void layout() {
                super.layout();
                // After each call to layout() the half width and half height are applied again; for
                // example, an 80 by 40 label gives 40 and 20.
                setOrigin(getWidth() / 2.0F, getHeight() / 2.0F);
            }
        };
        // The spacer puts a 10-pixel gap between the score row and the no-moves title.
        Group spacer = new Group();
        spacer.setHeight(10.0F);
        deadEndScoreBox.addActor(deadEndScoreLabel);
        // The origin is centred once here, before the first layout pass.
        deadEndScoreBox.setOrigin(deadEndScoreBox.getWidth() / 2.0F, deadEndScoreBox.getHeight() / 2.0F);
        this.noMovesGroup = new VerticalGroup();
        // The row shows the pulsing score box, followed by "  /  <target> points".
        noMovesGroup.addActor(createRow(new com.badlogic.gdx.scenes.scene2d.Actor[]{deadEndScoreBox, deadEndTargetLabel}));
        noMovesGroup.addActor(spacer);
        noMovesGroup.addActor(title);
        noMovesGroup.setBounds(title.x, title.y, title.getWidth(), title.getHeight());
        this.replayButton = new Image(Assets.atlas.findRegion("misc/replay-level-btn2"));
        // Replay uses the same spot as next; only visibility decides which one is shown.
        replayButton.setPosition(this.undoButton.x, 655.0F);
        replayButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                // The restart is logged with the current level limit before the game restarts.
                Analytics.logEvent("Popper Restart", game.getLimit() + "", "", 0L);
                game.restart();
            }
        });
        // This sets up the initial child set and labels for the level the game starts on.
        resetLevel(game.getLimit(), game.targetScore);
    }

    /**
     * Only the first two actors are added; fewer than two throws ArrayIndexOutOfBoundsException,
     * and any extras are ignored.
     */
    private static com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup createRow(com.badlogic.gdx.scenes.scene2d.Actor... actors) {
        com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup row = new com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup();

        for (int i = 0; i < 2; ++i) {
            row.addActor(actors[i]);
        }

        return row;
    }

    private void resetLevel(int level, int targetScore) {
        // clear() removes every child, including titles, the trophy and any panel still on screen.
        // Only the four base widgets are added back, in this draw order.
        clear();
        nextButton.visible = false;
        undoButton.visible = true;
        replayButton.visible = true;
        addActor(nextButton);
        addActor(undoButton);
        addActor(statsGroup);
        addActor(replayButton);
        // The label text builders are emptied and refilled in place.
        targetLabel.text.setLength(0);
        targetLabel.text.append(targetScore);
        targetLabel.invalidateHierarchy();
        levelLabel.text.setLength(0);
        levelLabel.text.append(level);
        levelLabel.invalidateHierarchy();
        trophyLabel.text.setLength(0);
        trophyLabel.text.append(level);
        trophyLabel.invalidateHierarchy();
        // The detached panels could keep sequences from the last level, which would resume when
        // they are attached again. Clearing deadEndScoreBox also drops pulseAction if it is still
        // attached.
        targetReachedGroup.clearActions();
        noMovesGroup.clearActions();
        deadEndScoreBox.clearActions();
    }
}
