/*
 * Factory methods that each return an EBServiceException without throwing it; connectionException
 * builds the same type as serviceException, and only the two-string overload fills errorCode.
 */
package kd.ebg.egf.common.exception;

/**
 * Builds the exceptions that callers throw.
 */
public class EBExceiptionUtil {
    public static EBServiceException connectionException(String message) {
        return new EBServiceException(message, null, null);
    }

    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message, null, null);
    }

    public static EBServiceException serviceException(String message, Throwable cause) {
        return new EBServiceException(message, null, cause);
    }

    public static EBServiceException serviceException(Throwable cause) {
        // The message is copied from the cause, so it is null when the cause has none.
        return new EBServiceException(cause.getMessage(), null, cause);
    }

    public static EBServiceException serviceException(String message, String errorCode) {
        return new EBServiceException(message, errorCode, null);
    }
}
