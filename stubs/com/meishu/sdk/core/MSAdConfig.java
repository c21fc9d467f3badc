// Stand-in for the ad SDK's class: keeps what its builder was given, for the host side to read.
package com.meishu.sdk.core;

import java.util.ArrayList;
import java.util.List;

public class MSAdConfig {
    private String appId;
    private boolean debug;
    private int downloadConfirm;
    private boolean personalRecommend = true;
    private boolean oaid = true;
    private final List<Integer> disabledSensorTypes = new ArrayList<>();
    private CustomController customController;
    private String userId;

    public String getAppId() { return appId; }
    public boolean isEnableDebug() { return debug; }
    public int getDownloadConfirm() { return downloadConfirm; }
    public boolean isEnableSdkPersonalRecommend() { return personalRecommend; }
    public boolean isEnableOaid() { return oaid; }
    public List<Integer> getDisabledSensorTypes() { return disabledSensorTypes; }
    public CustomController getCustomController() { return customController; }
    public String getUserId() { return userId; }

    public void userId(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        private final MSAdConfig config = new MSAdConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder enableDebug(boolean debug) { config.debug = debug; return this; }
        public Builder downloadConfirm(int downloadConfirm) { config.downloadConfirm = downloadConfirm; return this; }
        public Builder enableSdkPersonalRecommend(boolean enable) { config.personalRecommend = enable; return this; }
        public Builder enableOaid(boolean enable) { config.oaid = enable; return this; }
        public Builder disableSensorType(int type) { config.disabledSensorTypes.add(type); return this; }
        public Builder customController(CustomController controller) { config.customController = controller; return this; }

        public MSAdConfig build() {
            return config;
        }
    }

    /** What the app lets the SDK use; each answer allows unless the app overrides it. */
    public abstract static class CustomController {
        public boolean isCanUseLocation() { return true; }
        public boolean isCanUsePhoneState() { return true; }
        public boolean isCsjUsePhoneState() { return true; }
        public boolean isCanUseWifiState() { return true; }
        public boolean isCanUseAndroidId() { return true; }
        public boolean canUseMacAddress() { return true; }
        public boolean canReadInstalledPackages() { return true; }
        public boolean canUseStoragePermission() { return true; }
        public boolean isCanUseImsi() { return true; }
    }
}
