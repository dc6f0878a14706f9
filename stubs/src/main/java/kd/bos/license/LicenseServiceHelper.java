package kd.bos.license;

import java.time.LocalDateTime;

/**
 * Stand-in for the host platform's licence service. It always refuses: no tenant or customer holds
 * a licence in any group, so every count is 0 and no group has an end date.
 */
public class LicenseServiceHelper {
    public static int getLicenseCount(String holderId, String groupId) {
        return 0;
    }

    public static int getUsedLicenseCount(String holderId, String groupId) {
        return 0;
    }

    public static LocalDateTime getDeadline(String holderId, String groupId) {
        return null;
    }
}
