/*
 * Runs SSLConnection end to end through a ProxyExample fixture, which each test builds new and
 * closes when it ends. Each send is expected to come back as the request body with "bank got: " in
 * front. A proxy error or a reply whose signature fails to verify is expected to surface as an
 * EBServiceException. connectionTest is checked against a loopback port that is listening and one
 * that is not.
 */
package kd.ebg.egf.common.framework.communication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBLoginConnection;
import kd.ebg.egf.common.exception.EBServiceException;

class SSLConnectionTest {
    private ProxyExample example;

    @BeforeEach
    void start() throws Exception {
        example = new ProxyExample();
    }

    @AfterEach
    void stop() throws Exception {
        example.close();
    }

    @Test
    void sendsARequestAndGetsTheBanksVerifiedReply() throws Exception {
        assertEquals("bank got: <req>余额</req>", example.send("<req>余额</req>"));
    }

    @Test
    void sendsABodyOverOnePacketWhole() throws Exception {
        // The trailing "end" makes the body longer than a whole multiple of the packet size, so
        // the echo matches only if the last partial chunk arrives as well.
        String body = "x".repeat(2 * SSLConnection.PACKETSIZE) + "end";
        assertEquals("bank got: " + body, example.send(body));
    }

    @Test
    void sendsThroughACfcaProxyWithTheVerifierTheContextHolds() throws Exception {
        // This ordinary send completes before the proxy type is switched to CFCA_PROXY, so the
        // CFCA send follows one that has already finished.
        example.send("<req/>");
        EBContext.getContext().setProxyType(SSLConnection.CFCA_PROXY);
        assertEquals("bank got: <req>cfca</req>", example.send("<req>cfca</req>"));
    }

    @Test
    void turnsAProxyErrorIntoAServiceExceptionWithItsCode() throws Exception {
        // No server listens on this port, and the send is expected to fail with FORWARD_FAILED,
        // the code NetworkProxy puts on any failure other than a refused request signature.
        String deadBank = "http://127.0.0.1:" + ProxyExample.freePort() + "/bank";
        EBServiceException e = assertThrows(EBServiceException.class, () -> example.send(deadBank, "<req/>"));
        assertEquals("FORWARD_FAILED", e.getErrorCode());
    }

    @Test
    void refusesAReplyWhoseSignatureDoesNotVerify() throws Exception {
        // Signing and verifying with SHA1withRSA while the proxy uses SHA256withRSA.
        EBContext.getContext().setProxyConfig(example.config("sha1"));
        EBServiceException e = assertThrows(EBServiceException.class, () -> example.send("<req/>"));
        assertEquals("验证响应报文签名失败。", e.getMessage());
    }

    @Test
    void connectionTestPassesWhileTheFrontMachineListens() throws Exception {
        // The try-with-resources block keeps the server socket listening for the whole
        // connectionTest call and closes it afterwards.
        try (ServerSocket front = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SSLConnection connection = example.open(example.bankUrl());
            connection.connectionTest(connection.getSslSocket(), "127.0.0.1", String.valueOf(front.getLocalPort()));
            connection.closeConnection();
        }
    }

    @Test
    void connectionTestFailsWhenTheFrontMachineDoesNotListen() throws Exception {
        SSLConnection connection = example.open(example.bankUrl());
        // Nothing is bound to this port, so connectionTest is expected to throw EBLoginConnection.
        String port = String.valueOf(ProxyExample.freePort());
        assertThrows(EBLoginConnection.class, () -> connection.connectionTest(connection.getSslSocket(), "127.0.0.1", port));
        connection.closeConnection();
    }
}
