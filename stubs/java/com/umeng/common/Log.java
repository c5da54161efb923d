// Stand-in for the analytics SDK's debug log switch: it keeps the value that the app sets.
package com.umeng.common;

public class Log {
	public static boolean LOG = false;
}
