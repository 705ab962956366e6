/*
 * Bridges native game code and the Swarm login manager: native code calls methods on the shared
 * singleton, each of which wraps its request in a small Runnable record and posts it to the
 * activity's UI thread, where the record calls SwarmLoginManager. initialize must run before any
 * request method, since they all dereference the activity it stores, and it registers the listener
 * that reports sign-in and sign-out back through static native methods.
 */
package com.garlatec;

import android.app.Activity;

import com.swarmconnect.SwarmLoginManager;
import com.swarmconnect.delegates.SwarmLoginListener;

/**
 * Helper that bridges native code and the Swarm APIs.
 * 
 * Declares the native callbacks and forwards requests to runnables executed on the activity's UI thread.
 */

public class VuOpenFeintHelper
{
    // Singleton instance.
    private static VuOpenFeintHelper instance = new VuOpenFeintHelper();

    static int storeCode = 0;
    static String keyOne = "KEY_PART_1";
    static String keyTwo = "KEY_PART_2";
    static String keyThree = "KEY_PART_3";
    static String keyFour = "KEY_PART_4";

    /**
     * Stays null until initialize runs, so a request made earlier throws a NullPointerException.
     */
    Activity activity;

    public VuOpenFeintHelper()
    {
        activity = null;
        // Built here but not registered with Swarm until initialize, so no login events arrive
        // before then.
        loginListener = new SwarmLoginListenerImpl(this);
    }

    public static VuOpenFeintHelper getInstance()
    {
        return instance;
    }

    public void initialize(Activity activity)
    {
        this.activity = activity;

        // Register for Swarm login events.
        SwarmLoginManager.addLoginListener(loginListener);
    }
    
    // Native callbacks.
    public static native void onSignIn(String displayName);
    public static native void onSignOut();
    /**
     * Called on the UI thread with the achievement id and the boolean Swarm returned for it.
     */
    public static native void onUnlockAchievementResult(int achievementId, boolean success);

    public void login()
    {
        // Posting rather than calling directly means the request may run after this method
        // returns, on the UI thread's next turn.
        activity.runOnUiThread(new LoginRunnable(this));
    }

    public void showDashboard()
    {
        activity.runOnUiThread(new ShowDashboardRunnable(this));
    }

    public void showLeaderboard(int leaderboardId)
    {
        activity.runOnUiThread(new ShowLeaderboardRunnable(this, leaderboardId));
    }

    public void submitScoreToLeaderboard(int leaderboardId, float score, String displayText, byte[] clientData)
    {
        activity.runOnUiThread(new SubmitScoreRunnable(this, leaderboardId, score));
    }
    
    public void unlockAchievement(int achievementId)
    {
        activity.runOnUiThread(new UnlockAchievementRunnable(this, achievementId));
    }

	private SwarmLoginListener loginListener;

};

/**
 * Forwards Swarm login events to the static native callbacks.
 */
record SwarmLoginListenerImpl(VuOpenFeintHelper helper) implements SwarmLoginListener
{
    public void userLoggedIn(String displayName)
    {
        VuOpenFeintHelper.onSignIn(displayName);
    }

    public void userLoggedOut()
    {
        VuOpenFeintHelper.onSignOut();
    }
}

record LoginRunnable(VuOpenFeintHelper helper) implements Runnable
{
    public void run()
    {
        SwarmLoginManager.login();
    }
}

record ShowDashboardRunnable(VuOpenFeintHelper helper) implements Runnable
{
    public void run()
    {
        SwarmLoginManager.show("dashboard");
    }
}

record ShowLeaderboardRunnable(VuOpenFeintHelper helper, int leaderboardId) implements Runnable
{
    public void run()
    {
        // The id is appended after a space, so leaderboard 3 yields the request string
        // "leaderboard 3".
        SwarmLoginManager.show("leaderboard " + leaderboardId);
    }
}

record SubmitScoreRunnable(VuOpenFeintHelper helper, int leaderboardId, float score) implements Runnable
{
    public void run()
    {
        SwarmLoginManager.submitScore(leaderboardId, score);
    }
}

record UnlockAchievementRunnable(VuOpenFeintHelper helper, int achievementId) implements Runnable
{
    public void run()
    {
        // Unlocking and reporting happen in one step, so native code learns the result only
        // through this callback.
        VuOpenFeintHelper.onUnlockAchievementResult(achievementId, SwarmLoginManager.unlockAchievement(achievementId));
    }
}
