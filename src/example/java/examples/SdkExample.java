/*
 * Calls MobAdManager directly, as an app using the library would. Fixtures set strategy rows and
 * fills, init starts the strategy read, and the test waits for it. Each ad is created with a
 * listener from printing(), and settle() idles the main looper between steps so the posted
 * callbacks run. The test then makes synchronous and asynchronous package-channel fetches against
 * SdkServer and passes two URLs to ApiDispatcher. Last, it asks VideoProxyUtils for the same URL
 * before and after placing the matching file in the cache dir.
 */
package examples;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.ixtavio.cmn.cache.CacheFileTool;
import com.ixtavio.mobad.ad.LoadOptions;
import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.splash.SplashCallback;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.api.ApiDispatcher;
import com.ixtavio.mobad.callback.PkgChannelListener;
import com.ixtavio.mobad.core.base.ConfigStore;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.api.InitParams;
import com.ixtavio.mobad.api.MobAdManager;
import com.ixtavio.mobad.biz.tasks.channel.ChannelTaskConfig;
import com.ixtavio.mobad.pkgchannel.PkgChannelFetcher;
import com.ixtavio.mobad.videoproxy.VideoProxyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.SdkServer;
import testsupport.Fixtures;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, library side: a few MobAdManager.createXxx calls routed by the dispatch rows to the
 * two ad-SDK stand-ins, the package-channel fetch against the SDK server stand-in, an instant-app
 * URL through ApiDispatcher, and the video proxy URL; each step prints what it gave.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Fixtures.reset();
        Fixtures.openApp("1,2");
        Fixtures.strategy("banner-1", 1, 1, "gdt-app", "g-banner");
        Fixtures.fill("g-banner", "Racing Kings", "Free to play", Fixtures.imageUrl(0xFF1565C0), null);
        Fixtures.strategy("video-1", 2, 2, "tt-app", "t-video");
        Fixtures.fill("t-video", "Puzzle Quest", "Ten thousand levels", null, null);
        Fixtures.strategy("reward-1", 1, 1, "gdt-app", "g-reward");
        Fixtures.fill("g-reward", "Farm Story", "Grow your farm", null, null);
        Fixtures.strategy("feed-1", 2, 2, "tt-app", "t-feed");
        Fixtures.fill("t-feed", "Gem Match", "Match three", null, null).put("count", 2);
        Fixtures.saveFill();
        Fixtures.strategy("inter-1", 1, 1, "gdt-app", "g-inter");
        Fixtures.fill("g-inter", "Tower Defense", "Hold the line", null, null);
        Fixtures.strategy("splash-1", 1, 1, "gdt-app", "g-splash");
        Fixtures.fill("g-splash", "Space Miner", "Dig deeper", null, null);
        Fixtures.strategy("nofill-1", 1, 1, "gdt-app", "g-none");

        MobAdManager manager = MobAdManager.getInstance();
        manager.init(app, "sdk-app-id", new InitParams.Builder().setAppKey("key-1").setAppSecret("secret-1").build());
        Fixtures.waitFor(() -> manager.isStrategyInited());
        print("init", "strategy read: " + manager.isStrategyInited() + ", check: " + manager.getInitResult().success);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAd banner = manager.createBannerAd(activity, "banner-1");
        banner.setListener(printing(BannerAdListener.class, "banner"));
        banner.loadAd();
        // Callbacks posted to the main looper run only when it is idled, so the listener prints
        // nothing until settle runs.
        settle();
        // The banner's view is cast to ViewGroup, and its child count shows how many views the SDK
        // placed in it.
        print("banner", "view holds " + ((ViewGroup) banner.getView()).getChildCount() + " SDK view(s)");

        InterstitialAd2 inter = manager.createInterstitialAd(activity, "inter-1");
        inter.setListener(printing(InterstitialAdListener.class, "interstitial"));
        inter.loadAd();
        settle();
        inter.showAd();
        settle();
        // A second showAd on the same ad prints whatever the listener receives for a repeated
        // show.
        inter.showAd();

        manager.createSplashAd(activity, "splash-1", printing(SplashCallback.class, "splash"), new SplashParams());
        settle();
        // Six seconds of virtual time lets the splash ad's delayed callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        InterstitialVideoAd video = manager.createInterstitialVideoAd(activity, "video-1",
                printing(InterstitialVideoAdListener.class, "interstitial video"));
        video.loadAd();
        settle();
        video.showAd();
        settle();

        RewardAd reward = manager.createRewardVideoAd(activity, "reward-1", printing(RewardAdListener.class, "reward video"));
        reward.loadAd(new LoadOptions());
        // The reward ad is polled through isReady instead of a fixed settle.
        Fixtures.waitFor(() -> reward.isReady());
        reward.showAd(false);
        settle();
        print("reward video", "channel " + reward.getChannel());

        manager.createNativeAdvanceAd(app, "feed-1", new NativeAdListener() {
            @Override
            public void onAdLoaded(List<NativeAdData> list) {
                for (NativeAdData data : list) {
                    print("native", data.getTitle() + " / " + data.getDescription());
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                print("native", "failed " + code + " " + msg);
            }
        }).loadAd();
        manager.createRewardVideoAd(activity, "nofill-1", printing(RewardAdListener.class, "reward without fill"))
                .loadAd(new LoadOptions());
        BannerAd unknown = manager.createBannerAd(activity, "unknown-pos");
        unknown.setListener(printing(BannerAdListener.class, "banner without strategy"));
        unknown.loadAd();
        settle();

        // The server maps only "com.example.game", to "store-7"; "com.example.other" is not in the
        // map.
        SdkServer server = SdkServer.start("secret-1", Collections.singletonMap("com.example.game", "store-7"));
        PkgChannelFetcher fetcher = new PkgChannelFetcher(app, new ChannelTaskConfig(server.getUrl()));
        print("package channel", "com.example.game -> '" + fetcher.fetchPkgChannel("com.example.game")
                + "', com.example.other -> '" + fetcher.fetchPkgChannel("com.example.other") + "'");
        fetcher.fetchPkgChannelAsync("com.example.game", printing(PkgChannelListener.class, "package channel async"));
        // The sleep gives the async fetch time to reach the server before it stops.
        Thread.sleep(700);
        server.stop();

        ApiDispatcher dispatcher = new ApiDispatcher(app);
        dispatcher.dispatch("instant://com.example.quickgame", printing(ConfigStore.ResultCallback.class, "instant app"));
        dispatcher.dispatch("https://127.0.0.1/page", printing(ConfigStore.ResultCallback.class, "instant app"));

        String url = "http://127.0.0.1/videos/intro.mp4";
        print("video proxy", "not cached -> " + VideoProxyUtils.getProxyUrl(app, url));
        // The path is built the way CacheFileTool.getCachedFileName checks it: the cache dir, then
        // "video-cache", then createFileName of the URL. The second getProxyUrl call therefore
        // finds the file.
        File cached = new File(new File(app.getCacheDir(), "video-cache"), CacheFileTool.createFileName(app, url));
        cached.getParentFile().mkdirs();
        // An empty file is enough, because getCachedFileName only checks isFile.
        cached.createNewFile();
        print("video proxy", "cached -> " + VideoProxyUtils.getProxyUrl(app, url));
    }

    /** Runs what the main looper has due in the next second. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A listener of the given type that prints each event it gets. */
    private static <T> T printing(Class<T> type, final String name) {
        // Builds a dynamic proxy for any listener interface, so one helper serves every ad kind.
        // Each call is printed as the method name and its arguments, for example "onAdFailed 3,
        // x".
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    // equals compares by identity, so a proxy equals only itself.
                    return method.getName().equals("equals") ? proxy == args[0] : 0;
                }
                StringBuilder text = new StringBuilder(method.getName());
                // args is null for methods without parameters, and array arguments are printed
                // element by element.
                for (int i = 0; args != null && i < args.length; i++) {
                    text.append(i == 0 ? " " : ", ").append(args[i] instanceof Object[] ? Arrays.toString((Object[]) args[i]) : args[i]);
                }
                print(name, text.toString());
                return null;
            }
        }));
    }

    private static void print(String step, String what) {
        System.out.println("[sdk] " + step + ": " + what);
    }
}
