/*
 * Builds or takes a document path, then drives one RenderAgentBean through init, a page count, two
 * translations and dispose, printing each result. Each TIFF path the agent returns is reopened by
 * describe through ImageIO. makeSample writes three solid 200x100 RGB pages as one multi-page
 * TIFF. describe reports each page's size and either its grey sample or its hex colour, both taken
 * from pixel (0,0).
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import oracle.imaging.ImagingException;
import oracle.imaging.renderagent.RenderAgentBean;

/**
 * Calls the render agent as a client would: counts a document's pages, writes page 2 to a TIFF file
 * and pages 1 and 3 to a grey TIFF file. With no argument it makes a 3-page sample TIFF first.
 */
public class RenderExample {

    public static void main(String[] args) throws Exception {
        // The first argument wins; with no argument a fresh sample is written and its absolute
        // path is used.
        String path = args.length > 0 ? args[0] : makeSample().getAbsolutePath();
        System.out.println("Document: " + path);

        RenderAgentBean agent = new RenderAgentBean();
        agent.init();
        try {
            System.out.println("Pages: " + agent.getTotalPages(path));

            String page2 = agent.performTranslation(path, 2);
            System.out.println("Page 2 -> " + page2 + " " + describe(page2));

            int[] pages = {1, 3};
            // useColor false asks for grey output, which describe then reports as a grey level
            // rather than a colour.
            String subset = agent.performTranslation(path, pages, false);
            System.out.println("Pages " + Arrays.toString(pages) + " in grey -> " + subset + " " + describe(subset));
        } catch (ImagingException e) {
            // Only ImagingException is caught here; any other exception leaves main after the
            // finally block has disposed the agent.
            System.out.println("Failed: " + e.getExceptionCode() + " " + e.getMessage()
                    + (e.getCause() == null ? "" : ", caused by " + e.getCause().getMessage()));
        } finally {
            agent.dispose();
        }
    }

    /** A 3-page TIFF in the temp folder: red, green and blue pages. */
    private static File makeSample() throws Exception {
        File file = File.createTempFile("render-sample", ".tif");
        // The sample is deleted when the JVM exits, so repeated runs leave no temp files behind.
        file.deleteOnExit();
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        // next() throws NoSuchElementException when no TIFF writer is registered with ImageIO.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            // prepareWriteSequence, writeToSequence and endWriteSequence together put every page
            // into one file; a plain write call would store a single image.
            writer.prepareWriteSequence(null);
            for (Color color : colors) {
                BufferedImage page = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = page.createGraphics();
                g.setColor(color);
                g.fillRect(0, 0, 200, 100);
                g.dispose();
                writer.writeToSequence(new IIOImage(page, null, null), null);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
        }
        return file;
    }

    /** Page count, size and colour of each page of a TIFF file the agent wrote. */
    private static String describe(String path) throws Exception {
        StringBuilder text = new StringBuilder("(");
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            // The reader is chosen from the stream's content, not from the file extension.
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            // Passing true lets the reader scan the whole stream for the count instead of
            // returning -1.
            int count = reader.getNumImages(true);
            text.append(count).append(count == 1 ? " page:" : " pages:");
            for (int i = 0; i < count; i++) {
                BufferedImage image = reader.read(i);
                boolean grey = image.getColorModel().getNumColorComponents() == 1;
                // getRGB returns alpha in the top byte, so opaque red 0xFFFF0000 masked with
                // 0xFFFFFF becomes FF0000 and prints as "colour #FF0000"; for grey pages, band 0
                // of pixel (0,0) is printed instead.
                text.append(String.format(" %dx%d ", image.getWidth(), image.getHeight())).append(grey
                        ? "grey level " + image.getRaster().getSample(0, 0, 0)
                        : String.format("colour #%06X", image.getRGB(0, 0) & 0xFFFFFF));
            }
            reader.dispose();
        }
        return text.append(")").toString();
    }
}
