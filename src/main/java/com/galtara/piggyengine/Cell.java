/*
 * Pairs a bubble reference with a column and row index.
 */
package com.galtara.piggyengine;

public final class Cell{public BaseBubble bubble;public int col,row;public Cell(BaseBubble b,int col,int row){this.bubble=b;this.col=col;this.row=row;}}
