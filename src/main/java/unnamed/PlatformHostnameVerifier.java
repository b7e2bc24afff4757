/*
 * Each check fetches the verifier that HttpsURLConnection holds as its default at that moment and
 * returns its verdict, so a default installed later applies from the next verify call on.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that applies the platform's default host name check.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The answer is exactly the platform default verifier's result. Nothing is added or
        // relaxed.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
