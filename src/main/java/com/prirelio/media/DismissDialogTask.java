/*
 * Runnable that unregisters a progress worker from its activity's lifecycle events and closes the
 * worker's dialog.
 */
package com.prirelio.media;

final class DismissDialogTask implements Runnable {
	DismissDialogTask(ProgressTaskRunner.ProgressTaskWorker worker)
	{
		this.worker = worker;
	}
	public final void run()
	{
		worker.activity.removeListener(worker);
		// Skips dismiss when the dialog has no window attached.
		if(worker.dialog.getWindow() != null)
			worker.dialog.dismiss();
	}
	private final ProgressTaskRunner.ProgressTaskWorker worker;
}
