package com.galtara.piggyengine;

/**
 * Accepts a bubble that shares any group with the set. logic is kept but not read.
 */
public final class GroupFilter implements FloodGrid.Matcher<Bubble2>{final BubbleLogic logic;final GroupSet groups;public GroupFilter(BubbleLogic logic,GroupSet groups){this.logic=logic;this.groups=groups;}@Override public final boolean test(Bubble2 bubble){return bubble!=null&&(bubble.groups.mask&groups.mask)!=0;}}
