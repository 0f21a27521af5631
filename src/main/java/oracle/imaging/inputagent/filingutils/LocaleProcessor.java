package oracle.imaging.inputagent.filingutils;

import java.util.Locale;
import java.util.Map;

import oracle.i18n.util.locale.LocaleUtil;
import oracle.imaging.ImagingException;
import oracle.imaging.InputAgentException;
import oracle.imaging.input.inputsources.ParsedInput;
import oracle.imaging.session.SessionContext;

/**
 * A LocaleProcessor that takes the Locale for the filing. The Locale
 * is used to parse the values of the filing.
 */
public class LocaleProcessor extends BaseCommandProcessor {
    
    private Locale parsingLocale = null;
    
    public LocaleProcessor() throws ImagingException {
        // There are no services, batch or metrics here; this processor only reads the command's
        // index values.
        super(null, null, null, null, null, null);
    }

    /**
     * Parse out the parsing locale for the filing
     * 
     * @param command the command to parse
     * @throws Exception if no valid parsing locale was provided
     */    
    public void process(ParsedInput command) throws Exception {
        Map<String, String> cmdVals = command.getIndexValues();
        
        // A missing key raises TCM-04052 with an empty argument. An unparseable value raises
        // TCM-04052 with the raw string.
        if( cmdVals.size() == 0 || !cmdVals.containsKey("PARSING_LOCALE") ) {
            throw new InputAgentException(SessionContext.getUserLocale(), "TCM-04052", new String[]{""});
        }
        else{
            String localeStr = cmdVals.get("PARSING_LOCALE");
            // A failed parse also overwrites any locale that was set earlier with null.
            parsingLocale = LocaleUtil.getLocaleFromString(localeStr);
            
            if( parsingLocale == null) throw new InputAgentException(SessionContext.getUserLocale(), "TCM-04052", new String[]{localeStr});
        }            
    }
    
    public boolean isLocaleSet()
    {
        // This is false until process has parsed a locale successfully, and false again after a
        // later failed parse.
        if( this.parsingLocale == null) return false;
        
        return true;
    }    
    
    public Locale getParsingLocale() {
        return parsingLocale;
    }
}
