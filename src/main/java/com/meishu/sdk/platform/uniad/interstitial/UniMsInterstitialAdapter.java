/*
 * Bridges a host mediation interstitial loader to the ad SDK's InterstitialAdLoader. load checks
 * the slot and the SDK init state, then builds an MsAdSlot from the slot id and starts an
 * asynchronous load. Its listener stores the ready ad, turns the ad's ecpm into a bid price, and
 * forwards exposure, click and close events to the base class callbacks. show, isReady and the bid
 * win and loss notifications all work from the stored ad, so they only take effect after onAdReady
 * has run. destroy clears both the ad and the loader.
 */
package com.meishu.sdk.platform.uniad.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.platform.uniad.UniMsInitManager;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.interstitial.UniAdCustomInterstitialLoader;

import java.util.HashMap;
import java.util.Map;

public class UniMsInterstitialAdapter extends UniAdCustomInterstitialLoader {

    /**
     * Set only in onAdReady and cleared by destroy; whether it is null is what isReady reports and
     * what show, onBidSuccess and onBidFail check.
     */
    private InterstitialAd interstitialAd;

    /**
     * Kept so that destroy can release the loader after the load has finished.
     */
    private InterstitialAdLoader interstitialAdLoader;

    @Override
    public void load(Activity activity, UniAdSlot uniAdSlot) {
        // Fails fast through onLoadFail with code -1 before any SDK object is created, so a null
        // slot or an empty id never reaches the builder.
        if (uniAdSlot == null || TextUtils.isEmpty(uniAdSlot.getSlotId())) {
            onLoadFail(-1, "slotId is empty");
            return;
        }

        // Loads are rejected with -1 until UniMsInitManager reports the SDK as initialised.
        if (!UniMsInitManager.getInstance().isInit()) {
            onLoadFail(-1, "sdk not init");
            return;
        }

        // Only the slot id is carried over from the host slot, and click-to-close is turned off.
        MsAdSlot msAdSlot = new MsAdSlot.Builder()
                .setPid(uniAdSlot.getSlotId())
                .setIsClickToClose(false)
                .build();

        // Results come back through this listener, so load returns before any outcome is known.
        interstitialAdLoader = new InterstitialAdLoader(activity, msAdSlot, new InterstitialAdEventListener() {
            @Override
            public void onAdError(AdErrorInfo errorInfo) {
                // A null error info still produces a failure, with code -1 and a generic message.
                onLoadFail(errorInfo != null ? errorInfo.getCode() : -1,
                        errorInfo != null ? errorInfo.getMessage() : "load error");
            }

            @Override
            public void onAdReady(InterstitialAd _interstitialAd) {
                // Stored even when null, which keeps isReady false for a null ad.
                UniMsInterstitialAdapter.this.interstitialAd = _interstitialAd;
                if (_interstitialAd != null) {
                    // getBidType always returns 1, so this branch runs whenever the ad carries
                    // data.
                    if (getBidType() == 1 && _interstitialAd.getData() != null) {
                        try {
                            // The ecpm string is truncated toward zero, so "12.9" bids 12. A
                            // missing or non-numeric value leaves the bid price unset.
                            int bidPrice = (int) Double.parseDouble(_interstitialAd.getData().getEcpm());
                            setBidPrice(bidPrice);
                        } catch (NumberFormatException | NullPointerException ignored) {

                        }
                    }
                    // The outer class name is needed on click and close, because unqualified calls
                    // would resolve to this listener's own methods of the same name and call
                    // themselves.
                    _interstitialAd.setInteractionListener(new InteractionListener() {
                        @Override
                        public void onAdExposure() {
                            onAdShow();
                        }

                        @Override
                        public void onAdClicked() {
                            UniMsInterstitialAdapter.this.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            UniMsInterstitialAdapter.this.onAdClosed();
                        }
                    });
                }


                // Called after the price and listeners are set, so the host already has a bid
                // price when it learns the load succeeded.
                onLoadSuccess();
            }

        });

        interstitialAdLoader.loadAd();
    }

    @Override
    public void show(Activity activity) {
        // The activity argument is not used; a missing ad is reported as a play error with code -1
        // instead of being thrown.
        if (interstitialAd != null) {
            interstitialAd.showAd();
        } else {
            onAdPlayError(-1, "ad is null");
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void destroy() {
        // The ad reference is dropped first, so isReady turns false even when no loader exists.
        interstitialAd = null;
        if (interstitialAdLoader != null) {
            interstitialAdLoader.destroy();
            interstitialAdLoader = null;
        }
    }

    @Override
    public int getBidType() {
        return 1;
    }

    @Override
    public void onBidSuccess(int expectCostPrice, int highestLossPrice) {
        // Bid results that arrive before an ad is ready, or after destroy, are dropped without
        // notice.
        if (interstitialAd == null) {
            return;
        }
        // The prices go to the SDK under fixed keys; for example 100 and 80 become the map
        // {expectCostPrice=100, highestLossPrice=80}.
        Map<String, Object> param = new HashMap<>();
        param.put("expectCostPrice", expectCostPrice);
        param.put("highestLossPrice", highestLossPrice);
        interstitialAd.sendWinNotification(param);
    }

    @Override
    public void onBidFail(int winPrice, int lossReason) {
        if (interstitialAd == null) {
            return;
        }
        // The loss is reported the same way, keyed by winPrice and lossReason.
        Map<String, Object> param = new HashMap<>();
        param.put("winPrice", winPrice);
        param.put("lossReason", lossReason);
        interstitialAd.sendLossNotification(param);
    }
}
