/*
 * Runs GreenActivity under Robolectric with GreenLib's native methods replaced by ShadowGreenLib,
 * which records each call as its name plus its arguments. Each test compares that recorded list,
 * or the Swarm stub's request string, with an expected value. The call list is static and is
 * cleared before setup runs create, start and resume, which is why each expected list begins with
 * setPaused[false]. The last test reads an asset through VuApkFileHelper.
 */
package com.garlatec.green;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.garlatec.VuApkFileHelper;
import com.garlatec.VuOpenFeintHelper;
import com.swarmconnect.SwarmLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GreenActivityTest
{
    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh controller
     * and activity.
     */
    private ActivityController<GreenActivity> game = Robolectric.buildActivity(GreenActivity.class);
    private GreenActivity activity = game.get();

    @Before
    public void startGame()
    {
        ShadowGreenLib.calls.clear();
        game.setup();
    }

    @Test
    public void drivesTheEngine()
    {
        // The renderer callbacks are called directly on the test thread. The GL and config
        // arguments are null because the activity never reads them.
        activity.onSurfaceCreated(null, null);
        activity.onSurfaceChanged(null, 80, 48);
        activity.onDrawFrame(null);
        // The second surface creation takes the reallocResources path, not init.
        activity.onSurfaceCreated(null, null);
        // A single pointer lifts at (3, 4): count is 1, so touches is 0. Pointer id 0 and a zero
        // touch size give radii of 0.0.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 3, 4, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(activity.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {1, 2, 3}).build());
        // Window focus is recorded first. Pausing records setPaused[true], and destroying records
        // release.
        game.windowFocusChanged(true).pause().stop().destroy();

        assertEquals("[setPaused[false], init[], resize[80, 48], step[], reallocResources[], onTouchEvent[0, 0, 3.0, 4.0, 0.0, 0.0], "
            + "onKeyEvent[4, true], onKeyEvent[4, false], onBackPressed[], onAccelerometerEvent[1, 1.0, 2.0, 3.0], "
            + "setWindowFocusChanged[true], setPaused[true], release[]]", ShadowGreenLib.calls.toString());
    }

    @Test
    public void swarmAnswersReachTheEngine()
    {
        var helper = VuOpenFeintHelper.getInstance();
        // The Swarm stub logs in only when this property is set, and the property stays set for
        // later tests in the same JVM.
        System.setProperty("swarm.user", "Ada");
        helper.login();
        helper.unlockAchievement(6);
        // After logout, onSignOut is recorded, and the later score and dashboard calls only append
        // to requests.
        SwarmLoginManager.logOut();
        helper.submitScoreToLeaderboard(2, 20, "20", null);
        helper.showDashboard();
        helper.showLeaderboard(2);

        // The score appears as 20.0 because the stub's submitScore takes a float.
        assertEquals("score 20.0 to 2; dashboard; leaderboard 2; ", SwarmLoginManager.requests);
        assertEquals("[setPaused[false], onSignIn[Ada], onUnlockAchievementResult[6, true], onSignOut[]]", ShadowGreenLib.calls.toString());
    }

    @Test
    public void readsAssets()
    {
        var helper = VuApkFileHelper.getInstance();
        var file = helper.open("data.txt");
        helper.read(file, 4);
        helper.seek(file, 6);
        // The expected values show that only four bytes remained after offset 6, so this read
        // stops at position 10.
        helper.read(file, 5);
        assertEquals("6789 10", new String(file.buffer, 0, 4) + " " + file.position);
        // A seek past the end is expected to stop at the end, position 10.
        helper.seek(file, 99);
        assertEquals(10, file.position);
        // Opening an asset that does not exist is expected to give null.
        assertEquals(null, helper.open("missing"));
    }
}
