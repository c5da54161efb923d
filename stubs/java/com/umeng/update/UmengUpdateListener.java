// Stand-in for the update SDK's callback: status 0 is a newer version (with its response), 1 none.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
