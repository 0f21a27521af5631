// Stand-in for the imaging server's annotation set: the top-level annotations of a document.
package oracle.imaging.rendering.annotation;

import java.util.List;

import oracle.external.annots.ImagingBaseAnnot;

/**
 * The top-level annotations of a document, in order.
 */
public class AnnotationSet {
    private final List<ImagingBaseAnnot> annotations;

    public AnnotationSet(List<ImagingBaseAnnot> annotations) {
        this.annotations = annotations;
    }

    public int getCount() {
        return annotations.size();
    }

    public List<ImagingBaseAnnot> getAnnotationList() {
        return annotations;
    }
}
