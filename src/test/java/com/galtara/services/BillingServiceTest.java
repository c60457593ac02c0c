/*
 * Taps the remove-ads button on the main menu and, after half a second, checks that the billing
 * answer left the saved FREE_ADS purchase flag false and the button still touchable.
 */
package com.galtara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.GameTestBase;

import org.junit.Test;

/** The remove-ads purchase goes through the billing service, which answers unpaid. */
public class BillingServiceTest extends GameTestBase {

    @Test
    public void removeAdsAnswersUnpaidAndTheButtonStays() {
        Actor button = find("main/adsfree-btn");
        tap(button);
        run(0.5);
        assertFalse(AppPrefs.prefs().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, false));
        // Touchable.enabled shows the menu did not lock the button after the unpaid answer.
        assertEquals(Touchable.enabled, button.touchable);
        find("main/adsfree-btn");
    }
}
