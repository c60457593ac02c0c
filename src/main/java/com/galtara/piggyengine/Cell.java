package com.galtara.piggyengine;

/**
 * Pairs a bubble with its grid coordinates. The bubble may be null.
 */
public final class Cell{public Bubble2 bubble;public int row,col;public Cell(Bubble2 b,int row,int col){this.bubble=b;this.row=row;this.col=col;}}
