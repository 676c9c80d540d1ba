package com.cylemex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

/**
 * Stand-in for the payment gateway at Constant.TRANS_URL, a billing service: a plain stand-in
 * that answers unpaid. It is not the real gateway. It takes the order that PaymentActivity posts
 * (merchant_id, access_code, order_id, and enc_val: "amount=..&currency=.." encrypted under the
 * public key that GetRSA.php serves), decrypts it with the backend's private key, and answers
 * "name=value" pairs joined by "&": order_id, tracking_id, bank_ref_no, order_status, amount,
 * currency, payment_token. order_status is "Unpaid", or "Failure" for an order it can't read.
 * It never pays on its own: only a test may set {@link #paidByTest}, to reach the paid path.
 */
public class PaymentGateway {

    /** Set only by code under src/test: while true, a readable order is answered "Paid". */
    public static volatile boolean paidByTest;

    private final State state;
    private final HttpServer http;
    private final AtomicLong nextTracking = new AtomicLong(310000001);

    public PaymentGateway(State state, int port) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/transaction/initTrans", this::handle);
    }

    public PaymentGateway start() {
        http.start();
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        BackendServer.Request order = BackendServer.parse(exchange);
        Map<String, String> values = decrypt(order.get("enc_val"));
        boolean readable = !order.get("merchant_id").isEmpty() && !order.get("access_code").isEmpty()
                && !order.get("order_id").isEmpty() && values.containsKey("amount");
        long tracking = nextTracking.getAndIncrement();
        String answer = "order_id=" + order.get("order_id")
                + "&tracking_id=" + tracking
                + "&bank_ref_no=BRN" + tracking
                + "&order_status=" + (!readable ? "Failure" : paidByTest ? "Paid" : "Unpaid")
                + "&amount=" + values.getOrDefault("amount", "0")
                + "&currency=" + values.getOrDefault("currency", "")
                + "&payment_token=" + UUID.randomUUID().toString().replace("-", "");
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The "name=value&..." pairs of enc_val, or none when it doesn't decrypt with the key. */
    private Map<String, String> decrypt(String encVal) {
        Map<String, String> values = new HashMap<>();
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, state.rsa.getPrivate());
            String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(encVal)), StandardCharsets.UTF_8);
            for (String pair : plain.split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    values.put(nameValue[0], nameValue[1]);
                }
            }
        } catch (Exception e) {
            values.clear();
        }
        return values;
    }
}
