/*
 * Plays the host framework's part for the adapter tests. It builds activities and slots, registers
 * fills, inits the SDK and gets a loader by type. It can also put the manager singleton back to an
 * un-inited state. The shared error-path checks run every format's loader through the same
 * sequence of calls and compare the exact list of calls recorded.
 */
package com.meishu.sdk.platform.uniad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meishu.sdk.core.loader.AdFill;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

/** The host's side in the tests: what the host framework does around the adapters. */
final class Host {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private Host() {
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The manager as in a new process: not inited, no pending settings. */
    static UniMsInitAdapter freshAdapter() throws Exception {
        // Resets every instance field of the singleton by reflection: booleans to false,
        // everything else to null. Static fields, including the one getInstance returns, stay as
        // they are. The config AdSdk holds is left in place.
        UniMsInitManager manager = UniMsInitManager.getInstance();
        for (Field field : UniMsInitManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(manager, field.getType() == boolean.class ? false : null);
            }
        }
        return new UniMsInitAdapter();
    }

    static UniAdSlot slot(String slotId) {
        UniAdSlot slot = new UniAdSlot();
        slot.slotId = slotId;
        return slot;
    }

    /** Inits the SDK, unless it is already, and loads the slot with the type's loader. */
    @SuppressWarnings("unchecked")
    static <T extends UniAdCustomBaseLoader> T load(Activity activity, int type, UniAdSlot slot, AdFill... fills)
            throws Exception {
        // Fills must be registered before load, because the loader fetches by slot id.
        AdFill.set(slot.getSlotId(), fills);
        UniMsInitAdapter adapter = new UniMsInitAdapter();
        // Init runs on every call; InitAdapterTest shows a repeat init still reports success and
        // keeps the first appid.
        adapter.init(activity, new JSONObject().put("appid", "app-1"));
        // Unchecked: the caller's T must match the type's loader, otherwise a ClassCastException
        // comes at the caller's assignment.
        T loader = (T) adapter.getAdsByType(type);
        loader.load(activity, slot);
        return loader;
    }

    static void idleFor(long millis) {
        // Advances the main looper's clock and runs every task that falls due; 0 runs only what is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** An empty slot id, a slot that the SDK has no fill for, and a load before init. */
    static void assertLoadFailures(int type) throws Exception {
        Activity activity = activity();
        // First an empty slot id, then a slot with no fills. The reset comes last, because it
        // leaves the manager un-inited for the third load on the same loader.
        UniAdCustomBaseLoader loader = load(activity, type, slot(""));
        loader.load(activity, slot("unknown-slot"));
        freshAdapter();
        loader.load(activity, slot("unknown-slot"));
        assertEquals(List.of("onLoadFail(-1, slotId is empty)",
                "onLoadFail(20001, no fill for pid unknown-slot)",
                "onLoadFail(-1, sdk not init)"), loader.getCalls());
    }

    /** Show before a load and after destroy is a play error; bids after destroy do nothing. */
    static <T extends UniAdCustomBaseLoader> void assertNoAdAfterDestroy(int type, Consumer<T> show) throws Exception {
        Activity activity = activity();
        AdFill fill = new AdFill("1");
        AdFill.set("destroyed", fill);
        // This load fails (empty slot id), so the show that follows has no ad.
        T loader = load(activity, type, slot(""));
        show.accept(loader);
        loader.load(activity, slot("destroyed"));
        // Destroy after a successful load: the show then errors, the bid calls never reach the
        // fill, and isReady is false.
        loader.destroy();
        show.accept(loader);
        loader.onBidSuccess(2, 1);
        loader.onBidFail(2, 1);
        assertFalse(loader.isReady());
        assertEquals(List.of("onLoadFail(-1, slotId is empty)", "onAdPlayError(-1, ad is null)",
                "setBidPrice(1)", "onLoadSuccess()", "onAdPlayError(-1, ad is null)"), loader.getCalls());
        assertNull(fill.getWin());
        assertNull(fill.getLoss());
    }
}
