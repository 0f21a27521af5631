// Stand-in for the application server's JNDI provider: ActiveMQ's JNDI context factory, plus trusted ObjectMessage packages.
package oracle.imaging.server;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.jndi.ActiveMQInitialContextFactory;

/**
 * ActiveMQ's initial context factory, configured by {@code jndi.properties}. ActiveMQ cannot read
 * a list of trusted packages from those properties, so this factory reads the comma-separated
 * {@code trustedPackages} entry and gives it to each connection factory it binds.
 * <p>
 * The application server's JMS lets a {@code QueueBrowser} read the queue on a connection that was
 * never started; ActiveMQ's browser sees no message until its connection is started. So the
 * connection factories bound here hand out connections already started.
 */
public class IpmInitialContextFactory extends ActiveMQInitialContextFactory {
    public static final String TRUSTED_PACKAGES = "trustedPackages";

    @Override
    @SuppressWarnings("rawtypes")
    protected ActiveMQConnectionFactory createConnectionFactory(String name, Hashtable environment)
            throws URISyntaxException {
        ActiveMQConnectionFactory factory = super.createConnectionFactory(name, environment);
        Object packages = environment.get(TRUSTED_PACKAGES);
        if (packages != null) {
            factory.setTrustedPackages(Arrays.asList(packages.toString().trim().split("\\s*,\\s*")));
        }
        return factory;
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected ActiveMQConnectionFactory createConnectionFactory(Hashtable environment) throws URISyntaxException {
        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory() {
            @Override
            protected ActiveMQConnection createActiveMQConnection(String userName, String password) throws JMSException {
                ActiveMQConnection connection = super.createActiveMQConnection(userName, password);
                connection.start();
                return connection;
            }
        };
        Properties properties = new Properties();
        properties.putAll(environment);
        factory.setProperties(properties);
        return factory;
    }
}
