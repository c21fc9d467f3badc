// Stand-in, not the ad SDK's interface: what the stand-in's load listeners share.
package com.meishu.sdk.core.loader;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface AdLoadListener<T> {
    void onAdError(AdErrorInfo errorInfo);

    void onAdReady(T ad);
}
