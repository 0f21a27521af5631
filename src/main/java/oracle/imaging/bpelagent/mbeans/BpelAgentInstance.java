package oracle.imaging.bpelagent.mbeans;

import java.util.Date;

	// The class implements the BpelAgentInstanceMBean interface.
	public class BpelAgentInstance implements BpelAgentInstanceMBean
	{
		/*	These are the states of a server instance:

			STARTING 	The server is in the starting process.
			RUNNING 	The server is running in production mode.
			STOPPING 	The server is in the stopping process.
			STOPPED 	The server is in the stopped state.
			FAILED 		The server is in the failed state.
		*/
		public static final int STARTING = 0;
		public static final int RUNNING = 1;
		public static final int STOPPING = 2;
		public static final int STOPPED = 3;
		public static final int FAILED = 4;

		private Date startTime = new Date();
		/**
		 * A new instance counts as running from construction, with no call to start().
		 */
		private boolean running = true;

		/**
		 * Only RUNNING or STOPPED is ever returned; the other state constants are never produced
		 * here.
		 */
		public int getstate() {
			if(running) return RUNNING;
			else return STOPPED;
		}

		public long getstartTime()
		{
			return startTime.getTime();
		}  

		public void start() {
			// A restart resets the start time; stop() leaves it unchanged.
			this.startTime = new Date();
			running = true;
		}  

		public void startRecursive() {
			start();
		}

		public void stop() {
			running = false;
		}
	}
