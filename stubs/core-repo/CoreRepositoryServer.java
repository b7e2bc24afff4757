/*
 * Stand-in for the core repository: the server the cores page refreshes its version list from ("Обновить ядра с
 * сервера") and installs proxy cores from. A single-file Java program:
 *   java stubs/core-repo/CoreRepositoryServer.java PORT CORE_FILE
 * then point the app at it with the core_repo_url setting = http://127.0.0.1:PORT/
 * GET /manifest.json lists xray, singbox and freeturn (not talbenor_wg), each in a few versions, one newer than the
 * builtin, for arm64-v8a, armeabi-v7a, x86_64 and x86, with relative urls <id>/<version>/<abi>/<binary>. Each of
 * those serves CORE_FILE zero-padded to max(its size, 1 MiB + 4 KiB) (CoreManager takes a core from 1 MiB on), its
 * sha256 and size given in the manifest. Any other path: 404. Each request is logged as a line on stdout.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Set;

public final class CoreRepositoryServer {
    // id, name, binary, then version=date pairs, newest first
    private static final String[][] CORES = {
        {"xray", "Xray-Core", "libxray.so", "25.3.6=2025-03-06", "1.8.24=2024-10-15", "1.8.23=2024-09-01"},
        {"singbox", "Sing-Box", "libsingbox.so", "1.11.4=2025-02-25", "1.10.7=2024-10-20", "1.9.0=2024-06-10"},
        {"freeturn", "FreeTURN", "libfreeturn.so", "1.1.0=2025-01-20", "1.0.0=2024-11-01"},
    };
    private static final String[] ABIS = {"arm64-v8a", "armeabi-v7a", "x86_64", "x86"};

    public static void main(String[] args) throws Exception {
        byte[] file = null;
        int port = -1;
        try {
            port = Integer.parseInt(args[0]);
            if (port < 0 || port > 65535) throw new IllegalArgumentException("port out of range: " + port);
            file = Files.readAllBytes(Path.of(args[1]));
        } catch (Exception e) {
            System.err.println("usage: java stubs/core-repo/CoreRepositoryServer.java PORT CORE_FILE (" + e + ")");
            System.exit(2);
        }
        byte[] core = Arrays.copyOf(file, Math.max(file.length, 1_048_576 + 4096));
        String sha = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(core));
        Set<String> paths = new HashSet<>();
        StringBuilder json = new StringBuilder("{\"manifest_version\":1,\"cores\":[");
        for (String[] c : CORES) {
            json.append(c == CORES[0] ? "" : ",").append(String.format("{\"id\":\"%s\",\"name\":\"%s\",\"binary_name\":\"%s\",\"latest_version\":\"%s\",\"versions\":[",
                    c[0], c[1], c[2], c[3].split("=")[0]));
            for (int v = 3; v < c.length; v++) {
                String[] vd = c[v].split("=");
                json.append(v == 3 ? "" : ",").append(String.format("{\"version\":\"%s\",\"date\":\"%s\",\"abis\":{", vd[0], vd[1]));
                for (String abi : ABIS) {
                    String url = c[0] + "/" + vd[0] + "/" + abi + "/" + c[2];
                    paths.add("/" + url);
                    json.append(abi == ABIS[0] ? "" : ",").append(String.format("\"%s\":{\"url\":\"%s\",\"sha256\":\"%s\",\"size\":%d}", abi, url, sha, core.length));
                }
                json.append("}}");
            }
            json.append("]}");
        }
        byte[] manifest = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            String path = "GET".equals(ex.getRequestMethod()) ? ex.getRequestURI().getPath() : "";
            if (path.equals("/manifest.json")) answer(ex, 200, "application/json", manifest);
            else if (paths.contains(path)) answer(ex, 200, "application/octet-stream", core);
            else answer(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        System.out.println("Core repository listening on http://127.0.0.1:" + server.getAddress().getPort() + "/ (core " + core.length + " bytes, sha256 " + sha + ")");
        System.out.flush();
    }

    private static void answer(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + " (" + body.length + " bytes)");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
