package com.torberio.game.proxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form that creates an order on the XinMei order server: the item, the count, the amount in
 * yuan, the game's callback info and url, and the role data last set.
 */
public class XMOrderCreateParmas {

    private final Map<String, String> form = new LinkedHashMap<String, String>();

    public XMOrderCreateParmas(XMPayParams params) {
        this(params.itemName, params.count, params.getAmount(), params.callbackInfo,
                params.callbackUrl, params.roleData);
    }

    XMOrderCreateParmas(XMChargeParams params, int count, XMMoney amount) {
        this(params.itemName, count, amount, params.callbackInfo, params.callbackUrl,
                params.roleData);
    }

    private XMOrderCreateParmas(String itemName, int count, XMMoney amount, String callbackInfo,
                                String callbackUrl, Map<String, String> roleData) {
        form.put("itemName", itemName);
        form.put("count", String.valueOf(count));
        form.put("amount", amount.valueOfRMBYuan().toPlainString());
        form.put("callbackInfo", callbackInfo);
        form.put("callbackUrl", callbackUrl);
        form.putAll(roleData);
    }

    /**
     * The form as an application/x-www-form-urlencoded body.
     */
    String toFormBody() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        return body.toString();
    }
}
