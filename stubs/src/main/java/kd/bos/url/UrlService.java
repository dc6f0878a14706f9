package kd.bos.url;

/**
 * Stand-in for the host platform's URL service. The domain URL comes from the system property
 * "domain.contextUrl", a localhost address by default.
 */
public class UrlService {
    public static String getDomainContextUrl() {
        return System.getProperty("domain.contextUrl", "http://127.0.0.1:8080/ierp");
    }
}
