/*
 * Exercises the record framework on FWTEST records added to sets that start empty. The tests cover
 * defaults and autokeys, the validate-then-action order of a field class, access flags, value
 * lists, and saving a record tree in one transaction that is rolled back on failure. They also
 * cover reset after a failed save, event listeners, RMI stubs, related sets and binds. Every test
 * uses the one server from TestServer, so saved rows persist across tests. Each test works only
 * with its own generated codes, and the count helper reads the database through a fresh set.
 */
package psdi.mbo;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import psdi.server.MXServer;
import psdi.server.TestServer;
import psdi.server.event.EventListener;
import psdi.server.event.EventMessage;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Rules of the framework on the test object FWTEST (src/test/resources/db/90-fwtest.sql):
 * access flags, validation and action order, relationships, one-transaction save and rollback,
 * autokeys, value lists, long descriptions; event listeners.
 */
public class MboFrameworkTest implements MboConstants
{
	MboSetRemote newSet() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("FWTEST");
		// The where clause 1=2 matches no row, so the set holds only the records a test adds.
		set.setWhere("1=2");
		return set;
	}

	@Test
	public void addAppliesDefaultsAndAutokey() throws Exception
	{
		MboSetRemote set = newSet();
		MboRemote a = set.add();
		MboRemote b = set.add();
		// The autokey gives each added record a new code with the FW prefix, so two adds in a row
		// never share one.
		assertTrue(a.getString("code").startsWith("FW"));
		assertFalse(a.getString("code").equals(b.getString("code")));
		assertEquals("NEW", a.getString("status"));
		assertNotNull(a.getDate("changedate"));
		assertFalse(a.getBoolean("flag"));
	}

	@Test
	public void fieldClassValidatesThenActsAndRejectsBadValue() throws Exception
	{
		MboRemote m = newSet().add();
		// CALLS is static and shared, so earlier setValue calls must be cleared before checking
		// this one.
		FldFwTestQty.CALLS.clear();
		m.setValue("qty", 5.0);
		// Validate runs before action, each once, and both see the new value 5.0.
		assertEquals("[validate 5.0, action 5.0]", FldFwTestQty.CALLS.toString());
		assertTrue(m.getBoolean("flag"));
		try
		{
			// Validate throws before action runs; the check below shows the record keeps 5.0
			// rather than -1.0.
			m.setValue("qty", -1.0);
			fail("negative quantity accepted");
		}
		catch(MXApplicationException e)
		{
			assertEquals("negative", e.getErrorKey());
			// The error carries the column title as its parameter, so its message names QTY.
			assertTrue(e.getMessage(), e.getMessage().indexOf("QTY") >= 0);
		}
		assertEquals(5.0, m.getDouble("qty"), 0.0);
		FldFwTestQty.CALLS.clear();
		// With both steps skipped, -2.0 is stored without any call being logged.
		m.setValue("qty", -2.0, NOVALIDATION_AND_NOACTION);
		assertTrue(FldFwTestQty.CALLS.isEmpty());
		// DELAYVALIDATION runs only the action now and marks the record so validation happens
		// later, which toBeValidated reports.
		m.setValue("qty", 7.0, DELAYVALIDATION);
		assertEquals("[action 7.0]", FldFwTestQty.CALLS.toString());
		assertTrue(m.toBeValidated());
	}

	@Test
	public void accessFlagsGuardReadOnlyFields() throws Exception
	{
		MboRemote m = newSet().add();
		m.setFieldFlag("description", READONLY, true);
		try
		{
			m.setValue("description", "x");
			fail("read-only field changed");
		}
		catch(MXAccessException e)
		{
			assertEquals("readonly", e.getErrorKey());
		}
		// NOACCESSCHECK bypasses the READONLY flag set above, so the same value is accepted.
		m.setValue("description", "x", NOACCESSCHECK);
		assertEquals("x", m.getString("description"));
	}

	@Test
	public void valueListDomainRejectsUnknownValue() throws Exception
	{
		MboRemote m = newSet().add();
		m.setValue("status", "READY");
		// READY is accepted and, through the FWSTATUS list, translates to the internal value OPEN.
		assertEquals("OPEN", ((Mbo)m).getTranslator().toInternalString("FWSTATUS", m.getString("status")));
		try
		{
			m.setValue("status", "NOSUCH");
			fail("value outside the list accepted");
		}
		catch(MXApplicationException e)
		{
			assertEquals("notinvaluelist", e.getErrorKey());
		}
	}

	@Test
	public void savesTreeInOneTransactionAndRollsBack() throws Exception
	{
		MboSetRemote set = newSet();
		MboRemote head = set.add();
		String code = head.getString("code");
		MboSetRemote lines = head.getMboSet("LINES");
		MboRemote line = lines.add();
		// A line added through LINES takes the head's code before anything is saved.
		assertEquals(code, line.getString("code"));
		line.setValue("linenum", 1);
		try
		{
			// The line has no item, so the save fails with the key null.
			set.save();
			fail("line without item saved");
		}
		catch(MXApplicationException e)
		{
			assertEquals("null", e.getErrorKey());
		}
		// Nothing from the tree is written, not even the head: the whole save shares one
		// transaction that was rolled back.
		assertEquals(0, count("FWTEST", code));
		line.setValue("item", "PUMP");
		// The long description is set like an ordinary attribute and is read back the same way
		// after the save.
		head.setValue("description_longdescription", "long text");
		head.setValue("interval", 3);
		set.save();
		assertEquals(1, count("FWTEST", code));
		assertEquals(1, count("FWTESTLINE", code));

		MboSetRemote again = TestServer.getMboSet("FWTEST");
		again.setWhere("code = '" + code + "'");
		MboRemote read = again.getMbo(0);
		assertEquals("long text", read.getString("description_longdescription"));
		assertEquals(3, read.getInt("interval"));
		assertEquals("PUMP", read.getMboSet("LINES").getMbo(0).getString("item"));
		// A dotted name reads the item through the LINES relationship, here from its first line.
		assertEquals("PUMP", read.getString("lines.item"));
		MboSetRemote byLine = TestServer.getMboSet("FWTEST");
		// QBE on a dotted attribute filters heads by their lines' item; with the code also fixed,
		// exactly one head matches.
		byLine.setQbe("lines.item", "=PUMP");
		byLine.setQbe("code", "=" + code);
		assertEquals(1, byLine.count());
		// Deleting the record and saving its set removes the row from the database.
		read.delete();
		again.save();
		assertEquals(0, count("FWTEST", code));
	}

	/** Reset() after a failed save drops the old records' related sets from the transaction. */
	@Test
	public void resetAfterFailedSaveDropsOldRelatedSets() throws Exception
	{
		MboSetRemote set = newSet();
		String code = set.add().getString("code");
		set.save();
		set.setWhere("code = '" + code + "'");
		// Reset runs the new where clause, so the set now holds the saved head.
		set.reset();
		// This line has no item, so the save below fails.
		set.getMbo(0).getMboSet("LINES").add().setValue("linenum", 1);
		try
		{
			set.save();
			fail("line without item saved");
		}
		catch(MXApplicationException e)
		{
		}
		// Reset must drop the LINES set of the head read before the failure; the count of 1 below
		// shows the line without an item was never written by the later save.
		set.reset();
		MboRemote line = set.getMbo(0).getMboSet("LINES").add();
		line.setValue("linenum", 2);
		line.setValue("item", "PUMP");
		set.save();
		assertEquals(1, count("FWTESTLINE", code));
	}

	@Test
	public void glAccountFollowsConfiguredLayout() throws Exception
	{
		// Starting the server first loads the settings GLFormat works from.
		TestServer.get();
		GLFormat gl = new GLFormat("6100-200-350", true);
		assertEquals(3, gl.getSegments().length);
		assertEquals("6100-200-350", gl.toDisplayString());
		try
		{
			// A first segment one character longer than in the accepted account is refused with
			// maxlength.
			new GLFormat("61000-200-350", true);
			fail("too long a segment accepted");
		}
		catch(MXApplicationException e)
		{
			assertEquals("maxlength", e.getErrorKey());
		}
	}

	/**
	 * Counts rows of the object whose code matches, through a new set so pending changes in the
	 * test's own sets are not counted.
	 */
	int count(String object, String code) throws Exception
	{
		MboSetRemote s = TestServer.getMboSet(object);
		s.setWhere("code = '" + code + "'");
		return s.count();
	}

	/**
	 * Records every event callback it receives, in order; when refuse is set, eventValidate
	 * throws, which vetoes the event.
	 */
	static class Recorder implements EventListener
	{
		List seen = new ArrayList();
		boolean refuse = false;

		public boolean eventValidate(EventMessage msg) throws MXException
		{
			seen.add("validate");
			if(refuse)
				throw new MXApplicationException("fwtest", "refused");
			return true;
		}

		public void eventAction(EventMessage msg)
		{
			seen.add("action");
		}

		public void preSaveEventAction(EventMessage msg)
		{
			seen.add("presave");
		}

		public void postCommitEventAction(EventMessage msg)
		{
			seen.add("postcommit");
		}
	}

	@Test
	public void eventListenersRunAtValidateActionAndAfterCommit() throws Exception
	{
		Recorder r = new Recorder();
		// Register returns an id, and the finally block uses it to unregister, so the listener
		// never sees other tests' adds.
		int id = MXServer.getEventTopicTree().register("test.fwtest.add", r);
		try
		{
			MboSetRemote set = newSet();
			set.add();
			set.save();
			// A plain add and save fires validate, action, presave and postcommit, in that order.
			assertEquals("[validate, action, presave, postcommit]", r.seen.toString());
			r.seen.clear();
			r.refuse = true;
			MboRemote refused = set.add();
			try
			{
				set.save();
				fail("listener veto ignored");
			}
			catch(MXException e)
			{
				// After the veto in validate, no later callback ran.
				assertEquals("[validate]", r.seen.toString());
			}
			// The vetoed record is not in the database.
			assertEquals(0, count("FWTEST", refused.getString("code")));
		}
		finally
		{
			MXServer.getEventTopicTree().unregister("test.fwtest.add", id);
		}
	}

	/** Client stubs, refused actions, sets saved on their own, keys numbered late. */
	@Test
	public void stubsRefusedActionsOwnTransactionsAndLateKeys() throws Exception
	{
		// a stub of the server's own set (as a client hands it back) is a copy target
		MboSetRemote set = newSet();
		// A set the head can be copied into, handed in as its RMI stub.
		MboRemote head = set.add();
		MboSetRemote target = newSet();
		// Copying into the stub still yields an added record, as if the server-side set had been
		// passed.
		MboRemote copy = head.copy((MboSetRemote)java.rmi.server.RemoteObject.toStub((java.rmi.Remote)target));
		assertTrue(copy.toBeAdded());
		// and a stub of its record, set as a set's owner, is the record itself
		target.setOwner((MboRemote)java.rmi.server.RemoteObject.toStub((java.rmi.Remote)head));
		// An owner given as a stub resolves to the server-side record itself.
		assertSame(head, target.getOwner());
		// a value refused by the field's action is put back
		head.setValue("qty", 5.0);
		try
		{
			// 2000.0 passes validate, which only refuses negatives, and is then refused by the
			// action.
			head.setValue("qty", 2000.0);
			fail("refused in action, kept");
		}
		catch(MXApplicationException e)
		{
			assertEquals("toolarge", e.getErrorKey());
		}
		// The refused value is put back, so the earlier 5.0 remains.
		assertEquals(5.0, head.getDouble("qty"), 0.0);
		set.save();
		// a related set whose transaction is set to null is saved alone, not with its owner
		head.setValue("description", "not saved");
		MboSetRemote lines = head.getMboSet("LINES");
		MboRemote line = lines.add();
		line.setValue("linenum", 1);
		line.setValue("item", "PUMP");
		// With its transaction set to null, the LINES set saves only its own records, so the
		// head's new description is not written.
		lines.setMXTransaction(null);
		lines.save();
		assertEquals(1, count("FWTESTLINE", head.getString("code")));
		MboSetRemote again = TestServer.getMboSet("FWTEST");
		again.setWhere("code = '" + head.getString("code") + "'");
		// The stored head still has an empty description, because only the line was saved.
		assertEquals("", again.getMbo(0).getString("description"));
		// added with autokey switched off and never given a key: numbered at the save, before its lines
		MboSetRemote late = newSet();
		((MboSet)late).setAutoKeyFlag(false);
		// Added while autokey is off, so the head gets no code.
		MboRemote m = late.add();
		((MboSet)late).setAutoKeyFlag(true);
		// Switching autokey back on does not give the already-added head a code.
		assertTrue(m.isNull("code"));
		MboRemote l = m.getMboSet("LINES").add();
		l.setValue("linenum", 1);
		l.setValue("item", "VALVE");
		// The save gives the head its code before the lines are written, so the line is stored
		// under that code.
		late.save();
		assertTrue(m.getString("code").startsWith("FW"));
		assertEquals(1, count("FWTESTLINE", m.getString("code")));
	}

	/** Sum of a product, copy of selected records, ad-hoc sets by name and object, binds by position and of UPPER attributes, messages without text. */
	@Test
	public void relatedSetsBindsAndMessages() throws Exception
	{
		MboSetRemote set = newSet();
		MboRemote head = set.add();
		MboRemote line = head.getMboSet("LINES").add();
		line.setValue("linenum", 1);
		line.setValue("item", "PUMP");
		head.setValue("qty", 2.0);
		head.setValue("interval", 3);
		// The sum evaluates qty*interval for each record: 2.0 times 3 gives 6.0 for the single
		// head.
		assertEquals(6.0, set.sum("qty*interval"), 0.0);
		set.save();
		String code = head.getString("code");
		// An ad-hoc set named $temp takes its object from the second argument, and :code binds the
		// head's code.
		assertEquals("FWTEST", ((Mbo)head).getMboSet("$temp", "FWTEST", "code = :code").getName());
		assertEquals("FWTESTLINE", ((Mbo)head).getMboSet("$temp", "FWTESTLINE", "code = :code").getName());
		psdi.server.AppServiceRemote service = (psdi.server.AppServiceRemote)MXServer.getMXServer().lookup("SYSTEM");
		// LINESBYNUM gets code and item as bind values given by position; the saved line matches
		// both.
		assertEquals(1, service.getSetForRelationship("FWTEST", "LINESBYNUM", new String[] {"code", "item"}, new String[] {code, "PUMP"}, TestServer.getUserInfo()).count());
		SqlFormat f = new SqlFormat(TestServer.getUserInfo(), "code = :1");
		// The code is bound in lower case yet one row matches: the value is formatted by the
		// definition of FWTEST.CODE.
		f.setObject(1, "FWTEST", "code", code.toLowerCase());
		MboSetRemote byLower = newSet();
		byLower.setWhere(f.format());
		byLower.reset();
		assertEquals(1, byLower.count());
		// copy with attributes: the selected records of the argument become records of this set
		MboSetRemote other = newSet();
		other.add();
		MboRemote chosen = other.add();
		chosen.setValue("status", "OPEN");
		chosen.select();
		MboSetRemote lines = head.getMboSet("LINES");
		// Only the selected record of other is copied in, with its status written to the new
		// line's item.
		lines.copy(other, new String[] {"status"}, new String[] {"item"});
		// One addition, because only one record of other was selected.
		assertEquals(1, lines.count(COUNT_ADDITIONS));
		// The current position points at the copied record, whose item took the status OPEN.
		assertEquals("OPEN", lines.getMbo(lines.getCurrentPosition()).getString("item"));
		// A message with no text resolves to null, and the exception falls back to group#key as
		// its message.
		assertNull(psdi.util.Resolver.getResolver().getMessage("fwtest", "notext"));
		assertEquals("fwtest#notext", new MXApplicationException("fwtest", "notext").getMessage());
	}

	/** A record deleted in its parent's set of the same object gets appValidate, which detaches it. */
	@Test
	public void deletedChildOfSameObjectIsValidated() throws Exception
	{
		// Parent and child are COMPANIES records linked through parentcompany.
		MboSetRemote cos = TestServer.getMboSet("COMPANIES");
		MboRemote parent = cos.add();
		parent.setValue("company", "FWPARENT");
		MboRemote child = cos.add();
		child.setValue("company", "FWCHILD");
		child.setValue("parentcompany", "FWPARENT");
		cos.save();
		cos.setWhere("company = 'FWPARENT'");
		cos.reset();
		// The child, reached through the parent's COMPANYPARENT set, is deleted.
		cos.getMbo(0).getMboSet("COMPANYPARENT").getMbo(0).delete();
		cos.save();
		MboSetRemote kept = TestServer.getMboSet("COMPANIES");
		kept.setWhere("company = 'FWCHILD'");
		// The child record is still stored after the save, with parentcompany emptied.
		assertEquals("", kept.getMbo(0).getString("parentcompany"));
	}
}
