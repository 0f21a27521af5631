// Stand-in for the imaging API's services factory; sign-in is not rebuilt.
package oracle.imaging;

import java.util.Locale;

import oracle.imaging.factory.InProcessServicesFactory;

/**
 * The services of one logged-in user.
 */
public abstract class ServicesFactory {
    /**
     * Gives an in-process factory over the imaging home.
     *
     * @throws ImagingException when the imaging home or its settings cannot be read
     */
    public static ServicesFactory login(UserToken user, Locale locale) throws ImagingException {
        return new InProcessServicesFactory();
    }

    public abstract void logout() throws ImagingException;

    public abstract TicketService getTicketService() throws ImagingException;

    public abstract InputService getInputService() throws ImagingException;

    public abstract ApplicationService getApplicationService() throws ImagingException;

    public abstract BatchService getBatchService() throws ImagingException;

    public abstract DocumentService getDocumentService() throws ImagingException;
}
