/*
 * Background thread that runs the blocking product lookup, then posts the display update back
 * through the activity's handler.
 */
package com.prirelio.qrconde;

 final class ProductLookupThread extends Thread {
	 ProductLookupThread(BarCodeTestActivity activity)
	 {
		 this.activity = activity;
	 }
	 public final void run()
	 {
		 activity.lookupProduct();
		 // Posted even when both lookups fail, so the screen always shows either the details or
		 // its failure text.
		 activity.handler.post(activity.updateTask);
	 }

	final BarCodeTestActivity activity;
}
