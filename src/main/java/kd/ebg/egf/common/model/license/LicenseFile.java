/*
 * Bean for a customer's uploaded 4.0 licence; it carries only the customer id, which
 * LicenseFileRepository fills.
 */
package kd.ebg.egf.common.model.license;

/**
 * A customer's uploaded 4.0 licence.
 */
public class LicenseFile {
    private String customId;

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }
}
