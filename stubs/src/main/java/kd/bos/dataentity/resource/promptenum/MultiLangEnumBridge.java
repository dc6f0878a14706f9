package kd.bos.dataentity.resource.promptenum;

import kd.bos.dataentity.resource.ResManager;

/**
 * Stand-in for the host platform's multi-language text of an enum: the text comes through
 * ResManager.
 */
public class MultiLangEnumBridge {
    private final String description;
    private final String resourceId;
    private final String projectId;

    public MultiLangEnumBridge(String description, String resourceId, String projectId) {
        this.description = description;
        this.resourceId = resourceId;
        this.projectId = projectId;
    }

    public String loadKDString() {
        return ResManager.loadKDString(description, resourceId, projectId);
    }
}
