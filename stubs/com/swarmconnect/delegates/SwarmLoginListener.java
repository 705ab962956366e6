// Stand-in for the Swarm SDK: told when a player signs in or out.
package com.swarmconnect.delegates;

public interface SwarmLoginListener
{
    void userLoggedIn(String displayName);
    void userLoggedOut();
}
