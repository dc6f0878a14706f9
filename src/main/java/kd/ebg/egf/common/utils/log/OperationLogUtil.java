/*
 * Builds operation log entries (OpLogAppInfo) from plain strings, from a form operation or from
 * multi-language resource bridges, and hands them to the ILogService obtained from ServiceFactory.
 * The recordInvoke overloads build an entry and pass it to save. The getOpLogAppInfo overloads
 * only build it, so a caller can adjust the entry before passing it to the single-argument
 * recordInvoke. Entries built from bridges are tagged with the SEARCH_KEY keyword, while the
 * plain-string overloads set no keyword. Writing is best effort: a failure while looking up the
 * service or adding the log is logged and is not passed back to the caller.
 */
package kd.ebg.egf.common.utils.log;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.form.operate.FormOperate;
import kd.bos.log.api.ILogService;
import kd.bos.log.api.OpLogAppInfo;
import kd.bos.service.ServiceFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

public class OperationLogUtil {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(OperationLogUtil.class);

    /**
     * Keyword set on entries by both getOpLogAppInfo overloads. It is a mutable public static, so
     * reassigning it changes the keyword of every entry built after that.
     */
    public static String SEARCH_KEY = "ebg";


    public static void recordInvoke(String message, String appId, String objectId, String opName) {
        OpLogAppInfo appLogInfo = new OpLogAppInfo();
        appLogInfo.setOpDescription(message);
        appLogInfo.setOpName(opName);
        appLogInfo.setBizAppID(appId);
        appLogInfo.setBizObjID(objectId);
        save(appLogInfo);
    }

    public static void recordInvoke(String message, String appId, FormOperate formOperate) {
        // The object id comes from the operation's entity. The name uses the current-locale value
        // and falls back to the operation key when StringUtils.isEmpty reports it empty, so an
        // unnamed operation "save" is logged under "save".
        String objectId = formOperate.getEntityId();
        String opName = formOperate.getOperateName().getLocaleValue();
        if (StringUtils.isEmpty(opName)) {
            opName = formOperate.getOperateKey();
        }
        OpLogAppInfo appLogInfo = new OpLogAppInfo();
        appLogInfo.setOpDescription(message);
        appLogInfo.setOpName(opName);
        appLogInfo.setBizAppID(appId);
        appLogInfo.setBizObjID(objectId);
        save(appLogInfo);
    }

    public static void recordInvoke(String appId, String objectId, String opKey,
                                    MultiLangEnumBridge opNameBridge, MultiLangEnumBridge descBridge, String... args) {
        OpLogAppInfo appLogInfo = getOpLogAppInfo(appId, objectId, opKey, opNameBridge, descBridge, args);
        save(appLogInfo);
    }

    /**
     * 只组装 OpLogAppInfo, 不写入日志
     *
     * @param appId        appId
     * @param objectId     objectId
     * @param opKey        opKey
     * @param opNameBridge 操作名称
     * @param descBridge   描述信息
     * @param args         描述参数
     * @return OpLogAppInfo
     */
    public static OpLogAppInfo getOpLogAppInfo(String appId, String objectId, String opKey,
                                               MultiLangEnumBridge opNameBridge, MultiLangEnumBridge descBridge, String... args) {
        OpLogAppInfo appLogInfo = new OpLogAppInfo();
        appLogInfo.setBizAppID(appId);
        appLogInfo.setBizObjID(objectId);
        appLogInfo.setOpDesc(descBridge, args);
        appLogInfo.setOpName(opKey, opNameBridge);
        appLogInfo.setKeyWord(SEARCH_KEY);
        return appLogInfo;
    }

    /**
     * 只写入日志
     *
     * @param appLogInfo OpLogAppInfo
     */
    public static void recordInvoke(OpLogAppInfo appLogInfo) {
        save(appLogInfo);
    }


    public static void recordInvoke(String appId, FormOperate formOperate, MultiLangEnumBridge descBridge) {
        // Passing a null String variable makes args a one-element array holding null, not a null
        // array, so descBridge receives one null argument.
        String param = null;
        recordInvoke(appId, formOperate, descBridge, param);
    }

    public static void recordInvoke(String appId, FormOperate formOperate, MultiLangEnumBridge descBridge, String... args) {
        OpLogAppInfo appLogInfo = getOpLogAppInfo(appId, formOperate, descBridge, args);
        save(appLogInfo);
    }

    /**
     * 只组装 OpLogAppInfo, 不写入日志
     *
     * @param appId       appId
     * @param formOperate FormOperate
     * @param descBridge  描述信息
     * @param args        描述参数
     * @return OpLogAppInfo
     */
    public static OpLogAppInfo getOpLogAppInfo(String appId, FormOperate formOperate,
                                               MultiLangEnumBridge descBridge, String... args) {
        OpLogAppInfo appLogInfo = new OpLogAppInfo();
        appLogInfo.setBizAppID(appId);
        appLogInfo.setBizObjID(formOperate.getEntityId());
        appLogInfo.setOpDesc(descBridge, args);
        // Unlike the string-based FormOperate overload, the name here is the operation key paired
        // with the Simplified Chinese operation name, with no fallback.
        appLogInfo.setOpName(formOperate.getOperateKey(), formOperate.getOperateName().getLocaleValue_zh_CN());
        appLogInfo.setKeyWord(SEARCH_KEY);
        return appLogInfo;
    }


    public static MultiLangEnumBridge getMultiLangEnumBridge(String message, String resourceID, String projectID) {
        return new MultiLangEnumBridge(message, resourceID, projectID);
    }


    private static void save(OpLogAppInfo appLogInfo) {
        // Catching Throwable stops any logging failure, Errors included, from reaching the
        // business operation that asked for the log. The entry is then not recorded, and only the
        // error log shows it.
        try {
            ILogService service = ServiceFactory.getService(ILogService.class);
            service.addLog(appLogInfo);
        } catch (Throwable t) {
            logger.error("save OpLogAppInfo error", t);
        }
    }

}
