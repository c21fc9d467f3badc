/*
 * Wraps one RecyclerAdData as a host native ad. render creates an empty RelativeLayout, binds the
 * ad data into it with the container as the only interactive view, and relays the SDK's
 * interaction events to the host. getNativeAd returns that container, which is null before render
 * and after destroy. Bid results go to the SDK as win or loss notifications until destroy clears
 * adData.
 */
package com.meishu.sdk.platform.uniad.feed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;

import io.dcloud.api.custom.type.feed.UniAdCustomNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniMsFeedExpressAd extends UniAdCustomNativeAd {
    private Context context;
    private RecyclerAdData adData;
    private RelativeLayout mExpressView;
    /**
     * Guards onAdShow so the host hears about exposure at most once per instance, even if the SDK
     * reports it more than once.
     */
    private boolean calledExposure = false;

    public UniMsFeedExpressAd(Context context, RecyclerAdData adData) {
        this.context = context;
        this.adData = adData;
    }

    @Override
    public void render() {
        if (adData == null) {
            onRenderFail(-1, "adData is null");
            return;
        }
        try {
            mExpressView = new RelativeLayout(context);

            List<View> views = new ArrayList<>();
            views.add(mExpressView);
            adData.bindAdToView(context, mExpressView, views, new RecylcerAdInteractionListener() {
                @Override
                public void onAdExposure() {
                    if (calledExposure) return;
                    calledExposure = true;
                    UniMsFeedExpressAd.this.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    UniMsFeedExpressAd.this.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    UniMsFeedExpressAd.this.onAdClosed("close");
                }

                @Override
                public void onAdRenderFailed() {
                    UniMsFeedExpressAd.this.onRenderFail(-1, "render failed");
                }
            });

            // Success is reported as soon as bindAdToView returns without throwing. An
            // onAdRenderFailed from the listener arrives as a separate onRenderFail.
            onRenderSuccess();
        } catch (Throwable e) {
            // Any Throwable, including errors, becomes a render failure, and the message may be
            // null.
            onRenderFail(-1, e.getMessage());
        }

    }

    @Override
    public View getNativeAd() {
        return mExpressView;
    }

    /**
     * Every field is nulled, so a second destroy does nothing and later bid callbacks return
     * early.
     */
    @Override
    public void destroy() {
        if (adData != null) {
            adData.destroy();
            adData = null;
        }

        if (mExpressView != null) {
            mExpressView.removeAllViews();
            mExpressView = null;
        }

        context = null;
    }

    @Override
    public void onBidSuccess(int winnerPrice, int secondPrice) {
        if (adData == null) return;
        Map<String, Object> params = new HashMap<>();
        // The win notice sends the winning price as expectCostPrice and the runner-up price as
        // highestLossPrice.
        params.put("expectCostPrice", winnerPrice);
        params.put("highestLossPrice", secondPrice);
        adData.sendWinNotification(params);
    }

    @Override
    public void onBidFail(int winnerPrice, int secondPrice) {
        if (adData == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("winPrice", winnerPrice);
        // The loss notice always sends reason 1 with the winning price, and secondPrice is not
        // sent.
        params.put("lossReason", 1);
        adData.sendLossNotification(params);
    }
}
