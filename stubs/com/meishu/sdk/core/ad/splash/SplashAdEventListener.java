// Stand-in for the ad SDK's interface.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.loader.AdLoadListener;

public interface SplashAdEventListener extends AdLoadListener<ISplashAd> {
    void onAdPresent(ISplashAd splashAd);

    void onAdSkip(ISplashAd splashAd);

    void onAdTick(long millisUntilFinished);

    void onAdTimeOver(ISplashAd splashAd);
}
