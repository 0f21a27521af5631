// Stand-in for the imaging server's annotation serializer, over a plain XML form of its own.
package oracle.imaging.rendering.annotation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import oracle.external.annots.ImagingBaseAnnot;
import oracle.imaging.RenderingException;
import oracle.imaging.session.SessionContext;

/**
 * Reads and writes annotation sets in this form:
 * <pre>
 * &lt;annotations&gt;
 *   &lt;annotation id="a1" type="note" page="1" x="10" y="20"&gt;Checked&lt;/annotation&gt;
 * &lt;/annotations&gt;
 * </pre>
 * An annotation may carry any attributes, text and nested annotations; all are written back as
 * read. An empty stream is an empty set. Anything else fails with a RenderingException.
 */
public class AnnotSerializer {
    private static final String ROOT = "annotations";
    private static final String ANNOTATION = "annotation";
    private static final String RENDER_FAILED = "TCM-07036";

    public AnnotationSet deserializeAnnotationStream(InputStream in) throws RenderingException {
        List<ImagingBaseAnnot> annotations = new ArrayList<>();
        try {
            byte[] bytes = in.readAllBytes();
            if (new String(bytes, StandardCharsets.UTF_8).trim().isEmpty()) {
                return new AnnotationSet(annotations);
            }
            Element root = newBuilder().parse(new ByteArrayInputStream(bytes)).getDocumentElement();
            if (!ROOT.equals(root.getTagName())) {
                throw new SAXException("root element is <" + root.getTagName() + ">, not <" + ROOT + ">");
            }
            for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    if (!ANNOTATION.equals(child.getNodeName())) {
                        throw new SAXException("unexpected element <" + child.getNodeName() + ">");
                    }
                    annotations.add(new ImagingBaseAnnot((Element) child));
                } else if (child.getNodeType() == Node.TEXT_NODE && !child.getNodeValue().trim().isEmpty()) {
                    throw new SAXException("unexpected text in <" + ROOT + ">");
                }
            }
        } catch (IOException | SAXException | ParserConfigurationException e) {
            throw new RenderingException(SessionContext.getUserLocale(), e, RENDER_FAILED, e.getMessage());
        }
        return new AnnotationSet(annotations);
    }

    public InputStream serializeAnnotations(AnnotationSet annotations) throws RenderingException {
        try {
            Document doc = newBuilder().newDocument();
            Element root = doc.createElement(ROOT);
            doc.appendChild(root);
            for (ImagingBaseAnnot annot : annotations.getAnnotationList()) {
                root.appendChild(doc.importNode(annot.getElement(), true));
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return new ByteArrayInputStream(out.toByteArray());
        } catch (ParserConfigurationException | TransformerException e) {
            throw new RenderingException(SessionContext.getUserLocale(), e, RENDER_FAILED, e.getMessage());
        }
    }

    private static DocumentBuilder newBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Errors are thrown, not also printed to the console.
        builder.setErrorHandler(new DefaultHandler());
        return builder;
    }
}
