/*
 * Fills a 10x10 grid with tile types 1 to 6 from a seed, in one of several styles kept in
 * generators. RandomFiller draws each cell on its own; WeightedFiller first picks a subset of the
 * six types, then fills row by row, scaling each type's chance by neighbours already written. Each
 * filler makes its own XorShiftRandom from the seed, so the same seed and filler give the same
 * grid.
 */
package com.galtara.popper;

import com.badlogic.gdx.utils.Array;

public final class GridGenerators {
    public static GridGenerators instance;

    /**
     * Fixed order: index 0 is random, 1 and 2 are weighted with 4 and 3 types, then vertical,
     * horizontal, orthogonal and two diagonal styles.
     */
    public Array<GridFiller> generators;

    /**
     * Each cell picks among the chosen types by weight; each neighbour read multiplies the weight
     * of its own type by the factor for its direction.
     */
    private static final class WeightedFiller implements GridFiller {
        // TODO: move 10x10 to variable

        //region SETTINGS
        static final class Settings {
            /// -1 0
            public float weightMinusRow = 1;
            /// +1 0
            public float weightPlusRow = 1;
            /// 0 -1
            public float weightMinusCol = 1;
            /// 0 +1
            public float weightPlusCol = 1;
            /// -1 -1
            public float weightMinusBoth = 1;
            /// -1 +1
            public float weightMinusRowPlusCol = 1;
            /// +1 -1
            public float weightPlusRowMinusCol = 1;
            /// +1 +1
            public float weightPlusBoth = 1;

            /**
             * How many of the six types a grid uses; fill needs 1 to 6: above 6 nextInt(0) divides
             * by zero, and at 0 the fallback search runs off the start of the array.
             */
            public int count = 6;

            public Settings(int count) {
                this.count = count;
            }

            public Settings(Settings source) {
                this.weightMinusRow = source.weightMinusRow;
                this.weightPlusRow = source.weightPlusRow;
                this.weightMinusCol = source.weightMinusCol;
                this.weightPlusCol = source.weightPlusCol;
                this.weightMinusBoth = source.weightMinusBoth;
                this.weightMinusRowPlusCol = source.weightMinusRowPlusCol;
                this.weightPlusRowMinusCol = source.weightPlusRowMinusCol;
                this.weightPlusBoth = source.weightPlusBoth;
                this.count = source.count;
            }

            public Settings() {}

            public final Settings setDiagonalWeights(float diagonalWeight) {
                weightMinusBoth = diagonalWeight;
                weightMinusRowPlusCol = diagonalWeight;
                weightPlusRowMinusCol = diagonalWeight;
                weightPlusBoth = diagonalWeight;
                return this;
            }
        }
        //endregion

        private final Settings settings;

        public WeightedFiller(Settings settings) {
            this.settings = new Settings(settings);
        }

