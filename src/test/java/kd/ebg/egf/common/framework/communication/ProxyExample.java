/*
 * Starts a local network proxy and a local HTTP bank, both on ports the OS chooses. It then fills
 * the current thread's RequestContext tenant and its EBContext with the SSL proxy type and an
 * encrypted config, sends a body through SSLConnection and reads the bank's reply back. The
 * constructor should run on the thread that later calls open or send, because the context is
 * thread-local. close stops both servers, and main uses try-with-resources so they stop even when
 * sending fails.
 */
package kd.ebg.egf.common.framework.communication;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpServer;

import kd.bos.context.RequestContext;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.proxy.BankLoginProxyConfig;
import netproxy.NetworkProxy;

/**
 * The README example, and the tests' set-up: the network-proxy stand-in and a bank (an HTTP server
 * that answers "bank got: " and the body) on 127.0.0.1, the context and the proxy config filled as
 * a bank connector fills them, and a request sent through SSLConnection.
 * Run: mvn -B -f stubs/pom.xml install && mvn -B -q test-compile exec:java
 */
public class ProxyExample implements AutoCloseable {
    /**
     * Used both as the request's tenant id and as the first key part in every encrypt call.
     */
    private static final String TENANT = "tenant-1";
    private static final String PROXY_ID = "proxy-1";

    private final NetworkProxy proxy;
    private final HttpServer bank;

    public ProxyExample() throws Exception {
        proxy = new NetworkProxy(0).start();
        // Port 0 asks for a free loopback port; bankUrl reads back the port actually bound.
        bank = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bank.createContext("/bank", exchange -> {
            // Echoes the body: "<req>hello bank</req>" is answered with "bank got: <req>hello
            // bank</req>".
            byte[] reply = ("bank got: " + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
            // The reply is built first so that its exact byte length can be sent as the content
            // length.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        bank.start();
        RequestContext.get().setTenantId(TENANT);
        EBContext.getContext().setProxyType(SSLConnection.SSL_PROXY);
        EBContext.getContext().setProxyConfig(config("sha256"));
    }

    public static void main(String[] args) throws Exception {
        try (ProxyExample example = new ProxyExample()) {
            System.out.println(example.send("<req>hello bank</req>"));
        }
    }

    /**
     * The proxy config as stored: the key stores and their passwords DES-encrypted the way DesUtil
     * reads them.
     */
    BankLoginProxyConfig config(String rsaSignAlgo) throws Exception {
        BankLoginProxyConfig config = new BankLoginProxyConfig();
        config.setProxyHost("127.0.0.1");
        // The proxy was started on port 0, so its real port is read back here.
        config.setProxyPort(String.valueOf(proxy.getPort()));
        config.setProxyID(PROXY_ID);
        // The key parts join to "tenant-1|1|client-cert"; the cipher version and certificate id
        // set next hold the same two values, so they match the key used here.
        config.setPrivateKey(encrypt(key("client.jks"), TENANT, "1", "client-cert"));
        config.setPrivateCertCipherVer("1");
        config.setPrivateCertID("client-cert");
        // The password's key parts are entity, proxy id and field name instead, so this value also
        // depends on PROXY_ID.
        config.setPrivateKeySecret(encrypt("changeit".getBytes(UTF_8), TENANT, "aqap_proxy_config", PROXY_ID, "private_key_secret"));
        config.setPrivateKeyAlias("client");
        config.setPublicKey(encrypt(key("client-trust.jks"), TENANT, "1", "proxy-cert"));
        config.setPublicCertCipherVer("1");
        config.setPublicCertID("proxy-cert");
        config.setPublicKeySecret(encrypt("changeit".getBytes(UTF_8), TENANT, "aqap_proxy_config", PROXY_ID, "public_key_secret"));
        config.setPublicKeyAlias("proxy");
        config.setRsaSignAlgo(rsaSignAlgo);
        return config;
    }

    private static byte[] key(String name) throws IOException {
        // Key stores are class-path resources under /keys/, looked up through NetworkProxy's
        // class.
        try (InputStream in = NetworkProxy.class.getResourceAsStream("/keys/" + name)) {
            return in.readAllBytes();
        }
    }

    private static String encrypt(byte[] plain, String... keyParts) throws Exception {
        // Builds the same key as DesUtil.decrypt: SHA-256 of the parts joined by "|", its first 8
        // bytes as the DES key, ECB with PKCS5 padding, and the result in Base64.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.join("|", keyParts).getBytes(UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest, 0, 8, "DES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
    }

    String bankUrl() {
        return "http://127.0.0.1:" + bank.getAddress().getPort() + "/bank";
    }

    /**
     * An SSLConnection to the bank at the URL, opened as a bank connector opens it.
     */
    SSLConnection open(String bankUrl) throws IOException {
        // BankConnection supplies only the URL; the thread's EBContext carries the proxy type and
        // config set in the constructor.
        SSLConnection connection = new SSLConnection(new BankConnection(bankUrl), "HTTP", "127.0.0.1", 0, 3,
                Map.of("uri", "/bank"), new HashMap<>(), "UTF-8", EBContext.getContext());
        connection.openConnection();
        return connection;
    }

    String send(String bankUrl, String body) throws IOException {
        SSLConnection connection = open(bankUrl);
        try {
            // The request is written before the response is read; finally closes the connection
            // even when either step throws.
            connection.sendMsg(connection.getOutputStream(), body);
            return connection.getResponse(connection.getInputStream());
        } finally {
            connection.closeConnection();
        }
    }

    String send(String body) throws IOException {
        return send(bankUrl(), body);
    }

    static int freePort() throws IOException {
        // Binds and then releases a loopback port; the number returned was free at the moment of
        // the call.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    @Override
    public void close() throws IOException {
        // Stops the proxy first, then the bank, with no delay allowed for open exchanges.
        proxy.close();
        bank.stop(0);
    }

    /**
     * The bank connector's own connection, of which SSLConnection reads the URL.
     */
    private static class BankConnection implements IConnection {
        /**
         * The bank's own URL, which is the only real value this connection supplies; its stream
         * methods return null.
         */
        private final String url;

        BankConnection(String url) {
            this.url = url;
        }

        @Override
        public void openConnection() {
        }

        @Override
        public InputStream getInputStream() {
            return null;
        }

        @Override
        public OutputStream getOutputStream() {
            return null;
        }

        @Override
        public int getResponseCode() {
            return 200;
        }

        @Override
        public void closeConnection() {
        }

        @Override
        public String getUrl() {
            return url;
        }
    }
}
