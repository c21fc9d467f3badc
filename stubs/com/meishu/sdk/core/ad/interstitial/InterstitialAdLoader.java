// Stand-in for the ad SDK's class: loads an interstitial from the stand-in's fill.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.AdFill;
import com.meishu.sdk.core.loader.AdLoader;

import java.util.List;

public class InterstitialAdLoader extends AdLoader<InterstitialAd> {

    public InterstitialAdLoader(Activity activity, MsAdSlot slot, InterstitialAdEventListener listener) {
        super(activity, slot, listener);
    }

    @Override
    protected InterstitialAd create(List<AdFill> fills) {
        return new InterstitialAd(fills.get(0), (Activity) context, slot);
    }
}
