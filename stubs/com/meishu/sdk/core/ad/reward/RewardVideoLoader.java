// Stand-in for the ad SDK's class: loads a reward video from the stand-in's fill.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.AdFill;
import com.meishu.sdk.core.loader.AdLoader;

import java.util.List;

public class RewardVideoLoader extends AdLoader<RewardVideoAd> {

    public RewardVideoLoader(Activity activity, MsAdSlot slot, RewardAdEventListener listener) {
        super(activity, slot, listener);
    }

    @Override
    protected RewardVideoAd create(List<AdFill> fills) {
        return new RewardVideoAd(fills.get(0), (Activity) context, slot, (RewardAdEventListener) listener);
    }
}
