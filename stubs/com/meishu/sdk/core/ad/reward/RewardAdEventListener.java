// Stand-in for the ad SDK's interface.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.loader.AdLoadListener;

import java.util.Map;

public interface RewardAdEventListener extends AdLoadListener<RewardVideoAd> {
    void onVideoCached(RewardVideoAd rewardVideoAd);

    void onReward(Map<String, Object> map);
}
