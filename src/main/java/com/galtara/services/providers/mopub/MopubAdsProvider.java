/*
 * MoPub provider whose reported name is fixed per instance by the constructor argument, so several
 * named instances share one implementation.
 */
package com.galtara.services.providers.mopub;

import com.selvanor.main.GameActivity;

public final class MopubAdsProvider extends MopubAdsProviderBase {

    private String providerName;

    public MopubAdsProvider(String providerName, GameActivity activity) {
        super(activity);
        this.providerName = providerName;
    }

    @Override
    public String getProviderName() {
        return this.providerName;
    }
}
