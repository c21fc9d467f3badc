// The start: this example plays the host app and its ad framework (a stand-in here) under
// Robolectric, and drives the plug-in through its real classes as the host would.
// Run: mvn -B -q test -Dtest=HostExample -Dexample.input=example/input.json

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.meishu.sdk.core.loader.AdFill;
import com.meishu.sdk.platform.uniad.UniMsInitAdapter;
import com.meishu.sdk.platform.uniad.UniMsInitManager;

import io.dcloud.api.custom.HostCallbacks;
import io.dcloud.api.custom.base.UniAdPrivacyConfig;
import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.UniAdCustomBaseLoader;
import io.dcloud.api.custom.type.feed.UniAdCustomNativeAd;
import io.dcloud.api.custom.type.feed.UniAdCustomNativeAdLoader;
import io.dcloud.api.custom.type.interstitial.UniAdCustomInterstitialLoader;
import io.dcloud.api.custom.type.reward.UniAdCustomRewardLoader;
import io.dcloud.api.custom.type.splash.UniAdCustomSplashLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs as a JUnit test under Robolectric so that Android activities, views and the main looper
 * work. Everything it does comes from the input JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /** Each native ad's name; every other callback is told under the slot that is loading. */
    private final Map<HostCallbacks, String> names = new HashMap<>();
    /**
     * Label for callbacks from sources that are not named native ads. It starts as "init" so
     * init's callbacks print under it, and load sets it to the slot id before each load.
     */
    private String current = "init";
    /**
     * Each slot's fills, kept so that after bidding load can print what every fill got back.
     */
    private final Map<String, List<AdFill>> fills = new HashMap<>();

    @Test
    public void run() throws Exception {
        // The input path comes from the example.input property, with the same default as the run
        // line.
        String file = System.getProperty("example.input", "example/input.json");
        JSONObject input = new JSONObject(new String(Files.readAllBytes(Paths.get(file))));
        // Installed before any adapter call, so init's callbacks are printed too. A source found
        // in names prints under its name, anything else under current.
        HostCallbacks.listener = (source, call) ->
                System.out.println("[" + names.getOrDefault(source, current) + "] " + call);

        // The app's part, before init.
        if (input.optBoolean("ownBuilder")) {
            // The builder and controller must be set before adapter.init; InitAdapterTest shows
            // that these app-supplied ones take precedence over the adapter's settings.
            UniMsInitManager.getInstance().setConfigBuilder(new MSAdConfig.Builder());
        }
        if (input.optBoolean("ownController")) {
            // Denies only location; the controller's other answers are not overridden.
            UniMsInitManager.getInstance().setCustomController(new MSAdConfig.CustomController() {
                @Override
                public boolean isCanUseLocation() {
                    return false;
                }
            });
        }

        UniMsInitAdapter adapter = new UniMsInitAdapter();
        // Set only when the key is present; otherwise the adapter's default stays.
        if (input.has("personalAd")) {
            adapter.setPersonalAd(input.getBoolean("personalAd"));
        }
        JSONObject privacy = input.optJSONObject("privacy");
        if (privacy != null) {
            UniAdPrivacyConfig config = new UniAdPrivacyConfig();
            // Each key must name a public boolean field of UniAdPrivacyConfig, such as
            // "canGetOAID". Any other name throws NoSuchFieldException and ends the run.
            for (Iterator<String> flags = privacy.keys(); flags.hasNext(); ) {
                String flag = flags.next();
                UniAdPrivacyConfig.class.getField(flag).setBoolean(config, privacy.getBoolean(flag));
            }
            adapter.setPrivacyConfig(config);
        }
        // A missing appid becomes "", which InitAdapterTest shows fails with "appId is empty".
        adapter.init(Robolectric.buildActivity(Activity.class).setup().get(),
                new JSONObject().put("appid", input.optString("appid")));
        System.out.println("adapter version " + adapter.getAdapterVersion() + ", SDK version "
                + adapter.getSDKVersion() + ", network " + UniMsInitManager.getInstance().getNetworkName());
        // Shows what reached the SDK; the config is null if no init has succeeded.
        printConfig(AdSdk.adConfig());

        JSONObject fill = input.optJSONObject("fill");
        // A missing "fill" gives an empty iterator, so fill.getJSONArray is reached only when fill
        // is not null.
        for (Iterator<String> slots = fill == null ? List.<String>of().iterator() : fill.keys(); slots.hasNext(); ) {
            String slot = slots.next();
            List<AdFill> ads = new ArrayList<>();
            JSONArray list = fill.getJSONArray(slot);
            for (int i = 0; i < list.length(); i++) {
                JSONObject ad = list.getJSONObject(i);
                // A missing ecpm is null and still loads; a price that cannot be read loads
                // without setBidPrice. Express defaults to true, and a feed drops non-express
                // fills. "fails" makes a feed ad's render or a reward video fail.
                ads.add(new AdFill(ad.optString("ecpm", null), ad.optBoolean("express", true), ad.optBoolean("fails")));
            }
            fills.put(slot, ads);
            // Registered under the slot id before any load, because loaders fetch their ads by
            // slot id.
            AdFill.set(slot, ads.toArray(new AdFill[0]));
        }

        JSONArray loads = input.optJSONArray("loads");
        // Loads run in input order; each one shows, acts on, bids and destroys its ads before the
        // next begins.
        for (int i = 0; loads != null && i < loads.length(); i++) {
            load(adapter, loads.getJSONObject(i));
        }
    }

    /**
     * Prints the SDK's config after init, and through reflection every answer of its controller.
     */
    private static void printConfig(MSAdConfig config) throws Exception {
        if (config == null) {
            System.out.println("the SDK holds no config");
            return;
        }
        System.out.println("SDK config: app id " + config.getAppId() + ", personal ads "
                + config.isEnableSdkPersonalRecommend() + ", OAID " + config.isEnableOaid()
                + ", disabled sensors " + config.getDisabledSensorTypes());
        MSAdConfig.CustomController controller = config.getCustomController();
        if (controller == null) {
            System.out.println("SDK controller: none");
            return;
        }
        // Calls every method CustomController declares, with no arguments. They are sorted by name
        // because getDeclaredMethods has no fixed order.
        Method[] questions = MSAdConfig.CustomController.class.getDeclaredMethods();
        Arrays.sort(questions, Comparator.comparing(Method::getName));
        StringBuilder answers = new StringBuilder("SDK controller:");
        for (Method question : questions) {
            answers.append(' ').append(question.getName()).append('=').append(question.invoke(controller));
        }
        System.out.println(answers);
    }

    /**
     * Loads one slot as the host would. The steps are: get the loader, load, show by format, run
     * posted tasks, do the user's actions, send bid results, print what the fills got, then
     * destroy.
     */
    private void load(UniMsInitAdapter adapter, JSONObject load) throws Exception {
        int type = load.getInt("type");
        String slotId = load.optString("slot");
        // Only types 1, 4, 9 and 15 have loaders; any other type, such as 2, gives null.
        UniAdCustomBaseLoader loader = adapter.getAdsByType(type);
        if (loader == null) {
            System.out.println("[" + slotId + "] no loader for type " + type);
            return;
        }
        // Set before load so that the load's callbacks print under this slot id.
        current = slotId;
        UniAdSlot slot = new UniAdSlot();
        slot.slotId = slotId;
        // A missing count is 0, which the feed loader treats as one ad.
        slot.adCount = load.optInt("count");
        // Both are null when missing; for type 9 the userId ends up in the SDK config, which is
        // printed at the end.
        slot.userId = load.optString("userId", null);
        slot.extra = load.optString("extra", null);
        // A fresh activity per load, so tag lookups never find views left by an earlier load.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader.load(activity, slot);

        // Shows what loaded, as the host does for each format.
        List<UniAdCustomNativeAd> nativeAds = new ArrayList<>();
        // Each ad is named "<slot> ad <index>" before render, so its render callbacks print under
        // that name.
        if (loader instanceof UniAdCustomNativeAdLoader && ((UniAdCustomNativeAdLoader) loader).getAds() != null) {
            nativeAds = ((UniAdCustomNativeAdLoader) loader).getAds();
            for (UniAdCustomNativeAd ad : nativeAds) {
                names.put(ad, slotId + " ad " + nativeAds.indexOf(ad));
                ad.render();
                if (ad.getNativeAd() != null) {
                    // Only an ad with a view is put on screen, below the views of the ads before
                    // it.
                    activity.addContentView(ad.getNativeAd(), new FrameLayout.LayoutParams(-1, -2));
                }
            }
        } else if (loader instanceof UniAdCustomSplashLoader && loader.isReady()) {
            // The splash goes into a container that is the activity's content, so its tagged views
            // can be found from the decor view.
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            ((UniAdCustomSplashLoader) loader).show(container);
        } else if (loader instanceof UniAdCustomRewardLoader && loader.isReady()) {
            ((UniAdCustomRewardLoader) loader).show(activity);
        } else if (loader instanceof UniAdCustomInterstitialLoader && loader.isReady()) {
            ((UniAdCustomInterstitialLoader) loader).show(activity);
        }
        // Runs the tasks that are due now, such as posted show or render callbacks. Timed events
        // like the splash close or the reward video's end are left for "wait".
        shadowOf(Looper.getMainLooper()).idle();

        // The user's part: "click" the ad's body, "close", "skip", or "wait" for its timed events.
        JSONArray actions = load.optJSONArray("actions");
        for (int i = 0; actions != null && i < actions.length(); i++) {
            String action = actions.getString(i);
            if (action.equals("wait")) {
                ShadowLooper main = shadowOf(Looper.getMainLooper());
                // A zero next-task time means nothing is scheduled, so the loop runs tasks until
                // the queue is empty.
                while (!main.getNextScheduledTaskTime().isZero()) {
                    main.runToNextTask();
                }
                continue;
            }
            // "click" looks up the tag "ad"; any other action, such as "close" or "skip", is used
            // as the tag itself.
            View view = activity.getWindow().getDecorView().findViewWithTag(action.equals("click") ? "ad" : action);
            if (view == null) {
                System.out.println("[" + slotId + "] nothing on screen to " + action);
            } else {
                view.performClick();
            }
        }

        // Each is [first price, second value], as passed to onBidSuccess or onBidFail.
        JSONArray win = load.optJSONArray("win");
        JSONArray lose = load.optJSONArray("lose");
        // Native ads get the bid results one by one, and after them the loader does too.
        for (UniAdCustomNativeAd ad : nativeAds) {
            if (win != null) ad.onBidSuccess(win.getInt(0), win.getInt(1));
            if (lose != null) ad.onBidFail(lose.getInt(0), lose.getInt(1));
        }
        if (win != null) loader.onBidSuccess(win.getInt(0), win.getInt(1));
        if (lose != null) loader.onBidFail(lose.getInt(0), lose.getInt(1));
        // Reads back what each of the slot's fills received; a fill that got nothing prints
        // nothing.
        for (AdFill ad : fills.getOrDefault(slotId, List.of())) {
            String to = "[" + slotId + "] the SDK's ad at ecpm " + ad.getEcpm() + " got ";
            if (ad.getWin() != null) System.out.println(to + "win " + ad.getWin());
            if (ad.getLoss() != null) System.out.println(to + "loss " + ad.getLoss());
        }

        // Destroyed only after bidding, because the tests show bid calls after destroy never reach
        // the fills.
        for (UniAdCustomNativeAd ad : nativeAds) {
            ad.destroy();
        }
        loader.destroy();
        // Type 9 is the reward loader, which passes the slot's userId into the SDK config.
        if (type == 9) {
            System.out.println("[" + slotId + "] SDK user id " + AdSdk.adConfig().getUserId());
        }
    }
}
