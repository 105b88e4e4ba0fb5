package com.ralmelor.indicakeypad.service;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

/**
 * The https socket factory that UnicodeUtil.getHttpsClient registers: its sockets come from the
 * given SSLContext, so they trust what that context's trust managers trust.
 */
public class ExSSLSocketFactory extends SSLSocketFactory {
    private final SSLContext mSslContext;

    public ExSSLSocketFactory(SSLContext context) throws GeneralSecurityException {
        // The platform's SSLSocketFactory takes no SSLContext, so the sockets are made below.
        super((KeyStore) null);
        mSslContext = context;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return mSslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return mSslContext.getSocketFactory().createSocket();
    }
}
