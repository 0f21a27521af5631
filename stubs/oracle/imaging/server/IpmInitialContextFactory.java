// Stand-in for the application server's JNDI provider: ActiveMQ's JNDI context factory, plus trusted ObjectMessage packages.
package oracle.imaging.server;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Hashtable;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.jndi.ActiveMQInitialContextFactory;

/**
 * ActiveMQ's initial context factory, configured by {@code jndi.properties}. ActiveMQ cannot read
 * a list of trusted packages from those properties, so this factory reads the comma-separated
 * {@code trustedPackages} entry and gives it to each connection factory it binds.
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
}
