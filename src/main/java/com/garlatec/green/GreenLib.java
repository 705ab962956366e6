/*
 * Declares the entry points that Java calls in the native "Green" library for startup, window and
 * pause state, resources, touch, key and sensor input, errors and per-frame steps. The static
 * block loads that library when the class is first initialized, before any native method is used.
 */
package com.garlatec.green;

public class GreenLib
{
	public static native boolean init();

	public static native void setWindowFocusChanged(boolean windowFocused);
	public static native void resize(int width, int height);
	public static native void setPaused(boolean paused);
	public static native void reallocResources();
	public static native void release();

	public static native void onTouchEvent(int touches, int touchID, float x, float y, float radiusX, float radiusY);
	public static native void onKeyEvent(int keyCode, boolean down);
	public static native void onBackPressed();
	public static native void onAccelerometerEvent(int sensor, float x, float y, float z);

	public static native String getLastError();
    public static native boolean step();

	private static String libraryName = "Green";

	static
	{
		System.loadLibrary(libraryName);
	}
}
