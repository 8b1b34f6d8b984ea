/*
 * Sets up one shared helper, created on first request. Its pay request first shows a localized
 * message to the player, then builds a request segment addressed to the account center, writes the
 * account's server id into it and sends it.
 */
package com.galvoria.loong.baidu;

import android.app.Activity;
import android.content.Intent;

import com.joygame.loong.ui.MessageDialogue;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.common.Utilities;
import com.galvoria.loong.net.UWAPSegment;
import com.torberio.games.xiaojiang.sm.R;

import java.io.IOException;

public class BaiduDuoKuHelper {

    public  Activity context;
    public static BaiduDuoKuHelper instance;

    private final String appId = "YOUR_APP_ID";
    private final String appKey = "YOUR_APP_KEY";
    private final String appSecret = "YOUR_APP_SECRET";
    public  static boolean isEntergame = false;

    /**
     * Creates the shared helper on the first call and returns that same instance on every later
     * call.
     */
    public static BaiduDuoKuHelper getInstance() {
        if (instance == null) {
            instance = new BaiduDuoKuHelper();
        }
        return instance;
    }

    public void init(Activity activity) {

    }

    private void setDkSuspendWindowCallBack() {

    }

    public void login() {

    }

    public Intent getLoginIntent() {
       return null;
    }

    private void requestLogin(String uid, String resultJson) {

    }

    public void reLogin() {

    }

    public void logout() {

    }

    public void pay(String subject, int amount) {

    }

    public void requestPay() {
        // The message comes from a string resource. The system dialog below opens it with an empty
        // title and a null third argument.
        String msg = Utilities.getLocalizeString(R.string.FrmVIPUI_openMsg);
        MessageDialogue.openSystemMsg("", msg, null);
        // pay request segment sent to the account center
        UWAPSegment seg = new UWAPSegment((byte) 16, (byte) 13);
        // Routes the segment to the account center's id held in the common data.
        seg.dstId = CommonData.accountCenterId;
        try {
            // If this write throws, the trace is printed and the segment is still sent below.
            seg.writeInt(CommonData.account.serverId);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Utilities.sendRequest(seg);
    }

    public void openUserCenter() {

    }

    public void Cancellation() {

    }

}
