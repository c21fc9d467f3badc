/*
 * Loads feed ads for a slot through the SDK's RecyclerMixAdLoader and turns the results into host
 * native ads. load first requires a slot id and an initialized manager, then builds an MsAdSlot
 * with the requested count. In onAdReady it wraps only the native-express entries and attaches a
 * bid price parsed from each entry's eCPM. Each ready or error callback ends in exactly one
 * onLoadFail or onLoadSuccess.
 */
package com.meishu.sdk.platform.uniad.feed;

import android.app.Activity;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.platform.uniad.UniMsInitManager;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.feed.UniAdCustomNativeAd;
import io.dcloud.api.custom.type.feed.UniAdCustomNativeAdLoader;

import java.util.ArrayList;
import java.util.List;

public class UniMsFeedAdapter extends UniAdCustomNativeAdLoader {

    /**
     * Replaced on every load, so only the most recent loader stays referenced by the adapter.
     */
    private RecyclerMixAdLoader recyclerMixAdLoader;

    @Override
    public int getBidType() {
        return 1;
    }

    @Override
    public void load(Activity context, UniAdSlot slot) {
        if (slot == null || TextUtils.isEmpty(slot.getSlotId())) {
            onLoadFail(-1, "slotId is empty");
            return;
        }
        if (!UniMsInitManager.getInstance().isInit()) {
            onLoadFail(-1, "sdk not init");
            return;
        }

        // An adCount of zero or less falls back to 1. For example, 0 fetches 1 ad and 3 fetches 3.
        int fetchCount = 1;
        if (slot.getAdCount() > 0) {
            fetchCount = slot.getAdCount();
        }

        MsAdSlot adSlot = new MsAdSlot.Builder()
                .setPid(slot.getSlotId())
                .setFetchCount(fetchCount)
                .build();
        recyclerMixAdLoader = new RecyclerMixAdLoader(context, adSlot, new RecyclerAdEventListener() {
            @Override
            public void onAdError(AdErrorInfo errorInfo) {
                // A null errorInfo is reported as code -1 with "load error".
                onLoadFail(errorInfo != null ? errorInfo.getCode() : -1,
                        errorInfo != null ? errorInfo.getMessage() : "load error");
            }

            @Override
            public void onAdReady(List<RecyclerAdData> list) {
                if (list == null || list.isEmpty()) {
                    onLoadFail(-1, "no fill");
                    return;
                }

                List<UniAdCustomNativeAd> ads = new ArrayList<>();
                for (RecyclerAdData data : list) {
                    if (data == null) continue;
                    // Entries that are not native express are dropped. If every entry is dropped,
                    // the load fails with "no express ad" rather than "no fill".
                    if (!data.isNativeExpress()) continue;

                    UniMsFeedExpressAd ad = new UniMsFeedExpressAd(context, data);

                    // getBidType always returns 1 here, so only a null getData() skips setting the
                    // price.
                    if (getBidType() == 1 && data.getData() != null) {
                        try {
                            // The eCPM string is parsed as a double and truncated toward zero,
                            // e.g. "12.9" gives 12. A missing or unparseable price leaves the ad
                            // without a bid price, but it is still returned.
                            int bidPrice = (int) Double.parseDouble(data.getData().getEcpm());
                            ad.setBidPrice(bidPrice);
                        } catch (NumberFormatException | NullPointerException ignored) {
                        }
                    }

                    ads.add(ad);
                }
                if (ads.isEmpty()) {
                    onLoadFail(-1, "no express ad");
                    return;
                }
                onLoadSuccess(ads);
            }
        });
        recyclerMixAdLoader.loadAd();
    }

}
