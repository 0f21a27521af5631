// Stand-in for the imaging API's document.
package oracle.imaging;

/**
 * A document of an application; here only its typed field values.
 */
public class Document {
    /**
     * One typed value of one application field.
     */
    public static class FieldValue {
        private final Application.FieldDefinition field;
        private final Object value;

        public FieldValue(Application.FieldDefinition field, Object value) {
            this.field = field;
            this.value = value;
        }

        public Application.FieldDefinition getField() {
            return field;
        }

        public Object getValue() {
            return value;
        }
    }
}
