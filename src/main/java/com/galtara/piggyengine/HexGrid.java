package com.galtara.piggyengine;

import com.galtara.util.MathUtil;

import java.lang.reflect.Array;

/**
 * get returns null outside the grid, so neighbor lookups need no bounds check. View exposes
 * the same lookup as a separate Factory. Rows are spaced sqrt(3)/2 of cellSize apart, about 0.866.
 * colAt subtracts the half-cell offset of the row found at y. Neighbor indices 0 to 5 are upper
 * left, upper right, left, right, lower left, lower right. The no-arg constructor leaves cells
 * null.
 */
public final class HexGrid<T> implements Factory<T>{public View view;public HexGrid(){}@Override public final T get(int col,int row){return col>=0&&row>=0&&col<=cols-1&&row<=rows-1?(T)cells[col][row]:null;}final public class View implements Factory<T>{@Override public final T get(int col,int row){return HexGrid.this.get(col,row);}}public int cols,rows;public boolean oddShifted;Object[][] cells;public final float rowOffset(float row){return cellSize*0.5f*MathUtil.modTwo((int)row);}public static final float ROW_FACTOR=(float)Math.sqrt(3)*0.5f;public float cellSize;public final int rowAt(float y){return(int)Math.floor(y/(cellSize*ROW_FACTOR));}public final int colAt(float x,float y){return(int)(Math.floor(((x-rowOffset(rowAt(y))))/cellSize));}/* offsets to the six neighbors; odd rows sit half a cell further right */private static final int[]EVEN_DX=new int[]{-1,0,-1,1,-1,0},EVEN_DY=new int[]{-1,-1,0,0,1,1};private static final int[]ODD_DX=new int[]{0,1,-1,1,0,1},ODD_DY=new int[]{-1,-1,0,0,1,1};public static int neighborCol(int col,int row,int neighbor){return MathUtil.modTwo(row)==0?col+EVEN_DX[neighbor]:col+ODD_DX[neighbor];}public static int neighborRow(int row,int neighbor){return MathUtil.modTwo(row)==0?row+EVEN_DY[neighbor]:row+ODD_DY[neighbor];}public final T getNeighbor(int col,int row,int neighbor){return MathUtil.modTwo(row)==0?get(col+EVEN_DX[neighbor],row+EVEN_DY[neighbor]):get(col+ODD_DX[neighbor],row+ODD_DY[neighbor]);}public HexGrid(int cols,int rows,float size){oddShifted=true;this.cols=cols;this.rows=rows;cells=(T[][]) Array.newInstance(Object.class,cols,rows);cellSize=size;view=new View();}}
