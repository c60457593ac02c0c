/*
 * Holds one GameSetup per difficulty, size and device-size combination in a three-dimensional
 * array indexed by enum ordinals. paramsFor creates an entry on first request and returns that
 * same instance afterwards. The static initializer uses it to configure all twelve NORMAL-device
 * combinations, so later callers receive configured setups.
 */
package com.galtara.bubbles.games;

public final class ClassicParamTable {

    public static enum Size {

        SMALL("Small"), MEDIUM("Medium"), LARGE("Large");

        public final String label;

        private Size(String label) {
            this.label = label;
        }

    }

    public static enum DeviceSize {

        NORMAL

    }

    public static enum Difficulty {

        EASY("Easy"), NORMAL("Normal"), HARD("Hard"), EXTREME("Extreme");

        public final String label;

        private Difficulty(String label) {
            this.label = label;
        }

    }

    /**
     * Sized from the enum value counts, so adding a constant grows the table; every cell starts
     * null.
     */
    private static final GameSetup params [][][] = new GameSetup
            [Difficulty.values().length]
            [Size.values().length]
            [DeviceSize.values().length];

    /**
     * Returns one shared instance per triple, so any change a caller makes to it is seen by every
     * later caller.
     */
    public static GameSetup paramsFor(Difficulty diff, Size size, DeviceSize device) {
        if (params[diff.ordinal()][size.ordinal()][device.ordinal()] == null) {
            params[diff.ordinal()][size.ordinal()][device.ordinal()] = new GameSetup();
        }
        return params[diff.ordinal()][size.ordinal()][device.ordinal()];
    }

    static {
        // Within each size only the int array varies by difficulty. The two trailing numbers
        // shrink from small to large, except HARD and EXTREME on LARGE, which use 8 rather than 6.
        paramsFor(Difficulty.EASY, Size.SMALL, DeviceSize.NORMAL)
                .configure(new int[]{6, 4, 3}, 12, 9);
        paramsFor(Difficulty.NORMAL, Size.SMALL, DeviceSize.NORMAL)
                .configure(new int[]{6, 4, 2}, 12, 9);
        paramsFor(Difficulty.HARD, Size.SMALL, DeviceSize.NORMAL)
                .configure(new int[]{6, 4, 1}, 12, 9);
        paramsFor(Difficulty.EXTREME, Size.SMALL, DeviceSize.NORMAL)
                .configure(new int[]{6, 3, 1}, 12, 9);

        paramsFor(Difficulty.EASY, Size.MEDIUM, DeviceSize.NORMAL)
                .configure(new int[]{6, 4, 3}, 11, 8);
        paramsFor(Difficulty.NORMAL, Size.MEDIUM, DeviceSize.NORMAL)
                .configure(new int[]{6, 4, 2}, 11, 8);
        paramsFor(Difficulty.HARD, Size.MEDIUM, DeviceSize.NORMAL)
                .configure(new int[]{6, 4, 1}, 11, 8);
        paramsFor(Difficulty.EXTREME, Size.MEDIUM, DeviceSize.NORMAL)
                .configure(new int[]{6, 3, 1}, 11, 8);

        paramsFor(Difficulty.EASY, Size.LARGE, DeviceSize.NORMAL)
                .configure(new int[]{6, 4, 3}, 10, 6);
        paramsFor(Difficulty.NORMAL, Size.LARGE, DeviceSize.NORMAL)
                .configure(new int[]{6, 4, 2}, 10, 6);
        paramsFor(Difficulty.HARD, Size.LARGE, DeviceSize.NORMAL)
                .configure(new int[]{6, 4, 1}, 10, 8);
        paramsFor(Difficulty.EXTREME, Size.LARGE, DeviceSize.NORMAL)
                .configure(new int[]{6, 3, 1}, 10, 8);
    }

}
