// Stand-in for the imaging server's in-process services factory, over the imaging home.
package oracle.imaging.factory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.imaging.ApplicationService;
import oracle.imaging.BatchService;
import oracle.imaging.DocumentService;
import oracle.imaging.ImagingException;
import oracle.imaging.Input;
import oracle.imaging.InputService;
import oracle.imaging.ServicesFactory;
import oracle.imaging.TicketService;
import oracle.imaging.batch.BatchServiceImpl;
import oracle.imaging.bpel.BpelDiscoveryService;
import oracle.imaging.config.ImagingHome;

/**
 * The services over the imaging home. Tickets are the lines {@code ID=yyyy-MM-dd HH:mm:ss} of the
 * home's {@code tickets.properties}, the time being when the ticket expires.
 */
public class InProcessServicesFactory extends ServicesFactory {

    /**
     * @throws ImagingException when the imaging home or its settings cannot be read
     */
    public InProcessServicesFactory() throws ImagingException {
        ImagingHome.getSettings();
    }

    public void logout() throws ImagingException {
        // Nothing is held for the session.
    }

    public InputService getInputService() {
        return new InputService() {
            public List<Input> getOnlineInputs() throws ImagingException {
                List<Input> online = new ArrayList<Input>();
                for (Input input : ImagingHome.getInputs()) {
                    if (input.getProperties().isOnline()) {
                        online.add(input);
                    }
                }
                return online;
            }

            public Input getInput(oracle.imaging.NameId inputId, Input.SectionSet sections) throws ImagingException {
                return ImagingHome.getInput(inputId.getId());
            }
        };
    }

    public ApplicationService getApplicationService() {
        return (appId, sections) -> ImagingHome.getApplication(appId.getId());
    }

    public BatchService getBatchService() {
        return new BatchServiceImpl();
    }

    public DocumentService getDocumentService() {
        return new InProcessDocumentService();
    }

    public BpelDiscoveryService getBpelDiscoveryService() {
        return new BpelDiscoveryService();
    }

    public TicketService getTicketService() {
        return () -> {
            File tickets = new File(ImagingHome.getDir(), "tickets.properties");
            if (!tickets.isFile()) {
                return;
            }
            try {
                List<String> kept = new ArrayList<String>();
                for (String line : Files.readAllLines(tickets.toPath(), StandardCharsets.UTF_8)) {
                    String[] ticket = line.split("=", 2);
                    if (line.trim().startsWith("#") || ticket.length < 2
                            || new SimpleDateFormat(ImagingHome.DATETIME_PATTERN).parse(ticket[1].trim()).after(new Date())) {
                        kept.add(line);
                    }
                }
                Files.write(tickets.toPath(), kept, StandardCharsets.UTF_8);
            } catch (IOException | ParseException e) {
                throw new ImagingException("Tickets cannot be read", e);
            }
        };
    }
}
