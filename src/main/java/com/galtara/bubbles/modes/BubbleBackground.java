/*
 * Draws lanes of faint circles drifting right across a 480-wide view. Each lane keeps live
 * particles in a doubly linked list and spare ones in a pool. Each draw call moves, renders,
 * recycles past-edge particles into the pool, then refills the lane from the pool, so the live
 * count plus pool size always equals capacity.
 */
package com.galtara.bubbles.modes;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.util.MathUtil;

import java.util.LinkedList;

public final class BubbleBackground {
	
	Array<BubbleLane> lanes = new Array<BubbleLane>();
	
	{
		// First lane: 10 large circles (radius 100 to 200) at speed 10; second: 20 smaller ones
		// (radius 70 to 100) at speed 20.
		lanes.add(new BubbleLane(10, 100, 200, 10));
		lanes.add(new BubbleLane(20, 70, 100, 20));
	}
	
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch){
		
		final float w = 480;
		float x;
		
		for(BubbleLane lane : lanes){
			
			batch.setColor(1, 1, 1, 0.15f);
			// The second loop adds this shift again, so speed 20 at delta 0.05 moves a particle 1
			// here and 2 per frame in total.
			x = (com.badlogic.gdx.Gdx.graphics.getDeltaTime() * lane.speed);
			
			batch.begin();
			for(LaneNode n = lane.head; n != null; n = n.next){
				
				Particle p = n.particle;
				p.x += x;
				
				// Culls only horizontally; x is the left edge of a 2*radius square, so a circle
				// stays drawn until it is fully off either side.
				if(p.x + p.radius*2 >= 0 && p.x <= w){
					batch.draw(lane.texture, p.x, p.y, p.radius*2, p.radius*2);
				}
				
			}
			batch.end();
			
			batch.setColor(1, 1, 1, 1f);
			for(LaneNode n = lane.head; n != null; n = n.next){
				
				Particle p = n.particle;
				p.x += com.badlogic.gdx.Gdx.graphics.getDeltaTime() * lane.speed;
				
				// Unlinking leaves n.next intact, so the loop still advances to the following
				// node.
				if(p.x > w){
					// remove
					if(n.prev != null){
						n.prev.next = n.next;
					}
					else {
						lane.head = n.next;
					}
					if(n.next != null){
						n.next.prev = n.prev;
					}
					else {
						lane.tail = n.prev;
					}
					n.particle = null;
					lane.count--;
					
					lane.pool.add(p);
				}
				
			}
			
			// This equals the pool size, so spawn's pop never finds the pool empty; failed spawns
			// leave a gap that is retried next frame.
			int toCreate = lane.capacity - lane.count;
			for(int i=0; i < toCreate; i++){
				lane.spawn(-50);
			}
			
		}
	}
	
	private static final class LaneNode {
		
		Particle particle;
		LaneNode next, prev;
		
		private LaneNode(){}
	}
	private static final class Particle {
		
		float x, y, radius;
		
		private Particle(){}
	}
	
	private static final class BubbleLane {
	
		LaneNode head, tail;
		int count = 0;
		
		float minRadius;
		float maxRadius;
		int capacity;
		float speed;
		
		LinkedList<Particle> pool;
		
		com.badlogic.gdx.graphics.g2d.TextureRegion texture;
		
		public BubbleLane(int capacity, float minRadius, float maxRadius, float speed){
			
			this.minRadius = minRadius;
			this.maxRadius = maxRadius;
			this.capacity = capacity;
			this.speed = speed;
			
			pool = new LinkedList<Particle>();
			for(int i=0; i < capacity; i++){
				pool.add(new Particle());
			}
			
			// Starting with maxX 480 scatters particles from x -480 to 480; refills in draw pass
			// -50 so they begin off the left edge.
			for(int i=0; i < capacity; i++){
				spawn(480);
			}
			
			texture = Assets.atlas.findRegion("circle");
		}

		// places a pooled particle at a random spot clear of the others, giving up after 10 tries
		final void spawn(final float maxX){
			
			Particle p = pool.pop();
			int counter = 0;
			boolean found = false;
			
			while(!found){
				// Permits at most 10 placement attempts; after the tenth failure, found stays
				// false and the particle goes back to the pool.
				if(counter++ >= 10){ break; }
				
				p.x = MathUtil.randomFloatBetween(-480, maxX);
				p.y = MathUtil.randomFloatBetween(0, 800);
				p.radius = MathUtil.randomFloatBetween(minRadius, maxRadius);
				
				found = true;
				find_loc : for(LaneNode n = head; n != null; n = n.next){
					
					Particle c = n.particle;
					float dx = p.x - c.x;
					float dy = p.y - c.y;
					// Needs 5 units beyond both radii between stored corner positions, e.g. radii
					// 80 and 90 need 175 apart.
					float minDist = p.radius + c.radius + 5;
					
					if(dx*dx + dy*dy < minDist*minDist){
						found = false;
						break find_loc;
					}
					
				}
			}
			
			if(found){
				LaneNode n = new LaneNode();
				n.particle = p;
				
				if(tail != null){
					tail.next = n;
					n.prev = tail;
					tail = n;
				}
				else {
					tail = n;
					head = n;
				}
				
				count++;
			}
			else {
				pool.add(p);
			}

		}
		
	}
	
}
