// Stand-in for the Swarm SDK.
package com.swarmconnect.delegates;

public interface SwarmLoginListener
{
    void userLoggedIn(String displayName);
    void userLoggedOut();
}
