// Stand-in for the ad SDK's interface.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.loader.AdLoadListener;

import java.util.List;

public interface RecyclerAdEventListener extends AdLoadListener<List<RecyclerAdData>> {
}
