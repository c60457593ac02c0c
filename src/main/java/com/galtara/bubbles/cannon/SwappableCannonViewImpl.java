/*
 * Animates a cannon's two bubble images: a primary drawn at originX and baseY, and a secondary
 * resting at restX, offsetY above the base. update runs once per frame with elapsed time and the
 * current base height. It advances the sequence started by startReplace: the primary shrinks to
 * nothing, then the secondary slides along a straight line to the primary's spot while growing,
 * and then everything snaps back to rest. setTextures only takes effect while no sequence runs, so
 * new images appear only at rest. draw renders nothing until both textures are set.
 */
package com.galtara.bubbles.cannon;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.util.RegionDrawer;

public final class SwappableCannonViewImpl implements SwappableCannonView {
	
	/**
	 * Durations in seconds. Each frame moves delta divided by this value of the whole distance, so
	 * with delta 0.016 and 0.1 a step covers 16% and a full fade or slide lasts about 0.1 s.
	 */
	public final float replaceSpeed = 0.1f;
	public final float fadeSpeed = 0.1f;
	public final float shootSpeed = 0.07f;

	
	/**
	 * Replace phases run in order PRIMARY_FADE_OUT, SECONDARY_MOVE, NONE, and only update advances
	 * them.
	 */
	protected enum ReplaceState {
		PRIMARY_FADE_OUT , 
		SECONDARY_MOVE ,
		NONE
	}
	
	protected enum ShootState {
		PRIMARY_DISAPPEAR ,
		SECONDARY_MOVE ,
		NONE
	}	

	/**
	 * offsetY is the secondary's height above baseY at rest.
	 */
	protected float offsetY ;
	protected float baseY ;
	protected float baseScale ;
	protected float height ;
	protected float originX ;
	protected float currentX ;
	protected float currentY ;
	protected float restX ;
	/**
	 * fadeScale multiplies the primary's drawn height (1 is full size, 0 is gone), and scale
	 * multiplies the secondary's baseScale-sized height.
	 */
	protected float fadeScale ;
	protected float scale ; 
	
	protected ReplaceState replaceState = ReplaceState.NONE ;
	protected ShootState shootState = ShootState.NONE ;
	protected TextureRegion primaryTexture = null ;
	protected TextureRegion secondaryTexture = null ;
	
	public SwappableCannonViewImpl(float originX, float restX, float offsetY , float height , float baseScale) {
		this.originX = originX ;
		this.restX = restX ;
		this.offsetY = offsetY ;
		this.baseScale = baseScale;
		this.height = height ;
		currentX = restX ;
		// baseY is still 0 here, so currentY equals offsetY until the first update supplies the
		// real base.
		currentY = baseY + offsetY ;
		fadeScale = 1 ; 
		scale = 1 ;
	}

	@Override
	public final void startReplace() {
		this.replaceState = ReplaceState.PRIMARY_FADE_OUT ;
	}

	@Override
	public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
		if(primaryTexture!=null && secondaryTexture!=null){
			RegionDrawer.draw(batch, originX, baseY, height * fadeScale, primaryTexture);
			RegionDrawer.draw(batch, currentX, currentY, height * baseScale * scale, secondaryTexture);
		}
	}

	@Override
	public final void setTextures(TextureRegion primaryTexture,
			TextureRegion secondaryTexture) {
		// While either animation runs the call is ignored, so the images of a moving bubble are
		// not switched mid-flight.
		if(this.replaceState == ReplaceState.NONE 
				&& this.shootState == ShootState.NONE){
			this.primaryTexture = primaryTexture ;
			this.secondaryTexture = secondaryTexture ;
		}
	}

	@Override
	public final void update(float delta, float baseY) {
		this.baseY = baseY;
		// During the replace slide, y comes from the line below instead of tracking the base
		// directly.
		if(replaceState!=ReplaceState.SECONDARY_MOVE){
			currentY = this.baseY + offsetY;
		}
		switch(replaceState){
			case PRIMARY_FADE_OUT:
				fadeScale = Math.max(fadeScale - (delta/fadeSpeed),0);
				// The max clamp makes fadeScale land exactly on 0, so this equality test does end
				// the fade.
				if(fadeScale == 0){
					replaceState = ReplaceState.SECONDARY_MOVE;
				}
				break;
			case SECONDARY_MOVE: 
				// m is the slope of the line from (originX, baseY) to (restX, baseY + offsetY). At
				// restX the y below gives baseY + offsetY, and at originX it gives baseY.
				float m = offsetY / (restX - originX);
				float delX = originX - restX;
				// The x step is delX per replaceSpeed of time towards originX, on either side of the
				// rest point, and only reaching originX ends the phase.
				currentX = delX < 0 ? Math.max(currentX + delta/replaceSpeed * delX, originX) : Math.min(currentX + delta/replaceSpeed * delX, originX);
				currentY = (m * (currentX - originX)) + this.baseY;
				// The result is capped at 1/baseScale, so the secondary's drawn height,
				// height*baseScale*scale, grows to at most the primary's full height.
				scale = Math.min(  (currentX + delta/replaceSpeed * delX) / originX * ( 1.0f / baseScale ) , 1.0f /baseScale);
				if(currentX == originX){
					replaceState = ReplaceState.NONE;
					// Reset to rest: the secondary jumps back to restX at normal size and the
					// primary reappears at full size.
					currentX = restX;
					currentY = this.baseY + offsetY ;
					scale = 1; 
					fadeScale = 1 ;
				} 
				break;
			case NONE: 
			default: break;		
		}
		
		// PRIMARY_DISAPPEAR hides the primary for one frame, then the secondary slides at
		// shootSpeed along the same line as the replace move.
		switch(shootState){
			case PRIMARY_DISAPPEAR: 
				fadeScale = 0 ;
				shootState = ShootState.SECONDARY_MOVE;
				break;
			case SECONDARY_MOVE: 
				float m = offsetY / (restX - originX);
				float delX = originX - restX;
				currentX = delX < 0 ? Math.max(currentX + delta/shootSpeed * delX, originX) : Math.min(currentX + delta/shootSpeed * delX, originX);
				currentY = (m * (currentX - originX)) + this.baseY ;
				scale = Math.min( (currentX + delta/shootSpeed * delX) / originX * ( 1.0f / baseScale ) , 1.0f/baseScale );
				if(currentX == originX){
					shootState = ShootState.NONE;
					currentX = restX;
					currentY = this.baseY + offsetY;
					scale = 1; 
					fadeScale = 1 ;
				} 
				break;
			case NONE: 
			default: break;
		}
	}
	

}
