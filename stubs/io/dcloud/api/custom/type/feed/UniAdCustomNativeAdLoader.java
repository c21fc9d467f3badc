// Stand-in for the host framework's class: only the members that the adapter uses.
package io.dcloud.api.custom.type.feed;

import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

import java.util.List;

/** Loads native ads; the host renders each one that it gets. */
public abstract class UniAdCustomNativeAdLoader extends UniAdCustomBaseLoader {
    private List<UniAdCustomNativeAd> ads;

    public void onLoadSuccess(List<UniAdCustomNativeAd> ads) {
        this.ads = ads;
        call("onLoadSuccess", ads.size());
    }

    /** The ads of the last successful load, for the host to render. */
    public List<UniAdCustomNativeAd> getAds() {
        return ads;
    }
}
