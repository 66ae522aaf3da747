/*
 * ShopStub: a small working stand-in for the shop's server (which can't be had), for running and testing the app
 * on this machine. JDK 17 only. State lives in memory (Shop.java), seeded from a plain data file (seed.txt).
 *
 *   javac -d target/stub-server stubs/server/*.java && java -cp target/stub-server ShopStub [port] [seed file]
 *
 * Serves on 127.0.0.1 (default port 8321; 0 picks a free one) and prints "ShopStub listening on <port>".
 *   POST /Appapi/<Endpoint>           the app's API (multipart or urlencoded parts); always HTTP 200 and a JSON object
 *   GET  /images/<name>.png           plain one-colour placeholder images
 *   POST /ccavenue/GetRSA.php         the public key (X.509, Base64) of an RSA key pair made at start
 *   POST /transaction/initTrans       stand-in payment page: decrypts enc_val, lets the payer pay, decline or cancel
 *   POST /ccavenue/ccavResponseHandler.php  the answer page, holding "Success", "Failure" or "Aborted"
 *   POST /order/generate_bill/<id>    JSON
 * Test hooks (not app endpoints): GET /_outbox (JSON array of the OTPs and mails "sent": to, subject, text, code;
 * ?to=<address> filters), POST /_reset (reloads the seed, empties the outbox, ends failures) and
 * POST /_fail?ep=<path>&how=<500|drop> (until the next reset, each request whose path ends with <path>, e.g.
 * "Login" or "GetRSA.php", gets HTTP 500 or a closed connection, so the app's error paths can be run).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public class ShopStub {
    static Shop shop;
    static Path seed;
    static int port;
    static KeyPair rsa;
    static final Map<String, byte[]> pngs = new HashMap<>();
    static final Map<String, String> failing = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        port = args.length > 0 ? Integer.parseInt(args[0]) : 8321;
        seed = Path.of(args.length > 1 ? args[1] : "stubs/server/seed.txt");
        shop = Shop.load(seed);
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        rsa = gen.generateKeyPair();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ShopStub::handle);
        server.setExecutor(Executors.newSingleThreadExecutor());   // one request at a time: the state needs no locks
        server.start();
        port = server.getAddress().getPort();
        System.out.println("ShopStub listening on " + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Req r = Req.parse(ex);
            String fail = failing.get(path.substring(path.lastIndexOf('/') + 1));
            if (fail != null) {
                System.out.println(ex.getRequestMethod() + " " + path + " -> failed on purpose: " + fail);
                if (fail.equals("drop")) ex.close();
                else send(ex, Integer.parseInt(fail), "text/plain; charset=utf-8", "Failed on purpose");
            } else if (path.startsWith("/Appapi/")) {
                String ep = path.substring("/Appapi/".length());
                Map<String, Object> answer = shop.call(ep, r);
                System.out.println(ex.getRequestMethod() + " " + path + " " + r.logText() + " -> " + answer.get("success")
                    + (String.valueOf(answer.get("msg")).isEmpty() ? "" : " \"" + answer.get("msg") + "\""));
                send(ex, 200, "application/json; charset=utf-8", Json.write(answer));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(8, path.length() - 4)));
            } else if (path.equals("/ccavenue/GetRSA.php")) {
                String body = r.get("order_id").isEmpty() ? "ERROR: order_id missing"
                    : Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
                if (!r.get("order_id").isEmpty()) shop.payments.put(r.get("order_id"), "key sent");
                System.out.println("POST " + path + " order_id=" + r.get("order_id"));
                send(ex, 200, "text/plain; charset=utf-8", body);
            } else if (path.equals("/transaction/initTrans")) {
                send(ex, 200, "text/html; charset=utf-8", payPage(r));
            } else if (path.equals("/ccavenue/ccavResponseHandler.php")) {
                send(ex, 200, "text/html; charset=utf-8", answerPage(r));
            } else if (path.startsWith("/order/generate_bill/")) {
                Map<String, Object> answer = shop.generateBill(path.substring("/order/generate_bill/".length()));
                System.out.println("POST " + path + " -> " + answer.get("success"));
                send(ex, 200, "application/json; charset=utf-8", Json.write(answer));
            } else if (path.equals("/_outbox")) {
                List<Object> mails = new ArrayList<>();
                for (Map<String, Object> m : shop.outbox) if (r.get("to").isEmpty() || r.get("to").equals(m.get("to"))) mails.add(m);
                send(ex, 200, "application/json; charset=utf-8", Json.write(mails));
            } else if (path.equals("/_reset") && ex.getRequestMethod().equals("POST")) {
                shop = Shop.load(seed);
                failing.clear();
                System.out.println("reset: seed reloaded from " + seed);
                send(ex, 200, "application/json; charset=utf-8", Json.write(Shop.res("1", "Seed reloaded")));
            } else if (path.equals("/_fail") && ex.getRequestMethod().equals("POST")) {
                failing.put(r.get("ep"), r.get("how"));
                send(ex, 200, "application/json; charset=utf-8", Json.write(Shop.res("1", "Failing: " + r.get("ep"))));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found: " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (path.startsWith("/Appapi/"))   // the app's callers need a JSON object even then
                send(ex, 200, "application/json; charset=utf-8", Json.write(Shop.res("2", "Server error: " + e)));
            else send(ex, 500, "text/plain; charset=utf-8", "Server error: " + e);
        }
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }
    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** A 240x240 PNG in one colour: a product's images take its first colour (lighter for later ones), others a colour from the name. */
    static byte[] png(String name) throws IOException {
        byte[] cached = pngs.get(name);
        if (cached != null) return cached;
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        Matcher m = Pattern.compile("p(\\d+)_(\\d+)").matcher(name);
        if (m.matches() && shop.products.containsKey(Integer.parseInt(m.group(1)))) {
            Shop.Product p = shop.products.get(Integer.parseInt(m.group(1)));
            Shop.Named c = p.colors.isEmpty() ? null : shop.colors.get(p.colors.get(0));
            if (c != null && c.hex.matches("#[0-9a-fA-F]{6}")) rgb = Integer.parseInt(c.hex.substring(1), 16);
            int step = (Integer.parseInt(m.group(2)) - 1) * 0x18;
            rgb = (Math.min(255, (rgb >> 16 & 255) + step) << 16) | (Math.min(255, (rgb >> 8 & 255) + step) << 8)
                | Math.min(255, (rgb & 255) + step);
        }
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        pngs.put(name, out.toByteArray());
        return out.toByteArray();
    }

    // ---- the payment stand-in ----
    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
    /** The payer's choice; the words the app looks for are kept out of this page (values are lower case). */
    static String choiceForm(String action, String orderNo, String amount, boolean canPay) {
        String hidden = "<input type=\"hidden\" name=\"order_id\" value=\"" + esc(orderNo) + "\">"
            + "<input type=\"hidden\" name=\"amount\" value=\"" + esc(amount) + "\">";
        return "<form method=\"post\" action=\"" + esc(action) + "\">" + hidden
            + (canPay ? "<button name=\"order_status\" value=\"success\">Pay</button> "
                + "<button name=\"order_status\" value=\"failure\">Decline</button> " : "")
            + "<button name=\"order_status\" value=\"aborted\">Cancel</button></form>";
    }
    static String page(String title, String body) {
        return "<html><head><title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String payPage(Req r) {
        String orderNo = r.get("order_id"), amount = "", currency = "", note;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(r.get("enc_val"))), StandardCharsets.UTF_8);
            Map<String, String> v = Req.form(plain);
            amount = v.getOrDefault("amount", "");
            currency = v.getOrDefault("currency", "");
            note = "<p>Order no. " + esc(orderNo) + ": " + esc(amount) + " " + esc(currency) + "</p>";
        } catch (Exception e) {
            note = "<p>The payment request could not be read (" + esc(e.getClass().getSimpleName()) + ").</p>";
        }
        boolean ok = !amount.isEmpty();
        shop.payments.put(orderNo, ok ? "amount " + amount + " " + currency : "unreadable");
        System.out.println("POST /transaction/initTrans order_id=" + orderNo + " amount=" + amount + " " + currency);
        String action = r.get("redirect_url").isEmpty() ? "/ccavenue/ccavResponseHandler.php" : r.get("redirect_url");
        return page("Payment", note + "<p>" + esc(r.get("billing_name")) + "</p>" + choiceForm(action, orderNo, amount, ok));
    }

    static String answerPage(Req r) {
        String s = r.get("order_status").toLowerCase(), orderNo = r.get("order_id"), amount = r.get("amount");
        String word = switch (s) { case "success" -> "Success"; case "failure" -> "Failure"; case "aborted" -> "Aborted"; default -> ""; };
        System.out.println("POST /ccavenue/ccavResponseHandler.php order_id=" + orderNo + " order_status=" + s);
        if (word.isEmpty()) return page("Payment", choiceForm("/ccavenue/ccavResponseHandler.php", orderNo, amount, true));
        shop.payments.put(orderNo, word);
        return page("Payment " + word, "<p>Order no. " + esc(orderNo) + (amount.isEmpty() ? "" : ", amount " + esc(amount)) + "</p>");
    }
}
