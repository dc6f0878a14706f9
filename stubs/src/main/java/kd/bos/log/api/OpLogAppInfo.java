package kd.bos.log.api;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;

/**
 * Stand-in for the host platform's operation-log entry. The description set through a bridge is
 * the bridge's text formatted with the args.
 */
public class OpLogAppInfo {
    private String bizAppID;
    private String bizObjID;
    private String opKey;
    private String opName;
    private String opDescription;
    private String keyWord;

    public String getBizAppID() {
        return bizAppID;
    }

    public void setBizAppID(String bizAppID) {
        this.bizAppID = bizAppID;
    }

    public String getBizObjID() {
        return bizObjID;
    }

    public void setBizObjID(String bizObjID) {
        this.bizObjID = bizObjID;
    }

    public String getOpKey() {
        return opKey;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    public void setOpName(String opKey, MultiLangEnumBridge opName) {
        setOpName(opKey, opName.loadKDString());
    }

    public void setOpName(String opKey, String opName) {
        this.opKey = opKey;
        this.opName = opName;
    }

    public String getOpDescription() {
        return opDescription;
    }

    public void setOpDescription(String opDescription) {
        this.opDescription = opDescription;
    }

    public void setOpDesc(MultiLangEnumBridge description, String... args) {
        this.opDescription = String.format(description.loadKDString(), (Object[]) args);
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
