package cn.a.a.a;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds an SSLSocketFactory that trusts the system CAs as well as a set of
 * given certificates, and hands it to the HTTP client builder.
 */
public class SslSocketInstaller {

	/**
	 * Builder that receives the configured SSLSocketFactory.
	 */
	private OkHttpClient.Builder callback;

	/**
	 * Constructor to set the builder that receives the socket factory.
	 */
	public SslSocketInstaller(OkHttpClient.Builder callback) {

		this.callback = callback;
	}

	/**
	 * Finds the first X509TrustManager out of a list of trust managers.
	 */
	private X509TrustManager findX509TrustManager(TrustManager[] tms) {

		X509TrustManager x509Tm = null;
		// no trust managers when no certificate was given or loaded
		if (tms == null) {
			return null;
		}
		for (TrustManager tm : tms) {
			if (tm instanceof X509TrustManager) {
				x509Tm = (X509TrustManager) tm;
				break;
			}
		}
		return x509Tm;
	}

	/**
	 * Installs the custom SSLSocketFactory from a list of raw certificates.
	 * Server certificates are checked against the system trust store first
	 * and against the given certificates if that fails.
	 * 
	 * @param rawCerts
	 *            List of certificates to trust.
	 * @param clientCrtIs
	 *            Input stream containing the client keystore file.
	 * @param clientKeyPassword
	 *            Password to decode the keystore file.
	 */
	private void installSocketFactory(InputStream[] rawCerts,
			InputStream clientCrtIs, String clientKeyPassword) {

		try {
			// Create a trust manager from the certificate list
			TrustManager[] tms = createTrustManagers(rawCerts);

			// Create key managers from the client private
			// key/certificate
			KeyManager[] kms = createKeyManagers(clientCrtIs,
					clientKeyPassword);

			// Create an SSLContext that uses the fallback trust
			// manager and the client key/certificate managers.
			SSLContext sslContext = SSLContext.getInstance(SSL_INSTANCE);
			sslContext.init(kms, new TrustManager[] { new FallbackTrustManager(
					findX509TrustManager(tms)) }, new SecureRandom());

			// Hand the socket factory to the client builder
			callback.sslSocketFactory(sslContext.getSocketFactory());

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads a client private key/cert from a keystore file contained
	 * in the inputstream clientCrtIs, decoded with string clientKeyPassword.
	 */
	private KeyManager[] createKeyManagers(InputStream clientCrtIs,
			String clientKeyPassword) {

		KeyManager[] kms = null;
		if (clientCrtIs != null && clientKeyPassword != null) {
			try {

				KeyStore keyStore = KeyStore.getInstance("");

				// Load the client credentials
				keyStore.load(clientCrtIs, clientKeyPassword.toCharArray());

				// Create a key manager backed by the keystore
				KeyManagerFactory keyManagerFactory = KeyManagerFactory
						.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keyManagerFactory.init(keyStore,
						clientKeyPassword.toCharArray());
				kms = keyManagerFactory.getKeyManagers();

			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return kms;
	}

	/**
	 * Creates trust managers from a list of certificates in rawCerts.
	 */
	private TrustManager[] createTrustManagers(
			InputStream... rawCerts) {

		TrustManager[] tms = null;
		if (rawCerts != null && rawCerts.length > 0) {
			try {

				// Create a key store of CAs loaded from the given
				// certificates
				CertificateFactory cf = CertificateFactory
						.getInstance("X.509");
				KeyStore keyStore = KeyStore.getInstance(KeyStore
						.getDefaultType());
				keyStore.load(null);
				int index = 0;
				for (InputStream caInput : rawCerts) {
					keyStore.setCertificateEntry(Integer.toString(index++),
							cf.generateCertificate(caInput));
					if (caInput != null) {
						// Close each certificate stream once read
						try {
							caInput.close();
						} catch (IOException e) {
						}
					}
				}

				// Create a trust manager from the keystore
				TrustManagerFactory tmf = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(keyStore);
				tms = tmf.getTrustManagers();

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return tms;
	}

	/**
	 * Installs the custom SSLSocketFactory from a list of raw certificates,
	 * which are used when the system trust store rejects a server
	 * certificate. This version does not support a client private cert/key.
	 * 
	 * @param rawCerts
	 *            List of certificates to trust.
	 */
	public void installCertificates(List<InputStream> rawCerts) {

		installSocketFactory(
				rawCerts.toArray(new InputStream[0]),
				null, null);
	}

	/**
	 * Trust manager that checks the system trust store first and the given
	 * certificates if that fails.
	 */
	private class FallbackTrustManager implements X509TrustManager {

		/**
		 * System trust manager.
		 */
		private X509TrustManager systemTrustManager;

		/**
		 * Trust manager for the given certificates.
		 */
		private X509TrustManager customTrustManager;

		/**
		 * Constructor to create a fallback trust manager that uses the given
		 * trust manager when the system trust manager rejects a certificate.
		 */
		public FallbackTrustManager(X509TrustManager customTrustManager)
				throws KeyStoreException, NoSuchAlgorithmException {

			// Create a trust manager factory that creates the default
			// X509 system trust manager
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());

			// Use null as the key store to obtain the system trust manager
			tmf.init((KeyStore) null);
			TrustManager[] tms = tmf.getTrustManagers();

			// Use it to validate server certificates
			systemTrustManager = findX509TrustManager(tms);

			// Keep the trust manager built from the given certificates
			this.customTrustManager = customTrustManager;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain,
				String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain,
				String authType) throws CertificateException {

			try {

				// Check if the certificate is valid per the system
				// trust store
				systemTrustManager.checkServerTrusted(chain, authType);
			} catch (CertificateException e) {

				// System trust failed. Use the custom trust manager, if any.
				if (customTrustManager == null) {
					throw e;
				}
				customTrustManager
						.checkServerTrusted(chain, authType);
			}
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {

			return new X509Certificate[0];
		}
	}

	/**
	 * Protocol identifier for SSL HTTP calls.
	 */
	private static final String SSL_INSTANCE = "TLS";
}
