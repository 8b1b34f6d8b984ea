/*
 * Tests U3DHelper's calls into the game proxy under Robolectric, recording each Unity callback as
 * a "name message" string and parsing the message as JSON. Each test clears the proxy's static
 * instance, initialises it with a XinMeiGameProxy and a recording sink, then calls U3DHelper. It
 * checks what Unity received, the latest toast and the last payment GameSDK was asked for. Where
 * an OrderServer runs on the port of the configured ORDER_URL, it also checks the order fields
 * that server received. Charge and pay results arrive asynchronously, so those tests poll with
 * await before asserting.
 */
package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvoria.loong.LoongActivity;
import com.galvoria.loong.LoongTestRunner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import mobi.shoumeng.sdk.game.GameSDK;
import standin.OrderServer;

@RunWith(LoongTestRunner.class)
public class U3DHelperTest {

    /** What Unity received: the callback name, a space, the message. */
    private final List<String> unity = new CopyOnWriteArrayList<String>();

    private LoongActivity activity;

    private OrderServer orderServer;

    @Before
    public void setUp() throws Exception {
        // Gives every media data source a 1000 ms duration and no preparation delay, so media the
        // activity plays has known info under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.setupActivity(LoongActivity.class);
        // Clears the static instance so each test starts uninitialised; otherwise the
        // first-init-wins rule would keep an earlier test's proxy and Unity sink.
        Field instance = GameProxyU3DStub.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        if (orderServer != null) {
            orderServer.stop();
        }
    }

    private void init() {
        GameProxyU3DStub.init(activity, new XinMeiGameProxy(), (name, message) -> unity.add(name + " " + message));
    }

    private void startOrderServer() throws Exception {
        // Listens on the port of the configured ORDER_URL so the program's order requests reach
        // this server.
        orderServer = new OrderServer(new URL(XMUtils.getXMConfig(activity, "ORDER_URL")).getPort());
        orderServer.start();
    }

    /**
     * Polls at most 500 times, 10 ms apart (about 5 seconds), idling the main looper each round so
     * posted callbacks and toasts run. A timeout returns silently and leaves the failure to the
     * assertions that follow.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private JSONObject message(int index, String callbackName) throws Exception {
        // The limit of 2 splits only at the first space, so spaces inside the JSON message stay
        // intact.
        String[] received = unity.get(index).split(" ", 2);
        assertEquals(callbackName, received[0]);
        return new JSONObject(received[1]);
    }

    @Test
    public void callsThrowBeforeInitAndTheFirstInitWins() {
        // Any call before init throws IllegalStateException.
        assertThrows(IllegalStateException.class, U3DHelper::exit);
        init();
        // This sink fails the test if it is ever called, so the single "onExit {}" proves the
        // first init's sink is still in use.
        GameProxyU3DStub.init(activity, new XinMeiGameProxy(), (name, message) -> fail("second init used"));
        U3DHelper.exit();
        assertEquals(List.of("onExit {}"), unity);
    }

    @Test
    public void loginGivesTheSameGuestIdWithEachParamAndLogoutGivesItsParam() throws Exception {
        init();
        U3DHelper.setUserListener();
        U3DHelper.login("first");
        U3DHelper.login("second");
        U3DHelper.logout("bye");
        // GameSDK keeps the guest id in preferences, so both logins report the same userId and
        // only the param differs.
        String userId = message(0, "onLoginSuccess").getString("userId");
        assertNotNull(userId);
        assertEquals("first", message(0, "onLoginSuccess").getString("param"));
        assertEquals(userId, message(1, "onLoginSuccess").getString("userId"));
        assertEquals("second", message(1, "onLoginSuccess").getString("param"));
        assertEquals("bye", message(2, "onLogout").getString("param"));
    }

    @Test
    public void manifestMetaIsTheMetaDataValueOrNull() {
        init();
        assertEquals("shoumeng", U3DHelper.getManifestMeta("XM_CHANNEL"));
        assertNull(U3DHelper.getManifestMeta("NO_SUCH_KEY"));
    }

    @Test
    public void unpaidChargeFailsAfterAnOrderWithTheRoleData() throws Exception {
        startOrderServer();
        init();
        U3DHelper.setRoleData("r1", "Loong", "12", "z3", "Zone 3");
        U3DHelper.charge("gold", 600, 1, "charge-info", "charge-url");
        await(() -> !unity.isEmpty());
        assertEquals("fail", message(0, "onPayFail").getString("msg"));
        assertEquals(activity.getString(com.xianmei.R.string.sm_charge_failed), ShadowToast.getTextOfLatestToast());
        // Order id 1 is the first order the server answered; the message on failure shows the
        // whole payment string.
        assertTrue(GameSDK.getLastPayment(), GameSDK.getLastPayment().contains("orderId=1 price=6 ratio=10"));
        Map<String, String> order = orderServer.orders.get(0);
        assertEquals("gold", order.get("itemName"));
        assertEquals("0", order.get("count"));
        assertEquals(0, new java.math.BigDecimal(order.get("amount")).signum());
        assertEquals("charge-info", order.get("callbackInfo"));
        assertEquals("charge-url", order.get("callbackUrl"));
        assertEquals("r1", order.get("roleId"));
        assertEquals("Zone 3", order.get("zoneName"));
    }

    @Test
    public void paidChargeSucceeds() throws Exception {
        // Sets GameSDK's private static flag so startPay answers onPayFinished; the finally block
        // restores it, because later tests rely on the unpaid answer.
        Field paid = GameSDK.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        try {
            startOrderServer();
            init();
            U3DHelper.charge("gold", 600, 1, "charge-info", "charge-url");
            await(() -> !unity.isEmpty());
            assertEquals("success", message(0, "onPaySuccess").getString("msg"));
            assertEquals(activity.getString(com.xianmei.R.string.sm_charge_success), ShadowToast.getTextOfLatestToast());
        } finally {
            paid.setBoolean(null, false);
        }
    }

    @Test
    public void chargeFailsWhenNoOrderCanBeCreated() throws Exception {
        // No order server is started, so creating the order fails before any payment is asked for.
        init();
        U3DHelper.charge("gold", 600, 1, "charge-info", "charge-url");
        await(() -> !unity.isEmpty());
        assertEquals("Create Order Failed", message(0, "onPayFail").getString("msg"));
    }

    @Test
    public void payOrdersTheAmountInYuanAndPaysItInWholeYuan() throws Exception {
        startOrderServer();
        init();
        // 1250 is sent to the order server as "12.50" and paid as price 12, the whole-yuan part.
        U3DHelper.pay(1250, "gift", 2, "pay-info", "pay-url");
        // Waits for the toast rather than a callback, because pay sends Unity nothing, as the last
        // assertion checks.
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(com.xianmei.R.string.sm_charge_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("12.50", orderServer.orders.get(0).get("amount"));
        assertEquals("2", orderServer.orders.get(0).get("count"));
        assertTrue(GameSDK.getLastPayment(), GameSDK.getLastPayment().contains("orderId=1 price=12 "));
        assertEquals(List.of(), unity);
    }
}
