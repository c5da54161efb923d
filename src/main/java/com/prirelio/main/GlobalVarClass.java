/*
 * Application subclass used as a shared store for the whole app. Static fields hold the screen
 * display and activity references. Instance fields, reached through getApplication(), carry
 * bitmaps, a path and flags from one activity to the next.
 */
package com.prirelio.main;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.WindowManager;

public class GlobalVarClass extends Application{
	public static boolean firstLaunch = true; 
	public static Display screenDisplay; 
	public boolean updateAvailable = false;//update available
	
	public Bitmap decodedBitmap;
	public Bitmap cropBitmap;
	public static Activity splashActivity;
	public static Activity frameActivity;
	public int pendingAction;
	public String imagePath;
	//1 fire eye
	public int source;
    public String versionUrl = "http://img.example:8081/server/version.xml" ;

	public final WindowManager.LayoutParams getLayoutParams() {
		return windowParams;
	}
	/**
	 * Created once with the application, so every caller of getLayoutParams gets this same object
	 * and sees changes made by other callers.
	 */
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
}
