/*
 * Carries the fields of one request to the network proxy as a mutable bean, and builds the text to
 * be signed for it. getPlainText reads only remoteURL and data; signedData and signPlainText are
 * separate fields that it neither fills nor reads.
 */
package kd.ebg.egf.common.framework.communication.bean;

import kd.ebg.egf.common.framework.communication.SSLConnection;

/**
 * A request to the network proxy, sent as JSON.
 */
public class OTRequest {
    /**
     * Kept as text; getPlainText takes the numeric proxy type as an argument instead of parsing
     * this field.
     */
    private String proxyType;
    private String remoteURL;
    private String data;
    private String httpMethod;
    private String signedData;
    private String remoteEncode;
    private String httpHeaders;
    private String signPlainText;

    /**
     * The text signed for the proxy type: the data, with the remote URL in front of it for every
     * proxy type but CFCA.
     */
    public String getPlainText(int proxyType) {
        if (SSLConnection.CFCA_PROXY == proxyType) {
            return data;
        }
        // For any other type the URL is prefixed with no separator: remoteURL "/bank" and data
        // "<req/>" give "/bank<req/>", while with CFCA_PROXY the same request signs just "<req/>".
        return remoteURL + data;
    }

    public String getProxyType() {
        return proxyType;
    }

    public void setProxyType(String proxyType) {
        this.proxyType = proxyType;
    }

    public String getRemoteURL() {
        return remoteURL;
    }

    public void setRemoteURL(String remoteURL) {
        this.remoteURL = remoteURL;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getSignedData() {
        return signedData;
    }

    public void setSignedData(String signedData) {
        this.signedData = signedData;
    }

    public String getRemoteEncode() {
        return remoteEncode;
    }

    public void setRemoteEncode(String remoteEncode) {
        this.remoteEncode = remoteEncode;
    }

    public String getHttpHeaders() {
        return httpHeaders;
    }

    public void setHttpHeaders(String httpHeaders) {
        this.httpHeaders = httpHeaders;
    }

    public String getSignPlainText() {
        return signPlainText;
    }

    public void setSignPlainText(String signPlainText) {
        this.signPlainText = signPlainText;
    }
}
