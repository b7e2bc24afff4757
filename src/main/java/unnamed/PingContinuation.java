/*
 * Serves as a coroutine body. invoke builds a new kind-1 instance through create and runs
 * invokeSuspend on it right away. invokeSuspend parses a host and an optional port from the input
 * text, opens a TCP connection with a 1500 ms timeout, and returns the elapsed milliseconds as a
 * Long. It returns null when the host is blank or when the connect or close throws an Exception.
 * Nothing in invokeSuspend suspends, so invoke returns the result directly.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Socket;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Times a TCP connect to the host in a string, with port as the default port: the body of pingEndpoint (kind 1;
 * kind 0, a library body, is in PingContinuationCopies).
 */
public final class PingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte kind;
    public final Object input;
    public final int port;
    public PingContinuation(Object input, int port, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.input = input;
        this.port = port;
    }
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.kind) {
            default: {
                // Every kind builds a kind-1 copy with the same input and port and the new
                // completion; the first argument is ignored.
                return new PingContinuation((String) this.input, this.port, completion, (byte)1);
            }
        }
    }
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit kotlinUnit = Unit.INSTANCE;
        switch (this.kind) {
            default: {
                // Yields the measured time, or null.
                return ((PingContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlinUnit);
            }
        }
    }
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Starts from the default port; a port parsed from the text replaces it.
        int port = this.port;
        switch (this.kind) {
            default: {
                Long roundTrip = null;
                ResultKt.throwOnFailure(obj);
                String text = (String) this.input;
                // The host comes from the trimmed text. "[::1]:443" gives "::1", "host:80" gives
                // "host", and text without a colon is used whole.
                String host = StringsKt.trim(text).toString();
                if (StringsKt.startsWith(host, "[", false)) {
                    // bracketed IPv6 address: keep what is between the brackets
                    String inner = StringsKt.substringAfter(host, "[", host);
                    host = StringsKt.substringBefore(inner, "]", inner);
                } else if (StringsKt.contains(host, ":", false)) {
                    host = StringsKt.substringBefore(host, ":", host);
                }
                // A blank host returns null without any network call. For example, ":80" gives "",
                // and "[]" gives "]" and then "".
                if (!StringsKt.isBlank(host)) {
                    String address = StringsKt.trim(text).toString();
                    boolean bracketed = StringsKt.startsWith(address, "[", false);
                    String portText = "";
                    if (bracketed) {
                        // For the bracketed form, the port text is what follows "]:", or "" when
                        // there is none; "[::1]:8443" gives "8443".
                        portText = StringsKt.substringAfter(address, "]:", "");
                    } else if (StringsKt.contains(address, ":", false)) {
                        // For the unbracketed form, the port text is what follows the last colon;
                        // "host:80" gives "80".
                        int colonIndex = address.lastIndexOf(":");
                        portText = colonIndex != -1 ? address.substring(1 + colonIndex, address.length()) : address;
                    }
                    // Empty or non-numeric port text keeps the default port. A parsed value
                    // outside 0..65535 makes InetSocketAddress throw, and the catch below turns
                    // that into null.
                    Integer parsedPort = StringsKt.toIntOrNull(portText);
                    if (parsedPort != null) {
                        port = parsedPort;
                    }
                    // The clock starts before the InetSocketAddress is built, and that constructor
                    // resolves the host name. The measured time therefore covers the lookup as
                    // well as the connect.
                    long startTime = System.currentTimeMillis();
                    try {
                        Socket socket = new Socket();
                        Long elapsed;
                        try {
                            // connect waits at most 1500 ms, and a timeout throws. Any failure
                            // inside this block closes the socket before the exception is
                            // rethrown.
                            socket.connect(new InetSocketAddress(host, port), 1500);
                            elapsed = Long.valueOf(System.currentTimeMillis() - startTime);
                        } catch (Throwable t) {
                            // close the socket, keeping a close failure as suppressed
                            CloseableKt.closeFinally(socket, t);
                            // Throwables that are not Exceptions pass out of invokeSuspend; only
                            // Exceptions are caught by the outer handler.
                            throw t;
                        }
                        // The socket is closed after a successful connect. If close throws, the
                        // measured time is discarded and null is returned.
                        socket.close();
                        roundTrip = elapsed;
                    } catch (Exception e) {
                        // host not reachable: no round-trip time
                    }
                }
                return roundTrip;
            }
        }
    }
}
