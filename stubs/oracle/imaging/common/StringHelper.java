// Stand-in for the imaging server's string helpers.
package oracle.imaging.common;

/**
 * Tests strings for content.
 */
public class StringHelper {
    /**
     * @return true when the text has a character other than white space
     */
    public static boolean hasContent(String text) {
        return hasContent(text, true);
    }

    /**
     * @param trim whether white space alone counts as no content
     */
    public static boolean hasContent(String text, boolean trim) {
        return !isNullOrEmpty(text, trim);
    }

    public static boolean isNullOrEmpty(String text) {
        return isNullOrEmpty(text, false);
    }

    /**
     * @param trim whether white space alone counts as empty
     */
    public static boolean isNullOrEmpty(String text, boolean trim) {
        return text == null || (trim ? text.trim() : text).isEmpty();
    }
}
