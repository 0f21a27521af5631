package oracle.imaging.urlticket.ticketagent;

import oracle.imaging.ImagingException;

/**
 * Business view of the ticket agent, through which its timer is started and stopped.
 */
public interface TicketAgent
{
  void initialize() throws ImagingException;

  void shutdown();
}
