/*
 * Activity base class that forwards its start, stop and destroy callbacks to registered listeners,
 * each call made after the superclass call; listeners are kept in registration order.
 */
package com.prirelio.media;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class MonitoredActivity extends Activity {
	public MonitoredActivity()
	{
		listeners = new ArrayList<LifecycleListener>();
	}
	/**
	 * contains uses equals, so adding the same listener twice has no effect.
	 */
	public final void addListener(LifecycleListener listener)
	{
		if(!listeners.contains(listener))
			listeners.add(listener);
	}
	public final void removeListener(LifecycleListener listener)
	{
		listeners.remove(listener);
	}
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}
	protected void onDestroy()
	{
		super.onDestroy();
		// A copy, since a listener may remove itself when told.
		for(LifecycleListener listener : new ArrayList<LifecycleListener>(listeners))
			listener.onDestroyed();
	}
	protected void onStart()
	{
		super.onStart();
		// The live list is iterated here, so a listener must not add or remove listeners from
		// inside onStarted or onStopped.
		for(LifecycleListener listener : listeners)
			listener.onStarted();
	}
	protected void onStop()
	{
		super.onStop();
		for(LifecycleListener listener : listeners)
			listener.onStopped();
	}
	private final ArrayList<LifecycleListener> listeners;

	public static interface LifecycleListener {

		public abstract void onDestroyed();

		public abstract void onStarted();

		public abstract void onStopped();
	}


	/**
	 * No-op implementation, so subclasses override only the callbacks they need.
	 */
	public static class LifecycleAdapter implements LifecycleListener {
		public void onDestroyed(){}
		public void onStarted(){}
		public void onStopped(){}
	}


}
