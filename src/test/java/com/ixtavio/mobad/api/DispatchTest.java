/*
 * Drives MobAdManager from position rows to channel creators and checks each ad kind's listener
 * events. The Fixtures rows map positions to channel 1 (gdt) and channel 2 (tt) and add fill data.
 * rec builds recording listeners, and got waits for an event. A missing route, dispatch switched
 * off and a failing creator check must each give a channel-0 reward ad that fails with -1 on both
 * load and show.
 */
package com.ixtavio.mobad.api;

import android.app.Activity;

import com.ixtavio.mobad.ad.AdCreator;
import com.ixtavio.mobad.ad.LoadOptions;
import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.ad.splash.SplashCallback;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.ad.templet.NativeTempletListener;
import com.ixtavio.mobad.ad.templet.NativeTempletParams;
import com.ixtavio.mobad.ad.templet.TempletError;
import com.ixtavio.mobad.ad.templet.TempletLoadParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import testsupport.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private MobAdManager sdk;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Rows are written before initSdk so that the strategy is read at init.
        rows(true);
        Fixtures.initSdk();
        sdk = MobAdManager.getInstance();
    }

    /** Fresh rows: gdt "pg" and tt "pt" in allChannel "1,2"; channel 3 "p3" and type 9 "p9" outside. */
    private void rows(boolean open) {
        // Wipes earlier rows so each setup starts from nothing.
        Fixtures.reset();
        if (open) {
            // rows(false) skips this so dispatchOffGivesError can supply its own app info, or
            // none.
            Fixtures.openApp("1,2");
        }
        // Arguments are position, type, channel, app id and code id; p3 sits on channel 3 and p9
        // has type 9.
        Fixtures.strategy("pg", 1, 1, "ga", "g1");
        Fixtures.strategy("pt", 2, 2, "ta", "t1");
        Fixtures.strategy("p3", 1, 3, "ga", "g1");
        Fixtures.strategy("p9", 9, 1, "ga", "g1");
        for (String code : new String[]{"g1", "t1"}) {
            // Fill exists only for the two code ids the served positions use.
            Fixtures.fill(code, "title", "desc", Fixtures.imageUrl(0xff3366cc), Fixtures.imageUrl(0xffcc6633));
        }
    }

    /** A listener of any kind that records each event's name, with the error code if any. */
    private <T> T rec(Class<T> type) {
        // A dynamic proxy for any listener interface; each call becomes one entry in events.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // equals, hashCode and toString are answered by the events list itself.
            if (m.getDeclaringClass() == Object.class) {
                return m.invoke(events, a);
            }
            Object first = a == null ? null : a[0];
            // An Integer first argument, or a TempletError's code, is appended, so a failure reads
            // like onError:-1.
            events.add(m.getName() + (first instanceof Integer ? ":" + first
                    : first instanceof TempletError ? ":" + ((TempletError) first).getCode() : ""));
            return null;
        }));
    }

    private boolean got(String event) {
        // True once the event appears within Fixtures.waitFor.
        return Fixtures.waitFor(() -> events.contains(event));
    }

    @Test
    public void initReadsStrategy() {
        assertTrue(sdk.isStrategyInited());
        assertTrue(sdk.getInitResult().success);
    }

    @Test
    public void banner() {
        BannerAd ad = sdk.createBannerAd(activity, "pg");
        ad.setListener(rec(BannerAdListener.class));
        ad.loadAd();
        assertTrue(got("onReceived"));
    }

    @Test
    public void interstitial() {
        InterstitialAd2 ad = sdk.createInterstitialAd(activity, "pg");
        ad.setListener(rec(InterstitialAdListener.class));
        ad.loadAd();
        assertTrue(got("onReceived"));
    }

    @Test
    public void interstitialVideo() {
        // Channel 2's creator serves interstitial video through its full-screen ad.
        sdk.createInterstitialVideoAd(activity, "pt", rec(InterstitialVideoAdListener.class)).loadAd();
        assertTrue(got("onAdReady"));
    }

    @Test
    public void splashAndLandSplash() {
        sdk.createSplashAd(activity, "pg", rec(SplashCallback.class), new SplashParams());
        assertTrue(got("onPresent"));
        events.clear();
        sdk.createLandSplashAd(activity, "pg", rec(SplashCallback.class), new SplashParams());
        assertTrue(got("onPresent"));
    }

    @Test
    public void nativeTemplet() {
        sdk.createNativeTempletAd(activity, "pg", new NativeTempletParams(), rec(NativeTempletListener.class))
                .load(new TempletLoadParams());
        assertTrue(got("onAdLoaded"));
    }

    @Test
    public void nativeAdvanceOnBothChannels() {
        sdk.createNativeAdvanceAd(activity, "pg", rec(NativeAdListener.class)).loadAd();
        assertTrue(got("onAdLoaded"));
        events.clear();
        // On pt the ad goes through the feed loader built by the TT creator.
        sdk.createNativeAdvanceAd(activity, "pt", rec(NativeAdListener.class)).loadAd();
        assertTrue(got("onAdLoaded"));
    }

    @Test
    public void rewardOnBothChannels() {
        for (String posId : new String[]{"pg", "pt"}) {
            events.clear();
            RewardAd ad = sdk.createRewardVideoAd(activity, posId, rec(RewardAdListener.class));
            // getChannel reports the routed channel: 1 for pg and 2 for pt.
            assertEquals(posId.equals("pg") ? 1 : 2, ad.getChannel());
            ad.loadAd(new LoadOptions());
            assertTrue(got("onAdReady"));
        }
    }

    /** No strategy, channel outside allChannel, type no creator serves, kind the channel lacks. */
    @Test
    public void noChannelAdGivesError() {
        // none has no strategy, p3 a channel outside allChannel, and p9 a type no creator serves.
        for (String posId : new String[]{"none", "p3", "p9"}) {
            assertRewardFails(posId);
        }
        // pt routes to channel 2, whose creator returns null for banners, so the load ends in
        // onError:-1.
        BannerAd banner = sdk.createBannerAd(activity, "pt");
        banner.setListener(rec(BannerAdListener.class));
        banner.loadAd();
        assertTrue(got("onError:-1"));
        events.clear();
        // A splash on an unknown position fails through the callback.
        sdk.createSplashAd(activity, "none", rec(SplashCallback.class), new SplashParams());
        assertTrue(got("onError:-1"));
    }

    @Test
    public void dispatchOffGivesError() {
        long now = System.currentTimeMillis();
        // Two time pairs for appInfo (one day and one hour ahead, then one second and one day
        // back) plus a null case with no app info at all. Every case must leave dispatch off.
        long[][] times = {{now + 86400000L, now + 3600000L}, {now - 1000L, now - 86400000L}, null};
        for (long[] t : times) {
            rows(false);
            if (t != null) {
                Fixtures.appInfo("1,2", t[0], t[1]);
            }
            // The SDK is re-initialised after each new set of rows, and its strategy must still be
            // read.
            Fixtures.initSdk();
            sdk = MobAdManager.getInstance();
            assertTrue(sdk.isStrategyInited());
            assertRewardFails("pg");
        }
    }

    @Test
    public void failingCreatorCheckKeepsDispatchOff() {
        // Every call on this proxy creator, check included, returns a failed CreatorCheckResult.
        sdk.registerCreator(activity, 3, (AdCreator) Proxy.newProxyInstance(AdCreator.class.getClassLoader(),
                new Class<?>[]{AdCreator.class}, (p, m, a) -> new AdCreator.CreatorCheckResult(false, "bad")));
        // One failing check marks the init result failed, and even pg on channel 1 then fails.
        assertFalse(sdk.getInitResult().success);
        assertRewardFails("pg");
    }

    private void assertRewardFails(String posId) {
        events.clear();
        RewardAd ad = sdk.createRewardVideoAd(activity, posId, rec(RewardAdListener.class));
        // A failed route shows as channel 0.
        assertEquals(0, ad.getChannel());
        ad.loadAd(new LoadOptions());
        ad.showAd(false);
        // Exactly two events are expected, one for load and one for show, each with code -1.
        assertEquals("[onAdFailed:-1, onAdFailed:-1]", events.toString());
    }
}
