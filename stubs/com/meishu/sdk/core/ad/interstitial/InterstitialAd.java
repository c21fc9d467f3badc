// Stand-in for the ad SDK's class: an interstitial, shown over the activity until closed.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.AdFill;
import com.meishu.sdk.core.loader.BaseAd;

/** A click on the body is a click, and closes the ad too when the slot is click-to-close. */
public class InterstitialAd extends BaseAd {
    private final Activity activity;
    private final MsAdSlot slot;

    InterstitialAd(AdFill fill, Activity activity, MsAdSlot slot) {
        super(fill);
        this.activity = activity;
        this.slot = slot;
    }

    public void showAd() {
        activity.addContentView(createView(activity, Color.rgb(46, 125, 50), "close"),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        interactionListener.onAdExposure();
    }

    @Override
    protected void onClick(String word) {
        if (!word.equals("close")) {
            interactionListener.onAdClicked();
        }
        if (word.equals("close") || slot.isClickToClose()) {
            destroy();
            interactionListener.onAdClosed();
        }
    }
}
