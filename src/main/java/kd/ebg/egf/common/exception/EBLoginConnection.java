package kd.ebg.egf.common.exception;

/**
 * The bank front machine cannot be reached through the network proxy.
 */
public class EBLoginConnection extends RuntimeException {
    public EBLoginConnection(String message) {
        super(message);
    }
}
