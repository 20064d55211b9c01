/*
 * Drives the ad agent and the pay agent through one scripted game session under Robolectric.
 * Fixtures are reset and given strategy rows and fills first, because the agent reads them once it
 * has loaded its ad source. Each ad kind then goes through load, open and close with its own
 * ADParam, whose status list records every step; where a load completes later, the test waits on
 * that list before acting. The session ends with two payments and an exit, and every result is
 * printed with a "[game]" prefix.
 */
package examples;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixtavio.mobad.api.MobAdManager;
import com.ixtavio.mobad.api.R;
import com.lanreLio.PayAgents.OppoAgent;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.ADAgents.OPPONativeAgent;
import com.norneVio.OPPONativeAD.SplashActivity;
import com.norneVio.SplashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;

import testsupport.Fixtures;
import unnamed.PayManager;
import unnamed.PayParams;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, game side: plays the game framework's part. It creates the ad and pay agents, feeds
 * them ADParams whose codes the dispatch rows point at the ad-SDK stand-ins' fill, and prints what
 * each step gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameExample {

    @Test
    public void run() {
        // Reset comes first so that rows and fills from an earlier run cannot leak into this one.
        Fixtures.reset();
        Fixtures.openApp("1,2");
        String picture = Fixtures.imageUrl(0xFF2E7D32);
        String icon = Fixtures.imageUrl(0xFFD32F2F);
        Fixtures.strategy("splash-1", 1, 1, "gdt-app", "g-splash");
        Fixtures.fill("g-splash", "Space Miner", "Dig deeper, earn more", picture, icon);
        Fixtures.strategy("dialog-1", 2, 2, "tt-app", "t-dialog");
        Fixtures.fill("t-dialog", "Puzzle Quest", "Ten thousand levels", picture, icon);
        Fixtures.strategy("banner-1", 1, 1, "gdt-app", "g-banner");
        Fixtures.fill("g-banner", "Racing Kings", "Free to play", null, icon);
        Fixtures.strategy("msg-1", 2, 2, "tt-app", "t-msg");
        Fixtures.fill("t-msg", "Farm Story", "Grow your farm", picture, icon);
        Fixtures.strategy("dialog-2", 1, 1, "gdt-app", "g-empty");

        // The agent asks for permissions through this activity, and its shadow reports the last
        // request on the next line.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OPPONativeAgent agent = new OPPONativeAgent();
        print("ad agent init", agent.init(activity) + ", permissions asked: "
                + String.join(",", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        agent.loadAdSource(new ADSourceParam("game-app-id"));
        // Strategy is read in the background, so the test blocks here until MobAdManager reports
        // it ready; the later loads depend on those rows.
        Fixtures.waitFor(() -> MobAdManager.getInstance().isStrategyInited());
        print("loadAdSource", "strategy read: " + MobAdManager.getInstance().isStrategyInited());

        ADParam splash = param(1, "splash-1");
        agent.loadSplash(splash);
        // openSplash starts another activity. The test takes that intent from the shadow and
        // builds SplashActivity from it so the screen's views can be read.
        agent.openSplash(splash);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Fixtures.waitFor(() -> splash.getStatuses().contains("openSuccess"));
        print("splash", splash.getStatuses() + ", title '" + text(screen, R.id.tv_title) + "', description '"
                + text(screen, R.id.tv_desc) + "', skip '" + text(screen, R.id.skip_view) + "'");
        // Idling the main looper for six seconds of virtual time runs the splash screen's delayed
        // work, after which SplashManager reports where the main activity was entered from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        print("splash end", "entered main activity from " + SplashManager.getInstance().getEntered());

        ADParam dialog = param(2, "dialog-1");
        agent.loadIntersitial(dialog);
        // The load completes later, so the test waits for LoadSuccess before it opens the ad.
        Fixtures.waitFor(() -> dialog.getStatuses().contains("LoadSuccess"));
        agent.openIntersitial(dialog);
        agent.closeIntersitial(dialog);
        print("interstitial", dialog.getStatuses().toString());
        ADParam empty = param(3, "dialog-2");
        agent.loadIntersitial(empty);
        Fixtures.waitFor(() -> empty.getStatuses().contains("LoadFail"));
        // The ad is opened after its failed load so the status list also shows what open does in
        // that case.
        agent.openIntersitial(empty);
        print("interstitial without fill", empty.getStatuses().toString());

        ADParam banner = param(4, "banner-1");
        agent.loadBanner(banner);
        // The banner is opened straight after load without waiting; the test waits for openSuccess
        // instead.
        agent.openBanner(banner);
        Fixtures.waitFor(() -> banner.getStatuses().contains("openSuccess"));
        agent.closeBanner(banner);
        print("banner", banner.getStatuses().toString());

        // The message ad's size and place go in as string pairs: 600 by 300 at x 0, y 40.
        ADParam msg = param(5, "msg-1", "width", "600", "height", "300", "x", "0", "y", "40");
        agent.loadMsg(msg);
        Fixtures.waitFor(() -> msg.getStatuses().contains("LoadSuccess"));
        agent.openMsg(msg);
        agent.closeMsg(msg);
        print("message", msg.getStatuses().toString());
        print("stats", ADManager.getInstance().getRecords().toString());

        OppoAgent pay = new OppoAgent();
        print("pay agent init", String.valueOf(pay.init(activity)));
        PayParams params = new PayParams();
        params.setContext(activity);
        params.setPayId(1);
        params.setPayPrice(100);
        pay.pay(activity, params);
        print("pay item 1", "result " + params.getPayResult() + " (" + params.getReason() + "), code " + params.getPayCode());
        // The second order sets no context and uses item id 9.
        PayParams unknown = new PayParams();
        unknown.setPayId(9);
        unknown.setPayPrice(100);
        pay.pay(activity, unknown);
        print("pay item 9", "result " + unknown.getPayResult());
        PayManager.getInstance().exitGame();
        print("exit game", PayManager.getInstance().getEvents().toString());
    }

    /**
     * The extras are read two at a time as key and value, so ("width", "600") gives {width=600}. A
     * repeated key keeps its last value, and an odd count throws at kv[i + 1].
     */
    private static ADParam param(int id, String code, String... kv) {
        HashMap<String, String> values = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            values.put(kv[i], kv[i + 1]);
        }
        return new ADParam(id, code, values);
    }

    private static String text(Activity activity, int id) {
        // The view with this id must exist and be a TextView; otherwise this throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void print(String step, String what) {
        System.out.println("[game] " + step + ": " + what);
    }
}
