package oracle.imaging.inputagent.filingutils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The filing thread's document state: setting the same id again keeps the document's workflow
 * and error flags, and a different id resets them.
 */
class DocumentStateTest {
    @Test
    void theSameIdKeepsTheFlagsAndAnotherResetsThem() {
        DocumentState state = new DocumentState();
        state.setDocumentId("1-1 ");
        state.setWorkflowInjected(true);
        state.setHasErrors(true);

        state.setDocumentId("1-1 ");
        assertTrue(state.isWorkflowInjected() && state.getHasErrors());

        state.setDocumentId("1-2");
        assertFalse(state.isWorkflowInjected() || state.getHasErrors());
    }
}
