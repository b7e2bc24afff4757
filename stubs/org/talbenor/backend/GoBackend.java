/*
 * Stand-in for the app's native WireGuard engine (the Go backend loaded as a JNI library on a device).
 * It has the static members that the app calls and does their work on the JVM; no native code.
 */
package org.talbenor.backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GoBackend {

    /** The TalbenorWG core the engine runs, as set by loadCustomCore. */
    private static volatile String customCorePath;

    private GoBackend() {
    }

    /**
     * Switches the engine to the TalbenorWG core at path; null keeps the current one.
     */
    public static void loadCustomCore(String path) {
        if (path != null) customCorePath = path;
    }

    /**
     * Reads a vpn:// link: base64url of a 4-byte big-endian length and the zlib-compressed JSON.
     * Returns {"name","config"} with the WireGuard/AmneziaWG INI, or an "ERROR:" text.
     */
    public static String wgParseVPNURL(String url) {
        try {
            String body = url.trim().replaceFirst("(?i)^vpn://", "");
            byte[] packed = Base64.getUrlDecoder().decode(body.replace('+', '-').replace('/', '_').replace("=", ""));
            int length = ByteBuffer.wrap(packed, 0, 4).getInt();
            Inflater inflater = new Inflater();
            inflater.setInput(packed, 4, packed.length - 4);
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(length, 64));
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buffer, 0, n);
            }
            inflater.end();
            JSONObject json = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            String config = json.optString("config");
            JSONArray containers = json.optJSONArray("containers");
            for (int i = 0; config.isEmpty() && containers != null && i < containers.length(); i++) {
                JSONObject container = containers.getJSONObject(i);
                for (String key : new String[]{"awg", "wireguard"}) {
                    JSONObject proto = container.optJSONObject(key);
                    String last = proto == null ? "" : proto.optString("last_config");
                    if (last.trim().startsWith("{")) last = new JSONObject(last).optString("config");
                    if (!last.isEmpty()) {
                        config = last;
                        break;
                    }
                }
            }
            if (config.isEmpty()) return "ERROR: no config in vpn:// link";
            String name = json.optString("description", json.optString("name"));
            return new JSONObject().put("name", name).put("config", config).toString();
        } catch (Exception e) {
            return "ERROR: " + e;
        }
    }
}
