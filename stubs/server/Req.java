/*
 * Req: one request to ShopStub (the stand-in shop server), its parts parsed by hand: the query string,
 * an application/x-www-form-urlencoded body and multipart/form-data parts, merged into one map.
 */
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    final Map<String, String> p = new LinkedHashMap<>();
    String host;

    String get(String k) { return p.getOrDefault(k, ""); }

    String logText() {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet())
            b.append(e.getKey()).append('=').append(e.getKey().contains("password") ? "***" : e.getValue()).append(' ');
        return b.toString().strip();
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + ShopStub.port);
        if (ex.getRequestURI().getRawQuery() != null) r.p.putAll(form(ex.getRequestURI().getRawQuery()));
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.startsWith("multipart/") && b.find()) multipart(body, b.group(1), r.p);
        else if (body.length > 0) r.p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        return r;
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }
    static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    static void multipart(byte[] body, String boundary, Map<String, String> out) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;                                          // the CRLF after the boundary
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher m = name.matcher(head);
            int valueStart = headEnd + 4, valueEnd = Math.max(valueStart, next - 2);   // drop the CRLF before the boundary
            if (m.find()) out.put(m.group(1), new String(body, valueStart, valueEnd - valueStart, StandardCharsets.UTF_8));
            pos = next;
        }
    }
    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}

