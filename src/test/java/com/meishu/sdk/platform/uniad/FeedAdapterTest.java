/*
 * Drives the feed loader (type 4) through the host helpers and checks its callbacks one ad at a
 * time. Each ad is rendered, attached under the activity's content view and clicked there, and
 * then given its bid result. Prices in the callbacks are the fill's ecpm with the fraction
 * dropped: 12.9 gives setBidPrice(12). The fills that reach the SDK side show what came back from
 * each bid call.
 */
package com.meishu.sdk.platform.uniad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.AdFill;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.feed.UniAdCustomNativeAd;
import io.dcloud.api.custom.type.feed.UniAdCustomNativeAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {
    private final Activity activity = Host.activity();

    /**
     * Sets the requested count on the slot, then registers the fills under the slot id and loads
     * type 4 through Host.load.
     */
    private UniAdCustomNativeAdLoader load(String slotId, int count, AdFill... fills) throws Exception {
        UniAdSlot slot = Host.slot(slotId);
        slot.adCount = count;
        return Host.load(activity, 4, slot, fills);
    }

    @Test
    public void loadsRendersShowsAndBidsExpressAds() throws Exception {
        AdFill first = new AdFill("12.9");
        AdFill last = new AdFill("7");
        // Three fills with a count of 3, but the middle one is not express, so it is dropped and
        // only two ads come back.
        UniAdCustomNativeAdLoader loader = load("feed-1", 3, first, new AdFill("30", false, false), last);
        assertEquals(List.of("onLoadSuccess(2)"), loader.getCalls());
        List<UniAdCustomNativeAd> ads = loader.getAds();

        UniAdCustomNativeAd ad = ads.get(0);
        ad.render();
        View view = ad.getNativeAd();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Attach, detach and attach again with the looper idled each time; onAdShow must still
        // appear only once.
        content.addView(view);
        Host.idleFor(0);
        content.removeView(view);
        content.addView(view);
        Host.idleFor(0);
        view.performClick();
        view.findViewWithTag("close").performClick();
        assertEquals(List.of("setBidPrice(12)", "onRenderSuccess()", "onAdShow()", "onAdClicked()",
                "onAdClosed(close)"), ad.getCalls());

        ad.onBidSuccess(20, 15);
        // With the non-express fill dropped, the second ad belongs to the fill priced 7, so the
        // loss lands on last. The reason recorded is 1, not the 2 passed in.
        ads.get(1).onBidFail(30, 2);
        assertEquals(Map.of("expectCostPrice", 20, "highestLossPrice", 15), first.getWin());
        assertEquals(Map.of("winPrice", 30, "lossReason", 1), last.getLoss());
        // The fetch count the SDK saw equals the count requested on the slot.
        assertEquals(3, first.getSlot().getFetchCount());
    }

    @Test
    public void loadFailures() throws Exception {
        Host.assertLoadFailures(4);
        assertEquals(List.of("onLoadFail(-1, no express ad)"),
                load("feed-native", 1, new AdFill("5", false, false)).getCalls());
    }

    @Test
    public void unpricedAdIsStillReturnedAndCountFallsBackToOne() throws Exception {
        // A count of 0 falls back to one ad, so only the "n/a" fill is returned. Its price cannot
        // be read, so there is no setBidPrice call.
        UniAdCustomNativeAdLoader loader = load("feed-unpriced", 0, new AdFill("n/a"), new AdFill("3"));
        assertEquals(List.of("onLoadSuccess(1)"), loader.getCalls());
        assertEquals(List.of(), loader.getAds().get(0).getCalls());
        // A fill with no ecpm at all still loads.
        assertEquals(List.of("onLoadSuccess(1)"), load("feed-no-ecpm", 1, new AdFill(null)).getCalls());
    }

    @Test
    public void renderFailuresAndDestroy() throws Exception {
        AdFill broken = new AdFill("4", true, true);
        AdFill fill = new AdFill("4");
        List<UniAdCustomNativeAd> ads = load("feed-broken", 2, broken, fill).getAds();
        // The failing fill first reports render success, then the failure once the looper runs.
        ads.get(0).render();
        Host.idleFor(0);
        assertEquals(List.of("setBidPrice(4)", "onRenderSuccess()", "onRenderFail(-1, render failed)"),
                ads.get(0).getCalls());

        UniAdCustomNativeAd ad = ads.get(1);
        // After destroy, render fails with "adData is null" and neither bid call reaches the fill.
        ad.destroy();
        ad.render();
        ad.onBidSuccess(5, 4);
        ad.onBidFail(5, 4);
        assertEquals(List.of("setBidPrice(4)", "onRenderFail(-1, adData is null)"), ad.getCalls());
        assertNull(fill.getWin());
        assertNull(fill.getLoss());
    }
}
