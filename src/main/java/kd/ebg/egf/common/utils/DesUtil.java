package kd.ebg.egf.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

/**
 * Decrypts stored secrets: Base64 text, DES-encrypted (ECB, PKCS5 padding) with a key made of the
 * first 8 bytes of the SHA-256 of the tenant and the identifying values, joined by "|".
 */
public class DesUtil {
    /**
     * A proxy key store, identified by its cipher version and certificate id.
     */
    public static byte[] decryptProxyCert(String value, String tenantId, String cipherVer, String certId) {
        return decrypt(value, tenantId, cipherVer, certId);
    }

    /**
     * A password stored in a field of an entity's record.
     */
    public static String decryptPwd(String value, String tenantId, String entity, String pkId, String field) {
        return new String(decrypt(value, tenantId, entity, pkId, field), StandardCharsets.UTF_8);
    }

    private static byte[] decrypt(String value, String... keyParts) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.join("|", keyParts).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 8, "DES"));
            return cipher.doFinal(Base64.getDecoder().decode(value));
        } catch (GeneralSecurityException e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
