/*
 * Forwards login and logout to the U3D side as onLoginSuccess and onLogout callbacks; the JSON
 * message holds userId and param, or param alone.
 */
package com.torberio.game.proxy;

public class XMUserListenerU3DImpl implements XMUserListener {

    private XMU3DCommandExecuter executer;

    public XMUserListenerU3DImpl(XMU3DCommandExecuter executer) {
        this.executer = executer;
    }

    @Override
    public void onLoginSuccess(String userId, String param) {
        executer.execute("onLoginSuccess", "userId", userId, "param", param);
    }

    @Override
    public void onLogout(String param) {
        executer.execute("onLogout", "param", param);
    }
}
