// Stand-in for Vungle's AdMob mediation VungleExtrasBuilder: builds the extras, an empty Bundle.
package com.vungle.mediation;

import android.os.Bundle;

/** Builds the mediation extras. */
public final class VungleExtrasBuilder {
    public VungleExtrasBuilder(String[] placements) {
    }

    public Bundle build() {
        return new Bundle();
    }
}
