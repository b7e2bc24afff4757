package unnamed;

import java.net.InetSocketAddress;
import java.net.Socket;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Does one of two jobs, chosen by kind. Kind 0 scrolls a ListScrollState to index port. Any other
 * kind times a TCP connect to the host in a string, with port as the default port.
 */
public final class PingContinuation extends SuspendLambda implements Function2 {
    public final byte kind;
    public final Object input;
    public final int port;
    public PingContinuation(Object obj, int i, Continuation continuation, byte i2) {
        super(2, continuation);
        this.kind = i2;
        this.input = obj;
        this.port = i;
    }
    @Override // unnamed.SuspendLambda
    public final Continuation create(Object obj, Continuation completion) {
        // The kind and the cast of input must stay paired, because invokeSuspend casts input by
        // the same kind.
        switch (this.kind) {
            case 0: {
                return new PingContinuation((ListScrollState) this.input, this.port, completion, (byte)0);
            }
            default: {
                return new PingContinuation((String) this.input, this.port, completion, (byte)1);
            }
        }
    }
    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit kotlinUnit = Unit.INSTANCE;
        switch (b) {
            case 0: {
                ((PingContinuation) create((ScrollingScope) obj, (Continuation) obj2)).invokeSuspend(kotlinUnit);
                return kotlinUnit;
            }
            default: {
                // Kind 0 always yields Unit. Other kinds yield the measured time, or null.
                return ((PingContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlinUnit);
            }
        }
    }
    @Override // unnamed.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        int port = this.port;
        switch (this.kind) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                ListScrollState state = (ListScrollState) this.input;
                ScrollPosition position = state.scrollPosition;
                // The prefetcher is cancelled only when the index or offset actually changes.
                // Scrolling to the current index at offset 0 keeps pending work.
                if (((IntStateHolder) position.indexState).getValue() != port || ((IntStateHolder) position.offsetState).getValue() != 0) {
                    ScrollPrefetcher prefetcher = state.prefetcher;
                    prefetcher.cancel();
                    prefetcher.pending = null;
                }
                position.requestPosition(port, 0);
                position.lastKnownItemKey = null;
                RemeasureHandle remeasureHandle = state.remeasureHandle;
                if (remeasureHandle != null) {
                    remeasureHandle.forceRemeasure();
                }
                return Unit.INSTANCE;
            }
            default: {
                Long l = null;
                ResultKt.throwOnFailure(obj);
                String text = (String) this.input;
                // "[::1]:443" gives "::1". "example.com:8080" gives "example.com".
                String host = StringsKt.trim(text).toString();
                if (StringsKt.startsWith(host, "[", false)) {
                    // bracketed IPv6 address: keep what is between the brackets
                    host = StringsKt.substringBefore(StringsKt.substringAfter(host, "[", host), "]");
                } else if (StringsKt.contains(host, ":", false)) {
                    host = StringsKt.substringBefore(host, ":");
                }
                // A blank host skips the probe, and the result is null.
                if (!StringsKt.isBlank(host)) {
                    String address = StringsKt.trim(text).toString();
                    boolean bracketed = StringsKt.startsWith(address, "[", false);
                    String portText = "";
                    if (bracketed) {
                        portText = StringsKt.substringAfter(address, "]:", "");
                    } else if (StringsKt.contains(address, ":", false)) {
                        // The port text is whatever follows the last colon, so "host:8080" gives
                        // "8080".
                        int colonIndex = StringUtils.lastIndexOf(address, 6, ":");
                        portText = colonIndex != -1 ? address.substring(1 + colonIndex, address.length()) : address;
                    }
                    // If the port text is empty or not a number, the port passed in is kept.
                    Integer parsedPort = StringsKt.toIntOrNull(portText);
                    if (parsedPort != null) {
                        port = parsedPort;
                    }
                    // The start time is taken before the InetSocketAddress is built, so the
                    // elapsed time includes name resolution. Each connect attempt is capped at
                    // 1500 ms.
                    long startTime = System.currentTimeMillis();
                    try {
                        Socket socket = new Socket();
                        Long elapsed;
                        try {
                            socket.connect(new InetSocketAddress(host, port), 1500);
                            elapsed = Long.valueOf(System.currentTimeMillis() - startTime);
                        } catch (Throwable t) {
                            // close the socket, keeping a close failure as suppressed
                            ComposeRuntime.closeFinally(socket, t);
                            throw t;
                        }
                        socket.close();
                        l = elapsed;
                    } catch (Exception e) {
                        // host not reachable: no round-trip time
                    }
                }
                // Round-trip time in milliseconds, or null on a blank host or any failure to
                // connect.
                return l;
            }
        }
    }
}
