/*
 * Forwards payment outcomes to the U3D side as onPaySuccess or onPayFail callbacks, each with the
 * message under the key msg.
 */
package com.torberio.game.proxy;

public class PayCallBackU3DImpl implements PayCallBack {

    private XMU3DCommandExecuter executer;

    public PayCallBackU3DImpl(XMU3DCommandExecuter executer) {
        this.executer = executer;
    }

    @Override
    public void onSuccess(String msg) {
        executer.execute("onPaySuccess", "msg", msg);
    }

    @Override
    public void onFail(String msg) {
        executer.execute("onPayFail", "msg", msg);
    }
}
