/*
 * Calls each recordInvoke overload of OperationLogUtil and reads back the newest entry held by the
 * LogServiceImpl that ServiceFactory returns for ILogService. It then checks the entry's name,
 * description and keyword.
 */
package kd.ebg.egf.common.utils.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.operate.FormOperate;
import kd.bos.log.api.ILogService;
import kd.bos.log.api.OpLogAppInfo;
import kd.bos.log.service.LogServiceImpl;
import kd.bos.service.ServiceFactory;

class OperationLogUtilTest {
    /**
     * The cast works because ServiceFactory maps ILogService to one LogServiceImpl. That list is
     * never cleared, so the last element is the entry the current test just recorded only while
     * tests do not log concurrently.
     */
    private static OpLogAppInfo lastRecorded() {
        List<OpLogAppInfo> logs = ((LogServiceImpl) ServiceFactory.getService(ILogService.class)).getLogs();
        return logs.get(logs.size() - 1);
    }

    private static FormOperate operate(String localeName) {
        FormOperate operate = new FormOperate();
        operate.setEntityId("bei_transdetail");
        operate.setOperateKey("sync");
        operate.setOperateName(new LocaleString(localeName, "同步"));
        return operate;
    }

    @Test
    void recordsAnEntryWithTheDescriptionFormattedAndTheKeyword() {
        OperationLogUtil.recordInvoke("ebg", "bei_transdetail", "sync",
                OperationLogUtil.getMultiLangEnumBridge("同步", "Test_0", "ebg-egf-common"),
                OperationLogUtil.getMultiLangEnumBridge("同步了%s条", "Test_1", "ebg-egf-common"), "3");
        OpLogAppInfo info = lastRecorded();
        // ResManager returns the description unchanged, so the pattern "同步了%s条" with the argument
        // "3" is expected to read "同步了3条".
        assertEquals("同步了3条", info.getOpDescription());
        assertEquals("同步", info.getOpName());
        assertEquals("ebg", info.getKeyWord());
    }

    @Test
    void recordsTheOperateKeyWhenTheLocalizedNameIsEmpty() {
        OperationLogUtil.recordInvoke("synced", "ebg", operate(""));
        OpLogAppInfo info = lastRecorded();
        // The localized name is empty, and the expected name falls back to the operate key "sync".
        assertEquals("sync", info.getOpName());
        assertEquals("synced", info.getOpDescription());
    }

    @Test
    void recordsTheZhCnName() {
        OperationLogUtil.recordInvoke("ebg", operate("Sync"),
                OperationLogUtil.getMultiLangEnumBridge("同步完成", "Test_2", "ebg-egf-common"));
        // The current-language value is "Sync", yet the expected name is the zh_CN value "同步".
        assertEquals("同步", lastRecorded().getOpName());
    }

    @Test
    void recordsTheMessage() {
        OperationLogUtil.recordInvoke("bank reply saved", "ebg", "bei_transdetail", "save");
        OpLogAppInfo info = lastRecorded();
        assertEquals("bank reply saved", info.getOpDescription());
        assertEquals("save", info.getOpName());
    }
}
