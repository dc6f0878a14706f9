/*
 * Checks EbgLicenseModuleEnum's two lookups by code: a known code gives its module name and
 * business scope, and an unknown or null code gives an empty string.
 */
package kd.ebg.egf.common.license;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EbgLicenseModuleEnumTest {
    @Test
    void looksUpNameAndScopeByCode() {
        assertEquals("电子商业汇票接口", EbgLicenseModuleEnum.getModuleNameWithModuleCode("EBG_NOTE"));
        assertEquals("电票业务", EbgLicenseModuleEnum.getBusinessScopeWithModuleCode("EBG_NOTE"));
    }

    @Test
    void givesEmptyTextForAnUnknownOrNullCode() {
        // The lowercase "ebg_note" is expected to give "", so the lookup is case-sensitive.
        assertEquals("", EbgLicenseModuleEnum.getModuleNameWithModuleCode("ebg_note"));
        assertEquals("", EbgLicenseModuleEnum.getBusinessScopeWithModuleCode(null));
    }
}
