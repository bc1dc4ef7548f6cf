package psdi.iface.install;

import java.sql.Connection;

/**
 * Hook for registering custom interfaces. Does nothing by default.
 */
public class RegisterCustomInterfaces
{
	/**
	 * Empty by default. Custom registrations go here and use the given connection.
	 */
	public static void register(Connection conn) throws Exception {
			}
}
