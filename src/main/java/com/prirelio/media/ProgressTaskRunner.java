package com.prirelio.media;

import android.app.ProgressDialog;
import android.os.Handler;

public final class ProgressTaskRunner {
	@SuppressWarnings("unused")
	public ProgressTaskRunner() 
	{
		super();
	}
	public static void runWithProgress(MonitoredActivity monitoredactivity, String s, String s1, Runnable runnable, Handler handler)
	{
		ProgressDialog progressdialog = ProgressDialog.show(monitoredactivity, s, s1, true, false);
		Thread thread = new Thread(new ProgressTaskWorker(monitoredactivity, runnable, progressdialog, handler));
		thread.start();
	}
	
	static final class ProgressTaskWorker extends MonitoredActivity.LifecycleAdapter
	implements Runnable
{
	public final void run()
	{
		try
		{
			task.run();
		}
		finally
		{
			handler.post(dismissTask);
		}
		return;
	}
	public final void onDestroyed()
	{
		dismissTask.run();
		handler.removeCallbacks(dismissTask);
	}
	public final void onStopped()
	{
		dialog.hide();
	}
	
	public final void onStarted()
	{
		dialog.show();
	}
	final MonitoredActivity activity;
	final ProgressDialog dialog;
	private final Runnable task;
	private final Handler handler;
	private final Runnable dismissTask = new DismissDialogTask(this);
	public ProgressTaskWorker(MonitoredActivity monitoredactivity, Runnable runnable, ProgressDialog progressdialog, Handler handler1)
	{
		activity = monitoredactivity;
		dialog = progressdialog;
		task = runnable;
		activity.addListener(this);
		handler = handler1;
		return;
	}

	
}

	
}
