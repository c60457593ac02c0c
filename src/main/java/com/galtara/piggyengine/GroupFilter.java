/*
 * Accepts a bubble only when it is non-null and shares at least one group bit with the set.
 */
package com.galtara.piggyengine;

public final class GroupFilter implements FloodGrid.Matcher<BaseBubble>{final BubbleLogic logic;final GroupSet groups;public GroupFilter(BubbleLogic logic,GroupSet groups){this.logic=logic;this.groups=groups;}@Override public final boolean test(BaseBubble bubble){return bubble!=null&&(bubble.groups.mask&groups.mask)!=0;}}
