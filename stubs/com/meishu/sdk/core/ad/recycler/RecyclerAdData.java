// Stand-in for the ad SDK's class: one feed ad, bound into the app's own container.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.AdFill;
import com.meishu.sdk.core.loader.BaseAd;

import java.util.List;

public class RecyclerAdData extends BaseAd {

    RecyclerAdData(AdFill fill) {
        super(fill);
    }

    public boolean isNativeExpress() {
        return fill.isExpress();
    }

    /**
     * Puts the ad into the container; a click on the click views or the ad's body is a click, and
     * each time the container is attached to a window is an exposure. An ad filled to fail reports
     * its render failure on the main looper instead.
     */
    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews,
                             RecylcerAdInteractionListener listener) {
        interactionListener = listener;
        if (fill.isFails()) {
            handler.post(listener::onAdRenderFailed);
            return;
        }
        container.addView(createView(context, Color.rgb(21, 101, 192), "close"));
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClicked());
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    protected void onClick(String word) {
        if (word.equals("close")) {
            interactionListener.onAdClosed();
        } else {
            interactionListener.onAdClicked();
        }
    }
}
