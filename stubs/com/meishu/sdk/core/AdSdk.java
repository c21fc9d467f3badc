// Stand-in for the ad SDK's class: only the members that the adapter uses.
package com.meishu.sdk.core;

import android.content.Context;

import java.util.Objects;

/** The SDK's entry point: init keeps the config that the app built, for the whole process. */
public class AdSdk {
    private static MSAdConfig config;

    public static void init(Context context, MSAdConfig adConfig) {
        Objects.requireNonNull(context, "context is null");
        config = adConfig;
    }

    public static MSAdConfig adConfig() {
        return config;
    }

    public static String getVersionName() {
        return "1.0.0-stand-in";
    }
}
