// Stand-in for the ad SDK's interface.
package com.meishu.sdk.core.ad.reward;

public interface RewardAdMediaListener {
    void onVideoStart();

    void onVideoCompleted();

    void onVideoPause();

    void onVideoResume();

    void onVideoError();

    void onSkippedVideo();
}
