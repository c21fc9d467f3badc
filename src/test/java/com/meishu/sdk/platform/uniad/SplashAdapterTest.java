/*
 * Runs the splash loader (type 1) into one shared container. It checks the timed close, skip, a
 * won bid and the shared error paths. The timing is read from the main looper clock: the ad is
 * still on screen after 4 seconds and gone after 5.
 */
package com.meishu.sdk.platform.uniad;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.meishu.sdk.core.loader.AdFill;

import io.dcloud.api.custom.type.splash.UniAdCustomSplashLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashAdapterTest {
    /**
     * Each load uses its own fresh activity, but every show goes into this one container.
     */
    private final FrameLayout container = new FrameLayout(Host.activity());

    private UniAdCustomSplashLoader loadAndShow(String slotId, AdFill fill) throws Exception {
        UniAdCustomSplashLoader loader = Host.load(Host.activity(), 1, Host.slot(slotId), fill);
        loader.show(container);
        return loader;
    }

    @Test
    public void loadsShowsAndTimesOver() throws Exception {
        AdFill fill = new AdFill("8.75");
        UniAdCustomSplashLoader loader = loadAndShow("splash-1", fill);
        container.findViewWithTag("ad").performClick();
        // After 4 seconds the ad is still the container's one child. One more second brings play
        // end and close, and empties the container.
        Host.idleFor(4_000);
        assertEquals(1, container.getChildCount());
        Host.idleFor(1_000);
        assertEquals(List.of("setBidPrice(8)", "onLoadSuccess()", "onAdShow()", "onAdClicked()", "onAdPlayEnd()",
                "onAdClosed()"), loader.getCalls());
        assertEquals(0, container.getChildCount());

        // The win reaches the SDK's fill as expect cost price and highest loss price.
        loader.onBidSuccess(9, 8);
        assertEquals(Map.of("expectCostPrice", 9, "highestLossPrice", 8), fill.getWin());
    }

    @Test
    public void errorPaths() throws Exception {
        Host.assertLoadFailures(1);
        Host.<UniAdCustomSplashLoader>assertNoAdAfterDestroy(1, loader -> loader.show(container));
    }

    @Test
    public void skipClosesWithoutPlayEnd() throws Exception {
        UniAdCustomSplashLoader loader = loadAndShow("splash-skip", new AdFill("2"));
        // Skip reports onAdSkip and then onAdClosed right away; even after the full 5 seconds
        // there is no onAdPlayEnd.
        container.findViewWithTag("skip").performClick();
        Host.idleFor(5_000);
        assertEquals(List.of("setBidPrice(2)", "onLoadSuccess()", "onAdShow()", "onAdSkip()", "onAdClosed()"),
                loader.getCalls());
    }
}
