/*
 * Stores and queries licence-occupation records in the aqap_license_detail entity through
 * BusinessDataServiceHelper, using one shared instance. A module counts as existing for a customer
 * only when a single record matches module code, bank version and customer id together.
 */
package kd.ebg.egf.common.framework.service.license;

import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.model.license.LicenseDetail;

/**
 * The licences that modules of bank versions occupy for customers.
 */
public class LicenseDetailService {
    private static final String ENTITY = "aqap_license_detail";
    private static final LicenseDetailService INSTANCE = new LicenseDetailService();

    public static LicenseDetailService getInstance() {
        return INSTANCE;
    }

    public boolean isModuleExist(String moduleCode, String bankVersionId, String customId) {
        return BusinessDataServiceHelper.findOne(ENTITY, "module_code", moduleCode, "bank_version", bankVersionId,
                "custom_id", customId) != null;
    }

    public void saveLicenseInfo(LicenseDetail detail) {
        // Writes one record from all six LicenseDetail fields without first looking for an
        // existing one.
        BusinessDataServiceHelper.save(ENTITY, "custom_id", detail.getCustomId(), "module_name", detail.getModuleName(),
                "module_code", detail.getModuleCode(), "bank_login_id", detail.getBankLoginId(),
                "bank_version", detail.getBankVersion(), "creatorid", detail.getCreatorid());
    }
}
