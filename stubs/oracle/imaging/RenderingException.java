// Stand-in for the imaging server's rendering exception.
package oracle.imaging;

import java.util.Locale;

/**
 * An imaging error raised while rendering a document.
 */
public class RenderingException extends ImagingException {
    private static final long serialVersionUID = 1L;

    public RenderingException(Locale locale, String code, Object... args) {
        super(locale, code, args);
    }

    public RenderingException(Locale locale, Throwable cause, String code, Object... args) {
        super(locale, cause, code, args);
    }
}
