/*
 * Runs the interstitial loader (type 15) through load, show, click, close and a lost bid. It then
 * checks the shared error paths and a fill whose price cannot be read. Views are found by tag from
 * the activity's decor view.
 */
package com.meishu.sdk.platform.uniad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.meishu.sdk.core.loader.AdFill;

import io.dcloud.api.custom.type.interstitial.UniAdCustomInterstitialLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdapterTest {
    private final Activity activity = Host.activity();

    @Test
    public void loadsShowsAndBids() throws Exception {
        AdFill fill = new AdFill("12.9");
        UniAdCustomInterstitialLoader loader = Host.load(activity, 15, Host.slot("interstitial-1"), fill);
        assertTrue(loader.isReady());
        loader.show(activity);
        View ad = activity.getWindow().getDecorView().findViewWithTag("ad");
        // A click keeps the ad attached; only "close" takes it off the window.
        ad.performClick();
        assertTrue(ad.isAttachedToWindow());
        activity.getWindow().getDecorView().findViewWithTag("close").performClick();
        assertEquals(List.of("setBidPrice(12)", "onLoadSuccess()", "onAdShow()", "onAdClicked()", "onAdClosed()"),
                loader.getCalls());
        assertFalse(ad.isAttachedToWindow());

        // The loss reaches the SDK's fill with the price and reason given.
        loader.onBidFail(20, 3);
        assertEquals(Map.of("winPrice", 20, "lossReason", 3), fill.getLoss());
    }

    @Test
    public void errorPaths() throws Exception {
        Host.assertLoadFailures(15);
        Host.<UniAdCustomInterstitialLoader>assertNoAdAfterDestroy(15, loader -> loader.show(activity));
        // A price that cannot be read still gives a ready ad, only without setBidPrice.
        UniAdCustomInterstitialLoader loader = Host.load(activity, 15, Host.slot("unpriced"), new AdFill("free"));
        assertEquals(List.of("onLoadSuccess()"), loader.getCalls());
        assertTrue(loader.isReady());
    }
}
