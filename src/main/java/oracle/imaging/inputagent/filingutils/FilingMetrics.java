/*
 * Tracks the timing and document counts of one filing run and reports them to DMS monitoring.
 * Containers and phase events are shared through static maps keyed by metric id, so every instance
 * built with the same id reuses the same monitoring objects. Each timer holds a token from start
 * that stop or abort must receive, and zero means no timer is running. filingIsComplete records a
 * processed file and aborts any timer still running.
 */
package oracle.imaging.inputagent.filingutils;

import java.util.HashMap;
import java.util.Map;

import oracle.dms.instrument.PhaseEvent;
import oracle.imaging.Input;
import oracle.imaging.common.DMSActvityCounters;
import oracle.imaging.common.DMSContainer;

public class FilingMetrics {
    
    private static String PATHNAME_INPUTAGENT = "/imaging-agents";
    private static String TABLENAME_INPUTAGENT = "IPM Input Agent";
    
    /**
     * Initial capacity of 75; each map is read and filled only inside the metricsLock block.
     */
    private static Map<Long, DMSContainer> monitors = new HashMap<Long, DMSContainer>(75); // metricId -> monitor
    private static Map<Long, PhaseEvent> filingSensors = new HashMap<Long, PhaseEvent>(75); // metricId -> PhaseEvent
    private static Map<Long, PhaseEvent> docsSensors = new HashMap<Long, PhaseEvent>(75); // metricId -> PhaseEvent
    
    /**
     * The maps are plain HashMaps, so this lock keeps each lookup and its matching insert together
     * across concurrent filings.
     */
    private static Object metricsLock = new Object();

    private DMSContainer metricContainer;
    
    //defs for the filing time
    private PhaseEvent filingTimePhase;
    private PhaseEvent createDocTimePhase;
    private long filingTimeToken;    
    private long createDocToken;

    private long totalDocCount;
    private long goodDocCount;
    
    /**
     * Both phases are null and both tokens zero until populateMetricsObjects finds or creates the
     * shared objects.
     */
    public FilingMetrics(Long metricId, Input filingInput)
    {
        this.filingTimePhase = null;
        this.createDocTimePhase = null;
        this.filingTimeToken = 0L;
        this.createDocToken = 0L;
        
        // establish (create or find) the monitor for this job
        populateMetricsObjects(metricId, filingInput);
    }   
  
    /* initializes the metrics for IPM monitoring.  the metricId 
     * is the key used for the metrics objects. 
     */
    private void populateMetricsObjects(Long metricId, Input jobInput)
    {
        synchronized (metricsLock) 
        {
            this.metricContainer = FilingMetrics.monitors.get(metricId);
            this.filingTimePhase = FilingMetrics.filingSensors.get(metricId);
            this.createDocTimePhase = docsSensors.get(metricId);
            
            // The container is resolved first because the phase events below are created from it;
            // if a container exists but a phase is missing, only the phase is created.
            if( this.metricContainer == null) {
                this.metricContainer = new DMSContainer(PATHNAME_INPUTAGENT, jobInput.getName(), TABLENAME_INPUTAGENT);
                FilingMetrics.monitors.put(metricId, this.metricContainer);
            }
            
            if( this.filingTimePhase == null) {
                this.filingTimePhase = this.metricContainer.createPhaseEvent("Filings", "Input Processing");
                FilingMetrics.filingSensors.put(metricId, this.filingTimePhase);
            }
            
            if( this.createDocTimePhase == null) {
                this.createDocTimePhase = this.metricContainer.createPhaseEvent("Documents", "Document Processing Time");
                FilingMetrics.docsSensors.put(metricId, this.createDocTimePhase);
            }
        }        
    }    
    
    public void startTotalFilingTime() {
        // The token kept here is what stop and filingIsComplete use to end this timing.
        this.filingTimeToken = this.filingTimePhase.start();
    }
    
    public void stopTotalFilingTime() {
        this.filingTimePhase.stop(filingTimeToken);
        // Zeroing the token stops filingIsComplete from aborting a phase that has already been
        // stopped.
        this.filingTimeToken = 0;
    }
      
    public void setTotalDocCount(long total) {
        this.totalDocCount = total;
    }
    
    public long getTotalDocCount() {
        return this.totalDocCount;
    }
    
    /**
     * Overwrites rather than adds, so syncFilingCounters can jump straight to a sequence number;
     * for example, 7 means seven good documents. No DMS counter is raised here.
     */
    public void setGoodDocCount(long goodDocs) {
        this.goodDocCount = goodDocs;
    }
    
    public long getGoodDocCount() {
        return this.goodDocCount;
    }    
    
    public void filingIsComplete()
    {
        //for the monitoring
        DMSActvityCounters.occurred(DMSActvityCounters.Counter.INPUT_AGENT_FILESPROCESSED);
        
        // clean up the phase event if it hasn't been stopped already
        if( this.filingTimeToken != 0 && this.filingTimePhase != null ) {
            // Aborting ends a timing that was started but never stopped, so it is not reported as
            // a completed phase.
            this.filingTimePhase.abort(this.filingTimeToken);
            this.filingTimeToken = 0;
        }
        
        // clean up the phase event if it hasn't been stopped already
        if( this.createDocToken != 0 && this.createDocTimePhase != null ) {
            this.createDocTimePhase.abort(this.createDocToken);
            this.createDocToken = 0;
        }
    }    
    
    public void startCreateDocTimer()
    {
         this.createDocToken = this.createDocTimePhase.start();
    }
    
    public void stopCreateDocTimer()
    {
         this.createDocTimePhase.stop(this.createDocToken);
         this.createDocToken = 0;
    }
    
    public void incrementTotalDocs()
    {
        this.totalDocCount++;
    }
     
    /**
     * Adds one to the local count and also raises the DMS documents counter.
     */
    public void signalDocSuccessfullyIndexed()
    {
        this.goodDocCount++;
        DMSActvityCounters.occurred(DMSActvityCounters.Counter.INPUT_AGENT_DOCUMENTS);
    }
    
    public void signalDocumentError()
    {
        // Only the DMS error counter changes; neither local count is affected.
        DMSActvityCounters.occurred(DMSActvityCounters.Counter.INPUT_AGENT_ERRORS);        
    }    
}
