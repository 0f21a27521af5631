/*
 * English bundle that inherits getContents and every text unchanged from AgentStrings.
 */
package oracle.imaging.resources;

public class AgentStrings_en extends AgentStrings
{
}
