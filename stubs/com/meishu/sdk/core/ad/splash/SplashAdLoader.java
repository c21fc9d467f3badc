// Stand-in for the ad SDK's class: loads a splash ad from the stand-in's fill.
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.AdFill;
import com.meishu.sdk.core.loader.AdLoader;
import com.meishu.sdk.core.loader.BaseAd;

import java.util.List;

public class SplashAdLoader extends AdLoader<ISplashAd> {
    private final SplashAdEventListener splashListener;
    private final long timeoutMillis;

    public SplashAdLoader(Activity activity, MsAdSlot slot, SplashAdEventListener listener, int timeoutMillis) {
        super(activity, slot, listener);
        this.splashListener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    protected ISplashAd create(List<AdFill> fills) {
        return new SplashAd(fills.get(0));
    }

    /**
     * Shown in the host's container, it ticks each second on the main looper until the loader's
     * timeout runs out, then times over and closes; "skip" skips and closes at once.
     */
    private class SplashAd extends BaseAd implements ISplashAd {
        private long millisLeft = timeoutMillis;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                millisLeft -= 1000;
                if (millisLeft > 0) {
                    splashListener.onAdTick(millisLeft);
                    handler.postDelayed(this, 1000);
                } else {
                    splashListener.onAdTimeOver(SplashAd.this);
                    close();
                }
            }
        };

        SplashAd(AdFill fill) {
            super(fill);
        }

        @Override
        public void showAd(ViewGroup container) {
            container.addView(createView(container.getContext(), Color.rgb(230, 81, 0), "skip"));
            splashListener.onAdPresent(this);
            interactionListener.onAdExposure();
            handler.postDelayed(tick, 1000);
        }

        @Override
        protected void onClick(String word) {
            if (word.equals("skip")) {
                splashListener.onAdSkip(this);
                close();
            } else {
                interactionListener.onAdClicked();
            }
        }

        private void close() {
            destroy();
            interactionListener.onAdClosed();
        }
    }
}
