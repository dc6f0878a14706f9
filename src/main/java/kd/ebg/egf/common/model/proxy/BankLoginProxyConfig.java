/*
 * Mutable bean holding one bank login's network-proxy settings as strings: host and port, a proxy
 * id, and two encrypted key stores. Each store comes with an encrypted password, an alias, and the
 * cipher version and certificate id used to decrypt it. ProxyExample shows how each value is
 * produced.
 */
package kd.ebg.egf.common.model.proxy;

/**
 * How a bank login reaches the network proxy: its address, and the key stores and passwords,
 * stored encrypted, for the SSL connection and the signatures.
 */
public class BankLoginProxyConfig {
    private String proxyHost;
    /**
     * Kept as text, as in ProxyExample, which stores String.valueOf of the port number.
     */
    private String proxyPort;
    /**
     * Also a key part for decrypting both key-store passwords, coming after the tenant and
     * "aqap_proxy_config".
     */
    private String proxyID;
    /**
     * Base64 of a DES-encrypted key store; in ProxyExample its key is derived from the tenant,
     * privateCertCipherVer and privateCertID, in the order DesUtil.decryptProxyCert takes them.
     */
    private String privateKey;
    /**
     * Password of that store, encrypted with the key parts tenant, "aqap_proxy_config", proxyID
     * and "private_key_secret", the order DesUtil.decryptPwd takes.
     */
    private String privateKeySecret;
    /**
     * Entry to read in the decrypted private store; it is "client" in ProxyExample.
     */
    private String privateKeyAlias;
    private String privateCertCipherVer;
    private String privateCertID;
    /**
     * Same scheme as privateKey but keyed with publicCertCipherVer and publicCertID; ProxyExample
     * puts a trust store here with alias "proxy".
     */
    private String publicKey;
    /**
     * Encrypted like privateKeySecret, except that the last key part is "public_key_secret".
     */
    private String publicKeySecret;
    private String publicKeyAlias;
    private String publicCertCipherVer;
    private String publicCertID;
    /**
     * Algorithm name given as text; it is "sha256" in ProxyExample.
     */
    private String rsaSignAlgo;

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getProxyID() {
        return proxyID;
    }

    public void setProxyID(String proxyID) {
        this.proxyID = proxyID;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPrivateKeySecret() {
        return privateKeySecret;
    }

    public void setPrivateKeySecret(String privateKeySecret) {
        this.privateKeySecret = privateKeySecret;
    }

    public String getPrivateKeyAlias() {
        return privateKeyAlias;
    }

    public void setPrivateKeyAlias(String privateKeyAlias) {
        this.privateKeyAlias = privateKeyAlias;
    }

    public String getPrivateCertCipherVer() {
        return privateCertCipherVer;
    }

    public void setPrivateCertCipherVer(String privateCertCipherVer) {
        this.privateCertCipherVer = privateCertCipherVer;
    }

    public String getPrivateCertID() {
        return privateCertID;
    }

    public void setPrivateCertID(String privateCertID) {
        this.privateCertID = privateCertID;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPublicKeySecret() {
        return publicKeySecret;
    }

    public void setPublicKeySecret(String publicKeySecret) {
        this.publicKeySecret = publicKeySecret;
    }

    public String getPublicKeyAlias() {
        return publicKeyAlias;
    }

    public void setPublicKeyAlias(String publicKeyAlias) {
        this.publicKeyAlias = publicKeyAlias;
    }

    public String getPublicCertCipherVer() {
        return publicCertCipherVer;
    }

    public void setPublicCertCipherVer(String publicCertCipherVer) {
        this.publicCertCipherVer = publicCertCipherVer;
    }

    public String getPublicCertID() {
        return publicCertID;
    }

    public void setPublicCertID(String publicCertID) {
        this.publicCertID = publicCertID;
    }

    public String getRsaSignAlgo() {
        return rsaSignAlgo;
    }

    public void setRsaSignAlgo(String rsaSignAlgo) {
        this.rsaSignAlgo = rsaSignAlgo;
    }
}
