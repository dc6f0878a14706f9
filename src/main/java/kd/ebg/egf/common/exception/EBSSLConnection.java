package kd.ebg.egf.common.exception;

/**
 * The SSL connection to the network proxy cannot be used.
 */
public class EBSSLConnection extends RuntimeException {
    public EBSSLConnection(String message) {
        super(message);
    }
}
