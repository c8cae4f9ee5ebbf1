/*
 * Checks certificate chains by delegating to the platform's default X509 trust manager, which is
 * loaded once per instance from a TrustManagerFactory using the default algorithm. A null or empty
 * chain is rejected before delegation. If no default manager could be loaded, every check fails
 * with CertificateException and getAcceptedIssuers returns an empty array.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SystemTrustManager implements X509TrustManager {
    // Platform trust manager that performs the actual certificate checks
    private final X509TrustManager delegate = loadDefaultTrustManager();

    @Override
	public final X509Certificate[] getAcceptedIssuers() {
        return delegate != null ? delegate.getAcceptedIssuers() : new X509Certificate[0];
    }

    @Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            // An empty chain is an argument error rather than an untrusted chain, so this throws
            // IllegalArgumentException instead of CertificateException.
            throw new IllegalArgumentException("null or empty certificate chain");
        }
        requireDelegate().checkClientTrusted(chain, authType);
    }

    @Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new IllegalArgumentException("null or empty certificate chain");
        }
        requireDelegate().checkServerTrusted(chain, authType);
    }

    private X509TrustManager requireDelegate() throws CertificateException {
        if (delegate == null) {
            throw new CertificateException("No default trust manager available");
        }
        return delegate;
    }

    private static X509TrustManager loadDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the factory's list is used, and any later ones are
            // ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // falls through to the missing-delegate case
        }
        // Reached when the factory offers no X509TrustManager or threw. The null delegate then
        // makes requireDelegate fail every check.
        return null;
    }
}
