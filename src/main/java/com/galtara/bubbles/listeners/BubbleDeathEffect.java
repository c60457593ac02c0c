/*
 * Draws a particle burst for each bubble that dies. On an INDIVIDUAL_DIE event it spawns particles
 * using that bubble type's texture at the event's coordinates, and as a scene2d actor it advances
 * them in act and draws them in draw. Other event types are ignored.
 */
package com.galtara.bubbles.listeners;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleParticles;
import com.galtara.bubbles.events.BubblesEventType;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;

public final class BubbleDeathEffect extends com.badlogic.gdx.scenes.scene2d.Actor implements EventListener {
	private BubbleParticles particles = new BubbleParticles(Assets.atlas.findRegion("stone"), 400);
	public BubbleDeathEffect() {	}
	
	@Override
	public final void onEvent(Object o) {
		EventFactory event = (EventFactory)o;
		if (!(event.getType() instanceof BubblesEventType)) {
			return;
		}

		switch ((BubblesEventType)event.getType()) {
		case INDIVIDUAL_DIE:
			IndividualDieEvent die = (IndividualDieEvent)event;
			particles.spawn(Assets.getBubbleTexture(die.bubbleType), die.x, die.y, 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void act(float deltaTime) {
		particles.update(deltaTime);
	}
	
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		particles.draw(batch);
	}
}
