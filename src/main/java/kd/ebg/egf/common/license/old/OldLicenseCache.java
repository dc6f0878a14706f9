package kd.ebg.egf.common.license.old;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.license.LicenseCache;
import kd.ebg.egf.common.license.TenantInfo;

/**
 * The customer's 4.0 licence, as the platform's licence service reports it.
 */
public class OldLicenseCache {
    private static final String OLD_LICENSE_GROUP_ID = "ebg4.0";

    public static TenantInfo getTenant() {
        return LicenseCache.getTenant(EBContext.getContext().getCustomID(), OLD_LICENSE_GROUP_ID);
    }
}
