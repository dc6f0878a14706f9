package kd.ebg.egf.common.license;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * A licence group as the platform reports it: how many licences, how many still free, and until
 * when.
 */
public class TenantInfo {
    private final int totalLicenseCount;
    private final int unusedLicenseCount;
    private final LocalDateTime deadline;

    public TenantInfo(int totalLicenseCount, int unusedLicenseCount, LocalDateTime deadline) {
        this.totalLicenseCount = totalLicenseCount;
        this.unusedLicenseCount = unusedLicenseCount;
        this.deadline = deadline;
    }

    public int getTotalLicenseCount() {
        return totalLicenseCount;
    }

    public int getUnusedLicenseCount() {
        return unusedLicenseCount;
    }

    public LocalDateTime getDeadline() {
        return deadline;
    }

    /**
     * The deadline as "yyyy-MM-dd HH:mm:ss", or null without one.
     */
    public String getExpiredDate() {
        return deadline == null ? null : deadline.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
