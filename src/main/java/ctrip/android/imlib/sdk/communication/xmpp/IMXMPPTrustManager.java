// Stand-in for the maker's ctrip.android.imlib.sdk.communication.xmpp.IMXMPPTrustManager (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.communication.xmpp;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Trusts the XMPP server when its certificate chains to the keystore the app ships (R.raw.im_tcp). */
public class IMXMPPTrustManager implements X509TrustManager {

    private final KeyStore ks;
    private final X509TrustManager delegate;

    /**
     * A null stream loads an empty keystore, and a null password loads it without an integrity
     * check. The stream is closed in the finally block even when loading fails.
     */
    public IMXMPPTrustManager(InputStream keystore, String password) throws Exception {
        try {
            ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(keystore, password == null ? null : password.toCharArray());
        } finally {
            if (keystore != null) {
                keystore.close();
            }
        }
        // The default trust manager factory is built over the loaded keystore, so its trust
        // anchors are only the entries of ks and not the system certificates.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        X509TrustManager found = null;
        // When the factory returns more than one X509TrustManager, the last one in the array is
        // kept.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
            }
        }
        // Fails construction rather than leaving the delegate null.
        if (found == null) {
            throw new IllegalStateException("no X509 trust manager");
        }
        delegate = found;
    }

    public KeyStore getKs() {
        return ks;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    /**
     * Throws CertificateException when the server's chain does not lead to a certificate in ks;
     * the XMPP connection relies on that exception to refuse the server.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
