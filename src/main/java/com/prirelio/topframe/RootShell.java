package com.prirelio.topframe;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One shared root shell. Commands are written to a su process; without su they are only logged.
 */
public final class RootShell {
	private static RootShell instance;
	private DataOutputStream shell;

	private RootShell() {
		try {
			shell = new DataOutputStream(Runtime.getRuntime().exec("su").getOutputStream());
		} catch (IOException e) {
			Log.w("RootShell", "no su: " + e);
		}
	}

	public static synchronized RootShell getInstance() {
		if (instance == null) {
			instance = new RootShell();
		}
		return instance;
	}

	public void runCommand(String command) {
		if (shell == null) {
			Log.w("RootShell", "not rooted, skipped: " + command);
			return;
		}
		try {
			shell.writeBytes(command);
			shell.flush();
		} catch (IOException e) {
			Log.w("RootShell", "su refused: " + command, e);
		}
	}
}
