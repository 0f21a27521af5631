/*
 * Keeps the status of one filing thread for JMX. start stamps the current time, stores the data
 * source and metrics object, then sets the running flag. stop resets all four fields so the
 * getters report an idle thread.
 */
package oracle.imaging.inputagent.mbeans;

import java.util.Date;

import oracle.imaging.inputagent.filingutils.FilingMetrics;

public class InputAgentInstance implements InputAgentInstanceMBean {

	private Date startTime; 
	private boolean running = false;
	private String dataSource;
	private FilingMetrics filingStats;
	
	@Override
    public boolean isCurrentlyFiling() {
        return this.running;
    }
    @Override
    public Date getStartTime() {
        return this.startTime;
    }
    @Override
    public String getCurrentDataSource() {
        return this.dataSource;
    }
    @Override
    public long getCurrentDocumentNumber() {
    	// Counts come live from the metrics object, which is null again after stop.
    	if (filingStats != null) {
    		return filingStats.getTotalDocCount();
    	}
    	else {return 0;} //return zero if not yet set.
        
    }
    
    @Override
    public void start(String filingDataSource, FilingMetrics stats) {
    	this.startTime = new Date();
    	this.dataSource = filingDataSource;
    	this.filingStats = stats;
    	running = true;
    }
    
    @Override
    public void stop() {
    	this.running = false;
    	this.dataSource = "";
    	this.startTime = null;
    	this.filingStats = null;
    }
}
