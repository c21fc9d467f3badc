/*
 * Bridges a host mediation splash loader to the ad SDK's SplashAdLoader. load checks the slot and
 * the SDK init state, then requests a single ad for the slot id. The load listener stores the
 * ready ad, sets the bid price from its ecpm, and attaches an interaction listener for exposure,
 * click and close. It also maps the SDK's skip and time-over events to the host's skip and
 * play-end callbacks. Unlike the other ad types, show places the ad into a ViewGroup supplied by
 * the host. isReady and the bid notifications depend on the stored ad, and destroy clears it along
 * with the loader.
 */
package com.meishu.sdk.platform.uniad.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.platform.uniad.UniMsInitManager;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.splash.UniAdCustomSplashLoader;

import java.util.HashMap;
import java.util.Map;

public class UniMsSplashAdapter extends UniAdCustomSplashLoader {
    /**
     * Set in onAdReady and cleared by destroy; show, isReady and the bid callbacks depend on it
     * being non-null.
     */
    private ISplashAd splashAd;
    /**
     * Kept so that destroy can release the loader.
     */
    private SplashAdLoader splashAdLoader;

    @Override
    public void load(Activity activity, UniAdSlot uniAdSlot) {
        // Rejects a null slot or an empty id with code -1 before building any request.
        if (uniAdSlot == null || TextUtils.isEmpty(uniAdSlot.getSlotId())) {
            onLoadFail(-1, "slotId is empty");
            return;
        }

        // Requests are refused until UniMsInitManager reports the SDK as initialised.
        if (!UniMsInitManager.getInstance().isInit()) {
            onLoadFail(-1, "sdk not init");
            return;
        }

        // setFetchCount(1) asks for exactly one splash ad.
        MsAdSlot msAdSlot = new MsAdSlot.Builder()
                .setPid(uniAdSlot.getSlotId())
                .setFetchCount(1)
                .build();

        splashAdLoader = new SplashAdLoader(activity, msAdSlot, new SplashAdEventListener() {
            @Override
            public void onAdError(AdErrorInfo errorInfo) {
                // A null error info still fails the load, with code -1 and a generic message.
                onLoadFail(errorInfo != null ? errorInfo.getCode() : -1,
                        errorInfo != null ? errorInfo.getMessage() : "load error");
            }

            // Presentation and countdown ticks are not forwarded; the host learns of display
            // through the exposure event instead.
            @Override
            public void onAdPresent(ISplashAd _splashAd) {

            }

            @Override
            public void onAdSkip(ISplashAd _splashAd) {
                // Qualified with the outer class so the call goes to the host callback rather than
                // to this listener method of the same name.
                UniMsSplashAdapter.this.onAdSkip();
            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdTimeOver(ISplashAd _splashAd) {
                // Running to the end of the display time is reported as play end.
                onAdPlayEnd();
            }

            @Override
            public void onAdReady(ISplashAd _splashAd) {

                // Stored before the null check, so a null ad keeps isReady false.
                splashAd = _splashAd;
                if (splashAd != null) {
                    if (getBidType() == 1 && splashAd.getData() != null) {
                        try {
                            // The ecpm is truncated toward zero, so "8.75" bids 8. A missing or
                            // non-numeric value leaves the bid price unset.
                            int bidPrice = (int) Double.parseDouble(splashAd.getData().getEcpm());
                            setBidPrice(bidPrice);
                        } catch (NumberFormatException | NullPointerException ignored) {

                        }
                    }

                    // Exposure becomes onAdShow, while click and close go to the outer class's
                    // callbacks of the same names.
                    splashAd.setInteractionListener(new InteractionListener() {
                        @Override
                        public void onAdExposure() {
                            onAdShow();
                        }

                        @Override
                        public void onAdClicked() {
                            UniMsSplashAdapter.this.onAdClicked();

                        }

                        @Override
                        public void onAdClosed() {
                            UniMsSplashAdapter.this.onAdClosed();
                        }
                    });

                }
                // Success is reported after the bid price and listener are set.
                onLoadSuccess();

            }

        }, 5 * 1000);

        splashAdLoader.loadAd();
    }

    @Override
    public void show(ViewGroup container) {
        // A missing ad becomes a play error with code -1; otherwise the ad is shown inside the
        // container passed by the host.
        if (splashAd != null) {
            splashAd.showAd(container);
        } else {
            onAdPlayError(-1, "ad is null");
        }
    }

    @Override
    public boolean isReady() {
        return splashAd != null;
    }

    @Override
    public void destroy() {
        // Clearing the ad first makes isReady false even when no loader exists.
        splashAd = null;
        if (splashAdLoader != null) {
            splashAdLoader.destroy();
            splashAdLoader = null;
        }
    }

    @Override
    public int getBidType() {
        return 1;
    }

    @Override
    public void onBidSuccess(int expectCostPrice, int highestLossPrice) {
        // Bid results with no stored ad are ignored.
        if (splashAd == null) {
            return;
        }
        // For example, prices 50 and 40 are sent as {expectCostPrice=50, highestLossPrice=40}.
        Map<String, Object> param = new HashMap<>();
        param.put("expectCostPrice", expectCostPrice);
        param.put("highestLossPrice", highestLossPrice);
        splashAd.sendWinNotification(param);
    }

    @Override
    public void onBidFail(int winPrice, int lossReason) {
        if (splashAd == null) {
            return;
        }
        // The loss notice uses the keys winPrice and lossReason.
        Map<String, Object> param = new HashMap<>();
        param.put("winPrice", winPrice);
        param.put("lossReason", lossReason);
        splashAd.sendLossNotification(param);
    }
}
