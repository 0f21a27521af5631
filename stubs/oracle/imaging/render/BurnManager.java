// Stand-in for the imaging server's burn manager: opens documents for rendering and calls back its subclass.
package oracle.imaging.render;

import javax.imageio.ImageIO;

import oracle.imaging.ImagingException;
import oracle.imaging.RenderingException;
import oracle.imaging.common.logging.IpmLogger;
import oracle.imaging.common.logging.TimingLogPoint;
import oracle.imaging.rendering.TransformEngineBase;

/**
 * Opens a document as a TransformEngineBase and hands it to the subclass, which counts its pages or
 * exports them; the engine is closed again afterwards. Rendering is done by javax.imageio, so the
 * burner needs its TIFF writer.
 */
public abstract class BurnManager {
    protected IpmLogger localLogger;
    protected TimingLogPoint lp;
    private boolean prepared;

    /**
     * Checks that a TIFF writer is there before any document is rendered.
     */
    protected void prepareBurner() throws ImagingException {
        ImageIO.scanForPlugins();
        if (!ImageIO.getImageWritersByFormatName("tiff").hasNext()) {
            throw new ImagingException("No TIFF writer is available to javax.imageio", null);
        }
        prepared = true;
    }

    protected void cleanupBurner() throws ImagingException {
        prepared = false;
    }

    protected int getNumPages(String documentPath) throws ImagingException {
        try (TransformEngineBase engine = open(documentPath)) {
            return readTotalPages(engine);
        }
    }

    /**
     * Translates one page; the subclass chooses which.
     */
    protected String doTranslation(String documentPath) throws ImagingException {
        try (TransformEngineBase engine = open(documentPath)) {
            return performPageTranslation(engine);
        }
    }

    /**
     * Translates the given pages to TIFF, or the whole document when no pages are given.
     */
    protected String doTiffTranslation(String documentPath, int[] pages, boolean useColor) throws ImagingException {
        try (TransformEngineBase engine = open(documentPath)) {
            boolean burnSelected = pages != null && pages.length > 0;
            engine.setSelectedPages(pages);
            engine.setUseColor(useColor);
            return performSubsetTranslation(engine, burnSelected);
        }
    }

    protected abstract int readTotalPages(TransformEngineBase transformerInstance) throws RenderingException;

    protected abstract String performPageTranslation(TransformEngineBase transformerInstance) throws RenderingException;

    protected abstract String performSubsetTranslation(TransformEngineBase transformerInstance, boolean burnSelected)
            throws RenderingException;

    private TransformEngineBase open(String documentPath) throws ImagingException {
        if (!prepared) {
            throw new ImagingException("The burner is not prepared", null);
        }
        return new TransformEngineBase(documentPath);
    }
}
