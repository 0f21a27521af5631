// Stand-in for the imaging server's JMS publisher.
package oracle.imaging.common;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.imaging.input.inputsources.InputJob;

/**
 * Publishes jobs on the input filing queue.
 */
public class JMSPublisher {
    private static final JMSPublisher INSTANCE = new JMSPublisher();

    public static JMSPublisher getInstance() {
        return INSTANCE;
    }

    public void sendInputFiling(InputJob job, int priority) throws NamingException, JMSException {
        InitialContext jndi = new InitialContext();
        Connection connection = ((ConnectionFactory) jndi.lookup("jms/ipm/IpmConnectionFactory")).createConnection();
        try {
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer((Queue) jndi.lookup("jms/ipm/InputFilingQueue"));
            producer.send(session.createObjectMessage(job), DeliveryMode.PERSISTENT, priority, producer.getTimeToLive());
        } finally {
            connection.close();
        }
    }
}
