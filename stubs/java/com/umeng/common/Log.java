// Stand-in for the analytics SDK's log switch: LOG turns the stand-ins' debug logging on.
package com.umeng.common;

public class Log {
	public static boolean LOG = false;
}
