// Stand-in for the imaging API's application definition.
package oracle.imaging;

import java.util.List;

/**
 * An application: its fields and whether its documents go to workflow.
 */
public class Application {
    public enum SectionFlag { FIELDDEFINITIONS, NAME, PROPERTIES, WORKFLOWCONFIG }

    public enum FieldType { TEXT, NUMBER, DECIMAL, DATE, DATETIME }

    /**
     * The parts of a definition a caller asks for; the stand-in always reads the whole definition.
     */
    public static class SectionSet {
        public static SectionSet of(SectionFlag... sections) {
            return new SectionSet();
        }
    }

    /**
     * A field of the application, with its type and default value.
     */
    public static class FieldDefinition {
        private final long id;
        private final String name;
        private final FieldType type;
        private final Object defaultValue;

        public FieldDefinition(long id, String name, FieldType type, Object defaultValue) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.defaultValue = defaultValue;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public FieldType getType() {
            return type;
        }

        public Object getDefaultValue() {
            return defaultValue;
        }
    }

    /**
     * Whether documents of the application are injected into workflow.
     */
    public static class WorkflowConfig {
        private final boolean enabled;

        public WorkflowConfig(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    private final NameId nameId;
    private final List<FieldDefinition> fieldDefinitions;
    private final WorkflowConfig workflowConfig;

    public Application(NameId nameId, List<FieldDefinition> fieldDefinitions, WorkflowConfig workflowConfig) {
        this.nameId = nameId;
        this.fieldDefinitions = fieldDefinitions;
        this.workflowConfig = workflowConfig;
    }

    public NameId toNameId() {
        return nameId;
    }

    public List<FieldDefinition> getFieldDefinitions() {
        return fieldDefinitions;
    }

    public WorkflowConfig getWorkflowConfig() {
        return workflowConfig;
    }
}
