/*
 * Stores groups as OR-ed bits in one int, so adding a group twice changes nothing.
 */
package com.galtara.piggyengine;

/**
 * first scans in declaration order and returns NONE only when the set is empty.
 */
public final class GroupSet{int mask=0;public final boolean isEmpty(){return mask==0;}public final boolean contains(BubGroup group){return(mask&group.bit)!=0;}public final void add(BubGroup group){mask|=group.bit;}public final BubGroup first(){for(int i=0;i<BubGroup.count();i++)if(contains(BubGroup.at(i)))return BubGroup.at(i);return BubGroup.NONE;}}
