package oracle.imaging.bpelagent.mbeans.resources;

/**
 * English Model MBean descriptor data; identical to the default MBeanResources.
 */
public class MBeanResources_en extends MBeanResources 
{
}
