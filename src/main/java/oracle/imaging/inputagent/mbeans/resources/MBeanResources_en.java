package oracle.imaging.inputagent.mbeans.resources;

/**
 * Resources for the MBean interfaces.
 * Superclass contains default (English) resources.
 */
public class MBeanResources_en extends MBeanResources {

    
}
