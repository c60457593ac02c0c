/*
 * Builds a tracking URL from device details, an event type and a campaign record, then POSTs it
 * with no body through libGDX's NetJavaImpl, so every value travels in the query string. Nothing
 * is returned to the caller: a non-200 status or a failure is only written to the log.
 * CrossPromotionData is the record passed in, and its ad origin is optional.
 */
package com.galtara.bubbles;

import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.NetJavaImpl;

import java.util.Locale;

/** Sends cross-promotion tracking events to the analytics server. */
public final class CrossPromotionAnalytics {
    
    private static final String baseUrl = GameConfig.analyticsUrl;
    /**
     * Concatenated once at class load, since analyticsUrl is not a constant; reassigning
     * GameConfig.analyticsUrl later leaves this URL unchanged.
     */
    private static final String dataUrl = baseUrl + "/cross-promotion-data";

    /**
     * eventType goes into the URL without encoding. lang keeps the default locale's text before
     * the first underscore, so en_US gives en.
     */
    public static void reportCrossPromotion(String eventType, CrossPromotionData data) {
        // Campaign, creative and origin are URL-encoded, as they may hold spaces or '&'.
        String url = dataUrl + "?game_package=" + com.galtara.services.DeviceInfoHolder.getPlatform()
            + "&data_type=" + eventType + "&campaign=" + Uri.encode(data.campaign) + "&creative=" + Uri.encode(data.creative)
            + "&ver=0.5&data-ver=" + com.galtara.services.DeviceInfoHolder.getAppVersionCode()
            + "&sdk-ver=" + com.galtara.services.DeviceInfoHolder.getSdkVersion()
            + "&lang=" + Locale.getDefault().toString().split("_")[0];
        
        // The two-argument constructor leaves adOrigin null, and then the ad_origin parameter is
        // left out entirely.
        if (data.adOrigin != null) {
            url = url + "&ad_origin=" + Uri.encode(data.adOrigin);
        }
        
        HttpRequestBuilder httpBuilder = new HttpRequestBuilder();
        httpBuilder.newRequest();
        httpBuilder.method("POST").url(url).header("Content-Type", "text/plain");
        Net.HttpRequest request = httpBuilder.build();
        new NetJavaImpl().sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public final void handleHttpResponse(Net.HttpResponse response) {
                // Any status other than 200, other 2xx codes included, is logged as an error.
                if (response.getStatus().statusCode != 200) {
                    Gdx.app.log("CrossPromotionServerAnalytics",
                        "Http error code:" + response.getStatus().statusCode);
                }
            }

            @Override
            public final void failed(Throwable error) {
                Gdx.app.log("CrossPromotionServerAnalytics", "Http exception:", error);
            }
        });
    }

    public static final class CrossPromotionData {
    	public String adOrigin = null;
    	public String campaign;
    	public String creative;
    	
    	public CrossPromotionData(String camp, String creative) {
    		this.campaign = camp;
    		this.creative = creative;
    	}
    	
    	public CrossPromotionData(String camp, String cre, String origin) {
    		this(camp, cre);
    		// A null origin stays null. Otherwise spaces become underscores, so "top banner" is
    		// sent as top_banner.
    		this.adOrigin = (origin != null) ? origin.replace(" ", "_") : null;
    	}
    }

}
