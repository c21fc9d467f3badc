// Stand-in only, not part of the ad SDK: what the SDK stand-in serves, set by the host side.
package com.meishu.sdk.core.loader;

import com.meishu.sdk.core.ad.MsAdSlot;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad that the stand-in's loaders serve for a slot id, set before the load, and what the SDK
 * got back for it: the slot that it was served for and its win or loss notification.
 */
public class AdFill {
    private static final Map<String, List<AdFill>> TABLE = new HashMap<>();

    private final String ecpm;
    private final boolean express;
    private final boolean fails;
    private MsAdSlot slot;
    Map<String, Object> win;
    Map<String, Object> loss;

    /** @param fails a feed ad that fails to render, or a reward video that fails to play */
    public AdFill(String ecpm, boolean express, boolean fails) {
        this.ecpm = ecpm;
        this.express = express;
        this.fails = fails;
    }

    public AdFill(String ecpm) {
        this(ecpm, true, false);
    }

    public static void set(String pid, AdFill... ads) {
        TABLE.put(pid, Arrays.asList(ads));
    }

    /** The ads for the slot's pid, up to its fetch count, or null when it has none. */
    static List<AdFill> serve(MsAdSlot slot) {
        List<AdFill> ads = TABLE.get(slot.getPid());
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        ads = ads.subList(0, Math.min(ads.size(), slot.getFetchCount()));
        for (AdFill ad : ads) {
            ad.slot = slot;
        }
        return ads;
    }

    public String getEcpm() { return ecpm; }
    public boolean isExpress() { return express; }
    public boolean isFails() { return fails; }
    public MsAdSlot getSlot() { return slot; }
    public Map<String, Object> getWin() { return win; }
    public Map<String, Object> getLoss() { return loss; }
}
