// Stand-in for the servlet API's message bundle javax.servlet.http.LocalStrings, which the javaee-api jar lacks.
package javax.servlet.http;

import java.util.ListResourceBundle;

/**
 * Messages of {@link HttpServlet}; the class cannot be initialized without this bundle.
 */
public class LocalStrings extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return new Object[][] {
            {"http.method_get_not_supported", "HTTP method GET is not supported by this URL"},
            {"http.method_post_not_supported", "HTTP method POST is not supported by this URL"},
            {"http.method_put_not_supported", "HTTP method PUT is not supported by this URL"},
            {"http.method_delete_not_supported", "HTTP method DELETE is not supported by this URL"},
            {"http.method_not_implemented", "HTTP method {0} is not implemented by this servlet"},
        };
    }
}
