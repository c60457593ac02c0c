/*
 * Bridges the game's purchase interface to an in-app billing helper. The constructor starts helper
 * setup asynchronously, and setupDone records whether it succeeded. purchase refuses to start
 * until setup is done, then launches one purchase flow at a time on the UI thread. Results map
 * onto the callback: onComplete for a successful purchase of the requested SKU, onFailure for one
 * error code, and onSuccess carrying a PurchaseResult for other errors. dispose releases the
 * helper and nulls it, so later purchases are refused.
 */
package com.galtara.services;

import android.app.Activity;
import android.widget.Toast;

import com.badlogic.gdx.LifecycleListener;
import com.me.bubbles.inappbilling.util.IabHelper;
import com.me.bubbles.inappbilling.util.IabResult;
import com.me.bubbles.inappbilling.util.Purchase;

import java.util.UUID;

public final class BillingService implements LifecycleListener, PurchaseService.Purchaser {
    public IabHelper helper;
    private Activity activity;
    private boolean setupDone;

    public BillingService(Activity activity) {
        this.activity = activity;
        helper = new IabHelper(activity, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        helper.startSetup(new IabHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(IabResult result) {
                // setupDone ends true only when setup succeeded and the helper is still present.
                if (!result.isSuccess()) {
                    setupDone = false;
                } else if (helper != null) {
                    setupDone = true;
                } else {
                    setupDone = false;
                }
            }
        });
    }

    @Override
    public void purchase(PurchaseService.PurchaseItems item, final PurchaseService.PurchaseCallback callback) {
        // Before setup finishes, or after dispose, the caller gets a PurchaseResult with a fixed
        // error code through onSuccess, and no flow starts.
        if (!setupDone || helper == null) {
            callback.onSuccess(new PurchaseService.PurchaseResult(-696696696, "PURCHASE_SERVICE_NOT_INITIALIZED"));
            return;
        }
        final PurchaseService.PurchaseItems finalItem = item;
        final IabHelper.OnPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnPurchaseFinishedListener() {
            public void onPurchaseFinished(IabResult result, Purchase purchase) {

                PurchaseService.PurchaseResult analogResult = new PurchaseService.PurchaseResult(result.response, result.message);
                if (!result.isSuccess()) {
                    // Response -1005 goes to onFailure. Every other error response reaches
                    // onSuccess with its code and message.
                    if (result.response == -1005) {
                        callback.onFailure();
                        return;
                    }
                    callback.onSuccess(analogResult);
                } else {
                    // A successful purchase of a different SKU triggers none of the callbacks.
                    if (purchase.sku.equals(finalItem.key)) {
                        callback.onComplete();
                    }
                }

            }
        };
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because dispose or setup state can change between the purchase
                // call and this runnable running.
                if (helper != null && setupDone) {
                    boolean working = Boolean.valueOf(helper.asyncInProgress);
                    try {
                        // While another helper operation is in progress, the request is dropped
                        // with no callback.
                        if (!working) {
                            helper.launchPurchaseFlow(activity, finalItem.key, purchaseFinishedListener, UUID.randomUUID().toString());
                        }
                    } catch (Exception e) {
                        BreadcrumbLog.log("buyItem");
                        BreadcrumbLog.logException(e);
                        // A launch that throws is reported to the caller as code -1011, and a
                        // toast asks the user to retry.
                        callback.onSuccess(new PurchaseService.PurchaseResult(-1011, "AsyncInProgress"));
                        Toast.makeText(activity, "Loading, Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Nulling the helper makes both purchase and any runnable still queued refuse further
        // work.
        if (helper != null) helper.dispose();
        helper = null;
    }
}
