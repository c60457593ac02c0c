/*
 * Names the bubble groups, each holding its own power-of-two bit so that several groups can
 * combine into one int mask.
 */
package com.galtara.piggyengine;

import com.badlogic.gdx.graphics.Color;

/**
 * at looks up by declaration position, not by bit: at(3) is BLUE, whose bit is 4.
 */
public enum BubGroup{NONE(0),RED(1),GREEN(2),BLUE(4),YELLOW(8),MAGENTA(16),CYAN(32),GREY(64),SPECIAL1(128),SPECIAL2(256),SPECIAL3(512);private static final BubGroup[] GROUPS = BubGroup.values();public static BubGroup at(int index){return GROUPS[index];}public static int count(){return GROUPS.length;}private static final Color[] COLORS = new Color[]{new Color(0, 0, 0, 1), new Color(1, 0, 0, 1), new Color(0, 1, 0, 1), new Color(0, 0, 1, 1), new Color(1, 1, 0, 1), new Color(1, 0, 1, 1), new Color(0, 1, 1, 1), new Color(1, 1, 1, 1)};final int bit;BubGroup(int bit){this.bit = bit;}}
