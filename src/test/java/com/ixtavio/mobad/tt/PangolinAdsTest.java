/*
 * Drives feed, full-screen video and reward video ads end to end through MobAdManager, with
 * Fixtures setting up the app, one strategy per placement key and the canned fills before the SDK
 * is initialised. Every listener is a dynamic proxy built by record. The proxy appends each
 * callback name to events, keeps the callback's arguments in args, and can run the onReady hook
 * from inside onAdReady. Tests block on a named event with until or Fixtures.waitFor and then
 * compare the whole ordered event list, so an extra or reordered callback fails them. Where a test
 * adds keys to a fill entry after fill, it calls Fixtures.saveFill after the puts.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.mobad.ad.LoadOptions;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAdContainer;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdInteractionListener;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.api.MobAdManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The second SDK's feed, full-screen and reward ads, reached through the dispatch. */
@RunWith(RobolectricTestRunner.class)
public class PangolinAdsTest {
    /**
     * Ordered callback names. Assertions compare the list as a whole, so tests clear it between
     * phases.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Arguments of the latest call per method name. A later call with the same name overwrites the
     * earlier entry.
     */
    private final Map<String, Object[]> args = new HashMap<>();
    private Activity activity;
    /**
     * Hook run synchronously inside onAdReady. Only the test that shows a reward ad from its ready
     * callback sets it.
     */
    private Runnable onReady;

