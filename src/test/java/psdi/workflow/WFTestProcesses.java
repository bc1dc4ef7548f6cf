/*
 * Writes the WOMAIN and WOSUB process definitions into the shared in-memory H2 test database once
 * per JVM. It also gives the workflow tests one MAXADMIN client session and helpers that create,
 * reread and query records. define must run before the session is used, so session() calls it
 * first. newRecord and fetch go through that client session, while rows reads through TestServer.
 * The flag and the session are static and shared by every test class. Both are guarded by
 * synchronized on the class.
 */
package psdi.workflow;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.WFMboRemote;
import psdi.server.TestServer;
import psdi.util.MXSession;

/**
 * Test support: the purchase order processes the workflow tests route records through, written once
 * into the test database.
 *
 * WOMAIN (main process of PO): 1 START -> 2 TASK "Approve" (SUPER; a second assignment to
 * SECOND when the description holds SECOND) -> action 2 "Approve" -> 3 CONDITION
 * "description like '%URGENT%'" -> TRUE: 4 SUBPROCESS WOSUB -> TRUE: 5 STOP, FALSE: back to 2;
 * FALSE: 5 STOP. Action 3 "Reject" (status CAN) goes from 2 straight to 5.
 * WOSUB: 1 START -> 2 TASK "Review" (REVIEWER) -> action 2 "Accept" (TRUE) -> 3 STOP, or action 3
 * "Refuse" -> 4 INPUT "Refused" -> action 4 "Accept anyway" (TRUE) or 5 "Send back" (FALSE) -> 3 STOP.
 */
public class WFTestProcesses
{
    /**
     * Set once the definitions have been attempted; it never goes back to false.
     */
    private static boolean made = false;
    /**
     * Cached client session, created on the first call to session() and reused by every later
     * test.
     */
    private static MXSession session;

    static synchronized void define() throws Exception
    {
        // Got before the flag check so the server, and with it the database schema, is up before
        // any insert runs.
        TestServer.get();
        if (made)
            return;
        // Set before the inserts run, so they are attempted at most once per class loading, even
        // if one of them throws.
        made = true;
        // wfaction rows read as process, revision, action id, from node, to node, branch value,
        // instruction and status. For example, action 4 leaves condition node 3 on TRUE for
        // subprocess node 4, and action 3 leaves task node 2 for stop node 5 with status CAN.
        // Assignment 9002 carries conditionid 2, which ties it to the SECOND condition, so it is
        // made only for matching descriptions.
        String[] sql = {
            "insert into wfprocess values ('WOMAIN', 1, 'Purchase order approval', 'PO', 'GENERAL', 1, 1, 1)",
            "insert into wfprocess values ('WOSUB', 1, 'Urgent review', 'PO', 'GENERAL', 1, 1, 0)",
            "insert into wfnode values ('WOMAIN', 1, 1, 'START', 'Start', null)",
            "insert into wfnode values ('WOMAIN', 1, 2, 'TASK', 'Approve', null)",
            "insert into wfnode values ('WOMAIN', 1, 3, 'CONDITION', 'Urgent?', null)",
            "insert into wfnode values ('WOMAIN', 1, 4, 'SUBPROCESS', 'Review', null)",
            "insert into wfnode values ('WOMAIN', 1, 5, 'STOP', 'Done', null)",
            "insert into wfnode values ('WOSUB', 1, 1, 'START', 'Start', null)",
            "insert into wfnode values ('WOSUB', 1, 2, 'TASK', 'Review', null)",
            "insert into wfnode values ('WOSUB', 1, 3, 'STOP', 'Reviewed', null)",
            "insert into wfnode values ('WOSUB', 1, 4, 'INPUT', 'Refused', null)",
            "insert into wfaction values ('WOMAIN', 1, 1, 1, 2, null, 'Start', null)",
            "insert into wfaction values ('WOMAIN', 1, 2, 2, 3, 'TRUE', 'Approve', null)",
            "insert into wfaction values ('WOMAIN', 1, 3, 2, 5, 'REJECT', 'Reject', 'CAN')",
            "insert into wfaction values ('WOMAIN', 1, 4, 3, 4, 'TRUE', 'Urgent', null)",
            "insert into wfaction values ('WOMAIN', 1, 5, 3, 5, 'FALSE', 'Not urgent', null)",
            "insert into wfaction values ('WOMAIN', 1, 6, 4, 5, 'TRUE', 'Accepted', null)",
            "insert into wfaction values ('WOMAIN', 1, 7, 4, 2, 'FALSE', 'Refused', null)",
            "insert into wfaction values ('WOSUB', 1, 1, 1, 2, null, 'Start', null)",
            "insert into wfaction values ('WOSUB', 1, 2, 2, 3, 'TRUE', 'Accept', null)",
            "insert into wfaction values ('WOSUB', 1, 3, 2, 4, 'FALSE', 'Refuse', null)",
            "insert into wfaction values ('WOSUB', 1, 4, 4, 3, 'TRUE', 'Accept anyway', null)",
            "insert into wfaction values ('WOSUB', 1, 5, 4, 3, 'FALSE', 'Send back', null)",
            "insert into wfcondition values ('WOMAIN', 1, 1, 3, 'description like ''%URGENT%''', 'Urgent')",
            "insert into wfcondition values ('WOMAIN', 1, 2, 2, 'description like ''%SECOND%''', 'Second approver')",
            "insert into wftask values ('WOMAIN', 1, 2, 'Approve')",
            "insert into wftask values ('WOSUB', 1, 2, 'Review')",
            "insert into wfsubprocess values ('WOMAIN', 1, 4, 'WOSUB')",
            "insert into wfassignment(assignid, processid, processrev, nodeid, processtype, assigncode, assigntype, description, timelimit)"
                + " values (9001, 'WOMAIN', 1, 2, 'GENERAL', 'SUPER', 'LABOR', 'Approve the purchase order', '8:00')",
            "insert into wfassignment(assignid, processid, processrev, nodeid, processtype, assigncode, assigntype, description, conditionid)"
                + " values (9002, 'WOMAIN', 1, 2, 'GENERAL', 'SECOND', 'LABOR', 'Second approval', 2)",
            "insert into wfassignment(assignid, processid, processrev, nodeid, processtype, assigncode, assigntype, description)"
                + " values (9003, 'WOSUB', 1, 2, 'GENERAL', 'REVIEWER', 'LABOR', 'Review the urgent purchase order')",
        };
        execute(sql);
    }

