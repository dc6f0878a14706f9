/*
 * Reads ebg-egf-common.properties from the class path as UTF-8 once, when the class is
 * initialised. Every later getValue is answered from that one Properties copy. An IOException
 * while reading becomes an EBServiceException, which reaches the first caller wrapped in
 * ExceptionInInitializerError because it is thrown during static initialisation.
 */
package kd.ebg.egf.common.constant;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

/**
 * Constants read from ebg-egf-common.properties on the class path.
 */
public class PropertiesConstants {
    private static final Properties PROPERTIES = load();

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = PropertiesConstants.class.getResourceAsStream("/ebg-egf-common.properties")) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(e);
        }
        return properties;
    }

    public static String getValue(String key) {
        // Returns null for a key the file does not define.
        return PROPERTIES.getProperty(key);
    }
}
