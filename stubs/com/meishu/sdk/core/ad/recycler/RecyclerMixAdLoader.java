// Stand-in for the ad SDK's class: loads feed ads from the stand-in's fill.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.AdFill;
import com.meishu.sdk.core.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class RecyclerMixAdLoader extends AdLoader<List<RecyclerAdData>> {

    public RecyclerMixAdLoader(Context context, MsAdSlot slot, RecyclerAdEventListener listener) {
        super(context, slot, listener);
    }

    @Override
    protected List<RecyclerAdData> create(List<AdFill> fills) {
        List<RecyclerAdData> ads = new ArrayList<>();
        for (AdFill fill : fills) {
            ads.add(new RecyclerAdData(fill));
        }
        return ads;
    }
}
