// Stand-in for the servlet API's message bundle javax.servlet.LocalStrings, which the javaee-api jar lacks.
package javax.servlet;

import java.util.ListResourceBundle;

/**
 * Messages of {@link GenericServlet}; the class cannot be initialized without this bundle.
 */
public class LocalStrings extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return new Object[][] {
            {"err.servlet_config_not_initialized", "The servlet configuration has not been initialized"},
        };
    }
}
