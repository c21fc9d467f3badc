// Stand-in, not the ad SDK's class: what the stand-in's loaders share.
package com.meishu.sdk.core.loader;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdErrorInfo;

import java.util.List;

/** Answers a load from the fill that the host side set for the slot's pid. */
public abstract class AdLoader<T> {
    public static final int NO_FILL = 20001;

    protected final Context context;
    protected final MsAdSlot slot;
    protected final AdLoadListener<T> listener;
    private BaseAd served;

    protected AdLoader(Context context, MsAdSlot slot, AdLoadListener<T> listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        List<AdFill> fills = AdFill.serve(slot);
        if (fills == null) {
            listener.onAdError(new AdErrorInfo(NO_FILL, "no fill for pid " + slot.getPid()));
            return;
        }
        T ad = create(fills);
        if (ad instanceof BaseAd) {
            served = (BaseAd) ad;
        }
        listener.onAdReady(ad);
    }

    protected abstract T create(List<AdFill> fills);

    /** Stops the ad that this loader served: its view goes and its timed events are dropped. */
    public void destroy() {
        if (served != null) {
            served.destroy();
        }
    }
}
