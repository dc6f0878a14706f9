package kd.ebg.egf.common.exception;

/**
 * A failure of the bank-enterprise service, with the error code that came with it, if any.
 */
public class EBServiceException extends RuntimeException {
    private final String errorCode;

    public EBServiceException(String message, String errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