        @Override
        public final void fill(int seed, int[][] grid) {
            // TODO: hardcode
            XorShiftRandom random = new XorShiftRandom(seed);

            // Partial Fisher-Yates shuffle: the first remainingTypesCount entries are the unpicked
            // types, and each pick swaps its type to the end of that range. From 6 left, index 2
            // picks type 3 and leaves [1,2,6,4,5,3] with 5 left.
            int[] notPickedTypes = new int[] {
                1, 2, 3, 4, 5, 6
            };

            int[] remainingTypes = new int[] {
                1, 2, 3, 4, 5, 6
            };

            // 1 for each picked type and 0 otherwise; it is the starting weight, so unpicked types
            // keep weight 0.
            float[] pickedTypesBitmask = new float[6];

            int remainingTypesCount = 6;
            for (int i = 0; i < settings.count; ++i) {
                int randomIndex = random.nextInt(remainingTypesCount);
                int randomValue = notPickedTypes[randomIndex];

                pickedTypesBitmask[randomValue - 1] = 1;

                notPickedTypes[randomIndex] = notPickedTypes[remainingTypesCount - 1];
                notPickedTypes[remainingTypesCount - 1] = randomValue;
                remainingTypesCount--;
            }

            // Cells not yet written are read as empty, whatever the grid held before.
            for (int row = 0; row < 10; ++row) {
                // Requires at least 10 rows of at least 10 columns.
                java.util.Arrays.fill(grid[row], 0, 10, 0);
            }

            float[] weights = new float[remainingTypes.length];
            for (int row = 0; row < 10; ++row) {
                for (int col = 0; col < 10; ++col) {
                    // Weights restart from the picked set at every cell, so neighbour factors
                    // never carry over.
                    for (int i = 0; i < weights.length; ++i) {
                        weights[i] = pickedTypesBitmask[i];
                    }

                    // Only interior cells look at neighbours. The row+1 and col+1 cells have not
                    // been written yet in this pass, so they still hold 0. A neighbour value of 0
                    // is ignored.
                    if (row > 0 && col > 0 && row < 9 && col < 9) {
                        // Only the whole row above and the cell to the left are written at this
                        // point, so in practice the Minus factors and weightMinusRowPlusCol shape
                        // the grid.
                        int valueIdx = grid[row + 1][col];
                        if (valueIdx != 0) {
                            valueIdx--;
                            // Factors multiply, so neighbours of one type stack: left and above
                            // both type 3 at 1.3 each give type 3 weight 1.69.
                            weights[valueIdx] *= settings.weightPlusRow;
                        }

                        valueIdx = grid[row - 1][col];
                        if (valueIdx != 0) {
                            valueIdx--;
                            weights[valueIdx] *= settings.weightMinusRow;
                        }

                        valueIdx = grid[row][col + 1];
                        if (valueIdx != 0) {
                            valueIdx--;
                            weights[valueIdx] *= settings.weightPlusCol;
                        }

                        valueIdx = grid[row][col - 1];
                        if (valueIdx != 0) {
                            valueIdx--;
                            weights[valueIdx] *= settings.weightMinusCol;
                        }

                        valueIdx = grid[row + 1][col + 1];
                        if (valueIdx != 0) {
                            valueIdx--;
                            weights[valueIdx] *= settings.weightPlusBoth;
                        }

                        valueIdx = grid[row + 1][col - 1];
                        if (valueIdx != 0) {
                            valueIdx--;
                            weights[valueIdx] *= settings.weightPlusRowMinusCol;
                        }

                        valueIdx = grid[row - 1][col - 1];
                        if (valueIdx != 0) {
                            valueIdx--;
                            weights[valueIdx] *= settings.weightMinusBoth;
                        }

                        valueIdx = grid[row - 1][col + 1];
                        if (valueIdx != 0) {
                            valueIdx--;
                            weights[valueIdx] *= settings.weightMinusRowPlusCol;
                        }
                    }

                    int[] testRow = grid[row];

                    float totalWeight = 0.0f;
                    for (int i = 0; i < weights.length; ++i) {
                        totalWeight += weights[i];
                    }

                    int randomIndex = -1;
                    // TODO: hardcode
                    double randomValue = ((double) random.nextLong() / ((double) Long.MAX_VALUE + 1.0) + 1.0) / 2.0 * totalWeight;
                    // Walks the cumulative weights: with [1, 0, 1.69, 1, 0, 0] and a point of 2.0,
                    // index 0 leaves 1.0, index 1 takes nothing, and index 2 holds 1.0 < 1.69, so
                    // type 3 is chosen.
                    for (int i = 0; i < remainingTypes.length; i++) {
                        if (randomValue >= 0.0 && randomValue < weights[i]) {
                            randomIndex = i;
                            break;
                        }

                        randomValue -= weights[i];
                    }

                    // When rounding or a zero total leaves no pick, the last type still weighted
                    // is used, or with a zero total the last picked type.
                    for (int i = remainingTypes.length - 1; randomIndex < 0; i--) {
                        if (weights[i] > 0 || totalWeight == 0 && pickedTypesBitmask[i] > 0) {
                            randomIndex = i;
                        }
                    }

                    // remainingTypes is never reordered, so index i always writes type i + 1.
                    testRow[col] = remainingTypes[randomIndex];
                }
            }
        }
    }

