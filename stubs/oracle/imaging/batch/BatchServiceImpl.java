// Stand-in for the imaging server's batch service: batches and documents kept as files under the imaging home.
package oracle.imaging.batch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.imaging.Batch;
import oracle.imaging.BatchService;
import oracle.imaging.Document;
import oracle.imaging.ImagingException;
import oracle.imaging.NameId;
import oracle.imaging.config.ImagingHome;

/**
 * Keeps each batch as {@code batches/ID.properties} and each document as a folder
 * {@code documents/BATCH-SEQUENCE} holding {@code document.properties} with its typed values and
 * {@code content/} with its file. A store that cannot be written gives the repository error
 * TCM-00787.
 */
public class BatchServiceImpl implements BatchService {
    private static final Object lock = new Object();

    public Batch createBatch(NameId application, NameId input) throws ImagingException {
        synchronized (lock) {
            long batchId = 1;
            for (String name : list(ImagingHome.getFolder("batches"))) {
                batchId = Math.max(batchId, Long.parseLong(name.substring(0, name.indexOf('.'))) + 1);
            }
            Batch batch = new Batch(batchId, application, input);
            batch.setSourceTime(new Date());
            write(batch);
            return batch;
        }
    }

    public Batch getBatch(long batchId) throws ImagingException {
        Properties values = read(batchFile(batchId));
        Batch batch = new Batch(batchId, new NameId(Long.parseLong(values.getProperty("application"))),
                new NameId(Long.parseLong(values.getProperty("input"))));
        batch.setCurrentState(Batch.BatchState.valueOf(values.getProperty("state")));
        batch.setSourceName(values.getProperty("sourceName"));
        batch.setCreatedByProcess(values.getProperty("createdByProcess"));
        batch.setSuccessfulDocCount(Integer.parseInt(values.getProperty("successfulDocCount")));
        batch.setFailedDocCount(Integer.parseInt(values.getProperty("failedDocCount")));
        return batch;
    }

    /**
     * Closes the batch with its counts and end time.
     */
    public void commitBatch(Batch batch) throws ImagingException {
        batch.setCurrentState(Batch.BatchState.CLOSED);
        write(batch);
    }

    /**
     * Deletes the batch when no document was filed into it.
     */
    public void removeEmptyBatch(long batchId) throws ImagingException {
        synchronized (lock) {
            if (list(ImagingHome.getFolder("documents"), batchId + "-").length == 0) {
                batchFile(batchId).delete();
            }
        }
    }

    /**
     * Files a new document into the batch as its next sequence number.
     *
     * @return the new document's id
     */
    public String indexBatchDocument(Batch batch, InputStream content, List<Document.FieldValue> values, String fileName,
                                     boolean checkDuplicates, String tenant) throws ImagingException {
        File folder;
        synchronized (lock) {
            int sequence = list(ImagingHome.getFolder("documents"), batch.getBatchId() + "-").length + 1;
            folder = new File(ImagingHome.getFolder("documents"), batch.getBatchId() + "-" + sequence);
            if (!folder.mkdirs()) {
                throw repositoryError(new IOException("Cannot create " + folder));
            }
        }
        Properties document = new Properties();
        document.setProperty("batchId", String.valueOf(batch.getBatchId()));
        document.setProperty("applicationId", String.valueOf(batch.getApplication().getId()));
        document.setProperty("fileName", fileName);
        for (Document.FieldValue value : values) {
            String name = value.getField().getName();
            document.setProperty("type." + name, value.getField().getType().name());
            document.setProperty("value." + name, format(value.getValue()));
        }
        try {
            if (content != null) {
                File contentFolder = new File(folder, "content");
                contentFolder.mkdirs();
                Files.copy(content, new File(contentFolder, new File(fileName).getName()).toPath());
            }
            store(document, new File(folder, "document.properties"));
        } catch (IOException e) {
            throw repositoryError(e);
        }
        return folder.getName();
    }

    public String findDocumentForBatchSequence(long batchId, int sequenceNumber) throws ImagingException {
        File folder = new File(ImagingHome.getFolder("documents"), batchId + "-" + sequenceNumber);
        return folder.isDirectory() ? folder.getName() : null;
    }

    /**
     * @return the folder of a filed document
     * @throws ImagingException when the repository holds no such document
     */
    public static File getDocumentFolder(String documentId) throws ImagingException {
        File folder = new File(ImagingHome.getFolder("documents"), new File(documentId).getName());
        if (documentId.isEmpty() || !new File(folder, "document.properties").isFile()) {
            throw new ImagingException("No document " + documentId, null);
        }
        return folder;
    }

    /**
     * Reads a properties file of the store.
     */
    public static Properties read(File file) throws ImagingException {
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            throw new ImagingException("Cannot read " + file, e);
        }
        return values;
    }

    private static void write(Batch batch) throws ImagingException {
        Properties values = new Properties();
        values.setProperty("application", String.valueOf(batch.getApplication().getId()));
        values.setProperty("input", String.valueOf(batch.getInput().getId()));
        values.setProperty("state", batch.getCurrentState().name());
        values.setProperty("sourceName", String.valueOf(batch.getSourceName()));
        values.setProperty("sourceTime", String.valueOf(batch.getSourceTime()));
        values.setProperty("createdByProcess", String.valueOf(batch.getCreatedByProcess()));
        values.setProperty("successfulDocCount", String.valueOf(batch.getSuccessfulDocCount()));
        values.setProperty("failedDocCount", String.valueOf(batch.getFailedDocCount()));
        values.setProperty("endTime", String.valueOf(batch.getEndTime()));
        try {
            store(values, batchFile(batch.getBatchId()));
        } catch (IOException e) {
            throw repositoryError(e);
        }
    }

    private static void store(Properties values, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        }
    }

    private static String format(Object value) {
        if (value instanceof Timestamp) {
            return new SimpleDateFormat(ImagingHome.DATETIME_PATTERN).format(value);
        } else if (value instanceof Date) {
            return new SimpleDateFormat(ImagingHome.DATE_PATTERN).format(value);
        } else if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return (value == null) ? "" : value.toString();
    }

    private static File batchFile(long batchId) throws ImagingException {
        return new File(ImagingHome.getFolder("batches"), batchId + ".properties");
    }

    private static String[] list(File folder, String prefix) {
        String[] names = folder.list((dir, name) -> name.startsWith(prefix));
        return (names == null) ? new String[0] : names;
    }

    private static String[] list(File folder) {
        return list(folder, "");
    }

    private static ImagingException repositoryError(IOException e) {
        return new ImagingException(Locale.getDefault(), e, "TCM-00787");
    }
}
