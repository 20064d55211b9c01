/*
 * Runs the first SDK's ads end to end through MobAdManager. Six positions sit on channel 1 with
 * code ids c-<pos>, and each test writes fill for the positions it uses. A recording listener
 * keeps each call's name and last arguments. Tests drive loading, showing, exposure, clicks,
 * closing, expiry and the splash countdown, advancing the main looper by hand where timing
 * matters. They also check the error codes given when no fill exists or an ad was destroyed.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavio.mobad.ad.LoadOptions;
import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdContainer;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdInteractionListener;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.ad.splash.SplashAd2;
import com.ixtavio.mobad.ad.splash.SplashCallback;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.ad.templet.NativeTempletAd2;
import com.ixtavio.mobad.ad.templet.NativeTempletListener;
import com.ixtavio.mobad.ad.templet.NativeTempletParams;
import com.ixtavio.mobad.ad.templet.NativeTempletView;
import com.ixtavio.mobad.ad.templet.TempletError;
import com.ixtavio.mobad.ad.templet.TempletLoadParams;
import com.ixtavio.mobad.api.MobAdManager;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The first SDK's ads, reached through MobAdManager and the dispatch. */
@RunWith(RobolectricTestRunner.class)
public class GdtAdsTest {
    private static final String[] POS = {"banner", "inter", "native", "templet", "reward", "splash"};
    private final List<String> events = new ArrayList<>();
    private final Map<String, Object[]> last = new HashMap<>();
    private MobAdManager sdk;
    private Activity activity;
    private String img;

    @Before
    public void setUp() {
        Fixtures.reset();
        Fixtures.openApp("1,2");
        // Each position gets a strategy but no fill; positions the test does not fill answer with
        // 10003.
        for (String pos : POS) {
            Fixtures.strategy(pos, 1, 1, "gdtApp", "c-" + pos);
        }
        Fixtures.initSdk();
        sdk = MobAdManager.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        img = Fixtures.imageUrl(0xff3366cc);
    }

