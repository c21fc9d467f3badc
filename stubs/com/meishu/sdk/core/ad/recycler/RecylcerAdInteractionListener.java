// Stand-in for the ad SDK's interface (its name is spelled as the adapter spells it).
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.loader.InteractionListener;

public interface RecylcerAdInteractionListener extends InteractionListener {
    void onAdRenderFailed();
}
