// Stand-in for the ad SDK's interface.
package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.loader.AdLoadListener;

public interface InterstitialAdEventListener extends AdLoadListener<InterstitialAd> {
}
