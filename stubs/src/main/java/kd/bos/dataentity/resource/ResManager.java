package kd.bos.dataentity.resource;

/**
 * Stand-in for the host platform's resource manager: it holds no translations and returns the
 * built-in text.
 */
public class ResManager {
    public static String loadKDString(String description, String resourceId, String projectId, Object... args) {
        return description;
    }
}
