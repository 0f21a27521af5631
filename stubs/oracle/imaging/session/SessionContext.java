// Stand-in for the imaging server's session context: the agents run with the server's default locale.
package oracle.imaging.session;

import java.util.Locale;

/**
 * The context of the calling user.
 */
public class SessionContext {
    public static Locale getUserLocale() {
        return Locale.getDefault();
    }
}
