/*
 * Stand-in for the app's native WireGuard engine (the Go backend loaded as a JNI library on a device).
 * It has the static members that the app calls and does their work on the JVM; no native code.
 * No WireGuard server exists here: an engine instance (VPN mode on a TUN fd, or SOCKS5 mode) keeps its
 * per-handle state, and its peer "handshakes" when every peer endpoint of its config resolves; the SOCKS5
 * instance is a real SOCKS5 (CONNECT) listener that relays directly, counting the relayed bytes.
 */
package org.talbenor.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GoBackend {

    /** The TalbenorWG core the engine runs, as set by loadCustomCore. */
    private static volatile String customCorePath;

    private static final Map<Integer, Instance> instances = new ConcurrentHashMap<>();
    private static final AtomicInteger nextHandle = new AtomicInteger();

    private GoBackend() {
    }

    /** One running engine instance: its config, its peers' endpoints, its SOCKS5 listener (null in VPN mode) and counters. */
    private static final class Instance {
        final String config;
        final List<String> endpoints;
        final ServerSocket listener;
        final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
        final AtomicLong tx = new AtomicLong();
        final AtomicLong rx = new AtomicLong();
        volatile long lastHandshake;

        Instance(String config, List<String> endpoints, ServerSocket listener) {
            this.config = config;
            this.endpoints = endpoints;
            this.listener = listener;
        }

        boolean peersResolve() {
            try {
                for (String endpoint : endpoints) {
                    InetAddress.getByName(endpoint.substring(0, endpoint.lastIndexOf(':')).replace("[", "").replace("]", ""));
                }
                return !endpoints.isEmpty();
            } catch (Exception e) {
                return false;
            }
        }

        /** One SOCKS5 client: no authentication, CONNECT only, then the bytes both ways (tx up, rx down). */
        void serve(Socket client) {
            Socket remote = null;
            try {
                DataInputStream in = new DataInputStream(client.getInputStream());
                OutputStream out = client.getOutputStream();
                in.readUnsignedByte();
                in.readNBytes(in.readUnsignedByte());
                out.write(new byte[]{5, 0});
                in.readUnsignedByte();
                int command = in.readUnsignedByte();
                in.readUnsignedByte();
                int type = in.readUnsignedByte();
                String host = type == 3 ? new String(in.readNBytes(in.readUnsignedByte()), StandardCharsets.US_ASCII)
                        : InetAddress.getByAddress(in.readNBytes(type == 4 ? 16 : 4)).getHostAddress();
                int port = in.readUnsignedShort();
                if (command != 1) {
                    out.write(new byte[]{5, 7, 0, 1, 0, 0, 0, 0, 0, 0});
                    return;
                }
                try {
                    remote = new Socket(host, port);
                } catch (IOException e) {
                    out.write(new byte[]{5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                    return;
                }
                sockets.add(remote);
                out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                Socket target = remote;
                Thread up = new Thread(() -> relay(in, target, tx));
                up.setDaemon(true);
                up.start();
                relay(remote.getInputStream(), client, rx);
                up.join();
            } catch (Exception e) {
                // the client or the target went away
            } finally {
                close(client);
                close(remote);
            }
        }

        private static void relay(InputStream from, Socket to, AtomicLong counter) {
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = from.read(buffer)) > 0; ) {
                    to.getOutputStream().write(buffer, 0, n);
                    counter.addAndGet(n);
                }
                to.shutdownOutput();
            } catch (IOException e) {
                // closed
            }
        }

        void stop() {
            close(listener);
            for (Socket socket : sockets) close(socket);
        }
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The "Endpoint = host:port" of each peer of a WireGuard INI; null when it has no PrivateKey. */
    private static List<String> endpoints(String config) {
        boolean privateKey = false;
        List<String> endpoints = new ArrayList<>();
        for (String line : config.split("\n")) {
            String[] pair = line.split("=", 2);
            if (pair.length < 2) continue;
            String key = pair[0].trim().toLowerCase(Locale.ROOT);
            if (key.equals("privatekey") && !pair[1].trim().isEmpty()) privateKey = true;
            if (key.equals("endpoint")) endpoints.add(pair[1].trim());
        }
        return privateKey ? endpoints : null;
    }

    private static int add(Instance instance) {
        int handle = nextHandle.getAndIncrement();
        instances.put(handle, instance);
        return handle;
    }

    /** VPN mode: runs the config on the TUN device tunFd; the handle, or -1 for a config without a PrivateKey. */
    public static int wgTurnOn(String name, int tunFd, String config) {
        // name and tunFd are never read here, so no packet passes through the TUN device and the
        // byte counters of a VPN-mode instance stay 0, whereas the native engine runs the tunnel
        // on that descriptor.
        List<String> peers = endpoints(config);
        return peers == null ? -1 : add(new Instance(config, peers, null));
    }

    public static void wgTurnOff(int handle) {
        Instance instance = instances.remove(handle);
        if (instance != null) instance.stop();
    }

    /**
     * SOCKS5 mode: a SOCKS5 listener on listen ("host:port") for the config; the handle, or -1 for a config
     * without a PrivateKey, -2 when the address cannot be listened on.
     */
    public static int wgStartSocks5(String listen, String config) {
        List<String> peers = endpoints(config);
        if (peers == null) return -1;
        ServerSocket server;
        try {
            int colon = listen.lastIndexOf(':');
            server = new ServerSocket(Integer.parseInt(listen.substring(colon + 1)), 50, InetAddress.getByName(listen.substring(0, colon)));
        } catch (Exception e) {
            return -2;
        }
        Instance instance = new Instance(config, peers, server);
        int handle = add(instance);
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket client = server.accept();
                    instance.sockets.add(client);
                    Thread worker = new Thread(() -> instance.serve(client));
                    worker.setDaemon(true);
                    worker.start();
                }
            } catch (IOException e) {
                // the listener was closed by wgStopSocks5
            }
        }, "socks5-" + handle);
        acceptor.setDaemon(true);
        acceptor.start();
        return handle;
    }

    public static void wgStopSocks5(int handle) {
        wgTurnOff(handle);
    }

    /**
     * The UAPI "get" text of a running instance: the config it runs (as given), byte counters and the last handshake
     * (a new handshake starts when the last is 120 s old, as WireGuard rekeys); null for a handle that does not run.
     */
    public static String wgGetConfig(int handle) {
        Instance instance = instances.get(handle);
        if (instance == null) return null;
        long now = System.currentTimeMillis() / 1000;
        // The handshake time moves only while this method is being called, whereas a WireGuard
        // handshake is a UDP exchange with the peer that happens whether or not stats are read.
        if (now - instance.lastHandshake >= 120 && instance.peersResolve()) instance.lastHandshake = now;
        return instance.config.trim() + "\ntx_bytes=" + instance.tx.get() + "\nrx_bytes=" + instance.rx.get() + "\nlast_handshake_time_sec=" + instance.lastHandshake + "\n";
    }

    /**
     * Switches the engine to the TalbenorWG core at path; null keeps the current one.
     */
    public static void loadCustomCore(String path) {
        if (path != null) customCorePath = path;
    }

    /**
     * The engine's version: this stand-in's, with the TalbenorWG core it was switched to, if any; a core that is not
     * a shared object (no ELF header) cannot be loaded, and the call fails as a failed dlopen does.
     */
    public static String wgVersion() {
        if (customCorePath != null) {
            byte[] magic = new byte[4];
            try (InputStream in = new FileInputStream(customCorePath)) {
                in.read(magic);
            } catch (IOException e) {
                // a core that cannot be read is not loaded either
            }
            if (!new String(magic, StandardCharsets.ISO_8859_1).equals("\u007fELF")) {
                throw new UnsatisfiedLinkError("dlopen failed: \"" + customCorePath + "\" is not a shared object");
            }
        }
        return "GoBackend stand-in (JVM " + Runtime.version() + ")" + (customCorePath == null ? "" : ", core " + customCorePath);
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
