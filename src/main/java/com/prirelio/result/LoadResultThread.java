/*
 * Background thread that loads a FindoutMain's results, then posts 1 to its handler when items
 * exist or -1 when none do.
 */
package com.prirelio.result;

/**
 * 加载
 */
final class LoadResultThread extends Thread {
	
	final FindoutMain findout;
	
	LoadResultThread(FindoutMain findout) {
		this.findout = findout;
	}

	@Override
	public final void run() {
		super.run();
		try {
			FindoutMain.loadResults(findout);
			if (findout.items.size() == 0) {
				findout.handler.sendEmptyMessage(-1);
			} else {
				findout.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
