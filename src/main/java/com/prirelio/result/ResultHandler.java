/*
 * On message 1, builds a fresh ResultAdapter and attaches it, with the item click listener, to the
 * list. -1 or any other code does nothing.
 */
package com.prirelio.result;

import android.os.Handler;
import android.os.Message;

/**
 * 展示结果
 */
final class ResultHandler extends Handler {
	
	final FindoutMain findout;
	
	ResultHandler(FindoutMain findout) {
		this.findout = findout;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				findout.adapter = findout.new ResultAdapter();
				findout.listView.setOnItemClickListener(findout.itemClickListener);
				findout.listView.setAdapter(findout.adapter);
			break;
		}
	}

}
