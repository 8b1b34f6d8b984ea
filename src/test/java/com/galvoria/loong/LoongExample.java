/*
 * Runs the app end to end under Robolectric. It starts the activity, a game server on the
 * configured port and an order server on the port of ORDER_URL. It then acts as the U3D side
 * through U3DHelper: listener, login, role data, a manifest lookup, a charge, a pay, logout and
 * exit. Callbacks sent to U3D are printed. After the charge and after the pay, the main looper is
 * drained repeatedly so answers posted from the order thread run.
 */
package com.galvoria.loong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torberio.game.proxy.GameProxyU3DStub;
import com.torberio.game.proxy.U3DHelper;
import com.torberio.game.proxy.XMU3DCaller;
import com.torberio.game.proxy.XMUtils;
import com.torberio.game.proxy.XinMeiGameProxy;
import com.torberio.games.xiaojiang.sm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;

import javax.microedition.media.MediaManager;

import standin.GameServer;
import standin.OrderServer;

/**
 * The program's start, run by the README's start command: Robolectric hosts the app, the
 * stand-ins of stubs/ serve on loopback, and this class plays Unity's part.
 */
@RunWith(LoongTestRunner.class)
public class LoongExample {

    @Test
    public void run() throws Exception {
        // the host's part: the media shadow is told what each sound file holds
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Created first, because the helpers and the media manager read LoongActivity.instance.
        LoongActivity activity = Robolectric.setupActivity(LoongActivity.class);
        new GameServer(activity.getResources().getInteger(R.integer.game_server_port)).start();
        // Listens on the port named in ORDER_URL, so the order creator's posts reach it.
        OrderServer orderServer =
                new OrderServer(new URL(XMUtils.getXMConfig(activity, "ORDER_URL")).getPort());
        orderServer.start();
        System.out.println("LoongActivity up; first track playing: "
                + MediaManager.getInstance().isPlaying(MediaManager.STATIC_MEDIA_TYPE_BG1));

        XMU3DCaller unity = (name, message) -> System.out.println("Unity <- " + name + " " + message);
        // Set up before any U3DHelper call below.
        GameProxyU3DStub.init(activity, new XinMeiGameProxy(), unity);
        U3DHelper.setUserListener();
        U3DHelper.login("login-param");
        // Set before charge and pay, since the proxy puts the role data last set into each order.
        U3DHelper.setRoleData("r1", "Loong", "12", "z3", "Zone 3");
        System.out.println("getManifestMeta(XM_CHANNEL) = " + U3DHelper.getManifestMeta("XM_CHANNEL"));
        // 600 fen, so the order form's amount is 6.00.
        U3DHelper.charge("gold", 600, 1, "charge-info", "http://127.0.0.1/callback");
        waitForAnswers();
        // 1250 fen in all for 2 items, so the form's amount is 12.50.
        U3DHelper.pay(1250, "gift", 2, "pay-info", "http://127.0.0.1/callback");
        waitForAnswers();
        // A pay's result shows only as a toast, read here from the toast shadow.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        U3DHelper.logout("logout-param");
        U3DHelper.exit();
        orderServer.stop();
    }

    /**
     * Twenty rounds of 50 ms, about one second; each sleep gives the order thread time to answer,
     * and each idle runs what it posted to the main looper.
     */
    private static void waitForAnswers() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