    /**
     * Draws each cell from all six types, ignoring neighbours; every cell of the 10x10 block is
     * overwritten, so no clearing is needed.
     */
    private static final class RandomFiller implements GridFiller {
        @Override
        public final void fill(int seed, int[][] grid) {
            XorShiftRandom random = new XorShiftRandom(seed);
            for (int row = 0; row < 10; ++row) {
                for (int col = 0; col < 10; ++col) {
                    // TODO: hardcore "6"
                    grid[row][col] = random.nextInt(6) + 1;
                }
            }
        }
    }

    /**
     * Factors below 1 make a neighbour's type less likely beside it, 1.3 or 3 more likely, and 0
     * rules it out wherever that neighbour is read.
     */
    public GridGenerators() {
        // TODO: provide instead
        generators = new Array<GridFiller>();
        generators.add(new RandomFiller());
        generators.add(new WeightedFiller(new WeightedFiller.Settings(4)));
        generators.add(new WeightedFiller(new WeightedFiller.Settings(3)));

        // Sideways and diagonal factors of 0.1 leave the cell above at full weight, so runs of one
        // type tend to stack in columns.
        WeightedFiller.Settings verticalSettings = new WeightedFiller.Settings(4);
        verticalSettings.setDiagonalWeights(0.1f);
        verticalSettings.weightMinusCol = 0.1f;
        verticalSettings.weightPlusCol = 0.1f;
        generators.add(new WeightedFiller(verticalSettings));

        // Only the left neighbour raises its type; the cell above and the upper diagonals drop
        // theirs to 0, so in the interior a type never repeats directly below itself.
        WeightedFiller.Settings horizontalSettings = new WeightedFiller.Settings(4);
        horizontalSettings.setDiagonalWeights(0.0f);
        horizontalSettings.weightMinusRow = 0.0f;
        horizontalSettings.weightPlusRow = 0.0f;
        horizontalSettings.weightPlusCol = 1.3f;
        horizontalSettings.weightMinusCol = 1.3f;
        generators.add(new WeightedFiller(horizontalSettings));

        // Direct neighbours raise their types by 1.3 and diagonal ones rule theirs out, favouring
        // sideways and vertical matches over diagonal contact.
        WeightedFiller.Settings orthogonalSettings = new WeightedFiller.Settings(4);
        orthogonalSettings.setDiagonalWeights(0.0f);
        orthogonalSettings.weightMinusRow = 1.3f;
        orthogonalSettings.weightPlusRow = 1.3f;
        orthogonalSettings.weightPlusCol = 1.3f;
        orthogonalSettings.weightMinusCol = 1.3f;
        generators.add(new WeightedFiller(orthogonalSettings));

        // Upper diagonals triple their types while left and above rule theirs out, tending toward
        // diagonal streaks.
        WeightedFiller.Settings diagonalSettings = new WeightedFiller.Settings(4);
        diagonalSettings.setDiagonalWeights(3.0f);
        diagonalSettings.weightMinusCol = 0.0f;
        diagonalSettings.weightPlusCol = 0.0f;
        diagonalSettings.weightMinusRow = 0.0f;
        diagonalSettings.weightPlusRow = 0.0f;
        generators.add(new WeightedFiller(diagonalSettings));
        // the filler copies its settings, so the previous one keeps count 4
        diagonalSettings.count = 5;
        // Same diagonal weights, but using 5 of the 6 types.
        generators.add(new WeightedFiller(diagonalSettings));
    }
}
