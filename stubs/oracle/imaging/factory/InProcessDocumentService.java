// Stand-in for the imaging server's in-process document service, over the imaging home.
package oracle.imaging.factory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.imaging.ImagingException;
import oracle.imaging.InputStreamDataSource;
import oracle.imaging.LocalDocumentService;
import oracle.imaging.batch.BatchServiceImpl;

/**
 * Keeps a document's annotations as {@code annotations.xml} and its supporting content as
 * {@code supporting/KEY/FILE} in the document's folder, and submits documents to workflow on the
 * workflow injector queue.
 */
public class InProcessDocumentService implements LocalDocumentService {

    public void setAnnotations(String documentId, DataHandler annotations) throws ImagingException {
        save(annotations, new File(BatchServiceImpl.getDocumentFolder(documentId), "annotations.xml"));
    }

    public DataHandler getAnnotations(String documentId) throws ImagingException {
        File annotations = new File(BatchServiceImpl.getDocumentFolder(documentId), "annotations.xml");
        if (!annotations.isFile()) {
            return new DataHandler(new InputStreamDataSource(new ByteArrayInputStream(new byte[0])));
        }
        return new DataHandler(new FileDataSource(annotations));
    }

    public void setSupportingContent(String documentId, String key, String fileName, DataHandler content) throws ImagingException {
        File folder = new File(BatchServiceImpl.getDocumentFolder(documentId), "supporting/" + new File(key).getName());
        folder.mkdirs();
        save(content, new File(folder, new File(fileName).getName()));
    }

    public DataHandler getSupportingContent(String documentId, String key) throws ImagingException {
        File[] files = new File(BatchServiceImpl.getDocumentFolder(documentId), "supporting/" + new File(key).getName()).listFiles();
        if (files == null || files.length == 0) {
            throw new ImagingException("No supporting content " + key + " on document " + documentId, null);
        }
        return new DataHandler(new FileDataSource(files[0]));
    }

    /**
     * Sends a map message with the document id, the batch's application id and the batch id
     * properties to the workflow injector queue.
     */
    public void submitToWorkflow(String documentId, long batchId) throws ImagingException {
        long appId = new BatchServiceImpl().getBatch(batchId).getApplication().getId();
        Connection connection = null;
        try {
            InitialContext jndi = new InitialContext();
            connection = ((ConnectionFactory) jndi.lookup("jms/ipm/IpmConnectionFactory")).createConnection();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MapMessage message = session.createMapMessage();
            message.setStringProperty("documentId", documentId);
            message.setLongProperty("appId", appId);
            message.setLongProperty("batchId", batchId);
            session.createProducer((Queue) jndi.lookup("jms/ipm/BpelInjectorQueue")).send(message);
        } catch (NamingException | JMSException e) {
            throw new ImagingException("Cannot submit " + documentId + " to workflow", e);
        } finally {
            close(connection);
        }
    }

    private static void close(Connection connection) {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (JMSException e) {
            // Closing is best effort.
        }
    }

    private static void save(DataHandler data, File file) throws ImagingException {
        try (InputStream in = data.getInputStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ImagingException("Cannot write " + file, e);
        }
    }
}
