// Stand-in for the imaging API's ticket service.
package oracle.imaging;

/**
 * Keeps the tickets of the imaging server.
 */
public interface TicketService {
    void deleteExpiredTickets() throws ImagingException;
}
