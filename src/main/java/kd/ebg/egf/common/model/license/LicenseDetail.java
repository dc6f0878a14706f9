/*
 * Mutable bean for one licence-occupation record, written field for field by
 * LicenseDetailService.saveLicenseInfo.
 */
package kd.ebg.egf.common.model.license;

/**
 * One licence occupied by a module of a bank version for a customer.
 */
public class LicenseDetail {
    /**
     * Together with moduleCode and bankVersion, forms the key that
     * LicenseDetailService.isModuleExist matches on.
     */
    private String customId;
    private String moduleName;
    private String moduleCode;
    /**
     * Saved as bank_login_id, but not part of the lookup in isModuleExist.
     */
    private String bankLoginId;
    /**
     * Compared against the bank_version column, which isModuleExist fills from a bank version id.
     */
    private String bankVersion;
    private String creatorid;

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }

    public void setBankLoginId(String bankLoginId) {
        this.bankLoginId = bankLoginId;
    }

    public String getBankVersion() {
        return bankVersion;
    }

    public void setBankVersion(String bankVersion) {
        this.bankVersion = bankVersion;
    }

    public String getCreatorid() {
        return creatorid;
    }

    public void setCreatorid(String creatorid) {
        this.creatorid = creatorid;
    }
}
