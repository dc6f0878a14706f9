/*
 * Looks up a customer's 4.0 licence record in aqap_license_file by custom_id, using one shared
 * instance.
 */
package kd.ebg.egf.common.repository.license;

import java.util.Map;

import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.model.license.LicenseFile;

/**
 * The customers' uploaded 4.0 licences.
 */
public class LicenseFileRepository {
    private static final String ENTITY = "aqap_license_file";
    private static final LicenseFileRepository INSTANCE = new LicenseFileRepository();

    public static LicenseFileRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The customer's uploaded 4.0 licence, or null when there is none.
     */
    public LicenseFile findByCustomId(String customId) {
        Map<String, Object> record = BusinessDataServiceHelper.findOne(ENTITY, "custom_id", customId);
        if (record == null) {
            return null;
        }
        LicenseFile licenseFile = new LicenseFile();
        // Only the id passed in is copied and no other column of the record is read, so a non-null
        // result only shows that a record exists.
        licenseFile.setCustomId(customId);
        return licenseFile;
    }
}
