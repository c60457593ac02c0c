/*
 * Contract for something that moves a position over time and reports when it is finished.
 */
package com.galtara.piggyengine;

public interface Mover{public void finish();public void update(float strength);public void setListener(Positionable target);public void restart();public float getX();public float getY();public boolean isDone();}
