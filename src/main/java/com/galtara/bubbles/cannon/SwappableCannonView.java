/*
 * Pause-menu cannon view that can also animate swapping its two bubbles.
 */
package com.galtara.bubbles.cannon;

public interface SwappableCannonView extends CannonView {

	void startReplace();

}
