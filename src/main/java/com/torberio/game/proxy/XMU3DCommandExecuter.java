package com.torberio.game.proxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one place that sends a callback to Unity, its message as a JSON object.
 */
public class XMU3DCommandExecuter {

    private XMU3DCaller caller;

    public XMU3DCommandExecuter(XMU3DCaller caller) {
        this.caller = caller;
    }

    /**
     * Sends the callback with a message made of the given key and value pairs.
     */
    public void execute(String callbackName, String... keysAndValues) {
        JSONObject message = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                message.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        caller.callUnity(callbackName, message.toString());
    }
}
