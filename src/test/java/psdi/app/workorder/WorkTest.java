/*
 * Static helpers that the work management tests share. sql runs one statement on a pooled
 * connection of the test user and commits it. find and one open a filtered set through the test
 * server. expect runs a Step and asserts that it fails with a given message group and key. Step is
 * the task that expect accepts, and it may throw any exception.
 */
package psdi.app.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * Shared steps of the work management tests: seed rows through SQL, open sets, expect a checked
 * mistake.
 */
public class WorkTest
{
	public interface Step
	{
		void run() throws Exception;
	}

	public static void sql(String s) throws Exception
	{
		Connection con = MXServer.getMXServer().getDBManager().getConnection(TestServer.getUserInfo().getConnectionKey());
		try
		{
			Statement st = con.createStatement();
			st.execute(s);
			st.close();
			con.commit();
		}
		finally
		{
			// The connection is freed by the same key it was taken with, in finally, so it is
			// given back even when the statement throws.
			MXServer.getMXServer().getDBManager().freeConnection(TestServer.getUserInfo().getConnectionKey());
		}
	}

	/** The rows of an object matching a where clause. */
	public static MboSetRemote find(String object, String where) throws Exception
	{
		MboSetRemote set = TestServer.getMboSet(object);
		set.setWhere(where);
		set.reset();
		return set;
	}

	public static MboRemote one(String object, String where) throws Exception
	{
		// Gives the first matching row, or null when nothing matches, as getMbo does past the end
		// of a set.
		return find(object, where).getMbo(0);
	}

	/** Runs the step and checks that it fails with the given message group and key. */
	public static MXException expect(String group, String key, Step step) throws Exception
	{
		try
		{
			step.run();
		}
		catch (MXException e)
		{
			MXException root = e;
			// Walks down the chain of details until it finds an exception with the wanted group
			// (case ignored) and key, or until the detail is no longer an MXException. The
			// assertion then reports the innermost exception reached, so a wrong key shows the
			// actual group and key.
			while (!(root.getErrorGroup().equalsIgnoreCase(group) && root.getErrorKey().equals(key))
					&& root.getDetail() instanceof MXException)
				root = (MXException) root.getDetail();
			assertEquals(group.toLowerCase() + "." + key, root.getErrorGroup().toLowerCase() + "." + root.getErrorKey());
			return root;
		}
		// Reached only when the step ran without an MXException. Any other exception type passes
		// straight through to the caller.
		fail("expected " + group + "." + key);
		return null;
	}
}
