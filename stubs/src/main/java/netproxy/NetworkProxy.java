package netproxy;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the network proxy that the library's SSLConnection talks to: a small TLS server on
 * 127.0.0.1. It asks for the client's certificate, reads one frame "byte count#json" holding the
 * request, checks the request's signature with the client's public key, forwards the data to the
 * bank (HTTP, HTTPS or TCP) or checks that the front machines listen (ping), answers with a JSON
 * reply signed with its own key (SHA256withRSA), then closes the connection.
 * Key stores: keys/proxy.jks (its own key) and keys/proxy-trust.jks (the client's certificate).
 * Run: mvn -f stubs/pom.xml exec:java -Dexec.args=PORT
 */
public class NetworkProxy implements Closeable {
    /** What a ping answer holds when every front machine listens: the library's NORMAL_COMMUNICATION. */
    public static final String NORMAL_COMMUNICATION = "communication normal";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final HttpClient HTTP = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    private final SSLServerSocket server;
    private final PrivateKey signingKey;

    public NetworkProxy(int port) throws Exception {
        KeyStore keys = load("proxy.jks");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
        tmf.init(load("proxy-trust.jks"));
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        server.setNeedClientAuth(true);
        signingKey = (PrivateKey) keys.getKey("proxy", PASSWORD);
    }

    public static void main(String[] args) throws Exception {
        NetworkProxy proxy = new NetworkProxy(Integer.parseInt(args[0]));
        System.out.println("network proxy stand-in listening on 127.0.0.1:" + proxy.getPort());
        proxy.acceptLoop();
    }

    private static KeyStore load(String name) throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = NetworkProxy.class.getResourceAsStream("/keys/" + name)) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * Serves in the background until closed.
     */
    public NetworkProxy start() {
        Thread thread = new Thread(this::acceptLoop, "network-proxy");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        try {
            while (true) {
                SSLSocket socket = (SSLSocket) server.accept();
                new Thread(() -> serve(socket), "network-proxy-connection").start();
            }
        } catch (IOException closed) {
            // the server socket was closed
        }
    }

    private void serve(SSLSocket socket) {
        try (socket) {
            JSONObject answer = new JSONObject();
            try {
                answer.put("data", handle(socket, readFrame(socket.getInputStream())));
                answer.put("exception", false);
            } catch (SignatureException e) {
                answer.put("data", "request signature refused: " + e.getMessage());
                answer.put("exception", true);
                answer.put("errorCode", "SIGN_INVALID");
            } catch (Exception e) {
                answer.put("data", "forwarding failed: " + e);
                answer.put("exception", true);
                answer.put("errorCode", "FORWARD_FAILED");
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(signingKey);
            signature.update(answer.getString("data").getBytes(StandardCharsets.UTF_8));
            answer.put("signature", Base64.getEncoder().encodeToString(signature.sign()));
            socket.getOutputStream().write(answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("network proxy stand-in: " + e);
        }
    }

    private static JSONObject readFrame(InputStream in) throws IOException {
        StringBuilder count = new StringBuilder();
        for (int c = in.read(); c != '#'; c = in.read()) {
            if (c < 0) {
                throw new EOFException("frame ends before '#'");
            }
            count.append((char) c);
        }
        byte[] body = new byte[Integer.parseInt(count.toString())];
        new DataInputStream(in).readFully(body);
        return JSON.parseObject(new String(body, StandardCharsets.UTF_8));
    }

    private String handle(SSLSocket socket, JSONObject request) throws Exception {
        PublicKey clientKey = socket.getSession().getPeerCertificates()[0].getPublicKey();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(clientKey);
        signature.update(request.getString("signPlainText").getBytes(StandardCharsets.UTF_8));
        if (!signature.verify(Base64.getDecoder().decode(request.getString("signedData")))) {
            throw new SignatureException("the signature does not match the client's key");
        }
        String type = request.getString("proxyType");
        String data = request.getString("data");
        if ("ping".equalsIgnoreCase(type)) {
            return ping(data);
        }
        Charset charset = Charset.forName(request.getString("remoteEncode"));
        URI remote = URI.create(request.getString("remoteURL"));
        if ("TCP".equalsIgnoreCase(type)) {
            try (Socket bank = new Socket(remote.getHost(), remote.getPort())) {
                bank.getOutputStream().write(data.getBytes(charset));
                bank.shutdownOutput();
                return new String(bank.getInputStream().readAllBytes(), charset);
            }
        }
        if (!"HTTP".equalsIgnoreCase(type) && !"HTTPS".equalsIgnoreCase(type)) {
            throw new IllegalArgumentException("unknown proxy type " + type);
        }
        HttpRequest.Builder builder = HttpRequest.newBuilder(remote)
                .method(request.getString("httpMethod"), HttpRequest.BodyPublishers.ofByteArray(data.getBytes(charset)));
        JSON.parseObject(request.getString("httpHeaders")).forEach((name, value) -> builder.header(name, String.valueOf(value)));
        return HTTP.send(builder.build(), HttpResponse.BodyHandlers.ofString(charset)).body();
    }

    /**
     * Connects to each entry's ip and port: the marker when all listen, else what failed.
     */
    private static String ping(String data) {
        List<String> failures = new ArrayList<>();
        for (Object item : JSON.parseArray(data)) {
            JSONObject front = (JSONObject) item;
            String address = front.getString("ip") + ":" + front.getIntValue("port");
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(front.getString("ip"), front.getIntValue("port")), 5000);
            } catch (IOException e) {
                failures.add(address + " " + e.getMessage());
            }
        }
        return failures.isEmpty() ? NORMAL_COMMUNICATION : "front machine not reached: " + String.join("; ", failures);
    }
}
