/*
 * Runs the render agent on multi-page TIFFs and a PNG built in memory with one solid color per
 * page, so each output page can be identified by one pixel. Each test gets a fresh agent,
 * initialized before and disposed after. The result files it returns are deleted after each test.
 * Pages are numbered from 1, so page 2 of the three-page file is the green one.
 */
package oracle.imaging.renderagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.imaging.ImagingException;
import oracle.imaging.RenderingException;

/**
 * Job 11: page counts and TIFF translation through the render agent bean.
 */
class RenderAgentBeanTest {
    /**
     * Three distinct colors, one per page, in page order.
     */
    private static final Color[] PAGE_COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    @TempDir
    Path dir;

    private final RenderAgentBean agent = new RenderAgentBean();
    /**
     * Paths of the translation results, deleted after each test.
     */
    private final List<String> results = new ArrayList<>();

    @BeforeEach
    void init() {
        agent.init();
    }

    @AfterEach
    void removeResults() throws Exception {
        // The agent is disposed before its results are deleted; deleteIfExists does not fail on a
        // file already gone.
        agent.dispose();
        for (String result : results) {
            Files.deleteIfExists(Path.of(result));
        }
    }

    @Test
    void translatesPagesOfAThreePageTiff() throws Exception {
        String tiff = writeTiff(dir.resolve("three.tif").toFile(), PAGE_COLORS);
        assertEquals(3, agent.getTotalPages(tiff));

        // Translating one page gives a one-page TIFF, and its green pixel confirms 1-based page
        // numbering.
        List<BufferedImage> page2 = readTiff(result(agent.performTranslation(tiff, 2)));
        assertEquals(1, page2.size());
        assertEquals(Color.GREEN.getRGB(), page2.get(0).getRGB(5, 5));

        // With false, each page in the result has a single color component, so samples below are
        // gray levels, not RGB.
        List<BufferedImage> subset = readTiff(result(agent.performTranslation(tiff, new int[] {1, 3}, false)));
        assertEquals(2, subset.size());
        for (BufferedImage page : subset) {
            assertEquals(1, page.getColorModel().getNumComponents());
        }
        assertEquals(76, subset.get(0).getRaster().getSample(5, 5, 0));  // red: 0.299 * 255
        assertEquals(29, subset.get(1).getRaster().getSample(5, 5, 0));  // blue: 0.114 * 255
    }

    @Test
    void countsOnePageOfAPng() throws Exception {
        File png = dir.resolve("one.png").toFile();
        ImageIO.write(page(Color.RED), "png", png);
        assertEquals(1, agent.getTotalPages(png.getPath()));
    }

    @Test
    void pagePastTheEndFails() throws Exception {
        String tiff = writeTiff(dir.resolve("three.tif").toFile(), PAGE_COLORS);
        // Page 5 of a three-page file fails with TCM-07036, and the cause carries TCM-07038.
        RenderingException e = assertThrows(RenderingException.class, () -> agent.performTranslation(tiff, 5));
        assertEquals("TCM-07036", e.getExceptionCode());
        assertEquals("TCM-07038", ((ImagingException) e.getCause()).getExceptionCode());
    }

    /**
     * Records the path for removal and returns it, so the call can wrap a translation inline.
     */
    private String result(String path) {
        results.add(path);
        return path;
    }

    private static BufferedImage page(Color color) {
        // Fills a 40 by 30 page with one color, so the sample point (5, 5) always lies inside it.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        return image;
    }

    private static String writeTiff(File file, Color[] colors) throws Exception {
        // Takes the first registered TIFF writer; next() throws NoSuchElementException if none is
        // available.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            // Sequence writing puts each image in the same file as its own page; dispose runs even
            // if a write fails.
            writer.prepareWriteSequence(null);
            for (Color color : colors) {
                writer.writeToSequence(new IIOImage(page(color), null, null), null);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
        }
        return file.getPath();
    }

    private static List<BufferedImage> readTiff(String path) throws Exception {
        List<BufferedImage> pages = new ArrayList<>();
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
            reader.setInput(in);
            // getNumImages(true) lets the reader scan the whole file to count pages, and each page
            // is then read in order.
            for (int i = 0; i < reader.getNumImages(true); i++) {
                pages.add(reader.read(i));
            }
            reader.dispose();
        }
        return pages;
    }
}
