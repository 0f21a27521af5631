// Stand-in for the application server's runtime information and its JMX framework.
package oracle.imaging.config;

import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ResourceBundle;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.StandardMBean;

import oracle.as.jmx.framework.annotations.Description;

/**
 * Gives the server's MBean server: the platform one, where a standard MBean whose interface
 * carries {@link Description} annotations is registered with those texts as its descriptions.
 */
public class ServerInfo {
    private static final ServerInfo INSTANCE = new ServerInfo();

    public static ServerInfo getServerInfo() {
        return INSTANCE;
    }

    public MBeanServer getMBeanServer() {
        MBeanServer platform = ManagementFactory.getPlatformMBeanServer();
        return (MBeanServer) Proxy.newProxyInstance(MBeanServer.class.getClassLoader(), new Class<?>[] { MBeanServer.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("registerMBean")) {
                        args[0] = describe(args[0]);
                    }
                    try {
                        return method.invoke(platform, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    private static Object describe(Object mbean) throws Exception {
        for (Class<?> type : mbean.getClass().getInterfaces()) {
            if (type.getName().equals(mbean.getClass().getName() + "MBean") && type.isAnnotationPresent(Description.class)) {
                return new DescribedMBean(mbean, type);
            }
        }
        return mbean;
    }

    /**
     * A standard MBean whose descriptions come from the Description annotations of its interface,
     * in the default locale.
     */
    private static class DescribedMBean extends StandardMBean {
        DescribedMBean(Object implementation, Class<?> mbeanInterface) throws Exception {
            super(mbeanInterface.cast(implementation), castInterface(mbeanInterface));
        }

        @SuppressWarnings("unchecked")
        private static <T> Class<T> castInterface(Class<?> type) {
            return (Class<T>) type;
        }

        @Override
        protected String getDescription(MBeanInfo info) {
            return text(getMBeanInterface().getAnnotation(Description.class), super.getDescription(info));
        }

        @Override
        protected String getDescription(MBeanAttributeInfo info) {
            return text(find(info.isIs() ? "is" + info.getName() : "get" + info.getName()), super.getDescription(info));
        }

        @Override
        protected String getDescription(MBeanOperationInfo info) {
            return text(find(info.getName()), super.getDescription(info));
        }

        private Description find(String methodName) {
            for (Method method : getMBeanInterface().getMethods()) {
                if (method.getName().equals(methodName)) {
                    return method.getAnnotation(Description.class);
                }
            }
            return null;
        }

        private static String text(Description description, String fallback) {
            if (description == null) {
                return fallback;
            }
            return ResourceBundle.getBundle(description.resourceBundleBaseName()).getString(description.resourceKey());
        }
    }
}
