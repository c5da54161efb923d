/*
 * Runs a task on a new thread while an indeterminate, non-cancelable progress dialog is shown,
 * then closes the dialog through the given handler. The worker follows the activity's lifecycle:
 * it hides the dialog on stop, shows it again on start, and closes it at once if the activity is
 * destroyed before the task ends.
 */
package com.prirelio.media;

import android.app.ProgressDialog;
import android.os.Handler;

public final class ProgressTaskRunner {
	public static void runWithProgress(MonitoredActivity activity, String title, String message, Runnable task, Handler handler)
	{
		ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
		new Thread(new ProgressTaskWorker(activity, task, dialog, handler)).start();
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
			// In finally so the dialog closes even when the task throws; posting moves the
			// dismissal onto the handler's thread.
			handler.post(dismissTask);
		}
	}
	public final void onDestroyed()
	{
		dismissTask.run();
		// Drops a dismissal the task may already have posted, so it does not run a second time.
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
	public ProgressTaskWorker(MonitoredActivity activity, Runnable task, ProgressDialog dialog, Handler handler)
	{
		this.activity = activity;
		this.dialog = dialog;
		this.task = task;
		activity.addListener(this);
		this.handler = handler;
	}

	
}

	
}
