// Stand-in for the in-app billing helper IabHelper: no store and no key; setup succeeds, every purchase answers unpaid.
package com.me.bubbles.inappbilling.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Billing helper; answers are posted on the main Looper and never report an item bought. */
public final class IabHelper {
    /** Billing is not available: there is no store to buy from. */
    private static final int BILLING_UNAVAILABLE = 3;

    /** True while a purchase waits for its answer. */
    public boolean asyncInProgress;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Setup answer. */
    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    /** Purchase answer. */
    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** The key is not used: with no store there is no signed purchase to check. */
    public IabHelper(Context context, String base64PublicKey) {}

    public void startSetup(OnSetupFinishedListener listener) {
        main.post(() -> listener.onSetupFinished(new IabResult(0, "Setup successful.")));
    }

    /** Answers unpaid: billing unavailable, no purchase. */
    public void launchPurchaseFlow(Activity activity, String sku, OnPurchaseFinishedListener listener, String payload) {
        asyncInProgress = true;
        Log.i("IabHelper", "purchase " + sku + ": not bought (no store)");
        main.post(() -> {
            asyncInProgress = false;
            listener.onPurchaseFinished(new IabResult(BILLING_UNAVAILABLE, "Billing unavailable: " + sku + " not bought"), null);
        });
    }

    /** No purchase screen is ever started, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Drops answers not yet delivered. */
    public void dispose() {
        main.removeCallbacksAndMessages(null);
        asyncInProgress = false;
    }
}
