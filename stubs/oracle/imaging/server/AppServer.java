// Stand-in for the Java EE application server: EJB container, servlet container and JMS provider, in one JVM.
package oracle.imaging.server;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.MessageDriven;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.activemq.broker.BrokerService;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the module the way its application server would: an in-JVM, non-persistent ActiveMQ
 * broker (reached through {@code jndi.properties}), then one instance of every {@code @Stateless}
 * and {@code @MessageDriven} class found in the module's classes folder, with {@code @Resource
 * TimerService} and {@code @EJB} fields injected and {@code @PostConstruct} called; one consumer
 * thread per message-driven bean in a transacted session (commit when {@code onMessage} returns,
 * rollback when it throws, so the broker redelivers), and last the servlets that {@code web.xml}
 * loads on startup. {@link #stop()} (also run by Ctrl-C) destroys the servlets, stops the timers
 * and consumers, calls {@code @PreDestroy} and stops the broker.
 * <p>
 * All calls into one bean (business calls through its {@code @EJB} references, timeouts,
 * messages) are serialized. As the EJB rules say, a message-driven bean whose {@code onMessage}
 * throws is discarded and replaced by a new instance, without {@code @PreDestroy}.
 */
public class AppServer {
    /** System property naming web.xml; relative to the working folder. */
    public static final String WEB_XML_PROPERTY = "appserver.webXml";
    public static final String DEFAULT_WEB_XML = "src/main/webapp/WEB-INF/web.xml";
    /** Name of the broker that {@code jndi.properties} reaches as {@code vm://ipm}. */
    public static final String BROKER_NAME = "ipm";
    /** JNDI name of the connection factory the message-driven beans' consumers use. */
    public static final String MDB_CONNECTION_FACTORY = "jms/ipm/IpmConnectionFactory";

    private static final Logger LOG = Logger.getLogger(AppServer.class.getName());

    /** The server that {@link #main} runs, until the JVM ends; {@link ServerLogManager} waits for it. */
    static volatile AppServer mainServer;

    private final BrokerService broker = new BrokerService();
    private final List<Deployed> beans = new ArrayList<>();
    private final List<Thread> consumers = new ArrayList<>();
    private final List<Servlet> servlets = new ArrayList<>();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private Connection consumerConnection;
    private volatile boolean running;

    /**
     * Starts the server and runs until the JVM is stopped (Ctrl-C).
     */
    public static void main(String[] args) throws Exception {
        AppServer server = start();
        mainServer = server;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop, "appserver-stop"));
        LOG.info("Server started; Ctrl-C stops it");
        server.stopped.await();
    }

    /**
     * Starts the broker, deploys the beans and starts the servlets.
     *
     * @return the running server
     */
    public static AppServer start() throws Exception {
        AppServer server = new AppServer();
        try {
            server.deploy();
        } catch (Exception | Error e) {
            server.stop();
            throw e;
        }
        return server;
    }

    /**
     * Blocks until {@link #stop()} has finished, or the timeout ends.
     *
     * @return true when the server has stopped
     */
    public boolean awaitStopped(long millis) throws InterruptedException {
        return stopped.await(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * @return the current instance of the bean of this class or business interface
     */
    public <T> T getBean(Class<T> type) {
        return type.cast(find(type).instance);
    }

    /**
     * @return the active timers of the bean of this class or business interface
     */
    public Collection<Timer> getTimers(Class<?> type) {
        return find(type).timerService.getTimers();
    }

    /**
     * Runs the bean's timeout now for its first active timer, on its timer thread, and waits.
     *
     * @return false when the bean has no active timer
     */
    public boolean fireTimeout(Class<?> type) {
        return find(type).timerService.fireNow();
    }

    private void deploy() throws Exception {
        running = true;
        broker.setBrokerName(BROKER_NAME);
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.setUseShutdownHook(false);
        broker.start();
        broker.waitUntilStarted();

        ClassLoader loader = AppServer.class.getClassLoader();
        for (String className : listModuleClasses()) {
            Class<?> type;
            try {
                type = Class.forName(className, false, loader);
            } catch (LinkageError | ClassNotFoundException e) {
                LOG.log(Level.FINE, "Skipped " + className, e);
                continue;
            }
            boolean bean = type.isAnnotationPresent(Stateless.class) || type.isAnnotationPresent(MessageDriven.class);
            if (bean && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
                beans.add(new Deployed(type));
            }
        }
        for (Deployed bean : beans) {
            bean.instance = bean.type.getDeclaredConstructor().newInstance();
            inject(bean.instance, bean);
        }
        for (Deployed bean : beans) {
            callLifecycle(bean.instance, PostConstruct.class);
            LOG.info("Deployed bean " + bean.name + " (" + bean.type.getName() + ")");
        }

        InitialContext jndi = new InitialContext();
        consumerConnection = ((ConnectionFactory) jndi.lookup(MDB_CONNECTION_FACTORY)).createConnection();
        for (Deployed bean : beans) {
            if (bean.type.isAnnotationPresent(MessageDriven.class)) {
                startConsumer(bean, jndi);
            }
        }
        consumerConnection.start();

        startServlets(loader);
    }

    /**
     * Lists the classes of the module's classes folder (or jar): the code source this class was
     * loaded from.
     */
    private static List<String> listModuleClasses() throws Exception {
        Path root = Paths.get(AppServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> files = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> walk = Files.walk(root)) {
                walk.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/')).forEach(files::add);
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                jar.stream().map(ZipEntry::getName).forEach(files::add);
            }
        }
        List<String> classes = new ArrayList<>();
        for (String file : files) {
            if (file.endsWith(".class") && !file.endsWith("module-info.class") && !file.endsWith("package-info.class")) {
                classes.add(file.substring(0, file.length() - ".class".length()).replace('/', '.'));
            }
        }
        Collections.sort(classes);
        return classes;
    }

    /**
     * Sets the {@code @Resource TimerService} and {@code @EJB} fields of a bean or servlet.
     *
     * @param owner the bean whose timer service is injected; null for a servlet
     */
    private void inject(Object target, Deployed owner) throws IllegalAccessException {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Object value = null;
                if (field.isAnnotationPresent(Resource.class)) {
                    if (field.getType() != TimerService.class || owner == null) {
                        LOG.warning("No resource to inject into " + field);
                        continue;
                    }
                    value = owner.timerService;
                } else if (field.isAnnotationPresent(EJB.class)) {
                    value = reference(field.getType());
                } else {
                    continue;
                }
                field.setAccessible(true);
                field.set(target, value);
            }
        }
    }

    /**
     * @return for a business interface, a reference that serializes calls into the one bean that
     *         implements it; for a bean class, the instance
     */
    private Object reference(Class<?> type) {
        Deployed bean = find(type);
        if (!type.isInterface()) {
            return bean.instance;
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> bean.call(method, args));
    }

    private Deployed find(Class<?> type) {
        Deployed found = null;
        for (Deployed bean : beans) {
            if (type.isAssignableFrom(bean.type)) {
                if (found != null) {
                    throw new IllegalStateException("Several beans are " + type.getName());
                }
                found = bean;
            }
        }
        if (found == null) {
            throw new IllegalStateException("No bean is " + type.getName());
        }
        return found;
    }

    /**
     * Calls the methods of the instance that carry the lifecycle annotation, from the top
     * superclass down; a method overridden in a subclass is called once, as the override.
     */
    private static void callLifecycle(Object instance, Class<? extends Annotation> annotation) throws Exception {
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotation) && method.getParameterCount() == 0
                        && !isOverridden(method, instance.getClass())) {
                    method.setAccessible(true);
                    invoke(method, instance);
                }
            }
        }
    }

    private static boolean isOverridden(Method method, Class<?> type) {
        if (Modifier.isPrivate(method.getModifiers())) {
            return false;
        }
        for (Class<?> c = type; c != method.getDeclaringClass(); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(method.getName());
                return true;
            } catch (NoSuchMethodException e) {
                // not declared at this level
            }
        }
        return false;
    }

    /**
     * Invokes a bean method, throwing what the method threw.
     */
    private static Object invoke(Method method, Object target, Object... args) throws Exception {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw (Exception) cause;
        }
    }

    private void startConsumer(Deployed bean, InitialContext jndi) throws JMSException, NamingException,
            NoSuchMethodException {
        MessageDriven annotation = bean.type.getAnnotation(MessageDriven.class);
        String destinationName = annotation.mappedName();
        for (ActivationConfigProperty property : annotation.activationConfig()) {
            if ("destinationName".equals(property.propertyName())) {
                destinationName = property.propertyValue();
            }
        }
        Destination destination = (Destination) jndi.lookup(destinationName);
        // Called by name: a bean may have onMessage without implementing MessageListener.
        Method onMessage = bean.type.getMethod("onMessage", Message.class);
        Session session = consumerConnection.createSession(true, Session.SESSION_TRANSACTED);
        MessageConsumer consumer = session.createConsumer(destination);
        Thread thread = new Thread(() -> consume(bean, onMessage, session, consumer), "mdb-" + bean.name);
        consumers.add(thread);
        thread.start();
        LOG.info("Bean " + bean.name + " listens on " + destinationName + " (" + destination + ")");
    }

    private void consume(Deployed bean, Method onMessage, Session session, MessageConsumer consumer) {
        while (running) {
            try {
                Message message = consumer.receive(250);
                if (message == null) {
                    continue;
                }
                try {
                    bean.callUnchecked(onMessage, new Object[] {message});
                    session.commit();
                } catch (RuntimeException | Error e) {
                    LOG.info(bean.name + ".onMessage threw " + e + "; the message is rolled back for redelivery");
                    session.rollback();
                    bean.replace();
                }
            } catch (JMSException e) {
                if (!running) {
                    return;
                }
                LOG.log(Level.WARNING, "Consumer of " + bean.name + " failed", e);
                pause(1000);
            }
        }
    }

    private void startServlets(ClassLoader loader) throws Exception {
        File webXml = new File(System.getProperty(WEB_XML_PROPERTY, DEFAULT_WEB_XML));
        if (!webXml.isFile()) {
            LOG.warning("No web.xml at " + webXml.getAbsolutePath() + "; no servlet started");
            return;
        }
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(webXml)
                .getElementsByTagName("servlet");
        List<Element> onStartup = new ArrayList<>();
        for (int i = 0; i < list.getLength(); i++) {
            Element element = (Element) list.item(i);
            String order = text(element, "load-on-startup");
            if (order != null && Integer.parseInt(order) >= 0) {
                onStartup.add(element);
            }
        }
        onStartup.sort(Comparator.comparingInt(e -> Integer.parseInt(text(e, "load-on-startup"))));
        for (Element element : onStartup) {
            String name = text(element, "servlet-name");
            Servlet servlet = (Servlet) loader.loadClass(text(element, "servlet-class")).getDeclaredConstructor()
                    .newInstance();
            inject(servlet, null);
            try {
                servlet.init(new Config(name));
                servlets.add(servlet);
                LOG.info("Started servlet " + name);
            } catch (ServletException | RuntimeException e) {
                LOG.log(Level.SEVERE, "Servlet " + name + " failed to start", e);
            }
        }
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    /**
     * Destroys the servlets, stops the timers and the consumers, calls each bean's
     * {@code @PreDestroy} and stops the broker. A second call does nothing.
     */
    public synchronized void stop() {
        if (stopped.getCount() == 0) {
            return;
        }
        LOG.info("Stopping the server");
        for (int i = servlets.size() - 1; i >= 0; i--) {
            try {
                servlets.get(i).destroy();
            } catch (RuntimeException e) {
                LOG.log(Level.WARNING, "Servlet destroy failed", e);
            }
        }
        for (Deployed bean : beans) {
            bean.timerService.shutdown();
        }
        running = false;
        for (Thread consumer : consumers) {
            try {
                consumer.join(60_000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            if (consumerConnection != null) {
                consumerConnection.close();
            }
        } catch (JMSException e) {
            LOG.log(Level.WARNING, "Closing the consumers' connection failed", e);
        }
        for (Deployed bean : beans) {
            if (bean.instance != null) {
                try {
                    callLifecycle(bean.instance, PreDestroy.class);
                } catch (Exception | Error e) {
                    LOG.warning("PreDestroy of " + bean.name + " failed: " + e);
                    LOG.log(Level.FINE, "PreDestroy of " + bean.name + " failed", e);
                }
            }
        }
        try {
            broker.stop();
            broker.waitUntilStopped();
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Stopping the broker failed", e);
        }
        LOG.info("Server stopped");
        stopped.countDown();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * One deployed bean: its class, current instance, timer service and lock.
     */
    private final class Deployed {
        final Class<?> type;
        final String name;
        final Object lock = new Object();
        final BeanTimerService timerService;
        final Method timeoutMethod;
        volatile Object instance;

        Deployed(Class<?> type) {
            this.type = type;
            Stateless stateless = type.getAnnotation(Stateless.class);
            MessageDriven messageDriven = type.getAnnotation(MessageDriven.class);
            String given = stateless != null ? stateless.name() : messageDriven.name();
            this.name = given.isEmpty() ? type.getSimpleName() : given;
            this.timeoutMethod = findTimeout(type);
            this.timerService = new BeanTimerService(name, this::timeout);
        }

        private Method findTimeout(Class<?> type) {
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Timeout.class)) {
                        method.setAccessible(true);
                        return method;
                    }
                }
            }
            return null;
        }

        private void timeout(Timer timer) {
            if (timeoutMethod == null) {
                throw new IllegalStateException("Bean " + name + " has no @Timeout method");
            }
            Object[] args = timeoutMethod.getParameterCount() == 0 ? new Object[0] : new Object[] {timer};
            callUnchecked(timeoutMethod, args);
        }

        /**
         * Calls a method of the current instance, one call at a time, throwing what it threw.
         */
        Object call(Method method, Object[] args) throws Exception {
            synchronized (lock) {
                return invoke(method, instance, args == null ? new Object[0] : args);
            }
        }

        /**
         * Calls a method that declares no checked exception: one is wrapped as the container would.
         */
        void callUnchecked(Method method, Object[] args) {
            try {
                call(method, args);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }

        /**
         * Discards the instance after a system exception and deploys a new one in its place.
         */
        void replace() {
            synchronized (lock) {
                try {
                    Object fresh = type.getDeclaredConstructor().newInstance();
                    inject(fresh, this);
                    callLifecycle(fresh, PostConstruct.class);
                    instance = fresh;
                } catch (Exception | Error e) {
                    LOG.log(Level.SEVERE, "Bean " + name + " could not be replaced; the old instance stays", e);
                }
            }
        }
    }

    /**
     * The configuration a servlet gets from web.xml: its name. There are no init parameters and no
     * servlet context: the module's servlet uses none.
     */
    private static final class Config implements ServletConfig {
        private final String name;

        Config(String name) {
            this.name = name;
        }

        @Override
        public String getServletName() {
            return name;
        }

        @Override
        public ServletContext getServletContext() {
            return null;
        }

        @Override
        public String getInitParameter(String paramName) {
            return null;
        }

        @Override
        public Enumeration<String> getInitParameterNames() {
            return Collections.emptyEnumeration();
        }
    }
}
