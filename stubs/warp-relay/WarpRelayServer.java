/*
 * Stand-in for the WARP registration relay (the service the app registers WARP devices through). A single-file
 * Java program: java stubs/warp-relay/WarpRelayServer.java [port] [token]
 * Each POST {"key","install_id","locale","license"} registers a device: the client's public key must be a base64
 * X25519 key and, when the relay is started with a token, "license" must equal it. The answer carries a fresh peer
 * key, this relay's address as the endpoint and the next v4/v6 interface addresses.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WarpRelayServer {
    private static final AtomicInteger DEVICES = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String token = args.length > 1 ? args[1] : "";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> register(exchange, token));
        server.start();
        System.out.println("WARP relay listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.out.flush();
    }

    private static void register(HttpExchange exchange, String token) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String key = field(body, "key");
        byte[] raw;
        try {
            raw = Base64.getDecoder().decode(key);
        } catch (IllegalArgumentException e) {
            raw = new byte[0];
        }
        if (!"POST".equals(exchange.getRequestMethod()) || raw.length != 32) {
            answer(exchange, 400, "{\"success\":false,\"errors\":[{\"message\":\"invalid public key\"}]}");
            return;
        }
        if (!token.isEmpty() && !token.equals(field(body, "license"))) {
            answer(exchange, 403, "{\"success\":false,\"errors\":[{\"message\":\"relay token refused\"}]}");
            return;
        }
        int n = DEVICES.incrementAndGet();
        String peerKey;
        try {
            byte[] encoded = KeyPairGenerator.getInstance("X25519").generateKeyPair().getPublic().getEncoded();
            peerKey = Base64.getEncoder().encodeToString(Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length));
        } catch (Exception e) {
            answer(exchange, 500, "{\"success\":false,\"errors\":[{\"message\":\"" + e + "\"}]}");
            return;
        }
        String host = exchange.getLocalAddress().getAddress().getHostAddress();
        answer(exchange, 200, "{\"result\":{\"id\":\"device-" + n + "\",\"config\":{"
                + "\"peers\":[{\"public_key\":\"" + peerKey + "\",\"endpoint\":{\"v4\":\"" + host + ":2408\",\"v6\":\"[::1]:2408\"}}],"
                + "\"interface\":{\"addresses\":{\"v4\":\"172.16.0." + (1 + n % 250) + "\",\"v6\":\"fd01:db8:1111::" + Integer.toHexString(n) + "\"}}}}}");
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\/", "/") : "";
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
