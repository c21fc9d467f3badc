// Stand-in for the host framework's class: only the members that the adapter uses.
package io.dcloud.api.custom.type.feed;

import android.view.View;

import io.dcloud.api.custom.HostCallbacks;

/** One native ad: the host renders it, then puts getNativeAd's view on screen. */
public abstract class UniAdCustomNativeAd extends HostCallbacks {

    public abstract void render();

    public abstract View getNativeAd();

    public abstract void destroy();

    public abstract void onBidSuccess(int winnerPrice, int secondPrice);

    public abstract void onBidFail(int winnerPrice, int secondPrice);

    public void setBidPrice(int price) {
        call("setBidPrice", price);
    }

    public void onRenderSuccess() {
        call("onRenderSuccess");
    }

    public void onRenderFail(int code, String message) {
        call("onRenderFail", code, message);
    }

    public void onAdShow() {
        call("onAdShow");
    }

    public void onAdClicked() {
        call("onAdClicked");
    }

    public void onAdClosed(String reason) {
        call("onAdClosed", reason);
    }
}