    /** A listener of any kind that records each call. */
    @SuppressWarnings("unchecked")
    private <T> T rec(Class<T> type) {
        // Object methods are answered locally: identity equals, hashCode 1 and toString "rec".
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 1 : "rec";
            }
            events.add(m.getName());
            // Only the latest arguments per method name are kept; a repeated call overwrites them.
            last.put(m.getName(), a);
            return null;
        });
    }

    private JSONObject fill(String pos) {
        // The icon url is the image url plus "#icon", so the two can be told apart in asserts.
        return Fixtures.fill("c-" + pos, pos + " title", pos + " text", img, img + "#icon");
    }

    private Object arg(String event) {
        // Waits until the event has been recorded, then returns its first argument.
        assertTrue(event + " in " + events, Fixtures.waitFor(() -> last.containsKey(event)));
        return last.get(event)[0];
    }

    private static void idle(long ms) {
        // Runs main-looper tasks due within ms, moving Robolectric's clock forward.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void bannerShowsTheSdkViewThenClickAndClose() {
        fill("banner");
        BannerAd ad = sdk.createBannerAd(activity, "banner");
        ad.setListener(rec(BannerAdListener.class));
        ad.loadAd();
        assertTrue(Fixtures.waitFor(() -> events.contains("onReceived")));
        ViewGroup root = (ViewGroup) ad.getView();
        activity.setContentView(root);
        // The banner view is not yet present when the container is attached.
        assertEquals(0, root.getChildCount());
        // After 300 ms of looper time the SDK's UnifiedBannerView is the container's first child.
        idle(300);
        View bannerView = root.getChildAt(0);
        assertTrue(bannerView instanceof UnifiedBannerView);
        assertTrue(Fixtures.waitFor(() -> events.contains("onExposed")));
        bannerView.performClick();
        assertTrue(Fixtures.waitFor(() -> events.contains("onClicked")));
        ArrayList<View> close = new ArrayList<>();
        // The close control is found by its content description "close".
        bannerView.findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        assertTrue(Fixtures.waitFor(() -> events.contains("onClosed")));
        // Closing hides the whole container, not just the SDK view.
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void interstitialShowsOnceThenNeedsReload() {
        fill("inter");
        InterstitialAd2 ad = sdk.createInterstitialAd(activity, "inter");
        ad.setListener(rec(InterstitialAdListener.class));
        ad.loadAd();
        assertTrue(Fixtures.waitFor(() -> events.contains("onReceived")));
        ad.showAd();
        assertTrue(Fixtures.waitFor(() -> events.contains("onClosed")));
        assertTrue(events.contains("onExposed"));
        // A second show without a reload gives error 10006 through onError.
        ad.showAd();
        assertEquals(10006, arg("onError"));
        events.clear();
        // A fresh load makes the ad showable again.
        ad.loadAd();
        assertTrue(Fixtures.waitFor(() -> events.contains("onReceived")));
        ad.showAd();
        assertTrue(Fixtures.waitFor(() -> events.contains("onExposed")));
    }

    @Test
    public void nativeDataCarriesTheFillAndReportsShowAndClick() {
        fill("native");
        NativeAd2 ad = sdk.createNativeAdvanceAd(activity, "native", rec(NativeAdListener.class));
        ad.loadAd();
        // The first item of the loaded list is the NativeAdData built from this position's fill.
        NativeAdData data = (NativeAdData) ((List<?>) arg("onAdLoaded")).get(0);
        assertEquals("native title", data.getTitle());
        assertEquals("native text", data.getDescription());
        assertEquals(img, data.getImageList().get(0).getUrl());
        assertEquals(img + "#icon", data.getIconList().get(0).getUrl());
        // The logo comes back with an empty url.
        assertEquals("", data.getLogo().getUrl());
        data.setInteractionListener(rec(NativeAdInteractionListener.class));
        NativeAdContainer container = new NativeAdContainer(activity);
        View button = new View(activity);
        container.addView(button);
        // The button is registered as a clickable view inside the ad container.
        data.registerViews(activity, container, Collections.singletonList(button));
        // Attaching the container to the window leads to onShow.
        activity.setContentView(container);
        assertTrue(Fixtures.waitFor(() -> events.contains("onShow")));
        button.performClick();
        assertTrue(Fixtures.waitFor(() -> events.contains("onClick")));
    }

    @Test
    public void templetRendersExposesAndClicksWithOneWrapper() {
        fill("templet");
        NativeTempletAd2 ad = sdk.createNativeTempletAd(activity, "templet", new NativeTempletParams(),
                rec(NativeTempletListener.class));
        ad.load(new TempletLoadParams());
        // onAdLoaded hands over a list of templet views; the same object must come back in the
        // render, exposure and click callbacks.
        NativeTempletView view = (NativeTempletView) ((List<?>) arg("onAdLoaded")).get(0);
        view.render();
        assertSame(view, arg("onAdRenderSuccess"));
        activity.setContentView(view.getView());
        assertSame(view, arg("onAdExposed"));
        // Clicking the view's root counts as an ad click.
        view.getView().performClick();
        assertSame(view, arg("onAdClicked"));
    }

    @Test
    public void rewardVideoPlaysThroughAndExpires() throws Exception {
        JSONObject entry = fill("reward");
        RewardAd ad = sdk.createRewardVideoAd(activity, "reward", rec(RewardAdListener.class));
        ad.loadAd(new LoadOptions());
        assertTrue(Fixtures.waitFor(() -> events.contains("onAdReady")));
        assertTrue(ad.isReady());
        ad.showAd(false);
        assertTrue(Fixtures.waitFor(() -> events.contains("onVideoComplete")));
        // The exact order for a played-through reward video is ready, show, reward, complete.
        assertEquals(List.of("onAdReady", "onAdShow", "onReward", "onVideoComplete"), events);

        // Setting expireMs to 0 on the stored fill entry and saving it makes the next loaded ad
        // expired.
        entry.put("expireMs", 0);
        Fixtures.saveFill();
        RewardAd expired = sdk.createRewardVideoAd(activity, "reward", rec(RewardAdListener.class));
        expired.loadAd(new LoadOptions());
        // lastIndexOf above 0 means a second onAdReady has arrived, from the new ad.
        assertTrue(Fixtures.waitFor(() -> events.lastIndexOf("onAdReady") > 0));
        expired.showAd(false);
        // Showing the expired ad fails with 10404.
        assertEquals(10404, arg("onAdFailed"));
    }

    @Test
    public void splashOverlaysTheContentCountsDownAndDismisses() {
        fill("splash");
        SplashParams params = new SplashParams();
        params.title = "My game";
        params.description = "Play now";
        SplashAd2 ad = sdk.createSplashAd(activity, "splash", rec(SplashCallback.class), params);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash overlay is the last child added to the activity's content frame.
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ArrayList<View> found = new ArrayList<>();
        overlay.findViewsWithText(found, "My game", View.FIND_VIEWS_WITH_TEXT);
        overlay.findViewsWithText(found, "Play now", View.FIND_VIEWS_WITH_TEXT);
        // The title and description from SplashParams both appear in the overlay.
        assertEquals(2, found.size());
        assertTrue(Fixtures.waitFor(() -> events.contains("onPresent")));
        // The skip button is the overlay's last child; it must be visible and have a background.
        TextView skip = (TextView) overlay.getChildAt(overlay.getChildCount() - 1);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertNotNull(skip.getBackground());
        // The countdown starts at 5 and drops to 4 after one second of looper time.
        assertTrue(skip.getText().toString().endsWith(" 5"));
        idle(1000);
        assertTrue(skip.getText().toString().endsWith(" 4"));
        // Four more seconds run the countdown out and dismiss the splash.
        idle(4000);
        assertTrue(events.contains("onDismiss"));
        ad.destroy();
        // destroy removes the overlay from the content frame.
        assertEquals(-1, content.indexOfChild(overlay));
    }

    @Test
    public void noFillGivesEachListenerItsError() {
        // No fill is written here, so every ad kind reports its no-fill error: 10003 for most, and
        // AdError.NO_AD inside the TempletError.
        BannerAd banner = sdk.createBannerAd(activity, "banner");
        banner.setListener(rec(BannerAdListener.class));
        banner.loadAd();
        assertEquals(10003, arg("onError"));
        sdk.createNativeAdvanceAd(activity, "native", rec(NativeAdListener.class)).loadAd();
        assertEquals(10003, arg("onAdFailed"));
        // Null params and null load params are accepted.
        sdk.createNativeTempletAd(activity, "templet", null, rec(NativeTempletListener.class)).load(null);
        assertEquals(AdError.NO_AD, ((TempletError) arg("onAdError")).getCode());
        sdk.createSplashAd(activity, "splash", rec(SplashCallback.class), new SplashParams());
        assertEquals(10003, arg("onError"));
        // Lets the splash's dismissal run after its error.
        idle(500);
        assertEquals(List.of("onError", "onAdFailed", "onAdError", "onError", "onDismiss"), events);
        // Clears recorded arguments so the following arg calls wait for fresh events rather than
        // reading earlier ones.
        last.clear();
        // A reward load with null options still reaches onAdFailed.
        sdk.createRewardVideoAd(activity, "reward", rec(RewardAdListener.class)).loadAd(null);
        assertEquals(10003, arg("onAdFailed"));
        InterstitialAd2 inter = sdk.createInterstitialAd(activity, "inter");
        inter.setListener(rec(InterstitialAdListener.class));
        inter.loadAd();
        assertEquals(10003, arg("onError"));
    }

    @Test
    public void loadsAfterDestroyGive11001() {
        BannerAd banner = sdk.createBannerAd(activity, "banner");
        banner.setListener(rec(BannerAdListener.class));
        InterstitialAd2 inter = sdk.createInterstitialAd(activity, "inter");
        inter.setListener(rec(InterstitialAdListener.class));
        NativeTempletAd2 templet = sdk.createNativeTempletAd(activity, "templet", null, rec(NativeTempletListener.class));
        RewardAd reward = sdk.createRewardVideoAd(activity, "reward", rec(RewardAdListener.class));
        banner.loadAd();
        inter.loadAd();
        templet.load(null);
        reward.loadAd(null);
        // Runs posted work so the first loads settle before the ads are destroyed.
        idle(0);
        banner.destroy();
        inter.destroy();
        templet.destroy();
        reward.destroyAd();
        last.clear();
        banner.loadAd();
        inter.loadAd();
        templet.load(null);
        reward.loadAd(null);
        // Each destroyed ad answers a new load with 11001 through its own error callback.
        assertEquals(11001, arg("onError"));
        assertEquals(11001, ((TempletError) arg("onAdError")).getCode());
        assertEquals(11001, arg("onAdFailed"));
        // The last four events must be those errors, in the order the loads were called.
        assertEquals(List.of("onError", "onError", "onAdError", "onAdFailed"), events.subList(events.size() - 4, events.size()));
    }
}
