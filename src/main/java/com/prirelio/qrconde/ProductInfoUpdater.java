package com.prirelio.qrconde;

 final class ProductInfoUpdater implements Runnable {
	 ProductInfoUpdater(BarCodeTestActivity barcodetestactivity)
	 {
		 super();
		 activity = barcodetestactivity;
	 }
	 public final void run()
	 {
		 activity.showProduct();
	}

	 private final BarCodeTestActivity activity;
}
