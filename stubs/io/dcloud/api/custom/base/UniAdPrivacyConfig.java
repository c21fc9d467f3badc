// Stand-in for the host framework's class: a value holder that the host fills.
package io.dcloud.api.custom.base;

/** What the app lets ad networks use; each flag allows by default. */
public class UniAdPrivacyConfig {
    public boolean canUseLocation = true;
    public boolean canUsePhoneState = true;
    public boolean canUseWifiState = true;
    public boolean canGetAndroidId = true;
    public boolean canGetMacAddress = true;
    public boolean canGetInstallAppList = true;
    public boolean canUseStorage = true;
    public boolean canUseSimOperator = true;
    public boolean canGetOAID = true;
    public boolean canUseSensor = true;

    public boolean isCanUseLocation() { return canUseLocation; }
    public boolean isCanUsePhoneState() { return canUsePhoneState; }
    public boolean isCanUseWifiState() { return canUseWifiState; }
    public boolean isCanGetAndroidId() { return canGetAndroidId; }
    public boolean isCanGetMacAddress() { return canGetMacAddress; }
    public boolean isCanGetInstallAppList() { return canGetInstallAppList; }
    public boolean isCanUseStorage() { return canUseStorage; }
    public boolean isCanUseSimOperator() { return canUseSimOperator; }
    public boolean isCanGetOAID() { return canGetOAID; }
    public boolean isCanUseSensor() { return canUseSensor; }
}
