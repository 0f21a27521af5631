// Stand-in for the imaging server's renderer engine: one opened document, over javax.imageio.
package oracle.imaging.rendering;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import oracle.imaging.ImagingException;
import oracle.imaging.RenderingException;
import oracle.imaging.session.SessionContext;

/**
 * A document opened for rendering: any image file that javax.imageio reads (multi-page TIFF, PNG,
 * JPEG). Pages are numbered from 1 and are written out as TIFF, in colour or grey.
 */
public class TransformEngineBase implements Closeable {
    private final String documentPath;
    private final ImageInputStream input;
    private final ImageReader reader;
    private final int numPages;
    private int[] selectedPages = new int[0];
    private boolean useColor = true;
    private int currentPage;
    private BufferedImage currentImage;

    /**
     * Opens the document and counts its pages.
     */
    public TransformEngineBase(String documentPath) throws ImagingException {
        this.documentPath = documentPath;
        ImageInputStream in = null;
        ImageReader found = null;
        try {
            in = ImageIO.createImageInputStream(new File(documentPath));
            if (in == null) {
                throw new IOException("cannot read " + documentPath);
            }
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                throw new IOException("not an image format this renderer reads");
            }
            found = readers.next();
            found.setInput(in, false);
            this.numPages = found.getNumImages(true);
        } catch (IOException e) {
            if (found != null) {
                found.dispose();
            }
            closeQuietly(in);
            throw new ImagingException("Cannot open document " + documentPath + ": " + e.getMessage(), e);
        }
        this.input = in;
        this.reader = found;
    }

    public int getNumPages() {
        return numPages;
    }

    /**
     * Loads a page, making it the current page.
     */
    public void setPage(int page) throws IOException, ImagingException {
        checkPage(page);
        if (page != currentPage) {
            currentImage = reader.read(page - 1);
            currentPage = page;
        }
    }

    /**
     * The pages that exportSelectedPages writes, in order.
     */
    public void setSelectedPages(int[] pages) {
        this.selectedPages = pages == null ? new int[0] : pages.clone();
    }

    /**
     * Whether pages are written in colour (true) or grey.
     */
    public void setUseColor(boolean useColor) {
        this.useColor = useColor;
    }

    /**
     * Writes one page to a one-page TIFF file.
     */
    public void exportPage(String path, int page) throws IOException, ImagingException {
        setPage(page);
        writeTiff(path, new int[] {page});
    }

    /**
     * Writes the selected pages to one TIFF file.
     */
    public void exportSelectedPages(String path) throws IOException, ImagingException {
        writeTiff(path, selectedPages);
    }

    /**
     * Writes every page to one TIFF file.
     */
    public void exportDocument(String path) throws IOException, ImagingException {
        int[] all = new int[numPages];
        for (int i = 0; i < numPages; i++) {
            all[i] = i + 1;
        }
        writeTiff(path, all);
    }

    @Override
    public void close() {
        reader.dispose();
        closeQuietly(input);
    }

    private void writeTiff(String path, int[] pages) throws IOException, ImagingException {
        if (pages.length == 0) {
            throw new ImagingException("No pages to write from " + documentPath, null);
        }
        for (int page : pages) {
            checkPage(page);
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (RandomAccessFile file = new RandomAccessFile(path, "rw");
                ImageOutputStream out = new FileImageOutputStream(file)) {
            file.setLength(0);
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int page : pages) {
                BufferedImage image = page == currentPage ? currentImage : reader.read(page - 1);
                writer.writeToSequence(new IIOImage(useColor ? image : toGrey(image), null, null), null);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
        }
    }

    private void checkPage(int page) throws RenderingException {
        if (page < 1 || page > numPages) {
            throw new RenderingException(SessionContext.getUserLocale(), "TCM-07038", page);
        }
    }

    /**
     * Grey level of each pixel by the usual luma weights (0.299 red, 0.587 green, 0.114 blue).
     */
    private static BufferedImage toGrey(BufferedImage image) {
        BufferedImage grey = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        WritableRaster raster = grey.getRaster();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;
                raster.setSample(x, y, 0, (299 * r + 587 * g + 114 * b + 500) / 1000);
            }
        }
        return grey;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more to release
            }
        }
    }
}
