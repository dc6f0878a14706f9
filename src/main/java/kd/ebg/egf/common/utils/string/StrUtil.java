package kd.ebg.egf.common.utils.string;

public class StrUtil {
    /**
     * Whether the text is null, empty or only white space.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
