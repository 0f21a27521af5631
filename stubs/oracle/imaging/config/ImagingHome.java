// Stand-in for the imaging server's repository and configuration: one folder, the imaging home.
package oracle.imaging.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.imaging.Application;
import oracle.imaging.ImagingException;
import oracle.imaging.Input;
import oracle.imaging.NameId;

/**
 * The imaging home is the folder named by the system property {@code imaging.home}. Its
 * {@code settings.properties} holds the system settings, the applications ({@code app.ID.*}) and
 * the inputs ({@code input.ID.*}); the services keep their records in folders beside it.
 */
public class ImagingHome {
    public static final String HOME_PROPERTY = "imaging.home";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * @return the imaging home folder
     * @throws ImagingException when the property names no folder
     */
    public static File getDir() throws ImagingException {
        String home = System.getProperty(HOME_PROPERTY);
        if (home == null || !new File(home).isDirectory()) {
            throw new ImagingException("Imaging home not found: " + home, null);
        }
        return new File(home).getAbsoluteFile();
    }

    /**
     * @return the named folder under the imaging home, created on first use
     */
    public static File getFolder(String name) throws ImagingException {
        File folder = new File(getDir(), name);
        folder.mkdirs();
        return folder;
    }

    /**
     * Reads the settings file again on every call, so a changed setting is taken up at once.
     */
    public static Properties getSettings() throws ImagingException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(new File(getDir(), "settings.properties"))) {
            settings.load(in);
        } catch (IOException e) {
            throw new ImagingException("Imaging settings cannot be read", e);
        }
        return settings;
    }

    public static List<Input> getInputs() throws ImagingException {
        Properties settings = getSettings();
        List<Input> inputs = new ArrayList<Input>();
        for (long id : ids(settings, "input")) {
            inputs.add(readInput(settings, id));
        }
        return inputs;
    }

    public static Input getInput(long id) throws ImagingException {
        Properties settings = getSettings();
        if (settings.getProperty("input." + id + ".name") == null) {
            throw new ImagingException("No input with id " + id, null);
        }
        return readInput(settings, id);
    }

    public static Application getApplication(long id) throws ImagingException {
        Properties settings = getSettings();
        String prefix = "app." + id + ".";
        if (settings.getProperty(prefix + "name") == null) {
            throw new ImagingException("No application with id " + id, null);
        }
        List<Application.FieldDefinition> fields = new ArrayList<Application.FieldDefinition>();
        for (long fieldId : ids(settings, prefix + "field")) {
            String field = prefix + "field." + fieldId + ".";
            Application.FieldType type = Application.FieldType.valueOf(settings.getProperty(field + "type", "TEXT"));
            fields.add(new Application.FieldDefinition(fieldId, settings.getProperty(field + "name"), type,
                    typedDefault(type, settings.getProperty(field + "default", "").trim())));
        }
        return new Application(new NameId(id, settings.getProperty(prefix + "name")), fields,
                new Application.WorkflowConfig(Boolean.parseBoolean(settings.getProperty(prefix + "workflow"))));
    }

    private static Input readInput(Properties settings, long id) throws ImagingException {
        String prefix = "input." + id + ".";
        long appId = Long.parseLong(settings.getProperty(prefix + "application", "0"));
        Map<Long, String> fieldNames = new HashMap<Long, String>();
        for (long fieldId : ids(settings, "app." + appId + ".field")) {
            fieldNames.put(fieldId, settings.getProperty("app." + appId + ".field." + fieldId + ".name"));
        }
        List<Input.FieldMap> maps = new ArrayList<Input.FieldMap>();
        for (long n : ids(settings, prefix + "map")) {
            String map = prefix + "map." + n + ".";
            long fieldId = Long.parseLong(settings.getProperty(map + "field"));
            maps.add(new Input.FieldMap(settings.getProperty(map + "section"), new NameId(fieldId, fieldNames.get(fieldId)),
                    settings.getProperty(map + "dateFormat"), Boolean.parseBoolean(settings.getProperty(map + "useDefault"))));
        }
        Map<String, String> sourceProperties = new HashMap<String, String>();
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith(prefix + "source.")) {
                sourceProperties.put(key.substring(prefix.length() + "source.".length()), settings.getProperty(key));
            }
        }
        return new Input(new NameId(id, settings.getProperty(prefix + "name")),
                new Input.Properties(Boolean.parseBoolean(settings.getProperty(prefix + "online")),
                        Integer.parseInt(settings.getProperty(prefix + "priority", "4"))),
                new Input.SourceProperties(settings.getProperty(prefix + "source"), sourceProperties),
                new Input.Mappings(new NameId(appId, settings.getProperty("app." + appId + ".name")),
                        settings.getProperty(prefix + "fileSection"), maps));
    }

    private static Object typedDefault(Application.FieldType type, String value) throws ImagingException {
        if (value.isEmpty()) {
            return null;
        }
        try {
            switch (type) {
            case NUMBER:
                return Long.valueOf(value);
            case DECIMAL:
                return new BigDecimal(value);
            case DATE:
                return new SimpleDateFormat(DATE_PATTERN).parse(value);
            case DATETIME:
                return new Timestamp(new SimpleDateFormat(DATETIME_PATTERN).parse(value).getTime());
            default:
                return value;
            }
        } catch (ParseException | NumberFormatException e) {
            throw new ImagingException("Bad default value " + value, e);
        }
    }

    /**
     * @return the ids N of the keys {@code prefix.N.*}, in order
     */
    private static TreeSet<Long> ids(Properties settings, String prefix) {
        Pattern key = Pattern.compile(Pattern.quote(prefix) + "\\.(\\d+)\\..*");
        TreeSet<Long> ids = new TreeSet<Long>();
        for (String name : settings.stringPropertyNames()) {
            Matcher m = key.matcher(name);
            if (m.matches()) {
                ids.add(Long.valueOf(m.group(1)));
            }
        }
        return ids;
    }
}
