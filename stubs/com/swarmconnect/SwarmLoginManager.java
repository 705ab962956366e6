// Stand-in for the Swarm SDK, in memory: the player named by the property swarm.user signs in.
package com.swarmconnect;

import com.swarmconnect.delegates.SwarmLoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SwarmLoginManager
{
    private static HashSet<SwarmLoginListener> listeners = new HashSet<>();
    private static String user;
    public static String showing;
    public static HashMap<Integer, ArrayList<Float>> scores = new HashMap<>();

    public static void addLoginListener(SwarmLoginListener listener)
    {
        listeners.add(listener);
    }

    public static void login()
    {
        user = System.getProperty("swarm.user");
        for(SwarmLoginListener listener : listeners)
        {
            if(user != null)
            {
                listener.userLoggedIn(user);
            }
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
        showing = what;
    }

    public static void submitScore(int leaderboardId, float score)
    {
        scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
    }

    public static boolean unlockAchievement(int achievementId)
    {
        return user != null;
    }
}
