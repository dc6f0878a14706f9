/*
 * Wraps one key store stream, its password and a default alias. initKeyStore must run first and
 * loads the whole store; after that, getPublicKey and getPrivateKey look up entries in it. The
 * store type comes from a static field that every reader shares, read when initKeyStore runs.
 */
package kd.ebg.egf.common.framework.communication.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * Reads the keys of one alias from a key store.
 */
public class CertReader {
    /**
     * Defaults to KeyStore.getDefaultType(); changing it affects every reader whose initKeyStore
     * runs afterwards, on any thread.
     */
    private static String keyStoreType = KeyStore.getDefaultType();

    private final InputStream inputStream;
    private final String password;
    private final String alias;
    private String name;
    private KeyStore keyStore;

    public CertReader(InputStream inputStream, String password, String alias) {
        this.inputStream = inputStream;
        this.password = password;
        this.alias = alias;
    }

    /**
     * The type of the key stores read from now on, such as "JKS".
     */
    public static void setKeyStoreTypr(String type) {
        keyStoreType = type;
    }

    /**
     * What the key store holds, named in errors.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void initKeyStore() throws GeneralSecurityException, IOException {
        keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(inputStream, password.toCharArray());
    }

    public PublicKey getPublicKey() throws KeyStoreException {
        return getPublicKey(alias);
    }

    public PublicKey getPublicKey(String alias) throws KeyStoreException {
        Certificate certificate = keyStore.getCertificate(alias);
        if (certificate == null) {
            // Names the store in the message: name "client" and alias "proxy" give "client: no
            // certificate under alias proxy". The name reads "null" when setName was never called.
            throw new KeyStoreException(name + ": no certificate under alias " + alias);
        }
        return certificate.getPublicKey();
    }

    public PrivateKey getPrivateKey() throws GeneralSecurityException {
        // KeyStore.getKey returns null when the alias has no key entry, so this then returns null
        // instead of throwing.
        return (PrivateKey) keyStore.getKey(alias, password.toCharArray());
    }
}
