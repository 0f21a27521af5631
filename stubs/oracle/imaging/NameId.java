// Stand-in for the imaging API's id and name pair of a definition.
package oracle.imaging;

import java.io.Serializable;

/**
 * Identifies an application, input or field by its id, with its name where known.
 */
public class NameId implements Serializable {
    private static final long serialVersionUID = 1L;
    private final long id;
    private final String name;

    public NameId(long id) {
        this(id, null);
    }

    public NameId(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
