/*
 * Wraps the socket factory of a TLS SSLContext that checks server certificates only with the given
 * trust manager. Every createSocket overload hands its socket to upgrade before returning it.
 * upgrade appends TLSv1.1 and TLSv1.2 to the enabled protocols when the socket supports them but
 * has not enabled them. Cipher suites are passed straight through from the wrapped factory.
 */
package com.bralaren.direktwetter.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS socket factory checking certificates with the given trust manager, and turning on
 * TLSv1.1/TLSv1.2 where the platform supports but does not enable them by default.
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {

    /**
     * Only these two protocol names are ever added; protocols already enabled on the socket are
     * kept as they are.
     */
    private static final List<String> PROTOCOLS = Arrays.asList("TLSv1.1", "TLSv1.2");

    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat(X509TrustManager trustManager) throws GeneralSecurityException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and the null random source lets
        // the platform choose its default.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        delegate = sslContext.getSocketFactory();
    }

    private Socket upgrade(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            // The enabled list is copied so protocols can be appended while the existing order is
            // kept. For example, enabled [TLSv1] with supported [TLSv1, TLSv1.1, TLSv1.2] becomes
            // [TLSv1, TLSv1.1, TLSv1.2].
            List<String> enabled = new ArrayList<>(Arrays.asList(ssl.getEnabledProtocols()));
            for (String protocol : ssl.getSupportedProtocols()) {
                if (PROTOCOLS.contains(protocol) && !enabled.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            // Only protocols taken from getSupportedProtocols are added, so setEnabledProtocols
            // never receives a name the socket does not support.
            ssl.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        // Sockets that are not SSLSocket instances are returned unchanged.
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over the already-connected socket s; autoClose decides whether
        // closing the TLS socket also closes s.
        return upgrade(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return upgrade(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return upgrade(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return upgrade(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return upgrade(delegate.createSocket(address, port, localAddress, localPort));
    }
}
