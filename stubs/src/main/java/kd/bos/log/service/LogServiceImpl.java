package kd.bos.log.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.log.api.ILogService;
import kd.bos.log.api.OpLogAppInfo;

/**
 * Stand-in for the host platform's operation-log service: it keeps each entry it gets and prints it
 * as one line.
 */
public class LogServiceImpl implements ILogService {
    private final List<OpLogAppInfo> logs = new CopyOnWriteArrayList<>();

    @Override
    public void addLog(OpLogAppInfo appLogInfo) {
        logs.add(appLogInfo);
        System.out.printf("oplog app=%s object=%s op=%s name=%s desc=%s keyword=%s%n", appLogInfo.getBizAppID(),
                appLogInfo.getBizObjID(), appLogInfo.getOpKey(), appLogInfo.getOpName(),
                appLogInfo.getOpDescription(), appLogInfo.getKeyWord());
    }

    public List<OpLogAppInfo> getLogs() {
        return logs;
    }
}
