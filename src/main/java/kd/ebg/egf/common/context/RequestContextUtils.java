/*
 * Keeps a per-thread map of named string parameters. Each thread gets its own empty HashMap on
 * first use, an unknown name reads as null, and setting a name again replaces its value.
 */
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

/**
 * The current request's running parameters, set by the caller.
 */
public class RequestContextUtils {
    private static final ThreadLocal<Map<String, String>> RUNNING_PARAMS = ThreadLocal.withInitial(HashMap::new);

    public static String getRunningParam(String name) {
        return RUNNING_PARAMS.get().get(name);
    }

    public static void setRunningParam(String name, String value) {
        RUNNING_PARAMS.get().put(name, value);
    }
}
