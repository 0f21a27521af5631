// Stand-in for the imaging API's input definition.
package oracle.imaging;

import java.util.List;
import java.util.Map;

/**
 * An input: where its files come from, whether it is online, and how its sections map to the
 * fields of its application.
 */
public class Input {
    public enum SectionFlag { MAPPINGS, PROPERTIES, SOURCE_PROPERTIES }

    /**
     * The parts of a definition a caller asks for; the stand-in always reads the whole definition.
     */
    public static class SectionSet {
        public static SectionSet of(SectionFlag... sections) {
            return new SectionSet();
        }
    }

    /**
     * Online state and queue priority of the input.
     */
    public static class Properties {
        private final boolean online;
        private final int priority;

        public Properties(boolean online, int priority) {
            this.online = online;
            this.priority = priority;
        }

        public boolean isOnline() {
            return online;
        }

        public int getPriority() {
            return priority;
        }
    }

    /**
     * The input source that serves the input, with the source's own properties.
     */
    public static class SourceProperties {
        private final String inputSource;
        private final Map<String, String> properties;

        public SourceProperties(String inputSource, Map<String, String> properties) {
            this.inputSource = inputSource;
            this.properties = properties;
        }

        public String getInputSource() {
            return inputSource;
        }

        public String getProperty(String name) {
            return properties.get(name);
        }
    }

    /**
     * Maps one input section to one application field.
     */
    public static class FieldMap {
        private final String inputSection;
        private final NameId applicationField;
        private final String dateFormat;
        private final boolean useDefault;

        public FieldMap(String inputSection, NameId applicationField, String dateFormat, boolean useDefault) {
            this.inputSection = inputSection;
            this.applicationField = applicationField;
            this.dateFormat = dateFormat;
            this.useDefault = useDefault;
        }

        public String getInputSection() {
            return inputSection;
        }

        public NameId getApplicationField() {
            return applicationField;
        }

        public String getDateFormat() {
            return dateFormat;
        }

        public boolean getUseDefault() {
            return useDefault;
        }
    }

    /**
     * The target application, the section holding the document file, and the field maps.
     */
    public static class Mappings {
        private final NameId application;
        private final String fileInputSection;
        private final List<FieldMap> primaryMappings;

        public Mappings(NameId application, String fileInputSection, List<FieldMap> primaryMappings) {
            this.application = application;
            this.fileInputSection = fileInputSection;
            this.primaryMappings = primaryMappings;
        }

        public NameId getApplication() {
            return application;
        }

        public String getFileInputSection() {
            return fileInputSection;
        }

        public List<FieldMap> getPrimaryMappings() {
            return primaryMappings;
        }
    }

    private final NameId nameId;
    private final Properties properties;
    private final SourceProperties sourceProperties;
    private final Mappings mappings;

    public Input(NameId nameId, Properties properties, SourceProperties sourceProperties, Mappings mappings) {
        this.nameId = nameId;
        this.properties = properties;
        this.sourceProperties = sourceProperties;
        this.mappings = mappings;
    }

    public NameId toNameId() {
        return nameId;
    }

    public String getName() {
        return nameId.getName();
    }

    public Properties getProperties() {
        return properties;
    }

    public SourceProperties getSourceProperties() {
        return sourceProperties;
    }

    public Mappings getMappings() {
        return mappings;
    }
}
