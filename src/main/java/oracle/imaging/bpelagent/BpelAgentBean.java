package oracle.imaging.bpelagent;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJBException;
import javax.ejb.MessageDriven;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;

import oracle.imaging.ImagingException;
import oracle.imaging.ServicesFactory;
import oracle.imaging.UserToken;
import oracle.imaging.bpel.BpelDiscoveryService;
import oracle.imaging.bpel.BpelFaultManager;
import oracle.imaging.config.IpmSystemConfig;
import oracle.imaging.factory.AgentUserToken;
import oracle.imaging.factory.InProcessServicesFactory;
import oracle.imaging.resources.AgentStrings;

	/**
	 * Imaging Agent MessageDrivenBean.
	 * Listens on the BPEL injector queue and injects the referenced documents
	 * into the workflow system.
	 */
	@MessageDriven(messageListenerInterface = MessageListener.class, mappedName="jms/ipm/BpelInjectorQueue",
	               activationConfig =  
	                   { @ActivationConfigProperty(propertyName="destinationName", propertyValue="jms/BpelInjectorQueue")
	                   } 
	              )
	@TransactionManagement(value = TransactionManagementType.BEAN) // BpelAgent manages transactions itself.
	public class BpelAgentBean
	{		
		/**
		 * Logger class is used to print diagnostic information for debugging.
		 */
		private final static Logger logger = 
			Logger.getLogger("oracle.imaging.agents", AgentStrings.class.getName());

		// Stays null until a login succeeds or a factory is passed in; preDestroy logs out only
		// when it is non-null.
		private ServicesFactory servicesFactory = null;

		/**
		 * Construct an instance of the Workflow Agent MessageDriven Bean.
		 * The ServicesFactory is obtained by logging in as the agent user
		 * when the first message arrives.
		 */		
		public BpelAgentBean()
		{
		}

		/**
		 * Construct the bean with an externally provided ServicesFactory.
		 *
		 * @param servicesFactory
		 *           instance of ServicesFactory.
		 */
		public BpelAgentBean(ServicesFactory servicesFactory)
		{
			this.servicesFactory = servicesFactory;
		}

		/**
		 * Overwrite the current servicesFactory with the provided one.
		 * Intended for unit testing.
		 * 
		 * @param mockFactory Mocked ServicesFactory object.
		 */
		void injectDependencies(ServicesFactory mockFactory)
		{
			this.servicesFactory = mockFactory;
		}

		@PostConstruct
		/**
		 * postConstruct is called after all resources are injected.
		 */
		public void postConstruct()
		{
			logger.log(Level.FINEST, "Constructed Workflow Agent MDB.");
		}

		@PreDestroy
		/**
		 * preDestroy is called before the MDB is unloaded.
		 */
		public void preDestroy()
		{
			try {
				// Log out of the factory if we are logged in.
				if(this.servicesFactory != null) {
					this.servicesFactory.logout();
				}
			}
			catch (ImagingException e) {
				logger.log(Level.WARNING, "TCM-00103");
			}

			logger.log(Level.FINEST, "Destroyed Workflow Agent MDB.");
		}

		/**
		 * @return InProcessServicesFactory or null if not successfully logged in.
		 */
		InProcessServicesFactory getAgentUserServicesFactory()
		{
			if(loginAgentUser()) {
				// A factory that is not an InProcessServicesFactory fails here with
				// ClassCastException.
				return (InProcessServicesFactory)this.servicesFactory;
			}

			return null;
		}

		boolean loginAgentUser()
		{
			try {
				UserToken credentials = new AgentUserToken(); 	// create credentials for agent security
				servicesFactory = ServicesFactory.login(credentials, Locale.getDefault());	// login as the agent user

				// Note: The ServicesFactory is logged out in preDestroy()

				return true;
			} catch (ImagingException e1) {
				// On failure the current servicesFactory is left unchanged, so onMessage tries to
				// log in again on a later message.
				logger.log(Level.SEVERE, "TCM-00102");
				return false;
			}
		}

		
		/** 
		 * Method onMessage gets called by the container when a new message
		 * is posted into the JMS queue. 
		 * 
		 * @param queuedJob 
		 */
		public void onMessage(Message queuedJob)
		{
			// check param
			if(!(queuedJob instanceof MapMessage)) return;

			String docId = null;
			Long appId = null;
			Long batchId = null;
			// Stays 0 if reading properties fails, but that path throws before the count is used.
			int jmsDeliveryCount = 0;
			try
			{
				MapMessage queuedMsg=(MapMessage)queuedJob;
				// Get documentId from queue
				docId = queuedMsg.getStringProperty("documentId");
				// get AppId and BatchId as well
				appId = queuedMsg.getLongProperty("appId");
				// Any failure reading these properties is logged and rethrown below as
				// EJBException, before any injection is tried.
				batchId = queuedMsg.getLongProperty("batchId");
				// get JMS Delivery Count
				jmsDeliveryCount = queuedJob.getIntProperty("JMSXDeliveryCount");
				
			} catch (Exception e) {
				logger.log(Level.SEVERE, "TCM-00104", e);
				throw new EJBException(e);
			}

			// get Workflow agent retry count   
			IpmSystemConfig config = new IpmSystemConfig();
			// Used when the configured value cannot be read, because the catch below ignores the
			// error.
			int agentSoaRetryCount = 3;
			try
			{
				agentSoaRetryCount = config.getWorkflowAgentSoaRetryCount(); 
			}
			catch(ImagingException e){}
			
			
			// Login is tried only while no factory is held. When it fails, the delivery count
			// decides the outcome: with a retry count of 3, deliveries 1 and 2 throw so the
			// message is redelivered, and delivery 3 records a fault and returns, which consumes
			// the message.
			if (this.servicesFactory == null) {
				// We are not logged in. Try to login first.
				if(!loginAgentUser()) {
					// Check whether we have to resend this message or to log a fault.
					if(jmsDeliveryCount >= agentSoaRetryCount)
					{		
						try {
							String faultMsg = logger.getResourceBundle().getString("TCM-00102");
							BpelFaultManager bpelFaultManager =  new BpelFaultManager();
							bpelFaultManager.logFault(docId, appId, batchId, faultMsg );
							logger.log(Level.INFO, "TCM-00106", docId);
							return;
						} catch (Exception e) {
							logger.log(Level.SEVERE, "TCM-00104", e);
							throw new EJBException(e);
						}
					}
					else 
					{	
						logger.log(Level.INFO, "TCM-00105", docId);
						throw new EJBException();
					}
				}
			}

			// Each delivery makes up to 3 injection attempts in a row, with no delay between them.
			// With agentSoaRetryCount 3, that is at most 3 × 3 = 9 attempts before a fault is
			// logged.
			final int MAX_RETRIES = 3;  // Maximum number of processInjection methods to call to retry injection before
										// throwing an EJBException
			int immediateRetryCount = 1;
			while (immediateRetryCount <= MAX_RETRIES) {
				try {
					// The attempt number, from 1 to MAX_RETRIES, is passed only for the log line.
					processInjection(docId, immediateRetryCount);
					// Injection was succesful so break out of loop
					break;
				} catch (Exception e) {
					// Increment the retry count for the next time through the loop
					immediateRetryCount++;
					if (immediateRetryCount <= MAX_RETRIES) {
						continue;
					}
					else {
						// Injection failed so try to reset the message to retry or log the fault
						logger.log(Level.SEVERE, "TCM-00104", e);

						if (jmsDeliveryCount >= agentSoaRetryCount)
						{
							try {
								BpelFaultManager bpelFaultManager = new BpelFaultManager();
								String faultMsg = getExceptionMessage(e);
								bpelFaultManager.logFault(docId, appId,	batchId, faultMsg);
								logger.log(Level.INFO, "TCM-00106", docId);
								// immediateRetryCount is already MAX_RETRIES + 1 here, so the loop
								// ends and onMessage returns normally once the fault is recorded.
								continue;
							} catch (Exception inner) {
								logger.log(Level.SEVERE, "TCM-00107", inner);
								throw new EJBException(inner);
							}
						}
						else
						{
							logger.log(Level.INFO, "TCM-00105", docId);
							throw new EJBException(e); // signals container to redeliver message
						}
					}
				}
			}
		}	

		// Any ImagingException is left to onMessage, which counts it as a failed attempt.
		public void processInjection(String docId, int retry) throws ImagingException {
			logger.log(Level.FINE, "Attempt " + retry + " to inject documentid: " + docId);

			// use InProcessServicesFactory API
			BpelDiscoveryService bpelDiscoveryService = ((InProcessServicesFactory)this.servicesFactory).getBpelDiscoveryService();
			bpelDiscoveryService.injectDocument(docId);

			logger.log(Level.FINE, "Injected documentid: " + docId);
		}
		
		/** 
		 * Method getExceptionMessage fetches the error message 
		 * from the Exception, limited to 1000 characters.
		 * 
		 * @param e 
		 * 
		 * @return String 
		 */
		private String getExceptionMessage(Exception e) 
		{
			Throwable eReport = null;
			// For TCM-09030 that has a cause, the cause is reported rather than the exception
			// wrapping it.
			if(e instanceof ImagingException && 
					"TCM-09030".equals(((ImagingException)e).getExceptionCode()) && 
					e.getCause()!=null)
			{
				eReport = e.getCause();
			}
			else
			{
				eReport = e;
			}
			
			String eClassName = eReport.getClass().getName();
			// The colon is added only when there is a message, for example
			// "java.io.IOException:disk full"; otherwise only the class name is kept.
			String eMsg = (eReport.getMessage()!=null)? ":"+eReport.getMessage():"";
			String msg = eClassName+eMsg;
			if(msg.length() > 1000) 
			{
				// 997 characters plus "..." keeps the result at exactly 1000.
				msg = msg.substring(0,997)+"...";
			}
			
			return msg;
		}
	}
