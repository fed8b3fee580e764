/*
 * Builds a TLS SSLSocketFactory from optional CA certificate streams and an optional BKS client
 * key store. loadTrustManagers turns the certificates into trust managers, loadKeyManagers opens
 * the key store with the password, and createSocketFactory wraps the first X509 trust manager
 * found in FallbackTrustManager, which checks server chains against the system store first and the
 * supplied certificates second. Setup failures from the algorithms, key stores or certificates are
 * rethrown as AssertionError.
 */
package com.dramezo.finance.e.ssl;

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

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {
    public static SSLSocketFactory createSocketFactory(InputStream[] trustedCertificatesInputStream, InputStream bksFile, String password) {
        try {
            // loadTrustManagers closes the certificate streams in its finally block, so callers
            // cannot read them again afterwards.
            TrustManager[] trustManagers = loadTrustManagers(trustedCertificatesInputStream);
            KeyManager[] keyManagers = loadKeyManagers(bksFile,password);
            //初始化SSLContext，使用Tls 协议
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // With no certificates trustManagers is null and the fallback manager uses the system
            // store for both checks; keyManagers may also be null, in which case the context has
            // no client key to present.
            sslContext.init(keyManagers, new TrustManager[]{new FallbackTrustManager(trustManagers == null ? null : findX509TrustManager(trustManagers))}, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            return socketFactory;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    private static KeyManager[] loadKeyManagers(InputStream bksFile, String password) {
        KeyManager[] keyManagers = null;
        // Both the stream and the password are required, otherwise null is returned; the same
        // password both loads the store and recovers its private keys.
        if(bksFile != null && password != null) {
            try {
                KeyStore clientKeys = KeyStore.getInstance("BKS");
                clientKeys.load(bksFile, password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeys, password.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            } catch (KeyStoreException e) {
                throw new AssertionError(e);
            } catch (NoSuchAlgorithmException e) {
                throw new AssertionError(e);
            } catch (UnrecoverableKeyException e) {
                throw new AssertionError(e);
            } catch (CertificateException e) {
                throw new AssertionError(e);
            } catch (IOException e) {
                throw new AssertionError(e);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return keyManagers;

    }

    private static TrustManager[] loadTrustManagers(InputStream ... trustedCertificatesInputStream) {
        //从受信任的CA证书生成一个KeyStore
        TrustManager[] trustManagers = null;
        // A null or empty array returns null without touching any stream.
        if(trustedCertificatesInputStream != null && trustedCertificatesInputStream.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore clientCAkeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty store to fill; aliases are "0", "1" and so on in
                // stream order, so every certificate gets its own entry even if two streams hold
                // the same one.
                clientCAkeyStore.load(null);
                int index = 0;
                for (InputStream in : trustedCertificatesInputStream) {
                    clientCAkeyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(in));
                }
                //trust manager
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(clientCAkeyStore);
                trustManagers = trustManagerFactory.getTrustManagers();

            } catch (NoSuchAlgorithmException e) {
                throw new AssertionError(e);
            } catch (CertificateException e) {
                throw new AssertionError(e);
            } catch (KeyStoreException e) {
                throw new AssertionError(e);
            } catch (Exception e) {
                throw new AssertionError(e);
            } finally {
                // Runs whether loading succeeded or threw; each non-null stream is closed, and a
                // failure to close one is printed while the remaining streams are still closed.
                for (InputStream in : trustedCertificatesInputStream) {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return trustManagers;
    }


    /**
     * Finds the first X509TrustManager in the supplied array.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        // Returns null when no element implements X509TrustManager.
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        return null;
    }


    private static class FallbackTrustManager implements X509TrustManager {
        private X509TrustManager systemTrustManager;
        private X509TrustManager pinnedTrustManager;

        public FallbackTrustManager(X509TrustManager pinnedTrustManager) throws KeyStoreException, NoSuchAlgorithmException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            this.systemTrustManager = findX509TrustManager(factory.getTrustManagers());
            // Without a pinned manager both fields refer to the system manager, so the fallback
            // check just repeats the first one.
            this.pinnedTrustManager = pinnedTrustManager != null ? pinnedTrustManager : systemTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        // 先用系统默认信任库校验，失败后再用自带证书校验
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // A CertificateException from the system store is caught and the same chain is
                // retried against the pinned manager; the handshake sees an error only if that
                // second check throws too.
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ignored) {
                pinnedTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
