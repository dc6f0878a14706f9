/*
 * Builds a TenantInfo from the platform licence service for a holder and a licence group. The
 * no-argument variants take the holder from the request context's tenant id and choose either the
 * EBG group or the note group.
 */
package kd.ebg.egf.common.license;

import kd.bos.context.RequestContext;
import kd.bos.license.LicenseServiceHelper;

/**
 * The tenant's 5.0 licence groups, as the platform's licence service reports them.
 */
public class LicenseCache {
    public static TenantInfo getTenant() {
        return getTenant(RequestContext.get().getTenantId(), EbgLicenseUtil.LICENSE_EBG_GROUP_ID);
    }

    public static TenantInfo getTenantForNote() {
        return getTenant(RequestContext.get().getTenantId(), EbgLicenseUtil.LICENSE_EBG_NOTE_GROUP_ID);
    }

    public static TenantInfo getTenant(String holderId, String groupId) {
        int total = LicenseServiceHelper.getLicenseCount(holderId, groupId);
        int used = LicenseServiceHelper.getUsedLicenseCount(holderId, groupId);
        // The free count is total minus used: 10 total and 3 used give 7.
        return new TenantInfo(total, total - used, LicenseServiceHelper.getDeadline(holderId, groupId));
    }
}
