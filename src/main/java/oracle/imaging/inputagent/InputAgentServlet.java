/*
 * Starts and stops the three agents with the web application. init calls initialize on the input
 * agent, the cleanup agent and the ticket agent, in that order. destroy calls shutdown in the
 * reverse order. Both methods do this only when the input agent reference was injected.
 */
package oracle.imaging.inputagent;

import java.util.logging.Level;

import javax.ejb.EJB;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import oracle.imaging.ImagingException;
import oracle.imaging.common.logging.IpmLogger;
import oracle.imaging.input.inputagent.InputAgentCleanupLocal;
import oracle.imaging.input.inputagent.InputAgentLocal;
import oracle.imaging.urlticket.ticketagent.TicketAgent;

/**
 * Servlet implementation class InputAgentServlet
 */
public class InputAgentServlet extends HttpServlet {

    /**
     * Its presence is the only check; the other two agents are used without their own null tests.
     */
    @EJB(name = "ejb/InputAgent")
    private InputAgentLocal inputAgent;
    @EJB(name = "TicketAgent")
    private TicketAgent ticketAgent;
    @EJB(name = "InputAgentCleanup")
    private InputAgentCleanupLocal inputAgentCleanup;
    private transient IpmLogger logger;
    private static final long serialVersionUID = 1L;

    public InputAgentServlet() {
        super();
        this.logger = IpmLogger.getAgentLogger();
    }


    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        // An ImagingException from any initialize stops the agents after it and fails servlet
        // initialization. The input agent's initialize logs its own exceptions instead of throwing
        // them.
        if (this.inputAgent != null) {
            try {
                logger.log(Level.INFO, "TCM-00126");
                this.inputAgent.initialize();
                logger.log(Level.INFO, "TCM-00127");

                logger.log(Level.INFO, "TCM-00130");
                this.inputAgentCleanup.initialize();
                logger.log(Level.INFO, "TCM-00131");

                logger.log(Level.INFO, "TCM-00172");
                this.ticketAgent.initialize();
                logger.log(Level.INFO, "TCM-00173");
            } catch (ImagingException e) {
                throw new ServletException(e);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        logger.log(Level.FINE, "Destroying the servlet.");
        // Shutdown runs in reverse start order, ticket agent first. The cleanup agent's shutdown
        // does nothing.
        if (this.inputAgent != null) {
            this.ticketAgent.shutdown();
            this.inputAgentCleanup.shutdown();
            this.inputAgent.shutdown();
        }
        logger.log(Level.FINE, "Exiting destroy entrance");
    }
}
