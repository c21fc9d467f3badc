// Stand-in for the ad SDK's class: a reward video, shown full screen over the activity.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.AdFill;
import com.meishu.sdk.core.loader.BaseAd;

import java.util.HashMap;
import java.util.Map;

/**
 * The video runs for VIDEO_MILLIS on the main looper, then completes and rewards the user with a
 * map that holds the slot's reward-verify ext. "skip" ends it without a reward; "close" closes.
 */
public class RewardVideoAd extends BaseAd {
    public static final long VIDEO_MILLIS = 15_000;

    private final Activity activity;
    private final MsAdSlot slot;
    private final RewardAdEventListener listener;
    private RewardAdMediaListener mediaListener;

    RewardVideoAd(AdFill fill, Activity activity, MsAdSlot slot, RewardAdEventListener listener) {
        super(fill);
        this.activity = activity;
        this.slot = slot;
        this.listener = listener;
    }

    public void setMediaListener(RewardAdMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void showAd() {
        activity.addContentView(createView(activity, Color.rgb(106, 27, 154), "skip", "close"),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        interactionListener.onAdExposure();
        mediaListener.onVideoStart();
        if (fill.isFails()) {
            mediaListener.onVideoError();
            return;
        }
        handler.postDelayed(() -> {
            mediaListener.onVideoCompleted();
            Map<String, Object> reward = new HashMap<>();
            reward.put("rewardVerifyExt", slot.getRewardVerifyExt());
            listener.onReward(reward);
        }, VIDEO_MILLIS);
    }

    @Override
    protected void onClick(String word) {
        switch (word) {
            case "skip":
                handler.removeCallbacksAndMessages(null);
                mediaListener.onSkippedVideo();
                break;
            case "close":
                destroy();
                interactionListener.onAdClosed();
                break;
            default:
                interactionListener.onAdClicked();
        }
    }
}
