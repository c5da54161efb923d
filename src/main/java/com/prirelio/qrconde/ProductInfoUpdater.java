/*
 * Runnable posted to the activity's handler after a lookup, so that showProduct runs on that
 * handler's thread.
 */
package com.prirelio.qrconde;

 final class ProductInfoUpdater implements Runnable {
	 ProductInfoUpdater(BarCodeTestActivity activity)
	 {
		 this.activity = activity;
	 }
	 public final void run()
	 {
		 activity.showProduct();
	}

	 private final BarCodeTestActivity activity;
}
