/*
 * Stand-in for the XinMei order server, which can't be had here. It serves HTTP on loopback:
 * each form posted to it is a new order, which gets the next order id. It keeps the fields it
 * received and answers the id.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderServer {

    /**
     * The fields of each order, in the order received; order id n is at index n - 1.
     */
    public final List<Map<String, String>> orders =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final HttpServer server;

    public OrderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::createOrder);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void createOrder(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String field : form.split("&")) {
            String[] pair = field.split("=", 2);
            fields.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        String orderId;
        synchronized (orders) {
            orders.add(fields);
            orderId = String.valueOf(orders.size());
        }
        System.out.println("order server stand-in: order " + orderId + " " + fields);
        byte[] answer = orderId.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
