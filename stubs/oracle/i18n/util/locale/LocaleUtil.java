// Stand-in for the locale utility of the server's i18n library.
package oracle.i18n.util.locale;

import java.util.Arrays;
import java.util.Locale;

/**
 * Reads a locale from text such as {@code fr}, {@code fr_FR} or {@code fr-FR}.
 */
public class LocaleUtil {
    /**
     * @return the locale, or null when the text names no known language and country
     */
    public static Locale getLocaleFromString(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("[_-]");
        if (parts.length > 2 || !Arrays.asList(Locale.getISOLanguages()).contains(parts[0].toLowerCase(Locale.ROOT))) {
            return null;
        }
        if (parts.length == 1) {
            return new Locale(parts[0].toLowerCase(Locale.ROOT));
        }
        if (!Arrays.asList(Locale.getISOCountries()).contains(parts[1].toUpperCase(Locale.ROOT))) {
            return null;
        }
        return new Locale(parts[0].toLowerCase(Locale.ROOT), parts[1].toUpperCase(Locale.ROOT));
    }
}
