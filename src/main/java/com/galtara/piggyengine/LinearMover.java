/*
 * Moves a point along a straight segment at constant speed, where progress is the distance
 * travelled, capped at the segment length. Each update adds speed times strength and pushes the
 * new position to an optional listener.
 */
package com.galtara.piggyengine;

/**
 * For (0,0) to (3,4), length is 5 and direction is (0.6,0.8). The four-point constructor uses
 * speed 500. A zero-length segment reports done at once.
 */
public final class LinearMover implements Mover{boolean moving;float startX,startY,length,speed,dirX,dirY;float progress;private Positionable listener;public LinearMover(float sx,float sy,float ex,float ey){init(500,sx,sy,ex,ey);}public LinearMover(){init(0,0,0,0,0);}private void init(float speed,float sx,float sy,float ex,float ey){listener=null;progress=0;length=(float)Math.sqrt((ex-sx)*(ex-sx)+(ey-sy)*(ey-sy));this.speed=speed;startX=sx;startY=sy;if(length>0){dirX=(ex-sx)/length;dirY=(ey-sy)/length;}else{dirX=0;dirY=0;}moving=true;}@Override public void finish(){setProgress(1*length);}@Override public void setListener(Positionable listener){this.listener=listener;}@Override public void restart(){moving=true;progress=0;}private void setProgress(float amount){progress=amount;if(progress>=length)progress=length;if(listener!=null){listener.setX(getX());listener.setY(getY());}}@Override public void update(float strength){if(moving)setProgress(progress+speed*strength);}@Override public float getX(){return startX+dirX*progress;}@Override public float getY(){return startY+dirY*progress;}@Override public boolean isDone(){return length-progress<0.000001f;}}
