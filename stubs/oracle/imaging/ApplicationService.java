// Stand-in for the imaging API's application definition service.
package oracle.imaging;

/**
 * Reads the application definitions.
 */
public interface ApplicationService {
    Application getApplication(NameId appId, Application.SectionSet sections) throws ImagingException;
}
