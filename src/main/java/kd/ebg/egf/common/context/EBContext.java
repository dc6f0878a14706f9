/*
 * Holds per-thread state for one bank-enterprise exchange: log identifiers, the proxy type and
 * config, the signing and verifying ProxySignature objects, and the bank version and customer ids.
 * Callers reach it only through getContext, which returns the current thread's instance, so values
 * set on one thread are invisible on others. EBGLogger reads type and logBizSeqID from it, and
 * OldLicenseCache reads customID as its licence holder.
 */
package kd.ebg.egf.common.context;

import kd.ebg.egf.common.framework.communication.util.ProxySignature;
import kd.ebg.egf.common.model.proxy.BankLoginProxyConfig;

/**
 * The current thread's bank-enterprise context, filled by the bank connector.
 */
public class EBContext {
    /**
     * withInitial makes a fresh instance with every field unset on each thread's first get, so
     * getContext never returns null.
     */
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

    private String logBizSeqID;
    private String type;
    /**
     * Matched against SSLConnection constants such as CFCA_PROXY and SSL_PROXY; being an int, it
     * reads 0 until set.
     */
    private int proxyType;
    private BankLoginProxyConfig proxyConfig;
    private ProxySignature signature;
    private ProxySignature verifySignature;
    private String bankVersionID;
    private String customID;

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public String getLogBizSeqID() {
        return logBizSeqID;
    }

    public void setLogBizSeqID(String logBizSeqID) {
        this.logBizSeqID = logBizSeqID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getProxyType() {
        return proxyType;
    }

    public void setProxyType(int proxyType) {
        this.proxyType = proxyType;
    }

    public BankLoginProxyConfig getProxyConfig() {
        return proxyConfig;
    }

    public void setProxyConfig(BankLoginProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
    }

    public ProxySignature getSignature() {
        return signature;
    }

    public void setSignature(ProxySignature signature) {
        this.signature = signature;
    }

    public ProxySignature getVerifySignature() {
        return verifySignature;
    }

    public void setVerifySignature(ProxySignature verifySignature) {
        this.verifySignature = verifySignature;
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
    }
}
