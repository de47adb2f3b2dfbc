package host;

import java.security.Permission;

/**
 * Turns System.exit into a SecurityException, so that a test can run code that ends the process.
 * It lies outside the instrumented packages: Robolectric would otherwise see each permission
 * check.
 */
public final class NoExit extends SecurityManager {

	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkExit(int status) {
		throw new SecurityException("exit " + status);
	}
}
