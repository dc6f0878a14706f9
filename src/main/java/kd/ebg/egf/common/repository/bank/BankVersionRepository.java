package kd.ebg.egf.common.repository.bank;

import java.util.Map;

import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * The bank versions that connectors serve.
 */
public class BankVersionRepository {
    private static final String ENTITY = "aqap_bank_version";
    private static final BankVersionRepository INSTANCE = new BankVersionRepository();

    public static BankVersionRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the bank version is recorded as a foreign bank's.
     */
    public boolean isForeignBank(String bankVersionId) {
        Map<String, Object> record = BusinessDataServiceHelper.findOne(ENTITY, "id", bankVersionId);
        return record != null && Boolean.TRUE.equals(record.get("foreign"));
    }
}
