/*
 * Each test passes a customer, an operation and a login to EbgLicenseUtil and compares the message
 * it returns; null means the check lets the call through.
 */
package kd.ebg.egf.common.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * The platform's licence service (the stand-in) grants nothing, so every check that reaches it is
 * refused.
 */
class EbgLicenseUtilTest {
    @Test
    void refusesA50CustomerWhoseGroupHoldsNoLicence() {
        assertEquals("检测到平台返回的银企服务分组数量为0，请确认是否有对应许可。",
                EbgLicenseUtil.checkLicenseValid("customer-50", "pay", "login-1"));
    }

    @Test
    void takesThe40PathForACustomerWithAnUploaded40Licence() {
        // The test expects this aqap_license_file record to switch the check to the 4.0 message.
        // BusinessDataServiceHelper keeps records in a static map, so the record stays in place
        // for later tests in the same JVM.
        BusinessDataServiceHelper.save("aqap_license_file", "custom_id", "customer-40");
        assertEquals("检测到4.0银企云分组数量为0，请确认许可上传后重试。",
                EbgLicenseUtil.checkLicenseValid("customer-40", "pay", "login-1"));
    }

    @Test
    void letsBalanceReconciliationQueriesPassWithout40Licence() {
        assertNull(EbgLicenseUtil.checkLicenseValid("customer-50", "queryBalanceReconciliation", "login-1"));
    }

    @Test
    void refusesENotesWhoseGroupHoldsNoLicence() {
        assertEquals("检测到平台返回的银企电子商业汇票接口分组数量为0，请确认是否有对应许可。",
                EbgLicenseUtil.checkLicenseValidForNote("customer-50", "login-1"));
    }
}
