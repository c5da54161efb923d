package com.prirelio.media;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public class MonitoredActivity extends Activity {
	public MonitoredActivity()
	{
		super();
		listeners = new ArrayList();
	}
	public final void addListener(LifecycleListener lifecyclelistener)
	{
		if(!listeners.contains(lifecyclelistener))
			listeners.add(lifecyclelistener);
	}
	public final void removeListener(LifecycleListener lifecyclelistener)
	{
		listeners.remove(lifecyclelistener);
	}
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// listeners are walked but not notified on create
		for(Iterator iterator = listeners.iterator(); iterator.hasNext(); iterator.next());

		return;
	}
	protected void onDestroy()
	{
		super.onDestroy();
		LifecycleListener lifecyclelistener;
		// A copy, since a listener may remove itself when told.
		for(Iterator iterator = new ArrayList(listeners).iterator(); iterator.hasNext(); lifecyclelistener.onDestroyed())
			lifecyclelistener = (LifecycleListener)iterator.next();

		return;
	}
	protected void onStart()
	{
		super.onStart();
		LifecycleListener lifecyclelistener;
		for(Iterator iterator = listeners.iterator(); iterator.hasNext(); lifecyclelistener.onStarted())
			lifecyclelistener = (LifecycleListener)iterator.next();

		return;
	}
	protected void onStop()
	{
		super.onStop();
		LifecycleListener lifecyclelistener;
		for(Iterator iterator = listeners.iterator(); iterator.hasNext(); lifecyclelistener.onStopped())
			lifecyclelistener = (LifecycleListener)iterator.next();

		return;
	}
	private final ArrayList listeners;

	public static interface LifecycleListener {

		public abstract void onDestroyed();

		public abstract void onStarted();

		public abstract void onStopped();
	}


	public static class LifecycleAdapter implements LifecycleListener {
		public LifecycleAdapter()
		{
			super();
		}
		public void onDestroyed(){}
		public void onStarted(){}
		public void onStopped(){}
	}


}
