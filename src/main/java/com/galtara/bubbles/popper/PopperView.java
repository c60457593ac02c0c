/*
 * Draws feedback for popped bubbles: each INDIVIDUAL_DIE spawns a particle burst and a pooled
 * score label that rises and fades. BATCH_DEATH_START prepares the "+score" text and the fade
 * delay that the batch's labels share. Because scoreBuilder and delay carry state from the batch
 * start to each later death, a batch start must arrive before its deaths for the text to be right.
 * Labels return themselves to the pool when removed, and act and draw advance and render the
 * particle effect after the child actors.
 */
package com.galtara.bubbles.popper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.StringBuilder;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleEffect;
import com.galtara.bubbles.events.BatchDeathStartEvent;
import com.galtara.bubbles.events.BubblesEventType;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.popper.events.PopperEventType;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;

/**
 * Shows rising score labels and bubble effects when bubbles die.
 */
public final class PopperView extends Group implements EventListener {

	/**
	 * Wraps the label in a group so moving and fading the group carries the label; instances are
	 * recycled through the pool.
	 */
	public static class PooledBubbleActor extends Group implements Pool.Poolable {

		public static Pool<PooledBubbleActor> pool = Pools.get(PooledBubbleActor.class);

		public Label label =
				new Label("?", new Label.LabelStyle(Assets.pointPopFonts[0], Color.WHITE));

		public PooledBubbleActor() {
			label.setBounds(-100, -100, 200, 200);
			label.pack();
			addActor(label);
		}

		@Override
		public boolean remove() {
			// Freeing runs reset, so the removeActor step at the end of a label's sequence returns
			// it clean for the next death.
			pool.free(this);
			return super.remove();
		}

		@Override
		public void reset() {
			// Restores full opacity and unit scale and drops leftover actions; position is set
			// again on each obtain.
			setColor(1.0f, 1.0f, 1.0f, 1.0f);
			setScale(1.0f);
			clearActions();
		}
	}

    private static float LIGHT_TINT = 0.9f;

    private static Color LIGHT_TINTS [] = {
        new Color(1.0f, LIGHT_TINT, LIGHT_TINT, 1.0f),
        new Color(LIGHT_TINT, 1.0f, LIGHT_TINT, 1.0f),
        new Color(LIGHT_TINT, LIGHT_TINT, 1.0f, 1.0f),
        new Color(LIGHT_TINT, 1.0f, 1.0f, 1.0f),
        new Color(1.0f, LIGHT_TINT, 1.0f, 1.0f),
        new Color(1.0f, 1.0f, LIGHT_TINT, 1.0f)
    };

    private static float DARK_TINT = 0.6f;

    private static Color DARK_TINTS [] = {
            new Color(DARK_TINT, 0.0f, 0.0f, 1.0f),
            new Color(0.0f, DARK_TINT, 0.0f, 1.0f),
            new Color(0.0f, 0.0f, DARK_TINT, 1.0f),
            new Color(0.0f, DARK_TINT, DARK_TINT, 1.0f),
            new Color(DARK_TINT, 0.0f, DARK_TINT, 1.0f),
            new Color(DARK_TINT, DARK_TINT, 0.0f, 1.0f)
    };

	private Label.LabelStyle[] labelStyles;

    public PopperView() {
        setBounds(0, 0, GameLayout.width, GameLayout.height);
	    this.touchable = Touchable.disabled;

        // One style per point-pop font, picked by the bubble type's ordinal when a label is shown.
        labelStyles = new Label.LabelStyle[Assets.pointPopFonts.length];
        for (int i = 0; i < labelStyles.length; i++) {
	        labelStyles[i] = new Label.LabelStyle(Assets.pointPopFonts[i], Color.WHITE);
        }
    }

    /**
     * Set to moveSpeed at a batch start, then each death lowers it by 0.4 down to 0.2: fades of
     * 2.3, 1.9, 1.5, 1.1, 0.7, then 0.5 s.
     */
    float delay = 0.0f;
    float moveSpeed = 2.0f;

	/** a builder which we reset and use for pooled labels when we set text */
	private StringBuilder scoreBuilder = new StringBuilder(20) ;

    @Override
    public void onEvent(Object e) {
        EventFactory event = (EventFactory) e;

		if (event.getType() instanceof BubblesEventType) {
			switch ((BubblesEventType) event.getType()) {
				case INDIVIDUAL_DIE: {
                    IndividualDieEvent ev = (IndividualDieEvent) event;
					bubbleEffect.spawn(Assets.getBubbleTexture(ev.bubbleType), ev.x, ev.y, 2);

					StringBuilder builder = scoreBuilder;

					float x = ev.x, y = ev.y;
					int type = ev.bubbleType.ordinal();

					PooledBubbleActor actor = PooledBubbleActor.pool.obtain();
					actor.label.setStyle(labelStyles[type]);
					actor.label.setBounds(-100, -100, 200, 200);
					actor.label.pack();

					actor.setPosition(x, y);
					// Every label of a batch shows the same text, built at the batch start.
					actor.label.setText(builder);

					com.badlogic.gdx.scenes.scene2d.actions.DelayAction startDelay = Actions.delay(0.0f);
					// Rises straight up at its own x to y 200 over moveSpeed seconds.
					com.badlogic.gdx.scenes.scene2d.actions.MoveToAction move = Actions.moveTo(actor.x, 200.0f, moveSpeed, Interpolation.linear);

					// the fade lasts longer the larger the current delay is
					float fadeDuration = delay + 0.3f;
					com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fade = Actions.action(com.badlogic.gdx.scenes.scene2d.actions.AlphaAction.class);
					fade.alpha = 0.0f;
					fade.duration = fadeDuration;
					fade.interpolation = Interpolation.linear;

					// The fade starts 0.3 s in and runs beside the move, so the first label of a
					// batch (fade 2.3 s) is removed after 2.6 s, later than its 2 s move.
					actor.addAction(Actions.sequence(startDelay, Actions.parallel(move, Actions.delay(0.3f, fade)), Actions.removeActor()));

					delay = Math.max(delay - 0.4f, 0.2f);

					addActor(actor);

					break;
                }

				case BATCH_DEATH_START : {
					BatchDeathStartEvent ev = ((BatchDeathStartEvent) event);
					// Popped and detached bubbles are worth 5 each: 3 popped plus 2 detached gives
					// "+25".
					int score = (ev.detachedCount + ev.count) * 5;

					scoreBuilder.setLength(0);
					scoreBuilder.append("+");
					scoreBuilder.append(score);
					// Resetting delay gives the first label of each batch the longest fade.
					delay = moveSpeed;
				} break;
            }

        } else if (event.getType() instanceof PopperEventType) {
			switch ((PopperEventType) event.getType()) {

			}
		}
	}

	BubbleEffect bubbleEffect = new BubbleEffect(Assets.atlas.findRegion("stone"), 400);

	@Override
	public void act(float delta) {
		super.act(delta);
		// The particle effect advances after the labels' actions on every frame.
		bubbleEffect.update(delta);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Drawn after the children, so particles appear over the score labels.
		bubbleEffect.draw(batch);
	}
}
