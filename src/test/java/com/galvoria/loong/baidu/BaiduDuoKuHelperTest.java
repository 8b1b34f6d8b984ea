/*
 * Tests requestPay. With an account, it should show the VIP message dialog and send one request
 * segment to the account center carrying the account's server id. With no account, it should throw
 * NullPointerException and send nothing. The game server starts on the configured port once and
 * then serves every test. Each test creates a fresh activity and sets the account center id to 7.
 */
package com.galvoria.loong.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import com.galvoria.loong.LoongActivity;
import com.galvoria.loong.LoongTestRunner;
import com.galvoria.loong.common.Account;
import com.galvoria.loong.common.CommonData;
import com.torberio.games.xiaojiang.sm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import standin.GameServer;

@RunWith(LoongTestRunner.class)
public class BaiduDuoKuHelperTest {

    /** One game server for the run, as the game keeps one connection to it. */
    private static GameServer server;

    private LoongActivity activity;

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.setupActivity(LoongActivity.class);
        // Only the first test starts it; a second server could not bind the same port.
        if (server == null) {
            server = new GameServer(activity.getResources().getInteger(R.integer.game_server_port));
            server.start();
        }
        // 7 is the dstId the expected segment carries.
        CommonData.accountCenterId = 7;
    }

    @Test
    public void requestPayShowsTheMessageAndSendsTheServerIdToTheAccountCenter() throws Exception {
        // Server id 3 is expected as the segment's only body value.
        CommonData.account = new Account();
        CommonData.account.serverId = 3;
        BaiduDuoKuHelper.getInstance().requestPay();
        assertEquals(activity.getString(R.string.FrmVIPUI_openMsg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The write happens on the sender thread, so the test waits up to five seconds for the
        // server's text: type 16, subtype 13, dstId 7 and body [3].
        assertEquals("type=16 subType=13 dstId=7 body=[3]", server.received.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void requestPayWithNoAccountThrowsAndSendsNothing() throws Exception {
        CommonData.account = null;
        assertThrows(NullPointerException.class, () -> BaiduDuoKuHelper.getInstance().requestPay());
        // Half a second with nothing received shows that no segment was queued before the throw.
        assertNull(server.received.poll(500, TimeUnit.MILLISECONDS));
    }
}
