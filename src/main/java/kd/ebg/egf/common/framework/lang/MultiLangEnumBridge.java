package kd.ebg.egf.common.framework.lang;

/**
 * The multi-language text of an enum value: the platform's bridge under this library's name.
 */
public class MultiLangEnumBridge extends kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge {
    public MultiLangEnumBridge(String description, String resourceId, String projectId) {
        super(description, resourceId, projectId);
    }
}
