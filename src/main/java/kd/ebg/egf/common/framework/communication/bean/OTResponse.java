package kd.ebg.egf.common.framework.communication.bean;

/**
 * The network proxy's reply, read from JSON: the bank's data or the proxy's error, and the proxy's
 * signature over the data.
 */
public class OTResponse {
    private String data;
    private String signature;
    private boolean exception;
    private String errorCode;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isException() {
        return exception;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
