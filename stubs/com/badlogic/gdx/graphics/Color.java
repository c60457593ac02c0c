// Stand-in for the engine's colour (libGDX Color): written from the game's calls.
package com.badlogic.gdx.graphics;

/** An RGBA colour; the constants are shared, mutable instances. */
public class Color {
    /** Black. */
    public static final Color BLACK = new Color(0, 0, 0, 1);
    /** White. */
    public static final Color WHITE = new Color(1, 1, 1, 1);

    public float red, green, blue, alpha;

    public Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** The colour packed as ABGR bytes into a float, as vertex data holds it. */
    public float toFloatBits() {
        int bits = (int) (255 * alpha) << 24 | (int) (255 * blue) << 16 | (int) (255 * green) << 8 | (int) (255 * red);
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }
}
