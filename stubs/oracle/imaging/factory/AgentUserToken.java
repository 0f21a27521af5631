// Stand-in for the imaging server's agent credentials; sign-in is not rebuilt.
package oracle.imaging.factory;

import oracle.imaging.UserToken;

/**
 * The credentials the agents log in with.
 */
public class AgentUserToken implements UserToken {
    public String getUserName() {
        return "agent";
    }
}
