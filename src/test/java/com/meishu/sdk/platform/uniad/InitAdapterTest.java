/*
 * Checks how the init adapter turns its settings into the SDK's config. It covers the appid,
 * personal ads and the privacy flags. An app-supplied builder or controller takes precedence over
 * them. It also covers the loader for each ad type and how init fails. Each test that inits starts
 * from Host.freshAdapter, so the manager has no earlier init or pending settings, and then reads
 * AdSdk.adConfig() for the result.
 */
package com.meishu.sdk.platform.uniad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.meishu.sdk.platform.uniad.feed.UniMsFeedAdapter;
import com.meishu.sdk.platform.uniad.interstitial.UniMsInterstitialAdapter;
import com.meishu.sdk.platform.uniad.reward.UniMsRewardAdapter;
import com.meishu.sdk.platform.uniad.splash.UniMsSplashAdapter;

import io.dcloud.api.custom.base.UniAdPrivacyConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The appid goes in under the manager's own key constant.
     */
    private final JSONObject extra = new JSONObject().put(UniMsInitManager.APPID, "app-1");
    private final UniAdPrivacyConfig privacy = new UniAdPrivacyConfig();

    /**
     * JUnit builds a new instance per test, so these two flags start off in every test, and
     * changes a test makes to privacy do not carry over.
     */
    public InitAdapterTest() throws Exception {
        privacy.canGetOAID = false;
        privacy.canUseSensor = false;
    }

    @Test
    public void initsTheSdkOnceAndReportsSuccess() throws Exception {
        // A second adapter initing with "app-2" also gets onInitSuccess, yet the config keeps
        // "app-1": the SDK is inited only once.
        UniMsInitAdapter adapter = Host.freshAdapter();
        adapter.init(context, extra);
        UniMsInitAdapter later = new UniMsInitAdapter();
        later.init(context, new JSONObject().put(UniMsInitManager.APPID, "app-2"));

        assertEquals(List.of("onInitSuccess()"), adapter.getCalls());
        assertEquals(List.of("onInitSuccess()"), later.getCalls());
        MSAdConfig config = AdSdk.adConfig();
        assertEquals("app-1", config.getAppId());
        assertFalse(config.isEnableDebug());
        // Init always turns debug off and sets download confirm to 1.
        assertEquals(1, config.getDownloadConfirm());
        assertEquals(AdSdk.getVersionName(), adapter.getSDKVersion());
        // A fixed adapter version number.
        assertEquals(2051605, adapter.getAdapterVersion());
    }

    @Test
    public void personalAdAndPrivacyReachTheSdkConfig() throws Exception {
        UniMsInitAdapter adapter = Host.freshAdapter();
        privacy.canUseLocation = false;
        privacy.canUseWifiState = false;
        privacy.canGetMacAddress = false;
        privacy.canUseStorage = false;
        adapter.setPersonalAd(false);
        adapter.setPrivacyConfig(privacy);
        adapter.init(context, extra);

        MSAdConfig config = AdSdk.adConfig();
        // setPersonalAd(false) turns personal recommend off, and canGetOAID = false turns OAID
        // off.
        assertFalse(config.isEnableSdkPersonalRecommend());
        assertFalse(config.isEnableOaid());
        // canUseSensor = false disables these three sensor types, in this order.
        assertEquals(List.of(1, 9, 4), config.getDisabledSensorTypes());
        MSAdConfig.CustomController controller = config.getCustomController();
        // Read in the order of answers(): location, wifi, mac and storage follow their false
        // flags, and the rest stay true. After the two changes below, phone state, its csj twin
        // and IMSI all turn false. So the first two follow canUsePhoneState and IMSI follows
        // canUseSimOperator.
        assertEquals(List.of(false, true, true, false, true, false, true, false, true), answers(controller));
        // The controller reads the privacy config when asked, not when it was built.
        privacy.canUsePhoneState = false;
        privacy.canUseSimOperator = false;
        assertEquals(List.of(false, false, false, false, true, false, true, false, false), answers(controller));
    }

    private static List<Boolean> answers(MSAdConfig.CustomController c) {
        return List.of(c.isCanUseLocation(), c.isCanUsePhoneState(), c.isCsjUsePhoneState(),
                c.isCanUseWifiState(), c.isCanUseAndroidId(), c.canUseMacAddress(),
                c.canReadInstalledPackages(), c.canUseStoragePermission(), c.isCanUseImsi());
    }

    @Test
    public void appBuilderAndControllerTakePrecedence() throws Exception {
        // Overrides nothing, so its identity is what the test checks.
        MSAdConfig.CustomController own = new MSAdConfig.CustomController() {
        };
        // The app's builder gets only the appid and the app's controller.
        UniMsInitAdapter adapter = Host.freshAdapter();
        MSAdConfig.Builder builder = new MSAdConfig.Builder();
        UniMsInitManager.getInstance().setConfigBuilder(builder);
        UniMsInitManager.getInstance().setCustomController(own);
        adapter.setPersonalAd(false);
        adapter.setPrivacyConfig(privacy);
        adapter.init(context, extra);
        MSAdConfig config = AdSdk.adConfig();
        // The SDK's config is the very object the app's builder builds.
        assertSame(builder.build(), config);
        assertEquals("app-1", config.getAppId());
        assertSame(own, config.getCustomController());
        // Personal ad false and the privacy flags do not reach an app-supplied builder: personal
        // and OAID stay on.
        assertTrue(config.isEnableSdkPersonalRecommend() && config.isEnableOaid() && !config.isEnableDebug());
        assertTrue(config.getDisabledSensorTypes().isEmpty());

        // Without one, the privacy config applies, but the app's controller wins.
        adapter = Host.freshAdapter();
        UniMsInitManager.getInstance().setCustomController(own);
        adapter.setPrivacyConfig(privacy);
        adapter.init(context, extra);
        assertFalse(AdSdk.adConfig().isEnableOaid());
        assertSame(own, AdSdk.adConfig().getCustomController());
    }

    @Test
    public void givesOneLoaderPerAdType() {
        UniMsInitAdapter adapter = new UniMsInitAdapter();
        // Types 4, 9, 15 and 1 each give their loader; any other type, such as 2, gives null.
        assertTrue(adapter.getAdsByType(4) instanceof UniMsFeedAdapter);
        assertTrue(adapter.getAdsByType(9) instanceof UniMsRewardAdapter);
        assertTrue(adapter.getAdsByType(15) instanceof UniMsInterstitialAdapter);
        assertTrue(adapter.getAdsByType(1) instanceof UniMsSplashAdapter);
        assertNull(adapter.getAdsByType(2));
    }

    @Test
    public void initFailuresLeaveTheSdkUninitedAndKeepTheSettings() throws Exception {
        UniMsInitAdapter adapter = Host.freshAdapter();
        adapter.setPersonalAd(false);
        // A null extra, an empty appid and a null context each fail with their own message, and
        // the SDK stays un-inited.
        adapter.init(context, null);
        adapter.init(context, new JSONObject().put(UniMsInitManager.APPID, ""));
        adapter.init(null, extra);
        assertEquals(List.of("onInitFail(-1, extra is null)", "onInitFail(-1, appId is empty)",
                "onInitFail(-1, init fail)"), adapter.getCalls());
        assertFalse(UniMsInitManager.getInstance().isInit());

        // A retry applies the settings that the failed init kept.
        adapter.init(context, extra);
        // The fourth call is the retry's success, and the personal-ad setting kept from before the
        // failures applies.
        assertEquals("onInitSuccess()", adapter.getCalls().get(3));
        assertFalse(AdSdk.adConfig().isEnableSdkPersonalRecommend());
    }
}
