package com.galtara.receivers;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galtara.bubbles.ServerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Play's install referrer is recorded, and an install from a cross-promotion is reported to the server. */
public class ReferalIntentRecieverTest extends ServerTestBase {

    /**
     * The prefix stops at "creative="; each test appends the creative id or old_format.
     */
    private static final String REPORT = "POST analytics.example/cross-promotion-data?game_package=underground.bubble.miner"
            + "&data_type=install_promo&campaign=spring&creative=";

    @Test
    public void crossPromotionInstallIsRecordedAndReported() {
        // The campaign "spring_creative_7" splits into campaign spring and creative 7. The
        // medium's %20 comes out as a space in the logged item_id.
        referrer("utm_source=crossPromotion&utm_medium=exit%20screen&utm_campaign=spring_creative_7");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log ->
                log.msg.contains("content_type=source-crossPromotion") && log.msg.contains("item_id=medium-exit screen")));
        // ad_origin is the referrer's utm_source.
        assertTrue(request(server, REPORT + "7&ver=0.5").endsWith("&ad_origin=crossPromotion"));
    }

    /** A campaign without a creative part is an install from an older promotion. */
    @Test
    public void campaignWithoutCreativeIsReportedAsOldFormat() {
        // The report still goes out with utm_source store and crossPromotion only in the medium.
        // ad_origin follows the source.
        referrer("utm_source=store&utm_medium=crossPromotion&utm_campaign=spring");
        assertTrue(request(server, REPORT + "old_format&ver=0.5").endsWith("&ad_origin=store"));
    }

    /** Play broadcasts the referrer to the receiver the manifest declares. */
    private void referrer(String referrer) {
        // setPackage limits delivery to this app's receivers. A tenth of a second then lets the
        // broadcast be handled.
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(activity.getPackageName()).putExtra("referrer", referrer));
        run(0.1);
    }
}
