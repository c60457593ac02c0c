/*
 * Contract for ad policies: events arrive through onEvent, the can-show checks gate ads, and the
 * record methods restart interval timing.
 */
package com.galtara.bubbles.interstitial;

import com.galtara.bubbles.GameName;
import com.galtara.util.events.EventFactory;

public interface AdPolicy {

    public void setGameName(GameName gameName);

    public void onEvent(EventFactory gameEvent);

    public boolean canShowShort();

    public boolean canShowLong();

    public void recordShortShown();

    public void recordLongAndShortShown();

}
