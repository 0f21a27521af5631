/*
 * Turns one parsed input record into a new document in a filing batch. Each primary field mapping
 * is matched to an application field definition by id, and its raw string is converted to that
 * field's type or replaced by the field default. The resulting value list and the image stream go
 * to the batch service's indexBatchDocument, which returns the new document id. Numbers are parsed
 * by a locale-aware formatter set up to return BigDecimal, and setParsingLocale rebuilds it. Dates
 * are parsed with the mapping's explicit pattern or with the locale's SHORT, MEDIUM and LONG
 * styles. Separate entry points check for a document already filed at a restart sequence number
 * and submit a filed document to workflow.
 */
package oracle.imaging.inputagent.filingutils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.zip.DataFormatException;

import oracle.imaging.Application;
import oracle.imaging.Batch;
import oracle.imaging.Document;
import oracle.imaging.ImagingException;
import oracle.imaging.Input;
import oracle.imaging.InputAgentException;
import oracle.imaging.LocalDocumentService;
import oracle.imaging.NameId;
import oracle.imaging.ServicesFactory;
import oracle.imaging.input.inputagent.FilingStateEJB;
import oracle.imaging.input.inputsources.ParsedInput;
import oracle.imaging.session.SessionContext;

/**
 * Relies on jobApp, jobInput, batchService, docService, filingBatch, filingStats, tenant and
 * logger, none of which are declared here, so they come from BaseCommandProcessor.
 */
public class NewDocumentProcessor extends BaseCommandProcessor {

  private Input.Mappings mappings;
  /**
   * Instance state reused across records: cleared at the start of each process call and passed
   * directly to indexBatchDocument.
   */
  private ArrayList<Document.FieldValue> docValues = new ArrayList<Document.FieldValue>();
  /**
   * Used for date parsing and for building the number formatter; stays at the JVM default locale
   * until setParsingLocale is called.
   */
  private Locale parsingLocale = Locale.getDefault();
  /**
   * Must always match parsingLocale and have had setUpNumberParser applied, otherwise parsing
   * returns Long or Double instead of BigDecimal.
   */
  private NumberFormat localizedFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
  private boolean workflowEnabled = true;

  public NewDocumentProcessor(Application app, Input input, FilingMetrics stats,
                              Batch filing, ServicesFactory factory, String filingTenant) throws ImagingException {
    super(app, input, filing, stats, factory, filingTenant);
    mappings = jobInput.getMappings();
    // Decided once at construction; a missing workflow config counts as disabled, so
    // workflowInjectDocument then does nothing.
    if ((app.getWorkflowConfig() != null) && app.getWorkflowConfig().isEnabled()) {
      workflowEnabled = true;
    } else {
      workflowEnabled = false;
    }
    // Runs after the field initializers, so it configures the default-locale formatter created
    // above.
    setUpNumberParser();
  }


