/*
 * Connects the host's custom-ad adapter interface to the ad SDK by way of the shared
 * UniMsInitManager singleton. The personal-ad and privacy setters only store values in the
 * manager, and initSDK reads them later, so they must be called before init to take effect. init
 * checks the appid in the extra JSON before handing off to the manager, and getAdsByType gives
 * back a new loader for each supported ad type.
 */
package com.meishu.sdk.platform.uniad;

import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.platform.uniad.feed.UniMsFeedAdapter;
import com.meishu.sdk.platform.uniad.interstitial.UniMsInterstitialAdapter;
import com.meishu.sdk.platform.uniad.reward.UniMsRewardAdapter;
import com.meishu.sdk.platform.uniad.splash.UniMsSplashAdapter;

import io.dcloud.api.custom.UniAdCustomAdapter;
import io.dcloud.api.custom.base.UniAdPrivacyConfig;
import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

import org.json.JSONObject;

public class UniMsInitAdapter extends UniAdCustomAdapter {

    @Override
    public int getAdapterVersion() {
        return 2051605;
    }

    @Override
    public void setPersonalAd(boolean isPersonalAd) {
        UniMsInitManager.getInstance().setPersonalAdEnabled(isPersonalAd);
    }

    @Override
    public void setPrivacyConfig(UniAdPrivacyConfig config) {
        UniMsInitManager.getInstance().setPrivacyConfig(config);
    }

    /**
     * @return 美数 SDK 版本号
     */
    @Override
    public String getSDKVersion() {
        return AdSdk.getVersionName();
    }

    /**
     * 美数初始化接口
     */
    @Override
    public void init(Context context, JSONObject extra) {
        // A null extra or an empty "appid" reports failure with code -1 and never reaches the
        // manager, so its stored settings and init state stay unchanged.
        if (extra == null) {
            onInitFail(-1, "extra is null");
            return;
        }
        String appid = extra.optString(UniMsInitManager.APPID);
        if (TextUtils.isEmpty(appid)) {
            onInitFail(-1, "appId is empty");
            return;
        }

        // If the manager is already initialized, success comes back at once and this appid is
        // ignored. The SDK keeps the appid from the first successful init.
        UniMsInitManager.getInstance().initSDK(context, appid, new UniMsInitManager.InitCallback() {
            @Override
            public void onSuccess() {
                onInitSuccess();
            }

            @Override
            public void onError() {
                onInitFail(-1, "init fail");
            }
        });

    }

    /**
     * 根据类型返回 adapter
     * @param type 广告类型
     */
    @Override
    public UniAdCustomBaseLoader getAdsByType(int type) {
        // Each call builds a new loader. Any type other than 4, 9, 15 or 1 falls through and
        // returns null.
        switch (type) {
            case 4:
                return new UniMsFeedAdapter();
            case 9:
                return new UniMsRewardAdapter();
            case 15:
                return new UniMsInterstitialAdapter();
            case 1:
                return new UniMsSplashAdapter();

        }

        return null;

    }

}
