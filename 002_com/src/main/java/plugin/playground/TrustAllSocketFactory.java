/*
 * Extends Apache's SSLSocketFactory, but creates sockets from its own TLS SSLContext instead of
 * the superclass's. The context is initialised with null key managers, trust managers and random
 * source, so the platform defaults apply. Layered sockets have the host name checked by the
 * factory's hostname verifier, and a failing socket is closed before the error is rethrown. The
 * truststore given to the constructor goes only to the superclass.
 */
package plugin.playground;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {

    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // -1 means no port was given, and 443 is used in that case.
        if (port == -1) {
            port = 443;
        }
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        try {
            // The host check runs on the layered socket before it is returned. An IOException
            // closes the socket, ignoring any close error, and then propagates.
            getHostnameVerifier().verify(host, sslSocket);
        } catch (IOException e) {
            try {
                sslSocket.close();
            } catch (Exception ignore) {
            }
            throw e;
        }
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket from the context, with no host name check at this point.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(Socket socket) {
        // Reports every socket as secure, whatever socket is passed in.
        return true;
    }
}
