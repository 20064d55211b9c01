/*
 * Tests OppoAgent's init, pay and exit flows against the PayManager and GameCenterSDK classes,
 * which record what they receive. setUp resets both so that no events, last pay info or queued
 * result carry over from another test, then builds a fresh activity and agent. The pay helper
 * fills PayParams with an id, a price and fixed userdata, passes them to the agent, and returns
 * them so tests can read what the agent wrote back: trade id, pay code, pay times and pay result.
 * The asserted results are 1 after a default billing call, 0 and -4 for queued results, -2 before
 * init, and -3 for an id or price outside the fee data.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.PayManager;
import unnamed.PayParams;

@RunWith(RobolectricTestRunner.class)
public class OppoAgentTest {
    private Activity activity;
    private OppoAgent agent;

    @Before
    public void setUp() {
        PayManager.reset();
        GameCenterSDK.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        agent = new OppoAgent();
    }

    private PayParams pay(int payId, int price) {
        PayParams params = new PayParams();
        params.setPayId(payId);
        params.setPayPrice(price);
        params.setUserdata("u1");
        // The agent writes its outcome into the same params object, which is why the caller reads
        // the results from it.
        agent.pay(activity, params);
        return params;
    }

    @Test
    public void initReadsFeeDataAndInitsBilling() {
        assertTrue(agent.init(activity));
        assertTrue(agent.isInited());
        // init hands the app secret from the fee data to the billing SDK class.
        assertEquals("standin-app-secret", GameCenterSDK.getAppSecret());
        assertEquals(Arrays.asList("initFinish"), PayManager.getInstance().getEvents());
    }

    @Test
    public void payOfListedItemReachesBillingAndEndsUnpaid() {
        agent.init(activity);
        PayParams params = pay(2, 600);
        PayInfo info = GameCenterSDK.getLastPayInfo();
        assertEquals(600, info.getAmount());
        assertEquals("700 gold", info.getProductDesc());
        // The order sent to billing is the trade id the agent assigned to the params.
        assertEquals(params.getTradeId(), info.getOrder());
        // The caller's userdata travels inside the JSON attach string.
        assertTrue(info.getAttach().contains("\"userdata\":\"u1\""));
        assertEquals("GOLD_700", params.getPayCode());
        assertEquals(1, params.getPayResult());
        assertEquals(params, PayManager.getInstance().getLastPayParams());
    }

    @Test
    public void exitFlowRunsSdkExitThenConfirm() {
        agent.init(activity);
        PayManager.getInstance().exitGame();
        assertEquals(1, GameCenterSDK.getExitCount());
        assertEquals("confirmExitGame", last());
    }

    @Test
    public void secondPayPaysAgainWithPayTimesTwo() {
        agent.init(activity);
        PayParams first = pay(1, 100);
        // paySecond repeats the earlier pay. The new params carry payTimes 2 and the same pay
        // code, and they go through billing again.
        PayManager.getInstance().paySecond(first);
        PayParams second = PayManager.getInstance().getLastPayParams();
        assertEquals(2, second.getPayTimes());
        assertEquals("GOLD_100", second.getPayCode());
        assertEquals(1, second.getPayResult());
    }

    @Test
    public void onlyTheRunsOwnCallGivesPaidOrRegionNotOpen() {
        agent.init(activity);
        GameCenterSDK.setNextResult(GameCenterSDK.PAID);
        // A queued result applies to one pay only: the next call falls back to the default result
        // 1.
        assertEquals(0, pay(1, 100).getPayResult());
        assertEquals(1, pay(1, 100).getPayResult());
        GameCenterSDK.setNextResult(GameCenterSDK.CARRIER);
        assertEquals(-4, pay(3, 1200).getPayResult());
    }

    @Test
    public void unlistedItemAndPayBeforeInitFail() {
        // Before init a pay fails with -2 and billing is never reached.
        assertEquals(-2, pay(1, 100).getPayResult());
        assertNull(GameCenterSDK.getLastPayInfo());
        agent.init(activity);
        assertEquals(-3, pay(9, 100).getPayResult());
        // Id 1 is listed at price 100, so asking 600 for it fails just as an unlisted id does.
        // Both id and price must match the fee data.
        assertEquals(-3, pay(1, 600).getPayResult());
        assertNull(GameCenterSDK.getLastPayInfo());
    }

    @Test
    public void exitFlowOpensGamesOwnExitWhenSet() {
        agent.init(activity);
        final boolean[] opened = {false};
        // Once a game exit callback is set, it replaces the confirm step.
        PayManager.getInstance().setCMExitGameCallback(new Runnable() {
            @Override
            public void run() {
                opened[0] = true;
            }
        });
        PayManager.getInstance().exitGame();
        assertTrue(opened[0]);
        assertEquals("openCmExitGame", last());
        assertFalse(PayManager.getInstance().getEvents().contains("confirmExitGame"));
    }

    private static String last() {
        // Throws if no event has been recorded yet.
        java.util.List<String> events = PayManager.getInstance().getEvents();
        return events.get(events.size() - 1);
    }
}
