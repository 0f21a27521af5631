package oracle.imaging.commonagent;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.imaging.ImagingException;
import oracle.imaging.ServicesFactory;
import oracle.imaging.UserToken;
import oracle.imaging.factory.AgentUserToken;
import oracle.imaging.session.SessionContext;

/**
 * Manages the service factory and login attempts
 */
public class ServicesFactoryManager {
    
    /**
     * Null until a login succeeds, and again after shutdownService.
     */
    private ServicesFactory servFac;
    private Logger logger_Internal;
    
    public ServicesFactoryManager(Logger log) {
        this.logger_Internal = log;
    }
    /**
     * Either log in or return the logged in services factory connection
     *
     * @return the ServicesFactory for this particular session
     * @throws ImagingException when a {@link ServicesFactory} cannot be created
     */
    public ServicesFactory getServicesFactory() throws ImagingException {
        // The cached factory is reused; a login happens only when none is held.
        if (servFac == null) {
            UserToken ut = new AgentUserToken();

            int attemptNum = 0;
            int retryCount = 3;
            // At most three attempts, 30 seconds apart, so a failing login can block the caller
            // for about a minute.
            while ((servFac == null) && (attemptNum < retryCount)) {
                try {
                    // The post-increment skips the sleep before the first attempt.
                    if (attemptNum++ > 0) {
                        Thread.sleep(30000);
                    }
                    this.logger_Internal.finer("Login attempt " + attemptNum);
                    servFac = login(ut);
                    this.logger_Internal.fine("Login success");
                } catch (InterruptedException e) {
                    // An interrupt stops all remaining attempts at once.
                    throw new ImagingException(SessionContext.getUserLocale(), e, "TCM-08010", new String[0]);
                } catch (ImagingException e) {
                    this.logger_Internal.log(Level.WARNING, "TCM-08011", e);
                    try {
                        if (servFac != null) {
                            servFac.logout();
                        }
                    } catch (Exception err) {
                        this.logger_Internal.log(Level.FINE, "Error while trying to clean up failed connection", err);
                    }
                    servFac = null;
                }
            }
        }
        // Reached after all three attempts have failed.
        if (servFac == null) {
            throw new ImagingException(SessionContext.getUserLocale(), "TCM-08011", new String[0]);
        }
        return servFac;
    }
    
    /**
     * Perform the actual service factory login
     * @param ut the UserToken to be used
     * @return the {@link ServicesFactory}
     * @throws ImagingException
     */
    protected ServicesFactory login(UserToken ut) throws ImagingException {
        return ServicesFactory.login(ut, Locale.getDefault());
    }
    /**
     * Shutdown the services
     */
    public void shutdownService() {
        if (servFac != null) {
            try {
                servFac.logout();
            } catch (ImagingException e) {
                this.logger_Internal.log(Level.WARNING, "TCM-00196", e);
            }
            // Cleared even if logout fails, so the next getServicesFactory call logs in again.
            servFac = null;
        }
    }

}
