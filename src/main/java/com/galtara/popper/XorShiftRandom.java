/*
 * A 64-bit xorshift generator whose state is also its last output; nextInt reduces nextLong into a
 * range.
 */
package com.galtara.popper;

public final class XorShiftRandom {
    private long seed;

    public XorShiftRandom(long seed) {
        this.seed = seed;
    }

    public final long nextLong() {
        long n = this.seed;

        // xorshift step
        n = (n ^ (n << 21));
        n = (n ^ (n >>> 35));
        n = (n ^ (n << 4));

        this.seed = n;

        return n;
    }

    public final int nextInt(int exclusiveMax) {
        int random = (int) (nextLong() % exclusiveMax);

        // Java's % keeps the dividend's sign, so negatives are moved up: -7 % 6 is -1, giving 5.
        return random < 0 ? exclusiveMax + random : random;
    }
}
