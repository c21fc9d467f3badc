// Stand-in for the host framework's class: only the members that the adapter uses.
package io.dcloud.api.custom;

import android.content.Context;

import io.dcloud.api.custom.base.UniAdPrivacyConfig;
import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

import org.json.JSONObject;

/** The network's entry point, which the host creates and inits before it asks for loaders. */
public abstract class UniAdCustomAdapter extends HostCallbacks {

    public abstract int getAdapterVersion();

    public abstract void setPersonalAd(boolean isPersonalAd);

    public abstract void setPrivacyConfig(UniAdPrivacyConfig config);

    public abstract String getSDKVersion();

    public abstract void init(Context context, JSONObject extra);

    public abstract UniAdCustomBaseLoader getAdsByType(int type);

    public void onInitSuccess() {
        call("onInitSuccess");
    }

    public void onInitFail(int code, String message) {
        call("onInitFail", code, message);
    }
}