    /**
     * Runs the statements on the test database.
     */
    static void execute(String[] sql) throws Exception
    {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection closes, so
        // the rows stay visible to the server for the whole JVM. NON_KEYWORDS lets the listed
        // words be used as plain identifiers.
        Connection con = DriverManager.getConnection(
                "jdbc:h2:mem:mxtest;MODE=Oracle;NON_KEYWORDS=VALUE,KEY,USER,YEAR,MONTH,DAY,ROW,DEFAULT;DB_CLOSE_DELAY=-1",
                "maxadmin", "maxadmin");
        Statement st = con.createStatement();
        for (int i = 0; i < sql.length; i++)
            st.executeUpdate(sql[i]);
        // Committed explicitly before closing, so the server's own connections see the new rows.
        con.commit();
        st.close();
        con.close();
    }

    /**
     * The client session the records are routed through, logged in as MAXADMIN.
     */
    static synchronized MXSession session() throws Exception
    {
        // Guarantees the processes exist before any record can be routed through this session.
        define();
        if (session == null)
        {
            session = MXSession.getSession();
            session.setHost("localhost/MXServer");
            session.setUserName("MAXADMIN");
            session.setPassword("maxadmin");
            session.connect();
        }
        return session;
    }

    /** The object routed, its key and the status action 3 (Reject) gives it. */
    static final String OBJECT = "PO";
    static final String KEY = "ponum";
    static final String REJECTED = "CAN";

    /**
     * A new, saved purchase order with the description, fetched again in a set of its own.
     */
    static WFMboRemote newRecord(String description) throws Exception
    {
        // The PO is added in a set of its own and saved, so the key is assigned before the record
        // is fetched again.
        MboSetRemote set = session().getMboSet(OBJECT);
        MboRemote wo = set.add();
        wo.setValue("description", description);
        set.save();
        return fetch(wo);
    }

    /**
     * The record read again in a new set.
     */
    static WFMboRemote fetch(MboRemote rec) throws Exception
    {
        MboSetRemote set = session().getMboSet(OBJECT);
        // The key value is quoted straight into the where clause, so this only works for string
        // keys such as ponum.
        set.setWhere(KEY + " = '" + rec.getString(KEY) + "'");
        // Applies the new where clause, so getMbo(0) reads the record's current database state
        // rather than the copy the caller holds.
        set.reset();
        return (WFMboRemote) set.getMbo(0);
    }

    /**
     * The rows of the object the where clause selects, fresh from the database.
     */
    static MboSetRemote rows(String object, String where) throws Exception
    {
        // Taken from TestServer rather than from the client session, so the checks see what the
        // server has stored.
        MboSetRemote set = TestServer.getMboSet(object);
        set.setWhere(where);
        set.reset();
        return set;
    }

    /**
     * The first ACTIVE assignment of the record's workflow instance; when two are active, as with
     * a SECOND description, it returns whichever comes first.
     */
    static MboRemote activeAssignment(WFMboRemote rec) throws Exception
    {
        return rows("WFASSIGNMENT", "wfid = " + rec.getInt("wfid") + " and assignstatus = 'ACTIVE'").getMbo(0);
    }
}
