/*
 * Decides whether a language code names Chinese.
 */
package app.locale;

import java.util.Locale;

/**
 * Language checks for the dialogs' titles.
 */
public class LocaleUtils {

    /** True when the language code (with its country) names Chinese. */
    public static boolean isChinese(String language, String country) {
        // Only the language part is compared, so ("zh", "TW") and ("zh", "CN") both give true.
        return Locale.CHINESE.getLanguage().equals(new Locale(language, country).getLanguage());
    }
}
