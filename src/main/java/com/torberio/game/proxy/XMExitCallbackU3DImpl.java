/*
 * Tells the U3D side to exit with an onExit callback whose JSON message has no pairs, "{}".
 */
package com.torberio.game.proxy;

public class XMExitCallbackU3DImpl implements XMExitCallback {

    private XMU3DCommandExecuter executer;

    public XMExitCallbackU3DImpl(XMU3DCommandExecuter executer) {
        this.executer = executer;
    }

    @Override
    public void onExit() {
        executer.execute("onExit");
    }
}
