/*
 * Remote business interface for the render agent, adding nothing to RenderAgent.
 */
package oracle.imaging.renderagent;

import javax.ejb.Remote;

import oracle.imaging.render.RenderAgent;

@Remote
public interface RenderAgentRemote extends RenderAgent
{
}
