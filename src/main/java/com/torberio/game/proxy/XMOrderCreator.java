/*
 * Posts an order form to the order server and hands the returned order id back on the main thread.
 * createOwnOrderAndDo builds the form from a charge and adapts the generic DoAfter callback to
 * AfterOrderCreation. fetchDataAndDo reads the server URL and starts one new thread per request;
 * that thread runs post, which sends the form body, requires HTTP 200 and reads the whole answer
 * as the id. A success or an IOException is then posted back through a main-looper Handler.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Creates orders on the XinMei order server, whose URL is ORDER_URL in the XinMei config. The
 * request runs on a background thread; the answer comes back on the main thread.
 */
public class XMOrderCreator {

    /**
     * Callback for createOwnOrderAndDo; both methods run on the main thread.
     */
    public interface AfterOrderCreation {

        void afterOrderCreationSuccess(XMOrder ownOrder);

        void afterOrderCreationFailed(String err, Exception e);
    }

    /**
     * A created order, holding only the id string the server answered.
     */
    public static class XMOrder {

        private final String xmOrderId;

        XMOrder(String xmOrderId) {
            this.xmOrderId = xmOrderId;
        }

        public String getXMOrderId() {
            return xmOrderId;
        }
    }

    private Context context;

    public XMOrderCreator(Context context) {
        this.context = context;
    }

    public void fetchDataAndDo(final XMOrderCreateParmas params, final DoAfter<XMOrder> doAfter) {
        final String orderUrl = XMUtils.getXMConfig(context, "ORDER_URL");
        // A main-looper Handler, so doAfter always runs on the main thread, whichever thread
        // called.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // Building the body and posting both happen here, off the main thread, because
                // Android refuses network calls on the main thread.
                final XMOrder order = new XMOrder(post(orderUrl, params.toFormBody()));
                main.post(() -> doAfter.afterSuccess(order));
            } catch (final IOException e) {
                // The message carries the exception's text, for example "create order failed:
                // java.io.IOException: order server answered 500".
                main.post(() -> doAfter.afterFailed("create order failed: " + e, e));
            }
        }).start();
    }

    /**
     * Creates an order for the charge with the given count and amount.
     */
    public void createOwnOrderAndDo(XMChargeParams params, int count, XMMoney amount,
                                    final AfterOrderCreation after) {
        // Both entry points share one request path; count and amount come from the caller, not
        // from the charge params.
        fetchDataAndDo(new XMOrderCreateParmas(params, count, amount), new DoAfter<XMOrder>() {

            @Override
            public void afterSuccess(XMOrder ownOrder) {
                after.afterOrderCreationSuccess(ownOrder);
            }

            @Override
            public void afterFailed(String err, Exception e) {
                after.afterOrderCreationFailed(err, e);
            }
        });
    }

    /**
     * Posts the form and returns the answer, the new order's id.
     */
    private static String post(String orderUrl, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(orderUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the stream ends the request body before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Any code but 200 fails, other 2xx codes included.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("order server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                // Reads to end of stream, so the whole answer is kept.
                in.transferTo(answer);
                // Decoded as UTF-8 and trimmed, so an answer of "A123\n" gives the id "A123".
                return answer.toString("UTF-8").trim();
            }
        } finally {
            // Runs on every path, including the status error thrown above.
            connection.disconnect();
        }
    }
}
