/*
 * Gives tests one shared MXServer per JVM. It is started lazily on the first call to get and kept
 * in a static field, so every test sees the same database and rows saved by earlier tests. The
 * helpers build on get, so any of them starts the server when needed.
 */
package psdi.server;

import java.util.Properties;

import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;

/**
 * Test support: starts MXServer once per JVM on an in-memory H2 database built from the
 * shipped scripts (src/main/resources/db/*.sql), without the RMI registry and cron tasks.
 *
 *   MboSetRemote set = TestServer.getMboSet("MAXVARS");
 */
public class TestServer
{
	/**
	 * Null until the first get; set once and never replaced.
	 */
	private static MXServer server;

	public static synchronized MXServer get()
	{
		// Synchronized, so concurrent first calls still start only one server.
		if(server == null)
		{
			Properties p = new Properties();
			p.setProperty("mxe.name", "MXServer");
			p.setProperty("mxe.db.driver", "org.h2.Driver");
			// H2 in Oracle mode; NON_KEYWORDS lets words such as VALUE and USER be used as column
			// names, and DB_CLOSE_DELAY=-1 keeps the in-memory database alive for the JVM after
			// connections close.
			p.setProperty("mxe.db.url", "jdbc:h2:mem:mxtest;MODE=Oracle;NON_KEYWORDS=VALUE,KEY,USER,YEAR,MONTH,DAY,ROW,DEFAULT;DB_CLOSE_DELAY=-1");
			p.setProperty("mxe.db.user", "maxadmin");
			p.setProperty("mxe.db.password", "maxadmin");
			p.setProperty("mxe.db.schemaowner", "PUBLIC");
			p.setProperty("mxe.db.initialConnections", "2");
			p.setProperty("mxe.db.minFreeConnections", "1");
			p.setProperty("mxe.db.newConnectionCount", "1");
			p.setProperty("mxe.db.transaction_isolation", "TRANSACTION_READ_COMMITTED");
			p.setProperty("mxe.system.user", "MAXADMIN");
			// The logging level can be raised with a system property; it defaults to 1.
			p.setProperty("mxe.logging.level", System.getProperty("mxe.logging.level", "1"));
			try
			{
				server = MXServer.start(p);
			}
			catch(Exception e)
			{
				// A failed start becomes an unchecked exception, so callers need not declare it.
				throw new IllegalStateException("MXServer did not start: " + e.getMessage(), e);
			}
		}
		return server;
	}

	/**
	 * A new UserInfo of the system user (MAXADMIN, site BEDFORD).
	 */
	public static UserInfo getUserInfo()
	{
		// Each call returns a new UserInfo.
		return get().getNewSystemUserInfo();
	}

	/**
	 * A set of the object for the system user.
	 */
	public static MboSetRemote getMboSet(String objectName) throws Exception
	{
		return get().getMboSet(objectName, getUserInfo());
	}
}
