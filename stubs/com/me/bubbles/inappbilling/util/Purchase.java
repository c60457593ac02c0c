// Stand-in for the in-app billing helper's Purchase: the stand-in helper never makes one.
package com.me.bubbles.inappbilling.util;

/** A bought item. */
public final class Purchase {
    public String sku;

    private Purchase() {}
}
