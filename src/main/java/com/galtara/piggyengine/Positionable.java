/*
 * Target that takes its x and y coordinates through separate calls.
 */
package com.galtara.piggyengine;

public interface Positionable{public void setX(float x);public void setY(float y);}
