package kd.ebg.egf.common.utils.string;

public class StringUtils {
    /**
     * Whether the text is null or empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
