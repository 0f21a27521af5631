// Stand-in for the annotation library's base annotation: one <annotation> element of the stand-in's XML form.
package oracle.external.annots;

import org.w3c.dom.Element;

/**
 * One annotation, kept as its XML element so that its type, page, other attributes, text and
 * nested annotations all survive a round trip. Its unique id is the "id" attribute.
 */
public class ImagingBaseAnnot {
    public static final String ID_ATTRIBUTE = "id";
    private final Element element;

    public ImagingBaseAnnot(Element element) {
        this.element = element;
    }

    /**
     * Sets the unique id; null drops it.
     */
    public void setUniqueId(String uniqueId) {
        if (uniqueId == null) {
            element.removeAttribute(ID_ATTRIBUTE);
        } else {
            element.setAttribute(ID_ATTRIBUTE, uniqueId);
        }
    }

    public Element getElement() {
        return element;
    }
}
