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

    /**
     * A new X25519 key pair from the JDK: {"private_key","public_key"}, each the raw 32 bytes in base64,
     * or an "ERROR:" text.
     */
    public static String wgGenerateKeypair() {
        try {
            java.security.KeyPair pair = java.security.KeyPairGenerator.getInstance("X25519").generateKeyPair();
            // The PKCS#8 and X.509 encodings of an X25519 key end with its raw 32 bytes.
            byte[] priv = pair.getPrivate().getEncoded();
            byte[] pub = pair.getPublic().getEncoded();
            Base64.Encoder b64 = Base64.getEncoder();
            return new JSONObject()
                    .put("private_key", b64.encodeToString(java.util.Arrays.copyOfRange(priv, priv.length - 32, priv.length)))
                    .put("public_key", b64.encodeToString(java.util.Arrays.copyOfRange(pub, pub.length - 32, pub.length)))
                    .toString();
        } catch (Exception e) {
            return "ERROR: " + e;
        }
    }

    /**
     * Registers a WARP device through the relay: a JSON POST of {"key","install_id","locale","license"} to
     * relayUrl (several URLs may be given, comma-separated, tried in turn). Returns the relay's answer as it
     * came, or "ERROR: relay: ..." naming each failure.
     */
    public static String wgRegisterWarp(String publicKey, String locale, String installId, String relayUrl,
            String licenseKey) {
        StringBuilder errors = new StringBuilder();
        for (String url : relayUrl == null ? new String[0] : relayUrl.split(",")) {
            if (url.trim().isEmpty()) continue;
            if (errors.length() > 0) errors.append("; ");
            errors.append("relay: ").append(url.trim()).append(": ");
            try {
                JSONObject body = new JSONObject().put("key", publicKey).put("install_id", installId)
                        .put("locale", locale);
                if (licenseKey != null && !licenseKey.isEmpty()) body.put("license", licenseKey);
                java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url.trim()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (java.io.OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                java.io.InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                conn.disconnect();
                if (code / 100 == 2) return answer;
                errors.append("HTTP ").append(code).append(' ').append(answer.trim());
            } catch (Exception e) {
                errors.append(e);
            }
        }
        return "ERROR: " + (errors.length() == 0 ? "relay: no relay URL is set" : errors);
    }
}
