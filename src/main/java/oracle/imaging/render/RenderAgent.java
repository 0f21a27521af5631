package oracle.imaging.render;

import oracle.imaging.ImagingException;
import oracle.imaging.RenderingException;

/**
 * Business view of the render agent: page counts and TIFF translation of documents.
 */
public interface RenderAgent
{
  /**
   * Reads the page count of the document at documentPath.
   */
  int getTotalPages(String documentPath)
    throws ImagingException;

  /**
   * Writes one page of the document to a new TIFF file and returns its path.
   */
  String performTranslation(String documentPath, int pageNumber)
    throws ImagingException;

  /**
   * Writes the listed pages of the document to one new TIFF file and returns its path.
   */
  String performTranslation(String documentPath, int[] pages, boolean useColor)
    throws ImagingException, RenderingException;
}
