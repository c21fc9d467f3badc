/*
 * Runs the SDK's one-time initialization from a lazily created singleton. Settings arrive through
 * the setters before initSDK. A caller-supplied builder takes over the whole config, while a
 * caller-supplied controller is used on either path. Otherwise a builder is assembled from the
 * personal-ad flag and the privacy config. After AdSdk.init returns, isInit is set and every
 * pending setting is cleared, so later setter calls no longer reach the running SDK and later
 * initSDK calls just report success.
 */
package com.meishu.sdk.platform.uniad;

import android.content.Context;
import android.hardware.Sensor;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;

import io.dcloud.api.custom.base.UniAdPrivacyConfig;

public class UniMsInitManager {
    public static final String APPID = "appid";

    private MSAdConfig.Builder configBuilder;
    private MSAdConfig.CustomController customController;
    /**
     * Boxed so that null means the flag was never set. In that case enableSdkPersonalRecommend is
     * not called and the builder keeps its own default.
     */
    private Boolean personalAdEnabled;
    private UniAdPrivacyConfig privacyConfig;
    /**
     * Set only after AdSdk.init returns without throwing. Being volatile, loaders on other threads
     * see it once it is set.
     */
    private volatile boolean isInit;

    private UniMsInitManager() {
    }

    public static UniMsInitManager getInstance() {
        return Holder.INSTANCE;
    }

    public interface InitCallback {
        void onSuccess();
        void onError();
    }

    /**
     * INSTANCE is created the first time getInstance touches Holder, and class initialization runs
     * it only once.
     */
    public static class Holder {
        private static final UniMsInitManager INSTANCE = new UniMsInitManager();

        private Holder() {
        }
    }


    /**
     * Each permission query reads the privacyConfig captured here, so the controller keeps working
     * after initSDK clears the field. The phone-state permission answers both isCanUsePhoneState
     * and isCsjUsePhoneState.
     */
    private MSAdConfig.CustomController buildCustomController(UniAdPrivacyConfig privacyConfig) {
        return new MSAdConfig.CustomController() {
            @Override
            public boolean isCanUseLocation() {
                return privacyConfig.isCanUseLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return privacyConfig.isCanUsePhoneState();
            }

            @Override
            public boolean isCsjUsePhoneState() {
                return privacyConfig.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseWifiState() {
                return privacyConfig.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return privacyConfig.isCanGetAndroidId();
            }

            @Override
            public boolean canUseMacAddress() {
                return privacyConfig.isCanGetMacAddress();
            }

            @Override
            public boolean canReadInstalledPackages() {
                return privacyConfig.isCanGetInstallAppList();
            }

            @Override
            public boolean canUseStoragePermission() {
                return privacyConfig.isCanUseStorage();
            }

            @Override
            public boolean isCanUseImsi() {
                return privacyConfig.isCanUseSimOperator();
            }
        };
    }

    /**
     * A null callback is allowed and simply gets no notification, as in notifyError.
     */
    private void notifySuccess(InitCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void notifyError(InitCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }


    public void initSDK(Context context, String appId, InitCallback callback) {
        try {
            // Repeat calls skip all config work, so a different appId or new settings passed now
            // are ignored.
            if (isInit) {
                notifySuccess(callback);
                return;
            }

            MSAdConfig.Builder builder;
            MSAdConfig.CustomController applyController;

            // Caller-builder path: only the appId and an explicitly set controller are applied.
            // The personal-ad flag and privacy config, including OAID and sensor settings, are not
            // used.
            if (configBuilder != null) {
                builder = configBuilder.appId(appId);
                applyController = customController;
                if (applyController != null) {
                    builder.customController(applyController);
                }
            } else {
                // The debug flag comes from BuildConfig.DEBUG, which is false in this release
                // build.
                builder = new MSAdConfig.Builder().appId(appId).enableDebug(BuildConfig.DEBUG).downloadConfirm(1);
                if (personalAdEnabled != null) {
                    builder.enableSdkPersonalRecommend(personalAdEnabled);
                }
                applyController = customController;

                if (privacyConfig != null) {
                    builder.enableOaid(privacyConfig.isCanGetOAID());
                    // When sensors are disallowed, the accelerometer, gravity and gyroscope types
                    // are all disabled. Other sensor types are left alone.
                    if (!privacyConfig.isCanUseSensor()) {
                        builder.disableSensorType(Sensor.TYPE_ACCELEROMETER).disableSensorType(Sensor.TYPE_GRAVITY).disableSensorType(Sensor.TYPE_GYROSCOPE);
                    }
                    // An explicitly set controller wins over one derived from the privacy config.
                    if (applyController == null) {
                        applyController = buildCustomController(privacyConfig);
                    }
                }

                if (applyController != null) {
                    builder.customController(applyController);
                }

            }

            // If building or init throws, control jumps to the catch before isInit or any field
            // changes. The stored settings survive, so a later initSDK call can retry with them.
            AdSdk.init(context, builder.build());
            isInit = true;
            // Pending settings are dropped only after success, so later setter values are kept but
            // no longer used.
            configBuilder = null;
            customController = null;
            privacyConfig = null;
            personalAdEnabled = null;
            notifySuccess(callback);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(callback);
        }
    }


    public boolean isInit() {
        return isInit;
    }

    public String getNetworkName() {
        return "MS";
    }

    public void setConfigBuilder(MSAdConfig.Builder builder) {
        configBuilder = builder;
    }

    public void setCustomController(MSAdConfig.CustomController customController) {
        this.customController = customController;
    }

    public void setPersonalAdEnabled(boolean personalAdEnabled) {
        this.personalAdEnabled = personalAdEnabled;
    }

    public void setPrivacyConfig(UniAdPrivacyConfig privacyConfig) {
        this.privacyConfig = privacyConfig;
    }
}
