package com.lanbero.exittrap;

import java.security.Permission;

/**
 * Turns System.exit into a SecurityException while it is installed, so a test can see the app end
 * itself. Kept outside the instrumented packages.
 */
public class ExitTrap extends SecurityManager {
	/**
	 * Every other permission is allowed, so only exit is blocked.
	 */
	@Override
	public void checkPermission(Permission permission) {
	}

	@Override
	public void checkExit(int status) {
		throw new SecurityException("exit " + status);
	}
}
