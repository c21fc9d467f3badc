// Stand-in for the host framework's class: only the members that the adapters use.
package io.dcloud.api.custom.type;

import android.app.Activity;

import io.dcloud.api.custom.HostCallbacks;
import io.dcloud.api.custom.base.UniAdSlot;

/** One ad format's loader, as the host drives it: load, bid, show, destroy. */
public abstract class UniAdCustomBaseLoader extends HostCallbacks {

    public abstract void load(Activity activity, UniAdSlot slot);

    public abstract int getBidType();

    public boolean isReady() {
        return false;
    }

    public void destroy() {
    }

    public void onBidSuccess(int expectCostPrice, int highestLossPrice) {
    }

    public void onBidFail(int winPrice, int lossReason) {
    }

    public void onLoadSuccess() {
        call("onLoadSuccess");
    }

    public void onLoadFail(int code, String message) {
        call("onLoadFail", code, message);
    }

    public void setBidPrice(int price) {
        call("setBidPrice", price);
    }

    public void onAdShow() {
        call("onAdShow");
    }

    public void onAdClicked() {
        call("onAdClicked");
    }

    public void onAdClosed() {
        call("onAdClosed");
    }

    public void onAdSkip() {
        call("onAdSkip");
    }

    public void onAdPlayEnd() {
        call("onAdPlayEnd");
    }

    public void onAdPlayError(int code, String message) {
        call("onAdPlayError", code, message);
    }
}
