// Stand-in, not the ad SDK's class: what the stand-in's ads share.
package com.meishu.sdk.core.loader;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * One served ad. Its view is a solid block of colour holding the word "ad" (the ad's body) and
 * a word for each control ("close", "skip"), each tagged with its word for the user to find.
 */
public abstract class BaseAd {
    protected final AdFill fill;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected InteractionListener interactionListener;
    protected View view;

    protected BaseAd(AdFill fill) {
        this.fill = fill;
    }

    public AdFill getData() {
        return fill;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void sendWinNotification(Map<String, Object> params) {
        fill.win = params;
    }

    public void sendLossNotification(Map<String, Object> params) {
        fill.loss = params;
    }

    /** Called with the word of the part of the view that the user clicked. */
    protected abstract void onClick(String word);

    protected View createView(Context context, int color, String... controls) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(color);
        layout.addView(word(context, "ad"));
        for (String control : controls) {
            layout.addView(word(context, control));
        }
        view = layout;
        return layout;
    }

    private TextView word(Context context, String word) {
        TextView text = new TextView(context);
        text.setText(word);
        text.setTag(word);
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setOnClickListener(v -> onClick(word));
        return text;
    }

    /** Drops the ad's timed events and takes its view off the screen. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
