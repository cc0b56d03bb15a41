// Stand-in for the outside root-check library used by BuyClickListener (and LocalActivities): a device has root
// only where an su binary grants uid 0.
package com.root.access;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public final class RootChecker {
	private static final String[] SU_PATHS = { "/sbin/su", "/system/bin/su", "/system/xbin/su", "/system/sbin/su",
			"/su/bin/su", "/vendor/bin/su" };

	/** True where an su binary on the device's usual paths grants uid 0. */
	public static boolean hasRootAccess() {
		for (String path : SU_PATHS)
			if (new File(path).canExecute() && grantsRoot(path))
				return true;
		return false;
	}

	/** Whether this su runs `id` as uid 0 within two seconds. */
	private static boolean grantsRoot(String su) {
		try {
			Process process = new ProcessBuilder(su, "-c", "id").redirectErrorStream(true).start();
			if (!process.waitFor(2, TimeUnit.SECONDS)) {
				process.destroy();
				return false;
			}
			String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
			return line != null && line.contains("uid=0");
		} catch (Exception e) {
			return false;
		}
	}
}
