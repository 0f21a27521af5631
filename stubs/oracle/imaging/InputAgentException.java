// Stand-in for the imaging server's input agent exception.
package oracle.imaging;

import java.util.Locale;

/**
 * An imaging error raised while finding or filing input.
 */
public class InputAgentException extends ImagingException {
    private static final long serialVersionUID = 1L;

    public InputAgentException(Locale locale, String code, String... args) {
        super(locale, code, (Object[]) args);
    }

    public InputAgentException(Locale locale, String code, Throwable cause, String... args) {
        super(locale, cause, code, (Object[]) args);
    }

    /**
     * Carries the code and message of another imaging error.
     */
    public InputAgentException(ImagingException cause) {
        super(cause);
    }
}
