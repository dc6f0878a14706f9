package kd.bos.dataentity.entity;

/**
 * Stand-in for the host platform's localized text: the value in the current language and the
 * Simplified Chinese one.
 */
public class LocaleString {
    private final String localeValue;
    private final String localeValueZhCN;

    public LocaleString(String localeValue, String localeValueZhCN) {
        this.localeValue = localeValue;
        this.localeValueZhCN = localeValueZhCN;
    }

    public String getLocaleValue() {
        return localeValue;
    }

    public String getLocaleValue_zh_CN() {
        return localeValueZhCN;
    }
}
