/*
 * Builds a two-level failure hierarchy in one save of FAILURELIST: the class FPUMPS and the
 * problem FLEAK below it. Each level's type is expected to follow from its depth, and each code
 * gets its own FAILURECODE row. Then the saved class, read again, must refuse a second child with
 * the same code at once with duplicatechild.
 */
package psdi.app.failure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.app.workorder.WorkTest;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;

/**
 * The failure job through the server's start: a failure class with a problem below it; new
 * codes are created, and a code listed twice at one level is refused.
 */
public class FailureJobsTest extends WorkTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// Only starts the server; this test seeds nothing up front.
		TestServer.get();
	}

	@Test
	public void failureHierarchy() throws Exception
	{
		MboSetRemote lists = TestServer.getMboSet("FAILURELIST");
		MboRemote cls = lists.add();
		cls.setValue("failurecode", "FPUMPS");
		assertEquals("CLASS", cls.getString("type"));
		MboSetRemote problems = cls.getMboSet("CHILDREN");
		MboRemote leak = problems.add();
		leak.setValue("failurecode", "FLEAK");
		assertEquals("PROBLEM", leak.getString("type"));
		lists.save();
		assertFalse(find("FAILURECODE", "failurecode = 'FPUMPS'").isEmpty());
		assertFalse(find("FAILURECODE", "failurecode = 'FLEAK'").isEmpty());
		MboRemote saved = one("FAILURELIST", "failurecode = 'FPUMPS' and parent is null");
		MboRemote again = saved.getMboSet("CHILDREN").add();
		expect("failure", "duplicatechild", () -> again.setValue("failurecode", "FLEAK"));
	}
}
