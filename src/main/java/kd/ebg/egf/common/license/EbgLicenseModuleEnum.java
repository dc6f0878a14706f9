/*
 * Maps each licensable bank-enterprise module to a fixed module code, a localized display name, a
 * localized business scope and a sort number. The name and scope are resolved through loadKDString
 * on every getter call, so their language follows the current request. The two static helpers scan
 * values() in declaration order to turn a module code back into its localized name or scope.
 */
package kd.ebg.egf.common.license;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum EbgLicenseModuleEnum {

    /**
     * Module codes are the values written into license detail records; sort runs 1 to 4 and then
     * jumps to 10 for NOTE.
     */
    PAY(new MultiLangEnumBridge("查询与支付接口", "EbgLicenseModuleEnum_0", "ebg-egf-common"), "EBG_QUERY_PAY",
            new MultiLangEnumBridge("查询余额&明细、普通付款、代发、上划下拨", "EbgLicenseModuleEnum_1", "ebg-egf-common"),
            1),
    RECEIPT(new MultiLangEnumBridge("电子回单接口", "EbgLicenseModuleEnum_2", "ebg-egf-common"), "EBG_RECEIPT",
            new MultiLangEnumBridge("电子回单业务", "EbgLicenseModuleEnum_3", "ebg-egf-common"), 2),
    BR(new MultiLangEnumBridge("余额对账接口", "EbgLicenseModuleEnum_6", "ebg-egf-common"), "EBG_BR",
            new MultiLangEnumBridge("余额对账业务", "EbgLicenseModuleEnum_7", "ebg-egf-common"), 3),
    CCY_PAY(new MultiLangEnumBridge("中资银行外币支付接口", "EbgLicenseModuleEnum_8", "ebg-egf-common"), "EBG_CCY_PAY",
            new MultiLangEnumBridge("中资银行外币付款", "EbgLicenseModuleEnum_9", "ebg-egf-common"), 4),
    NOTE(new MultiLangEnumBridge("电子商业汇票接口", "EbgLicenseModuleEnum_4", "ebg-egf-common"), "EBG_NOTE",
            new MultiLangEnumBridge("电票业务", "EbgLicenseModuleEnum_5", "ebg-egf-common"), 10);
    /**
     * Set only by the constructor; unlike the other fields it has no setter.
     */
    private int sort;
    private MultiLangEnumBridge moduleName;
    private String moduleCode;
    private MultiLangEnumBridge businessScope;

    EbgLicenseModuleEnum(MultiLangEnumBridge moduleName, String moduleCode, MultiLangEnumBridge businessScope, int sort) {
        this.moduleName = moduleName;
        this.moduleCode = moduleCode;
        this.businessScope = businessScope;
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public String getModuleName() {
        return moduleName.loadKDString();
    }

    /**
     * The setters change the single shared enum constant, so a change is seen by every caller in
     * the JVM, including the lookups below.
     */
    public void setModuleName(MultiLangEnumBridge moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getBusinessScope() {
        return businessScope.loadKDString();
    }

    /**
     * Matching uses case-sensitive equals and stops at the first hit, so "EBG_RECEIPT" yields the
     * receipt scope while "ebg_receipt", an unknown code or null all yield "".
     */
    public static String getBusinessScopeWithModuleCode(String moduleCode) {
        EbgLicenseModuleEnum[] values = EbgLicenseModuleEnum.values();
        String result = "";
        for (EbgLicenseModuleEnum ebgLicenseModuleEnum : values) {
            if (ebgLicenseModuleEnum.getModuleCode().equals(moduleCode)) {
                result = ebgLicenseModuleEnum.getBusinessScope();
                break;
            }
        }
        return result;
    }

    public void setBusinessScope(MultiLangEnumBridge businessScope) {
        this.businessScope = businessScope;
    }

    /**
     * Same scan as the scope lookup, but returns the localized module name; "" when nothing
     * matches.
     */
    public static String getModuleNameWithModuleCode(String moduleCode) {
        EbgLicenseModuleEnum[] values = EbgLicenseModuleEnum.values();
        String result = "";
        for (EbgLicenseModuleEnum ebgLicenseModuleEnum : values) {
            if (ebgLicenseModuleEnum.getModuleCode().equals(moduleCode)) {
                result = ebgLicenseModuleEnum.getModuleName();
                break;
            }
        }
        return result;
    }

}
