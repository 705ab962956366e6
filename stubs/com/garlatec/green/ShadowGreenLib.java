// Stand-in for the native library Green: records and prints each call.
package com.garlatec.green;

import com.garlatec.VuOpenFeintHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadows for GreenLib and VuOpenFeintHelper: each shadowed static method passes its
 * arguments to record, which takes the method name from the caller's stack frame, prints name and
 * arguments, and appends them to the shared static calls list.
 */
@Implements(GreenLib.class)
public class ShadowGreenLib
{
    public static ArrayList<String> calls = new ArrayList<>();

    static void record(Object... args)
    {
        String call = new Throwable().getStackTrace()[1].getMethodName() + Arrays.toString(args);
        System.out.println(call);
        calls.add(call);
    }

    @Implementation
    protected static boolean init()
    {
        record();
        return true;
    }

    @Implementation
    protected static void setWindowFocusChanged(boolean windowFocused)
    {
        record(windowFocused);
    }

    @Implementation
    protected static void resize(int width, int height)
    {
        record(width, height);
    }

    @Implementation
    protected static void setPaused(boolean paused)
    {
        record(paused);
    }

    @Implementation
    protected static void reallocResources()
    {
        record();
    }

    @Implementation
    protected static void release()
    {
        record();
    }

    @Implementation
    protected static void onTouchEvent(int touches, int touchID, float x, float y, float radiusX, float radiusY)
    {
        record(touches, touchID, x, y, radiusX, radiusY);
    }

    @Implementation
    protected static void onKeyEvent(int keyCode, boolean down)
    {
        record(keyCode, down);
    }

    @Implementation
    protected static void onBackPressed()
    {
        record();
    }

    @Implementation
    protected static void onAccelerometerEvent(int sensor, float x, float y, float z)
    {
        record(sensor, x, y, z);
    }

    @Implementation
    protected static String getLastError()
    {
        record();
        return "";
    }

    @Implementation
    protected static boolean step()
    {
        record();
        return true;
    }

    @Implements(VuOpenFeintHelper.class)
    public static class Callbacks
    {
        @Implementation
        protected static void onSignIn(String displayName)
        {
            record(displayName);
        }

        @Implementation
        protected static void onSignOut()
        {
            record();
        }

        @Implementation
        protected static void onUnlockAchievementResult(int achievementId, boolean success)
        {
            record(achievementId, success);
        }
    }
}
