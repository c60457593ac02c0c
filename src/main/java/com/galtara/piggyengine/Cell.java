package com.galtara.piggyengine;

/**
 * Pairs a bubble with its grid coordinates. The bubble may be null.
 */
public final class Cell{public BaseBubble bubble;public int row,col;public Cell(BaseBubble b,int row,int col){this.bubble=b;this.row=row;this.col=col;}}
