// Stand-in for the Swarm SDK: the player named by the property swarm.user signs in.
package com.swarmconnect;

import com.swarmconnect.delegates.SwarmLoginListener;

import java.util.HashSet;

/**
 * Login notifies registered listeners only when the swarm.user property is set; show and
 * submitScore just append text to requests.
 */
public class SwarmLoginManager
{
    private static HashSet<SwarmLoginListener> listeners = new HashSet<>();
    private static String user;
    public static String requests = "";

    public static void addLoginListener(SwarmLoginListener listener)
    {
        listeners.add(listener);
    }

    public static void login()
    {
        user = System.getProperty("swarm.user");
        if(user == null)
        {
            return;
        }
        for(SwarmLoginListener listener : listeners)
        {
            listener.userLoggedIn(user);
        }
    }

    public static void logOut()
    {
        user = null;
        for(SwarmLoginListener listener : listeners)
        {
            listener.userLoggedOut();
        }
    }

    public static void show(String what)
    {
        requests += what + "; ";
    }

    public static void submitScore(int leaderboardId, float score)
    {
        requests += "score " + score + " to " + leaderboardId + "; ";
    }

    public static boolean unlockAchievement(int achievementId)
    {
        return user != null;
    }
}
