/*
 * Runs document format translation and page rendering as a stateless bean that can be reached
 * through both local and remote interfaces, building on the burner support inherited from
 * BurnManager. Each translation method and getTotalPages(String) first checks burner preparation,
 * running it if needed, and then hands off to an inherited routine. performPageTranslation and
 * performSubsetTranslation write their output to a new temporary TIFF file and store its absolute
 * path in transformationResults, which the translation methods return. The fields totalPages,
 * requestPage and transformationResults carry values between these methods on one instance.
 */
package oracle.imaging.renderagent;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import oracle.imaging.ImagingException;
import oracle.imaging.RenderingException;
import oracle.imaging.common.TempFileManager;
import oracle.imaging.common.logging.IpmLogger;
import oracle.imaging.common.logging.TimingLogPoint;
import oracle.imaging.render.BurnManager;
import oracle.imaging.render.RenderAgentLocal;
import oracle.imaging.rendering.TransformEngineBase;
import oracle.imaging.resources.AgentStrings;
import oracle.imaging.session.SessionContext;

@Stateless(name="RenderAgent", mappedName="bean-RenderAgent", description="Performs document format translation and rendering.")
@Remote
@Local
public class RenderAgentBean extends BurnManager
  implements RenderAgentRemote, RenderAgentLocal
{
  private static final Logger logger = Logger.getLogger("oracle.imaging.agents", AgentStrings.class.getName());
  /**
   * Every temporary file this bean creates takes this prefix, because cleanup finds the files by
   * prefix alone.
   */
  private static final String TEMP_FILE_PREFIX = "oix";
  /**
   * Page count cached by whichever of getTotalPages(String), performPageTranslation or
   * readTotalPages last ran on this instance; zero until one of them runs.
   */
  private int totalPages;

  /**
   * Deletes every temporary file named with TEMP_FILE_PREFIX, logging to the default logger.
   */
  public static void removeAllTempFiles()
  {
    TempFileManager.cleanupTempFiles(Logger.getLogger("default"), TEMP_FILE_PREFIX);
  }

  /**
   * Runs once at class load, so existing temporary files are removed before this class creates
   * new ones.
   */
  static
  {
    removeAllTempFiles();
  }

  /**
   * init moves a bean from NOT_INITIALIZED to INITIALIZED or INITIALIZATION_FAILED, and nothing in
   * this class ever moves it out of INITIALIZATION_FAILED.
   */
  private enum RenderBeanStatus
  {
    NOT_INITIALIZED, INITIALIZED, INITIALIZATION_FAILED;
  }

  private RenderBeanStatus status = RenderBeanStatus.NOT_INITIALIZED;
  int requestPage;
  /**
   * Absolute path of the temporary TIFF last written by performPageTranslation or
   * performSubsetTranslation.
   */
  String transformationResults;

  /**
   * Installs the agent logger in the inherited localLogger before init or any other method logs
   * through it.
   */
  public RenderAgentBean()
  {
    super.localLogger = IpmLogger.getAgentLogger(this);
  }

  /**
   * A failed preparation is recorded in status instead of being thrown, so callers see it later as
   * TCM-07040 from verifyBeanInitialized.
   */
  @PostConstruct
  public void init()
  {
    try
    {
      super.prepareBurner();
      this.status = RenderBeanStatus.INITIALIZED;
      logger.log(Level.INFO, "Constructed Render Agent Bean.");
    }
    catch (ImagingException e)
    {
      this.status = RenderBeanStatus.INITIALIZATION_FAILED;
      logger.log(Level.SEVERE, "Failed to prepare RenderAgent", e);
    }
  }

  /**
   * A cleanup failure is only logged, so the container can still discard the instance.
   */
  @PreDestroy
  public void dispose()
  {
    try
    {
      super.cleanupBurner();
    }
    catch (ImagingException e)
    {
      logger.log(Level.SEVERE, "Failed to dispose RenderAgent", e);
    }
  }

  /**
   * Reads the cached count without opening any document. The container may send any client to any
   * pooled instance, so the count comes from the last counting call on this instance, not
   * necessarily from this caller.
   */
  public int getTotalPages()
  {
    return this.totalPages;
  }

  public int getTotalPages(String documentPath)
    throws ImagingException
  {
    verifyBeanInitialized();
    this.totalPages = super.getNumPages(documentPath);
    return this.totalPages;
  }

  public String performTranslation(String documentPath, int pageNumber)
    throws ImagingException
  {
    this.lp = this.localLogger.logEnteringMethod("performTranslation #1", getClass());
    try {
      verifyBeanInitialized();
      // Set before doTranslation so that a later performPageTranslation on this instance, which
      // checks and exports requestPage, sees the page asked for here.
      this.requestPage = pageNumber;
      super.doTranslation(documentPath);
    }
    finally {
      this.localLogger.exiting(this.lp);
    }
    // Only performPageTranslation and performSubsetTranslation assign this field in this class.
    return this.transformationResults;
  }

  public String performTranslation(String documentPath, int[] pages, boolean useColor)
    throws ImagingException, RenderingException
  {
    this.lp = this.localLogger.logEnteringMethod("performTranslation #2", getClass());
    try {
      verifyBeanInitialized();
      // The page array and colour flag go straight to doTiffTranslation, and the result is read
      // from transformationResults.
      super.doTiffTranslation(documentPath, pages, useColor);
    }
    finally {
      this.localLogger.exiting(this.lp);
    }
    return this.transformationResults;
  }

  /**
   * Timing point lp covers the whole method, while lp1 times each engine call separately. I/O and
   * imaging failures, including a failed initialization check, are logged and rethrown as
   * RenderingException TCM-07036.
   */
  protected String performPageTranslation(TransformEngineBase transformerInstance)
    throws RenderingException
  {
    this.lp = this.localLogger.logEnteringMethod("performPageTranslation", getClass());
    try {
      verifyBeanInitialized();
      this.totalPages = transformerInstance.getNumPages();
      // With a 5-page document, requestPage 5 passes, while requestPage 6 throws TCM-07038 before
      // any file is created.
      if (this.requestPage > this.totalPages) {
        throw new RenderingException(SessionContext.getUserLocale(), "TCM-07038", new Object[0]);
      }

      TimingLogPoint lp1 = this.localLogger.logEnteringDependency("transformerInstance.setPage", getClass());
      transformerInstance.setPage(this.requestPage);
      this.localLogger.logExitingDependency(lp1);

      // The prefix lets removeAllTempFiles find this file later. This method keeps the file, since
      // its path is the result.
      File tmpResultPage = TempFileManager.createTempFile(TEMP_FILE_PREFIX, ".tif");
      String tmpPagePath = tmpResultPage.getAbsolutePath();

      lp1 = this.localLogger.logEnteringDependency("transformerInstance.exportPage", getClass());
      transformerInstance.exportPage(tmpPagePath, this.requestPage);
      this.localLogger.logExitingDependency(lp1);

      this.transformationResults = tmpPagePath;
    } catch (IOException e) {
      this.localLogger.logException(this.lp, e);
      throw new RenderingException(SessionContext.getUserLocale(), e, "TCM-07036", new Object[0]);
    } catch (ImagingException e) {
      this.localLogger.logException(this.lp, e);
      throw new RenderingException(SessionContext.getUserLocale(), e, "TCM-07036", new Object[0]);
    } finally {
      this.localLogger.exiting(this.lp);
    }
    return this.transformationResults;
  }

  /**
   * With burnSelected true, exportSelectedPages writes only the selected pages; otherwise
   * exportDocument writes the whole document. Both write into one new temporary TIFF, and errors
   * are wrapped as TCM-07036 in the same way as in performPageTranslation.
   */
  protected String performSubsetTranslation(TransformEngineBase transformerInstance, boolean burnSelected)
    throws RenderingException
  {
    this.lp = this.localLogger.logEnteringMethod("performSubsetTranslation", getClass()); TimingLogPoint lp1 = null;
    try {
      verifyBeanInitialized();
      File tmpTransformResults = TempFileManager.createTempFile(TEMP_FILE_PREFIX, ".tif");
      String tmpResultPath = tmpTransformResults.getAbsolutePath();
      if (burnSelected)
      {
        lp1 = this.localLogger.logEnteringDependency("transformerInstance.burnSelected", getClass());
        transformerInstance.exportSelectedPages(tmpResultPath);
        this.localLogger.logExitingDependency(lp1);

        this.transformationResults = tmpResultPath;
      }
      else
      {
        lp1 = this.localLogger.logEnteringDependency("transformerInstance.burn", getClass());
        transformerInstance.exportDocument(tmpResultPath);
        this.localLogger.logExitingDependency(lp1);

        this.transformationResults = tmpResultPath;
      }
    }
    catch (IOException e) {
      this.localLogger.logException(this.lp, e);
      throw new RenderingException(SessionContext.getUserLocale(), e, "TCM-07036", new Object[0]);
    } catch (ImagingException e) {
      this.localLogger.logException(this.lp, e);
      throw new RenderingException(SessionContext.getUserLocale(), e, "TCM-07036", new Object[0]);
    } finally {
      this.localLogger.exiting(this.lp);
    }
    return this.transformationResults;
  }

  protected int readTotalPages(TransformEngineBase transformerInstance)
    throws RenderingException
  {
    this.lp = this.localLogger.logEnteringMethod("readTotalPages", getClass());
    this.totalPages = transformerInstance.getNumPages();
    this.localLogger.exiting(this.lp);
    return this.totalPages;
  }

  /**
   * Runs init only when the container has not done so yet. A bean whose init failed throws
   * TCM-07040 on every later check, because init runs again only from NOT_INITIALIZED.
   */
  private void verifyBeanInitialized()
    throws ImagingException
  {
    if (this.status == RenderBeanStatus.NOT_INITIALIZED) {
      init();
    }

    if (this.status == RenderBeanStatus.INITIALIZATION_FAILED)
      throw new ImagingException(SessionContext.getUserLocale(), "TCM-07040", new String[0]);
  }
}