  public String process(ParsedInput parsed) throws Exception {
    Map<String, String> indexValues = parsed.getIndexValues();
    // A record with no index values is still counted, so the next record's ordinal in the log
    // stays in step (with 5 counted, this logs document 6). An empty string is returned instead of
    // a document id.
    if (indexValues.size() == 0) {
      logger.fine("Parsed an empty value set on document " + (filingStats.getTotalDocCount() + 1L) +
                  " skipping parsed value");
      filingStats.incrementTotalDocs();
      return "";
    }

    logger.finest("checking value mappings");
    // When the mappings name a file input section, the record must carry a document name;
    // otherwise it fails with TCM-70010 before any field is converted.
    if ((jobInput.getMappings().getFileInputSection() != null) &&
        (jobInput.getMappings().getFileInputSection().length() > 0) &&
        ((parsed.getDocument() == null) || (parsed.getDocument().length() == 0))) {
      throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70010");
    }
    logger.finest("converting parsed values to types");
    docValues.clear();
    // Per mapping there are three outcomes: a non-blank mapped value is converted; a blank or
    // absent value takes the field default when useDefault is set; otherwise the value stays null
    // and the field is left out.
    for (Input.FieldMap fieldMap : mappings.getPrimaryMappings()) {
      logger.finest("working on field " + fieldMap.getApplicationField().getName());
      Object value = null;
      Application.FieldDefinition appField =
        findApplicationField(fieldMap.getApplicationField(), jobApp.getFieldDefinitions());
      if (indexValues.containsKey(fieldMap.getInputSection())) {
        String fieldValue = indexValues.get(fieldMap.getInputSection());
        // Whitespace-only input counts as blank, but a non-blank value is converted untrimmed, so
        // for example a NUMBER value of " 12" is not read as 12.
        if ((fieldValue != null) && (fieldValue.trim().length() > 0)) {
          logger.finest("Attempting to convert parsed value " + fieldValue + " to proper data type");
          value = convertFieldValue(appField, fieldValue, fieldMap.getDateFormat());
        } else if (fieldMap.getUseDefault()) {
          logger.finest("Mapped field value is empty - using default value");
          // The default may itself be null, in which case the field is still omitted below.
          value = appField.getDefaultValue();
        }
      } else {
        if (fieldMap.getUseDefault()) {
          logger.finer("empty value in mapping, using default value");
          value = appField.getDefaultValue();
        } else {
          logger.finer("no value provided for mapping, skipping value");
        }
      }
      if (value != null) {
        logger.finest("adding value to converted field set");
        docValues.add(new Document.FieldValue(appField, value));
      } else {
        logger.finer("parsed value is blank - not adding to value set");
      }
    } // end of loop for all the field mappings

    logger.fine("Attempting to add document to system");
    FileInputStream docStream = null;
    String newDocId = null;
    try {
      // The timer starts before the image stream is opened, so opening the file is included in the
      // create-document time.
      filingStats.startCreateDocTimer();
      docStream = parsed.getImageStream();
      logger.finest("calling add doc");
      newDocId =
          batchService.indexBatchDocument(filingBatch, docStream, docValues, parsed.getDocumentFileName(),
                                          false, tenant);
    } catch (FileNotFoundException e) {
      // A missing image file on a record with fewer than two index values is reported as
      // TCM-71011, with the source's Delimiter property as its argument; otherwise the original
      // exception propagates.
      if (parsed.getIndexValues().size() < 2) {
        throw new InputAgentException(SessionContext.getUserLocale(), "TCM-71011",
                                      new String[] { jobInput.getSourceProperties().getProperty("Delimiter") });
      } else {
        throw e;
      }
    } finally {
      // The timer is always stopped; the stream is closed only when it exists.
      filingStats.stopCreateDocTimer();
      if (docStream != null) {
        docStream.close();
      }
    }
    logger.finest("add doc succeeded");
    return newDocId;
  }

  /**
   * This is called when we determine the filing workflow is restarting
   * @param stateHolder  Saved filing statistics
   * @param nextSeqNum   Next sequence number to process
   * @return             The doc id for the last saved document  or null if no documents have been processed in the
   *                     batch for the specified sequence number
   */
  public String fetchRestartedDocId(FilingStateEJB stateHolder, int nextSeqNum) throws ImagingException {
    logger.fine("Beginning restart check.  Doc Count = " + filingStats.getTotalDocCount());
    logger.fine("Running check for Batch " + filingBatch.getBatchId() +
                " and sequence number " + nextSeqNum);
    // Looks up by batch id and sequence number; a non-null id means this record was already filed
    // before the restart.
    String docId = batchService.findDocumentForBatchSequence(filingBatch.getBatchId(),
                                                             nextSeqNum);
    if (docId == null) {
      logger.fine("Document find returned not there, beginning new insertions.");
    } else {
      logger.fine("Document find returned doc exists, updating counters.");
      // The doc we are looking for is already there so we need to recon our  successful
      // document counter up to where we should be
      syncFilingCounters(stateHolder, nextSeqNum);
    }
    return docId;
  }

  public void setParsingLocale(Locale updatedLocale) {
    this.parsingLocale = updatedLocale;
    // The new formatter has neither BigDecimal parsing nor the space-separator substitution, so
    // setUpNumberParser has to run again.
    this.localizedFormatter = NumberFormat.getNumberInstance(this.parsingLocale);
    
    setUpNumberParser();
  }
  
  public void workflowInjectDocument(String docId) throws ImagingException {
    if (workflowEnabled) {
      LocalDocumentService localDocService = (LocalDocumentService)docService;
      // Submits the document together with this batch's id.
      localDocService.submitToWorkflow(docId, filingBatch.getBatchId());
    }
  } // end of workflowInjectDocument()

