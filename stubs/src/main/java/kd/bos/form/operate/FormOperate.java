package kd.bos.form.operate;

import kd.bos.dataentity.entity.LocaleString;

/**
 * Stand-in for the host platform's form operation, filled by the caller.
 */
public class FormOperate {
    private String entityId;
    private String operateKey;
    private LocaleString operateName;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getOperateKey() {
        return operateKey;
    }

    public void setOperateKey(String operateKey) {
        this.operateKey = operateKey;
    }

    public LocaleString getOperateName() {
        return operateName;
    }

    public void setOperateName(LocaleString operateName) {
        this.operateName = operateName;
    }
}
