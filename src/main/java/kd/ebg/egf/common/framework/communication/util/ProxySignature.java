/*
 * Wraps one java.security.Signature for the proxy exchange. init chooses the algorithm and must
 * come before sign or verify. Each sign or verify call re-initialises the same Signature object,
 * so one instance can alternate between signing and verifying.
 */
package kd.ebg.egf.common.framework.communication.util;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;

/**
 * Signs with a private key, or verifies with a public key, for the network proxy exchange.
 */
public class ProxySignature {
    private final PublicKey publicKey;
    private final PrivateKey privateKey;
    private Signature signature;

    public ProxySignature(PublicKey publicKey, PrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    /**
     * For verifying only: the private key stays null.
     */
    public ProxySignature(PublicKey publicKey) {
        this(publicKey, null);
    }

    public void init(String algorithm) throws GeneralSecurityException {
        signature = Signature.getInstance(algorithm);
    }

    /**
     * The signature of the data, in Base64.
     */
    public String sign(byte[] data) throws GeneralSecurityException {
        signature.initSign(privateKey);
        signature.update(data);
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    public boolean verify(String signed, byte[] data) throws GeneralSecurityException {
        signature.initVerify(publicKey);
        signature.update(data);
        // The signed text must be standard Base64; malformed text throws IllegalArgumentException,
        // which is not a GeneralSecurityException.
        return signature.verify(Base64.getDecoder().decode(signed));
    }
}
