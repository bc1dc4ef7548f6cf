/*
 * Saves a parent work order, then a child that points at it. It then checks the WOANCESTOR rows
 * and the parent's haschildren flag through fresh queries.
 */
package psdi.app.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;

/**
 * The ancestor job through the server's start: saving a child work order under a parent writes its
 * ancestor rows (itself at level 0, the parent at level 1) and marks the parent as having children.
 */
public class AncestorJobsTest
{
    /**
     * Each call opens a new set and refetches it, so the result shows what was saved rather than
     * records already held in memory.
     */
    static MboSetRemote query(String object, String where) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet(object);
        set.setWhere(where);
        set.reset();
        return set;
    }

    @Test
    public void ancestorsOfChildWorkOrder() throws Exception
    {
        MboSetRemote wos = TestServer.getMboSet("WORKORDER");
        MboRemote parent = wos.add();
        String parentNum = parent.getString("wonum");
        parent.setValue("description", "Overhaul");
        // The parent is saved first so its wonum exists in the database when the child refers to
        // it.
        wos.save();

        wos = TestServer.getMboSet("WORKORDER");
        MboRemote child = wos.add();
        String childNum = child.getString("wonum");
        child.setValue("description", "Replace seals");
        child.setValue("parent", parentNum);
        wos.save();

        MboSetRemote anc = query("WOANCESTOR", "wonum = '" + childNum + "'");
        // The count of 2 covers all of the child's ancestor rows; the next assertion pins which
        // one is the parent and at what level.
        assertEquals(2, anc.count());
        assertEquals(1, query("WOANCESTOR", "wonum = '" + childNum + "' and ancestor = '" + parentNum
                + "' and hierarchylevels = 1").count());
        assertEquals(true, query("WORKORDER", "wonum = '" + parentNum + "'").getMbo(0).getBoolean("haschildren"));
    }
}
