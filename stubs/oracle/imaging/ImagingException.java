// Stand-in for the imaging server's API exception: a TCM error code with its arguments.
package oracle.imaging;

import java.util.Arrays;
import java.util.Locale;

/**
 * An imaging error identified by its TCM code. The message is the code followed by its arguments.
 */
public class ImagingException extends Exception {
    private static final long serialVersionUID = 1L;
    private final String exceptionCode;

    public ImagingException(Locale locale, String code, Object... args) {
        this(locale, null, code, args);
    }

    public ImagingException(Locale locale, Throwable cause, String code, Object... args) {
        super(code + ((args == null || args.length == 0) ? "" : " " + Arrays.toString(args)), cause);
        this.exceptionCode = code;
    }

    public ImagingException(String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = "";
    }

    /**
     * Carries the code and message of another imaging error.
     */
    protected ImagingException(ImagingException cause) {
        super(cause.getMessage(), cause);
        this.exceptionCode = cause.getExceptionCode();
    }

    public String getExceptionCode() {
        return exceptionCode;
    }
}
