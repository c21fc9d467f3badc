/*
 * Bridges a host mediation reward-video loader to the ad SDK's RewardVideoLoader. load checks the
 * slot and the SDK init state, writes the host user id into the SDK's global config, and requests
 * an ad whose slot carries the host extra as reward-verify data. The load listener stores the
 * ready ad, sets the bid price from its ecpm, and attaches two listeners. The media listener
 * forwards completion, error and skip. The interaction listener forwards exposure, click and
 * close. Rewards reach the host through the load listener, not through either of those. show,
 * isReady and the bid notifications depend on the stored ad, and destroy releases both the ad and
 * the loader.
 */
package com.meishu.sdk.platform.uniad.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.reward.RewardAdEventListener;
import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.platform.uniad.UniMsInitManager;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.reward.UniAdCustomRewardLoader;

import java.util.HashMap;
import java.util.Map;

public class UniMsRewardAdapter extends UniAdCustomRewardLoader {

    /**
     * Set in onAdReady and cleared by destroy; isReady, show and the bid callbacks test it for
     * null.
     */
    private RewardVideoAd rewardVideoAd;
    /**
     * Kept so that destroy can release the loader.
     */
    private RewardVideoLoader rewardVideoLoader;

    @Override
    public void load(Activity activity, UniAdSlot uniAdSlot) {

        // Rejects a null slot or an empty id with code -1 before any SDK state is touched.
        if (uniAdSlot == null || TextUtils.isEmpty(uniAdSlot.getSlotId())) {
            onLoadFail(-1, "slotId is empty");
            return;
        }

        // No request is made until UniMsInitManager reports the SDK as initialised.
        if (!UniMsInitManager.getInstance().isInit()) {
            onLoadFail(-1, "sdk not init");
            return;
        }

        // The user id goes into the SDK's shared config, not into this slot, so later requests
        // that read that config see it too; this step is skipped when no config object exists.
        if (AdSdk.adConfig() != null) {
            AdSdk.adConfig().userId(uniAdSlot.getUserId());
        }

        // The host slot's extra string travels with the request as reward-verify data.
        MsAdSlot msAdSlot = new MsAdSlot.Builder()
                .setPid(uniAdSlot.getSlotId())
                .setRewardVerifyExt(uniAdSlot.getExtra())
                .build();
        rewardVideoLoader = new RewardVideoLoader(activity, msAdSlot, new RewardAdEventListener() {
            // Caching is not reported to the host; readiness is signalled only by onAdReady.
            @Override
            public void onVideoCached(RewardVideoAd rewardVideoAd) {

            }

            // The reward map from the SDK is discarded; the host receives only the bare onReward
            // call.
            @Override
            public void onReward(Map<String, Object> map) {
                UniMsRewardAdapter.this.onReward();
            }

            @Override
            public void onAdError(AdErrorInfo errorInfo) {
                // A null error info still fails the load, with code -1 and a generic message.
                onLoadFail(errorInfo != null ? errorInfo.getCode() : -1,
                        errorInfo != null ? errorInfo.getMessage() : "load error");
            }

            @Override
            public void onAdReady(RewardVideoAd _rewardVideoAd) {
                // Stored before the null check, so a null ad leaves isReady false.
                rewardVideoAd = _rewardVideoAd;
                if (rewardVideoAd != null) {

                    if (getBidType() == 1 && rewardVideoAd.getData() != null) {
                        try {
                            // The ecpm is truncated toward zero, so "12.9" bids 12. A missing or
                            // non-numeric value leaves the bid price unset.
                            int bidPrice = (int) Double.parseDouble(rewardVideoAd.getData().getEcpm());
                            setBidPrice(bidPrice);
                        } catch (NumberFormatException | NullPointerException ignored) {

                        }
                    }

                    // Only completion, error and skip reach the host, as play end, a play error
                    // with code -1, and skip; start, pause and resume are ignored.
                    rewardVideoAd.setMediaListener(new RewardAdMediaListener() {
                        @Override
                        public void onVideoStart() {

                        }

                        @Override
                        public void onVideoCompleted() {
                            onAdPlayEnd();
                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoResume() {

                        }

                        @Override
                        public void onVideoError() {
                            onAdPlayError(-1, "video error");
                        }

                        @Override
                        public void onSkippedVideo() {
                            onAdSkip();
                        }
                    });

                    // Qualifying click and close with the outer class keeps the calls from
                    // resolving to this listener's own methods.
                    rewardVideoAd.setInteractionListener(new InteractionListener() {

                        @Override
                        public void onAdExposure() {
                            onAdShow();
                        }

                        @Override
                        public void onAdClicked() {
                            UniMsRewardAdapter.this.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            UniMsRewardAdapter.this.onAdClosed();
                        }
                    });

                }

                // Success is reported after the price and listeners are in place.
                onLoadSuccess();
            }
        });

        rewardVideoLoader.loadAd();
    }

    @Override
    public void show(Activity activity) {
        // A show before the ad is ready becomes a play error with code -1 instead of an exception.
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd();
        } else {
            onAdPlayError(-1, "ad is null");
        }
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null;
    }

    @Override
    public void destroy() {
        // Clearing the ad first makes isReady false even when no loader was created.
        rewardVideoAd = null;
        if (rewardVideoLoader != null) {
            rewardVideoLoader.destroy();
            rewardVideoLoader = null;
        }
    }

    @Override
    public int getBidType() {
        return 1;
    }

    @Override
    public void onBidSuccess(int expectCostPrice, int highestLossPrice) {
        // Win and loss results with no stored ad are ignored.
        if (rewardVideoAd == null) {
            return;
        }
        // For example, prices 120 and 90 are sent as {expectCostPrice=120, highestLossPrice=90}.
        Map<String, Object> param = new HashMap<>();
        param.put("expectCostPrice", expectCostPrice);
        param.put("highestLossPrice", highestLossPrice);
        rewardVideoAd.sendWinNotification(param);
    }

    @Override
    public void onBidFail(int winPrice, int lossReason) {
        if (rewardVideoAd == null) {
            return;
        }
        // The loss notice uses the keys winPrice and lossReason.
        Map<String, Object> param = new HashMap<>();
        param.put("winPrice", winPrice);
        param.put("lossReason", lossReason);
        rewardVideoAd.sendLossNotification(param);
    }


}
