package oracle.imaging.bpelagent.mbeans;

	/**
	 * BPEL (Workflow) Agent MBean.
	 */
	public interface BpelAgentInstanceMBean
	{
	}