    @Before
    public void setUp() {
        Fixtures.reset();
        Fixtures.openApp("1,2");
        // Maps the placement key "feed" to the code id "tt-feed", which is the id that fill and
        // the load calls use.
        Fixtures.strategy("feed", 2, 2, "ttApp", "tt-feed");
        Fixtures.strategy("full", 2, 2, "ttApp", "tt-full");
        Fixtures.strategy("reward", 2, 2, "ttApp", "tt-reward");
        Fixtures.initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A listener that logs each call as its name (":code" for an int first argument). */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            // The ":code" suffix lets failure checks such as onAdFailed:10003 compare error codes.
            // A method with no parameters receives a null array, hence the null check before
            // reading a[0].
            events.add(m.getName() + (a != null && a[0] instanceof Integer ? ":" + a[0] : ""));
            args.put(m.getName(), a);
            if (m.getName().equals("onAdReady") && onReady != null) {
                onReady.run();
            }
            // Returning null is fine for void methods. A listener method with a primitive return
            // type would make the proxy throw.
            return null;
        });
    }

    private JSONObject fill(String codeId) {
        // Returns the stored JSONObject, so callers can chain extra keys onto the fill before
        // saving it.
        return Fixtures.fill(codeId, "Title", "Desc", Fixtures.imageUrl(0xffff0000), Fixtures.imageUrl(0xff00ff00));
    }

    private void until(String event) {
        // On timeout, the failure message lists the events seen so far.
        assertTrue(event + " in " + events, Fixtures.waitFor(() -> events.contains(event)));
    }

    @SuppressWarnings("unchecked")
    private List<NativeAdData> loadFeed() {
        MobAdManager.getInstance().createNativeAdvanceAd(activity, "feed", record(NativeAdListener.class)).loadAd();
        until("onAdLoaded");
        // The first argument of onAdLoaded is the ad list. The cast is unchecked because args
        // stores plain Object arrays.
        return (List<NativeAdData>) args.get("onAdLoaded")[0];
    }

    @Test
    public void feedAdsCarryTheFill() throws Exception {
        JSONObject entry = fill("tt-feed").put("buttonText", "Get").put("imageMode", 2).put("count", 5).put("nullEntries", 1);
        Fixtures.saveFill();
        List<NativeAdData> ads = loadFeed();
        // three asked for, the first of them null and dropped
        assertEquals(2, ads.size());
        NativeAdData ad = ads.get(0);
        assertEquals("Title", ad.getTitle());
        assertEquals("Desc", ad.getDescription());
        // The URLs are compared against the entry's own fields rather than regenerated, so the
        // check holds whatever imageUrl produces.
        assertEquals(entry.getString("iconUrl"), ad.getIconList().get(0).getUrl());
        assertEquals(entry.getString("imageUrl"), ad.getImageList().get(0).getUrl());
        assertEquals("Get", ad.getButtonText());
        assertEquals(7, ad.getMaterialType());
    }

    @Test
    public void feedClickEveryTimeShowOnce() {
        fill("tt-feed");
        NativeAdData ad = loadFeed().get(0);
        // Drops the load callbacks, so the list holds only interaction events.
        events.clear();
        NativeAdContainer container = new NativeAdContainer(activity);
        View image = new View(activity);
        container.addView(image);
        ad.setInteractionListener(record(NativeAdInteractionListener.class));
        ad.registerViews(activity, container, Collections.singletonList(image));
        activity.setContentView(container);
        until("onShow");
        image.performClick();
        image.performClick();
        ((ViewGroup) container.getParent()).removeView(container);
        activity.setContentView(container);
        Fixtures.waitFor(() -> true);
        assertEquals(Arrays.asList("onShow", "onClick", "onClick"), events);
    }

    @Test
    public void fullScreenVideoPlaysThrough() throws Exception {
        // The clickBar flag is what puts onAdClick into the expected sequence.
        fill("tt-full").put("clickBar", true);
        Fixtures.saveFill();
        InterstitialVideoAd ad = MobAdManager.getInstance().createInterstitialVideoAd(activity, "full", record(InterstitialVideoAdListener.class));
        ad.loadAd();
        until("onAdReady");
        ad.showAd();
        until("onAdClose");
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onAdClick", "onVideoComplete", "onAdClose"), events);
        // The ad has already been shown, so a second showAd must end the list with failure code
        // 10008.
        ad.showAd();
        assertEquals("onAdFailed:10008", events.get(events.size() - 1));
    }

    /**
     * Builds a reward fill with one boolean flag, loads and shows the ad, and waits for whichever
     * end callback comes. It returns the shared events list itself, so callers clear it before the
     * next watch.
     */
    private List<String> watchReward(String key, boolean value) throws Exception {
        fill("tt-reward").put(key, value);
        Fixtures.saveFill();
        RewardAd ad = MobAdManager.getInstance().createRewardVideoAd(activity, "reward", record(RewardAdListener.class));
        ad.loadAd(new LoadOptions());
        until("onAdReady");
        assertTrue(ad.isReady());
        ad.showAd(false);
        // Waits on either event, since a skip ends with onAdClose and a full watch ends with
        // onVideoComplete.
        Fixtures.waitFor(() -> events.contains("onVideoComplete") || events.contains("onAdClose"));
        return events;
    }

    @Test
    public void rewardVideoRewardsWhenVerified() throws Exception {
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onReward", "onVideoComplete"), watchReward("rewardVerify", true));
    }

    @Test
    public void rewardRules() throws Exception {
        // unverified: a full watch ends with onVideoComplete and no reward
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onVideoComplete"), watchReward("rewardVerify", false));
        events.clear();
        // skipped: ends with one onAdClose
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onAdClose"), watchReward("skip", true));
        events.clear();
        // shown from inside onAdReady
        fill("tt-reward");
        // The one-element array lets the onReady lambda reach an ad that is created after the
        // lambda.
        RewardAd[] ad = new RewardAd[1];
        // Set before loadAd, so the hook is in place when onAdReady fires.
        onReady = () -> ad[0].showAd(false);
        ad[0] = MobAdManager.getInstance().createRewardVideoAd(activity, "reward", record(RewardAdListener.class));
        ad[0].loadAd(new LoadOptions());
        until("onVideoComplete");
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onReward", "onVideoComplete"), events);
    }

    @Test
    public void noFillGivesTheMappedCode() {
        MobAdManager manager = MobAdManager.getInstance();
        // This test makes no fill call, so each of the three loads finds nothing and reports the
        // no-fill code.
        manager.createNativeAdvanceAd(activity, "feed", record(NativeAdListener.class)).loadAd();
        manager.createInterstitialVideoAd(activity, "full", record(InterstitialVideoAdListener.class)).loadAd();
        manager.createRewardVideoAd(activity, "reward", record(RewardAdListener.class)).loadAd(new LoadOptions());
        Fixtures.waitFor(() -> events.size() == 3);
        assertEquals(Arrays.asList("onAdFailed:10003", "onAdFailed:10003", "onAdFailed:10003"), events);
        // the reward video needs an Activity: none for a plain Context
        manager.createRewardVideoAd(RuntimeEnvironment.getApplication(), "reward", record(RewardAdListener.class)).loadAd(new LoadOptions());
        // Read at once without waiting, so the -1 failure arrives during loadAd itself.
        assertEquals("onAdFailed:-1", events.get(3));
    }

    @Test
    public void destroyedAdsGive11001() {
        fill("tt-full");
        fill("tt-reward");
        InterstitialVideoAd full = MobAdManager.getInstance().createInterstitialVideoAd(activity, "full", record(InterstitialVideoAdListener.class));
        RewardAd reward = MobAdManager.getInstance().createRewardVideoAd(activity, "reward", record(RewardAdListener.class));
        full.loadAd();
        reward.loadAd(new LoadOptions());
        // Waits for both load outcomes, then clears them, so only the calls made after destroy are
        // counted.
        Fixtures.waitFor(() -> events.size() == 2);
        events.clear();
        full.destroyAd();
        reward.destroyAd();
        full.loadAd();
        full.showAd();
        reward.loadAd(new LoadOptions());
        reward.showAd(false);
        // Each of the two loads and two shows after destroyAd fails at once with 11001; nothing
        // else is in the list.
        assertEquals(Collections.nCopies(4, "onAdFailed:11001"), events);
    }
}
