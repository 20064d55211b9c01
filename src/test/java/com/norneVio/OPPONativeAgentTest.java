/*
 * Runs the ad agent's splash, interstitial, banner and message jobs through ADParam requests.
 * setUp maps each position key to a fill code: pos-g and pos-t carry both image URLs, pos-icon
 * only the second, pos-bad points at missing files, pos-none has no fill, pos-noicon has neither
 * image, and pos-slow gets its fill in each test. It then inits the agent, loads the ad source,
 * waits until MobAdManager reports its strategy ready, and clears the splash entered list. Tests
 * read results from each ADParam's status history, from views in the activity or dialog, and from
 * the agent and AdReport log tags. Timers are run by advancing the paused main looper with
 * idleFor.
 */
package com.norneVio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavio.mobad.api.MobAdManager;
import com.ixtavio.mobad.api.R;
import com.ixtavio.mobad.service.config.SdkServiceConfig;
import com.norneVio.ADAgents.OPPONativeAgent;
import com.norneVio.OPPONativeAD.NativeDialogView;
import com.norneVio.OPPONativeAD.RoundImageView;
import com.norneVio.OPPONativeAD.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import testsupport.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad agent's jobs as the game framework starts them; codes point at the stand-ins' fill. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OPPONativeAgentTest {
    private Activity activity;
    private OPPONativeAgent agent;

    @Before
    public void setUp() {
        Fixtures.reset();
        Fixtures.openApp("1,2");
        String img = Fixtures.imageUrl(0xFF2E7D32);
        String icon = Fixtures.imageUrl(0xFFD32F2F);
        Fixtures.strategy("pos-g", 1, 1, "gdt-app", "g1");
        Fixtures.fill("g1", "Title G", "Desc G", img, icon);
        Fixtures.strategy("pos-t", 2, 2, "tt-app", "t1");
        Fixtures.fill("t1", "Title T", "Desc T", img, icon);
        Fixtures.strategy("pos-icon", 1, 1, "gdt-app", "g2");
        Fixtures.fill("g2", "Icon G", "Icon desc", null, icon);
        Fixtures.strategy("pos-bad", 1, 1, "gdt-app", "g3");
        Fixtures.fill("g3", "Bad", "Bad", "file:/nonexistent/a.png", "file:/nonexistent/b.png");
        Fixtures.strategy("pos-none", 1, 1, "gdt-app", "none");
        Fixtures.strategy("pos-noicon", 1, 1, "gdt-app", "g4");
        Fixtures.fill("g4", "No icon", "No icon", null, null);
        Fixtures.strategy("pos-slow", 1, 1, "gdt-app", "g5");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        agent = new OPPONativeAgent();
        agent.init(activity);
        // Passes the app id that the init test later reads back from SdkServiceConfig.
        agent.loadAdSource(new ADSourceParam("appid"));
        // Every load depends on the strategy, so setup blocks until the strategy is ready.
        Fixtures.waitFor(() -> MobAdManager.getInstance().isStrategyInited());
        // The entered list lives in the SplashManager singleton, so it is cleared to let each test
        // count only its own splash exits.
        SplashManager.getInstance().getEntered().clear();
    }

    private static ADParam param(int id, String code, String... kv) {
        Map<String, String> values = new HashMap<>();
        // kv holds alternating key and value strings. An odd count would throw when reading the
        // missing value.
        for (int i = 0; i < kv.length; i += 2) {
            values.put(kv[i], kv[i + 1]);
        }
        return new ADParam(id, code, values);
    }

    private static boolean reaches(ADParam p, String status) {
        // Searches the whole status history, so a status that has already been replaced still
        // counts.
        return Fixtures.waitFor(() -> p.getStatuses().contains(status));
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares text by content, whatever CharSequence type the view holds.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Depth-first search through every child group.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static long logs(String msg) {
        // Counts only exact message matches under the agent's log tag.
        return ShadowLog.getLogsForTag(OPPONativeAgent.TAG).stream().filter(l -> l.msg.equals(msg)).count();
    }

    private static boolean reported(String event) {
        return ShadowLog.getLogsForTag("AdReport").stream().anyMatch(l -> l.msg.equals(event));
    }

    private static void idleFor(long ms) {
        // Runs main-looper tasks that come due within this many milliseconds of virtual time.
        // Countdowns and refresh timers move only through this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        // Throws if the view is not in the activity, since findViewById then returns null.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void initAsksPermissionsAndFinishes_loadAdSourceStartsSdk() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.READ_PHONE_STATE"));
        assertTrue(agent.isInitFinished());
        assertEquals("appid", SdkServiceConfig.getInstance().getAppId());
        assertTrue(MobAdManager.getInstance().isStrategyInited());
    }

    private SplashActivity openSplash(ADParam p) {
        agent.loadSplash(p);
        assertEquals("LoadSuccess", p.getStatus());
        agent.openSplash(p);
        // The shadow only records the start intent, so the splash activity is built from that
        // intent by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void splashShowsAdCountsDownThenEntersMain() {
        ADParam p = param(1, "pos-g");
        SplashActivity splash = openSplash(p);
        assertTrue(reaches(p, "openSuccess"));
        assertEquals("Title G", ((TextView) splash.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Desc G", ((TextView) splash.findViewById(R.id.tv_desc)).getText().toString());
        assertTrue(((ImageView) splash.findViewById(R.id.img_pic)).getDrawable() instanceof BitmapDrawable);
        assertEquals("MobAd Demo", ((TextView) splash.findViewById(R.id.app_title)).getText().toString());
        // Partway through the countdown: the skip label has changed and main has not been entered
        // yet.
        idleFor(1450);
        assertEquals("跳过4s", ((TextView) splash.findViewById(R.id.skip_view)).getText().toString());
        assertTrue(SplashManager.getInstance().getEntered().isEmpty());
        // Once the countdown is over, the splash finishes and enters main exactly once, without a
        // failure status.
        idleFor(4000);
        assertTrue(splash.isFinishing());
        assertEquals(Arrays.asList(SplashActivity.class.getName()), SplashManager.getInstance().getEntered());
        assertFalse(p.getStatuses().contains("openFail"));
    }

    @Test
    public void splashClosesOnNoFillBadPictureLoadDeadlineOrSkip() {
        // Both the no-fill code and the unreadable pictures must close the splash with openFail.
        for (String code : new String[] {"pos-none", "pos-bad"}) {
            ADParam p = param(2, code);
            SplashActivity splash = openSplash(p);
            assertTrue(reaches(p, "openFail"));
            assertTrue(splash.isFinishing());
        }
        ADParam p = param(3, "pos-t");
        SplashActivity splash = openSplash(p);
        assertTrue(reaches(p, "openSuccess"));
        splash.findViewById(R.id.splash_container).performClick();
        assertEquals("clicked", p.getStatus());
        splash.findViewById(R.id.skip_view).performClick();
        assertTrue(splash.isFinishing());
        // One entry per splash closed so far: the two failures plus the skipped one.
        assertEquals(3, SplashManager.getInstance().getEntered().size());
        ADParam late = param(4, "pos-noicon");
        SplashActivity waiting = openSplash(late);
        // A fill with no pictures does not close the splash at once.
        Fixtures.waitFor(() -> true);
        assertFalse(waiting.isFinishing());
        // Only the deadline closes it, with openFail.
        idleFor(2000);
        assertTrue(waiting.isFinishing());
        assertTrue(late.getStatuses().contains("openFail"));
        // skipped before its picture arrives: one close, nothing shown after it
        CountDownLatch gate = new CountDownLatch(1);
        // The picture URL is held back until the gate is opened.
        Fixtures.fill("g5", "Slow", "Slow", null, Fixtures.gatedImageUrl(0xFF1565C0, gate));
        ADParam skipped = param(5, "pos-slow");
        SplashActivity early = openSplash(skipped);
        // Waits until the container is clickable, which happens before the held-back picture
        // arrives.
        Fixtures.waitFor(early.findViewById(R.id.splash_container)::hasOnClickListeners);
        early.findViewById(R.id.skip_view).performClick();
        gate.countDown();
        // After the early skip, the released picture must not produce openSuccess within a second.
        assertFalse(Fixtures.waitFor(() -> skipped.getStatuses().contains("openSuccess"), 1000));
        idleFor(2000);
        // The exact history shows the skip counted as one openFail and nothing after it.
        assertEquals(Arrays.asList("LoadSuccess", "openFail"), skipped.getStatuses());
        assertFalse(reported("key=pos-slow,channel=native,exposure,first=true"));
        assertEquals(5, SplashManager.getInstance().getEntered().size());
    }

    private FrameLayout openDialog(ADParam p) {
        agent.loadIntersitial(p);
        // Loading is asynchronous, but opening shows the dialog and sets its statuses at once.
        assertTrue(reaches(p, "LoadSuccess"));
        agent.openIntersitial(p);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(p.getStatuses().containsAll(Arrays.asList("Opened", "openSuccess")));
        return (FrameLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void interstitialBigImageOpensClicksAndCloses() {
        // Clears old logs, so reported() sees only this test's exposure and click.
        ShadowLog.clear();
        ADParam p = param(4, "pos-g");
        FrameLayout root = openDialog(p);
        assertTrue(hasText(root, "Title G") && hasText(root, "Desc G"));
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        assertTrue(((ImageView) column.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
        ViewGroup head = (ViewGroup) column.getChildAt(0);
        // The header gains its second child only once the icon has loaded.
        assertTrue(Fixtures.waitFor(() -> head.getChildCount() == 2));
        assertTrue(head.getChildAt(0) instanceof RoundImageView);
        root.performClick();
        assertEquals("clicked", p.getStatus());
        assertTrue(reported("key=pos-g,channel=native,exposure,first=true"));
        assertTrue(reported("key=pos-g,channel=native,click,type=1,action=,first=true"));
        // The close control is the root's last child.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertEquals("Closed", p.getStatus());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // An interstitial that has been shown and closed cannot be opened again without a new
        // load.
        agent.openIntersitial(p);
        assertEquals("openFail", p.getStatus());
        // one dialog view closed, loaded again and shown again
        int[] loads = {0};
        NativeDialogView again = new NativeDialogView(activity, "appid", "pos-g");
        NativeDialogView.DialogADListener counting = (NativeDialogView.DialogADListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {NativeDialogView.DialogADListener.class},
                (proxy, m, a) -> m.getName().equals("onADLoaded") ? loads[0]++ : null);
        again.loadInProcess(counting);
        assertTrue(Fixtures.waitFor(() -> loads[0] == 1));
        again.showAD();
        // After cancleAD, the same dialog view has to load and show again.
        again.cancleAD();
        again.loadInProcess(counting);
        assertTrue(Fixtures.waitFor(() -> loads[0] == 2));
        again.showAD();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialIconLayoutAndCloseIntersitial() {
        ADParam p = param(5, "pos-icon");
        FrameLayout root = openDialog(p);
        ViewGroup card = (ViewGroup) root.getChildAt(0);
        assertEquals("Icon G", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Icon desc", ((TextView) card.findViewById(R.id.tv_desc)).getText().toString());
        assertTrue(((ImageView) card.findViewById(R.id.img_pic)).getDrawable() instanceof BitmapDrawable);
        card.performClick();
        assertEquals("clicked", p.getStatus());
        // closeIntersitial closes a shown dialog the same way its close control does.
        agent.closeIntersitial(p);
        assertEquals("Closed", p.getStatus());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialFailures() {
        ShadowLog.clear();
        ADParam bad = param(6, "pos-bad");
        agent.loadIntersitial(bad);
        assertTrue(reaches(bad, "LoadFail"));
        // The failed picture fetch is logged with its HTTP error code.
        assertTrue(ShadowLog.getLogsForTag(OPPONativeAgent.TAG).stream().anyMatch(l -> l.msg.contains("error code: 404")));
        ADParam none = param(7, "pos-none");
        agent.loadIntersitial(none);
        assertTrue(reaches(none, "LoadFail"));
        // Opening after a failed load reports openFail.
        agent.openIntersitial(none);
        assertEquals("openFail", none.getStatus());
    }

    @Test
    public void bannerDefaultLayoutClosesAndReloadsEvery30s() throws Exception {
        ADParam p = param(8, "pos-g");
        agent.loadBanner(p);
        assertEquals("LoadSuccess", p.getStatus());
        agent.openBanner(p);
        // A second open while one is pending is tolerated; the open count below includes it.
        agent.openBanner(p);
        assertTrue(reaches(p, "openSuccess"));
        assertEquals("Title G", text(R.id.title_tv));
        assertEquals("Desc G", text(R.id.desc_tv));
        assertTrue(((ImageView) activity.findViewById(R.id.icon_iv)).getDrawable() instanceof BitmapDrawable);
        View banner = (View) activity.findViewById(R.id.icon_iv).getParent();
        // Without size values, the default layout uses a fixed height of 100.
        assertEquals(100, banner.getLayoutParams().height);
        banner.performClick();
        assertEquals("clicked", p.getStatus());
        // The close control removes the banner only until the next 30 s refresh brings it back.
        activity.findViewById(R.id.close).performClick();
        assertNull(activity.findViewById(R.id.title_tv));
        idleFor(30000);
        assertTrue(Fixtures.waitFor(() -> activity.findViewById(R.id.title_tv) != null));
        // Two explicit opens plus the one the refresh made.
        assertEquals(3, logs("openBanner"));
        agent.closeBanner(p);
        assertNull(activity.findViewById(R.id.title_tv));
        idleFor(30000);
        // Lets background work post back before the looper is run once more. closeBanner must have
        // stopped the refresh, so the banner does not return.
        Thread.sleep(300);
        idleFor(0);
        assertNull(activity.findViewById(R.id.title_tv));
    }

    @Test
    public void bannerSizedLayoutAndNoFill() {
        // width, height, x and y values size and place the banner layout.
        ADParam p = param(9, "pos-t", "width", "600", "height", "200", "x", "10", "y", "20");
        agent.loadBanner(p);
        agent.openBanner(p);
        assertTrue(reaches(p, "openSuccess"));
        ImageView big = activity.findViewById(R.id.img_big);
        assertTrue(big.getDrawable() instanceof BitmapDrawable);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((View) big.getParent()).getLayoutParams();
        assertEquals(600, lp.width);
        assertEquals(200, lp.height);
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        assertEquals("Title T", text(R.id.title_tv));
        agent.closeBanner(p);
        ADParam none = param(10, "pos-none");
        // Opened with no load and no fill, which gives openFail. Closing it afterwards must not
        // throw.
        agent.openBanner(none);
        assertTrue(reaches(none, "openFail"));
        agent.closeBanner(none);
    }

    @Test
    public void messageLoadsOpensClicksAndCloses() {
        ADParam p = param(11, "pos-t");
        agent.loadMsg(p);
        assertTrue(reaches(p, "LoadSuccess"));
        // Loading alone reports no exposure; opening does.
        assertFalse(reported("key=pos-t,channel=native,exposure,first=true"));
        agent.openMsg(p);
        assertEquals("openSuccess", p.getStatus());
        assertTrue(reported("key=pos-t,channel=native,exposure,first=true"));
        assertEquals("Title T", text(R.id.title_tv));
        assertEquals("Desc T", text(R.id.desc_tv));
        assertTrue(((ImageView) activity.findViewById(R.id.img_big)).getDrawable() instanceof BitmapDrawable);
        ((View) activity.findViewById(R.id.img_big).getParent()).performClick();
        assertEquals("clicked", p.getStatus());
        agent.closeMsg(p);
        assertEquals("Closed", p.getStatus());
        // closeMsg removes the message views from the activity.
        assertNull(activity.findViewById(R.id.title_tv));
        ADParam q = param(12, "pos-g");
        agent.loadMsg(q);
        assertTrue(reaches(q, "LoadSuccess"));
        agent.openMsg(q);
        activity.findViewById(R.id.close).performClick();
        assertEquals("Closed", q.getStatus());
        ADParam none = param(13, "pos-none");
        agent.loadMsg(none);
        assertTrue(reaches(none, "LoadFail"));
        ADParam bad = param(14, "pos-bad");
        agent.loadMsg(bad);
        assertTrue(reaches(bad, "LoadFail"));
        CountDownLatch gate = new CountDownLatch(1);
        // Both pos-slow loads share one held-back picture.
        Fixtures.fill("g5", "Slow", "Slow", Fixtures.gatedImageUrl(0xFF1565C0, gate), null);
        ADParam first = param(15, "pos-slow");
        ADParam second = param(16, "pos-slow");
        long loaded = logs("native Msg onAdSuccess");
        agent.loadMsg(first);
        agent.loadMsg(second);
        // Both loads log success before the gate opens, yet neither reports LoadSuccess until its
        // picture arrives.
        assertTrue(Fixtures.waitFor(() -> logs("native Msg onAdSuccess") == loaded + 2));
        gate.countDown();
        assertTrue(reaches(first, "LoadSuccess") && reaches(second, "LoadSuccess"));
        agent.openMsg(first);
        // The first message shows its picture once the gate is open.
        assertTrue(((ImageView) activity.findViewById(R.id.img_big)).getDrawable() instanceof BitmapDrawable);
    }
}
