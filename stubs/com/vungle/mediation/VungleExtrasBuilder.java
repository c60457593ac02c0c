// Stand-in for Vungle's AdMob mediation VungleExtrasBuilder: packs the placements into a Bundle.
package com.vungle.mediation;

import android.os.Bundle;

/** Builds the mediation extras. */
public final class VungleExtrasBuilder {
    private final String[] placements;

    public VungleExtrasBuilder(String[] placements) {
        this.placements = placements;
    }

    public Bundle build() {
        Bundle extras = new Bundle();
        extras.putStringArray("allPlacements", placements);
        return extras;
    }
}
