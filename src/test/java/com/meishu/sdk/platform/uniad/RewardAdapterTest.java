/*
 * Runs the reward loader (type 9) through load and show. The video's full length then passes on
 * the main looper clock, and the ad is clicked and closed. The slot's userId and extra reach the
 * SDK. Skip and a failing video both end without a reward.
 */
package com.meishu.sdk.platform.uniad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.loader.AdFill;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.reward.UniAdCustomRewardLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RewardAdapterTest {
    private final Activity activity = Host.activity();

    /**
     * The reward loader passes userId into the SDK config and extra to the fetched slot as its
     * reward verify ext. The load must be ready before it is shown.
     */
    private UniAdCustomRewardLoader loadAndShow(String slotId, AdFill fill) throws Exception {
        UniAdSlot slot = Host.slot(slotId);
        slot.userId = "user-1";
        slot.extra = "verify-ext";
        UniAdCustomRewardLoader loader = Host.load(activity, 9, slot, fill);
        assertTrue(loader.isReady());
        loader.show(activity);
        return loader;
    }

    /**
     * Finds the view by tag from the decor view, so a tag not on screen throws a
     * NullPointerException.
     */
    private void click(String word) {
        activity.getWindow().getDecorView().findViewWithTag(word).performClick();
    }

    @Test
    public void loadsShowsAndRewards() throws Exception {
        AdFill fill = new AdFill("30.5");
        UniAdCustomRewardLoader loader = loadAndShow("reward-1", fill);
        assertEquals("user-1", AdSdk.adConfig().getUserId());
        assertEquals("verify-ext", fill.getSlot().getRewardVerifyExt());
        // Advancing by the video length brings play end and the reward, before any click.
        Host.idleFor(RewardVideoAd.VIDEO_MILLIS);
        // Kept before close so its detachment can be checked afterwards.
        View ad = activity.getWindow().getDecorView().findViewWithTag("ad");
        click("ad");
        click("close");
        assertEquals(List.of("setBidPrice(30)", "onLoadSuccess()", "onAdShow()", "onAdPlayEnd()",
                "onReward()", "onAdClicked()", "onAdClosed()"), loader.getCalls());
        assertFalse(ad.isAttachedToWindow());

        loader.onBidSuccess(40, 31);
        assertEquals(Map.of("expectCostPrice", 40, "highestLossPrice", 31), fill.getWin());
    }

    @Test
    public void errorPaths() throws Exception {
        Host.assertLoadFailures(9);
        Host.<UniAdCustomRewardLoader>assertNoAdAfterDestroy(9, loader -> loader.show(activity));
    }

    @Test
    public void skipAndVideoErrorEndWithoutReward() throws Exception {
        UniAdCustomRewardLoader loader = loadAndShow("reward-skip", new AdFill("1"));
        // After a skip, waiting the full length gives neither play end nor reward.
        click("skip");
        Host.idleFor(RewardVideoAd.VIDEO_MILLIS);
        assertEquals(List.of("setBidPrice(1)", "onLoadSuccess()", "onAdShow()", "onAdSkip()"), loader.getCalls());

        // A failing fill ends the video with a play error in place of play end and reward; no
        // close follows.
        loader = loadAndShow("reward-error", new AdFill("1", true, true));
        Host.idleFor(RewardVideoAd.VIDEO_MILLIS);
        assertEquals(List.of("setBidPrice(1)", "onLoadSuccess()", "onAdShow()", "onAdPlayError(-1, video error)"),
                loader.getCalls());
    }
}
