// Stand-in for the imaging server's system manager: filing states kept as files under the imaging home.
package oracle.imaging.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.persistence.NoResultException;

import oracle.imaging.ImagingException;
import oracle.imaging.NameId;
import oracle.imaging.config.ImagingHome;
import oracle.imaging.input.inputagent.FilingStateEJB;

/**
 * Keeps one properties file a filing state in the home's {@code filingstates} folder, named after
 * its input and data source.
 */
public class SystemManager {
    /**
     * @throws NoResultException when the data source of the input has no filing state
     */
    public FilingStateEJB loadFilingStateForDataSource(String dataSource, NameId inputId) throws ImagingException {
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(stateFile(dataSource, inputId.getId()))) {
            values.load(in);
        } catch (java.io.FileNotFoundException e) {
            throw new NoResultException("No filing state for " + dataSource);
        } catch (IOException e) {
            throw new ImagingException("Filing state cannot be read", e);
        }
        FilingStateEJB state = new FilingStateEJB();
        state.setInputId(new NameId(Long.parseLong(values.getProperty("inputId"))));
        state.setAppId(new NameId(Long.parseLong(values.getProperty("appId"))));
        state.setInputSourceName(values.getProperty("inputSourceName"));
        state.setJobDataSource(values.getProperty("jobDataSource"));
        state.setBatchID(Long.parseLong(values.getProperty("batchId")));
        state.setDocumentNumber(Long.parseLong(values.getProperty("documentNumber")));
        state.setGoodDocCount(Long.parseLong(values.getProperty("goodDocCount")));
        return state;
    }

    public void saveFilingState(FilingStateEJB state) throws ImagingException {
        Properties values = new Properties();
        values.setProperty("inputId", String.valueOf(state.getInputId().getId()));
        values.setProperty("appId", String.valueOf(state.getAppId().getId()));
        values.setProperty("inputSourceName", state.getInputSourceName());
        values.setProperty("jobDataSource", state.getJobDataSource());
        values.setProperty("batchId", String.valueOf(state.getBatchID()));
        values.setProperty("documentNumber", String.valueOf(state.getDocumentNumber()));
        values.setProperty("goodDocCount", String.valueOf(state.getGoodDocCount()));
        try (OutputStream out = new FileOutputStream(stateFile(state.getJobDataSource(), state.getInputId().getId()))) {
            values.store(out, "Filing state");
        } catch (IOException e) {
            throw new ImagingException("Filing state cannot be written", e);
        }
    }

    public void deleteFilingState(FilingStateEJB state) throws ImagingException {
        stateFile(state.getJobDataSource(), state.getInputId().getId()).delete();
    }

    private static File stateFile(String dataSource, long inputId) throws ImagingException {
        String name = new File(dataSource).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(ImagingHome.getFolder("filingstates"),
                inputId + "-" + name + "-" + Integer.toHexString(dataSource.hashCode()) + ".properties");
    }
}
