package com.galtara.bubbles;

public final class LevelWrap {
    public static int wrapIndex(int mode, int levelIndex) {
        int maxLevel = Assets.levelsWad.getSize(mode);
        int ld = (levelIndex - 1) / maxLevel; // completed passes through the level list
        // Each full pass shifts the start by 50 before wrapping; e.g. maxLevel 30, levelIndex 31
        // gives (30 + 50) % 30 = 20.
        return ((levelIndex - 1) + ld * 50) % maxLevel;
    }
}
