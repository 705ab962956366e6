/*
 * Runs a native game engine, GreenLib, inside a GLSurfaceView. onCreate points the VuApkFileHelper
 * and VuOpenFeintHelper singletons at this activity and makes the activity the renderer; from then
 * on the GL thread calls GreenLib through surface creation, resize and per-frame step. The
 * lifecycle callbacks pause and resume the view, the accelerometer listener and the engine
 * together, and onDestroy releases the engine. Touch, key, back and sensor input is passed to
 * GreenLib as it arrives.
 */
package com.garlatec.green;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.garlatec.VuApkFileHelper;
import com.garlatec.VuOpenFeintHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GreenActivity extends Activity implements GLSurfaceView.Renderer, SensorEventListener
{
    private GLSurfaceView view;
    /**
     * Set after the first onSurfaceCreated, so a later surface creation reallocates resources
     * instead of initialising the engine again.
     */
    private boolean started;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both helpers are set up before setRenderer starts the GL thread, so they are ready
        // before the renderer makes its first GreenLib call.
        VuApkFileHelper.getInstance().setContext(this);
        VuApkFileHelper.getInstance().setFilesPath(getFilesDir().getPath());
        VuOpenFeintHelper.getInstance().initialize(this);
        view = new GLSurfaceView(this);
        view.setRenderer(this);
        setContentView(view);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // GLSurfaceView calls this again whenever it recreates its EGL context, for example after
        // a pause, and GL resources made before that are lost.
        if(started)
        {
            GreenLib.reallocResources();
        }
        else if(!GreenLib.init())
        {
            System.out.println(GreenLib.getLastError());
            finish();
        }
        started = true;
    }

    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        GreenLib.resize(width, height);
    }

    public void onDrawFrame(GL10 gl)
    {
        // A false result from step ends the activity.
        if(!GreenLib.step())
        {
            finish();
        }
    }

    protected void onResume()
    {
        super.onResume();
        // setPaused(false) runs before the GL thread resumes, and onPause calls setPaused(true)
        // only after the GL thread stops, so the engine's paused flag never changes while a frame
        // is being drawn.
        GreenLib.setPaused(false);
        view.onResume();
        SensorManager sensors = getSystemService(SensorManager.class);
        // The listener is registered here and removed in onPause, so the engine gets no sensor
        // events while the activity is paused.
        sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    protected void onPause()
    {
        super.onPause();
        view.onPause();
        getSystemService(SensorManager.class).unregisterListener(this);
        GreenLib.setPaused(true);
    }

    protected void onDestroy()
    {
        GreenLib.release();
        super.onDestroy();
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        GreenLib.setWindowFocusChanged(hasFocus);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        // On ACTION_UP and ACTION_POINTER_UP the lifting pointer is still counted in
        // getPointerCount. For example, with two fingers down and one lifting, count is 2 and
        // touches is 1.
        int touches = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP ? count - 1 : count;
        for(int i = 0; i < count; i++)
        {
            // Every pointer is sent, including the one lifting. getTouchMajor and getTouchMinor
            // are axis lengths, so halving them gives radii.
            GreenLib.onTouchEvent(touches, event.getPointerId(i), event.getX(i), event.getY(i), event.getTouchMajor(i) / 2, event.getTouchMinor(i) / 2);
        }
        // Returning true consumes the gesture, so its later move and up events still reach this
        // method.
        return true;
    }

    public void onSensorChanged(SensorEvent event)
    {
        GreenLib.onAccelerometerEvent(event.sensor.getType(), event.values[0], event.values[1], event.values[2]);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Both down and up events are forwarded, and any action other than ACTION_DOWN counts as
        // not down. super still dispatches the event, so the back key also reaches onBackPressed.
        GreenLib.onKeyEvent(event.getKeyCode(), event.getAction() == KeyEvent.ACTION_DOWN);
        return super.dispatchKeyEvent(event);
    }

    public void onBackPressed()
    {
        // super.onBackPressed is not called, so the back key does not finish the activity here.
        GreenLib.onBackPressed();
    }
}
