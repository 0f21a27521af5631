package oracle.imaging.render;

import javax.ejb.Local;

/**
 * Local business view that adds nothing to RenderAgent.
 */
@Local
public interface RenderAgentLocal extends RenderAgent
{
}