  private Application.FieldDefinition findApplicationField(NameId desiredField,
                                                           List<Application.FieldDefinition> fieldList) throws
    InputAgentException {
    // Linear search that matches on id only; the mapping's field name is used just for the error
    // message.
    for (Application.FieldDefinition field : fieldList) {
      if (field.getId() == desiredField.getId()) {
        return field;
      }
    }
    throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70013",
                                  new String[] { desiredField.getName(),
                                                 String.valueOf(desiredField.getId()) });
  }

  private Object convertFieldValue(Application.FieldDefinition targetField,
                                   String strValue,
                                   String dateFormat) throws InputAgentException {
    logger.finest("Converting field value " + strValue + " for application field " +
                  targetField.getName());
    Object value = null;
    // TEXT is kept as is, NUMBER must be an exact long, DECIMAL stays a BigDecimal, DATE yields a
    // Date and DATETIME a Timestamp. Any other type leaves value null, so process omits that
    // field.
    switch (targetField.getType()) {
    case TEXT:
      value = strValue;
      break;
    case NUMBER:
      try {
        BigDecimal dec = convertStringToBigDecimal(strValue);
        // longValueExact rejects a nonzero fraction or a value outside the long range. For
        // example, "12.0" gives 12, while "12.5" throws ArithmeticException and is reported as
        // TCM-70022.
        value = dec.longValueExact();
      } catch (DataFormatException e) {
        logger.finest("Failed to parse value " + strValue + " due to extra data being in the string");
        throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70022", new String[]
          { strValue });
      } catch (Exception e) {
        logger.finest("Failed to parse value " + strValue + " error is: " + e.getMessage());
        throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70022", e, new String[]
          { strValue });
      }
      break;
    case DECIMAL:
      try {
        // When nothing parses, for example "abc", the formatter returns null. The later
        // reformatting then throws IllegalArgumentException, which is reported here as TCM-70023.
        value = convertStringToBigDecimal(strValue);
      } catch (Exception e) {
        logger.finest("Failed to parse value " + strValue + " error is: " + e.getMessage());
        throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70023", e, new String[]
          { strValue });
      }
      break;
    case DATE:
      // The explicit pattern is applied strictly, and any characters left after the parsed prefix
      // fail with TCM-70021. Since a failed parse leaves the position at 0, an unparseable value
      // also fails here.
      if ((dateFormat != null) &&  (dateFormat.length() > 0)) {
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        formatter.setLenient(false);
        value = formatter.parse(strValue, pos);
        if (pos.getIndex() < strValue.length()) {
          throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70021", new String[]
            { strValue });
        }
        if (value != null) {
          return value;
        }
        // nothing parsed: fall through to the DATETIME parsing
      } else {
        // Parse for date or date time field in order SHORT, MEDIUM then LONG
        // SHORT/SHORT
        value = tryParseDateFormat(strValue, DateFormat.SHORT);
        if (value != null) {
          return value;
        }
        // MEDIUM/MEDIUM
        value = tryParseDateFormat(strValue, DateFormat.MEDIUM);
        if (value != null) {
          return value;
        }
        // LONG/LONG
        value = tryParseDateFormat(strValue,  DateFormat.LONG);
        if (value != null) {
          return value;
        }
        // Reached only when none of the three styles matched as either date-time or date-only.
        throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70021", new String[] { strValue });
      }
    case DATETIME:
      if ((dateFormat != null) &&  (dateFormat.length() > 0)) {
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        formatter.setLenient(false);
        Date parsedDate = formatter.parse(strValue, pos);
        // With an explicit pattern, both a failed parse and leftover characters are rejected.
        if ((parsedDate == null) || (pos.getIndex() < strValue.length())) {
          throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70021", new String[]
            { strValue });
        }
        // Converted to java.sql.Timestamp with the same millisecond value.
        value = new java.sql.Timestamp(parsedDate.getTime());
      } else {
        // Without a pattern, the locale's short date plus medium time style is used, leniently.
        // parse(String) throws ParseException on failure, which becomes TCM-00030, and it does not
        // check for text after the parsed part.
        DateFormat datetime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, parsingLocale);
        try {
          value = new java.sql.Timestamp(datetime.parse(strValue).getTime());
        } catch (ParseException e) {
          throw new InputAgentException(SessionContext.getUserLocale(), "TCM-00030", new String[] {strValue});
        }
        if (value == null) {
          throw new InputAgentException(SessionContext.getUserLocale(), "TCM-00030", new String[] {strValue});
        }
      }
      break;
    } // end of switch()
    return value;
  }

  private BigDecimal convertStringToBigDecimal(String strValue) throws ParseException,
                                                                       DataFormatException,
                                                                       IllegalArgumentException {
      ParsePosition pos = new ParsePosition(0);
      Number parsedVal = localizedFormatter.parse(strValue, pos);
      // Trailing text is measured against the trimmed length. "12 " ends at index 2 with a trimmed
      // length of 2 and is accepted, while "12x" ends at index 2 with length 3 and throws. Index
      // 0, meaning nothing parsed, is not rejected here.
      if ((pos.getIndex() > 0) && (pos.getIndex() < strValue.trim().length())) {
        throw new DataFormatException();
      }
      BigDecimal value = null;
      // With setParseBigDecimal enabled, DecimalFormat normally returns BigDecimal. Any other
      // Number type goes through a string round-trip.
      if (parsedVal instanceof BigDecimal) {
        value =  (BigDecimal)parsedVal;
      } else {
        value = convertNumberToBigDecimal(parsedVal);
      }
      return value;
  }

  private BigDecimal convertNumberToBigDecimal(Number parsedVal) throws IllegalArgumentException {
    // Grouping is turned off so the output contains only digits and a separator for the BigDecimal
    // string constructor. For example, a Long 1234 becomes "1234", not "1,234".
    NumberFormat defaultFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
    defaultFormatter.setGroupingUsed(false);  
    FieldPosition parsePos = new FieldPosition(0);
    StringBuffer paramBuffer = new StringBuffer();
    logger.fine("Attempting to convert " + parsedVal + " to local format");
    StringBuffer parsedBuf = defaultFormatter.format(parsedVal, paramBuffer, parsePos);
    logger.fine("Successfully Converted value to " + parsedBuf);
    BigDecimal value = new BigDecimal(parsedBuf.toString());
    return value;
  }  

  private Date tryParseDateFormat(String value, int dateType) throws InputAgentException {
    Date parsedVal = null;
    ParsePosition pos = new ParsePosition(0);
    // Tries date plus time in the same style first, strictly. On failure it rewinds and tries the
    // date alone in that style.
    DateFormat dateFormatter = DateFormat.getDateTimeInstance(dateType, dateType, this.parsingLocale);
    dateFormatter.setLenient(false);
    parsedVal = dateFormatter.parse(value, pos);
    if (parsedVal == null) {
      String error = "Parse attempt for date " + value + " as Date Time failed.   DateType is " + dateType;
      logger.log(Level.FINEST, error);
      // Returns to the start of the string so the date-only attempt reads the whole value.
      pos.setIndex(0);
      dateFormatter = DateFormat.getDateInstance(dateType, this.parsingLocale);
      dateFormatter.setLenient(false);
      parsedVal = dateFormatter.parse(value, pos);
      if (parsedVal == null) {
        error = "Parse attempt for date " + value + " as Date failed.   DateType is " + dateType;
        logger.log(Level.FINEST, error);
      }
    }
    // A style that matches only a prefix throws immediately instead of returning null. So a SHORT
    // match with leftover text stops the cascade before MEDIUM and LONG are tried.
    if ((parsedVal != null) && (pos.getIndex() < value.length())) {
      throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70021", new String[]
        { value });      
    }
    return parsedVal;
  }
  
  private void setUpNumberParser() {
    // setParseBigDecimal makes parse return an exact BigDecimal, avoiding rounding through Double.
    if (this.localizedFormatter instanceof java.text.DecimalFormat) {
      java.text.DecimalFormat format = (java.text.DecimalFormat)this.localizedFormatter;
      format.setParseBigDecimal(true);
      // Locales whose grouping separator is a non-breaking space (or a narrow one) get a plain
      // space instead, so input typed with ordinary spaces still parses as grouped digits.
      if( format.getDecimalFormatSymbols().getGroupingSeparator() == '\u00A0' ||
          format.getDecimalFormatSymbols().getGroupingSeparator() == '\u202F' ){
        DecimalFormatSymbols symb = format.getDecimalFormatSymbols();
        symb.setGroupingSeparator(' ');
        format.setDecimalFormatSymbols(symb);
      }    
    } else {
      // Other formatter types return Long or Double from parse, so values go through
      // convertNumberToBigDecimal.
      logger.fine("The number formatter used for parsing is not a DecimalFormatter instance.  Big Decimal " +
                  "formatting will have to use string manipulations.");
    }
  } // end of setUpNumberParser()
} // end of class definition
