// Stand-in for the ad SDK's interface.
package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;

import com.meishu.sdk.core.loader.AdFill;
import com.meishu.sdk.core.loader.InteractionListener;

import java.util.Map;

public interface ISplashAd {
    AdFill getData();

    void setInteractionListener(InteractionListener listener);

    void showAd(ViewGroup container);

    void sendWinNotification(Map<String, Object> params);

    void sendLossNotification(Map<String, Object> params);
}
