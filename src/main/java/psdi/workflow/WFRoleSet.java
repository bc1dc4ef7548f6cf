/*
 * Looks up the labor record that an assignment is addressed to. It uses the assignment's
 * assigncode and assigntype fields and a LABOR set that it opens on the assignment itself.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.app.labor.LaborRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * Resolves who an assignment goes to.
 */
public class WFRoleSet
{
    /**
     * For an assignment to a labor (assigntype LABOR, or none given), that labor record, so the
     * assignment follows its delegate and its holder can be notified; null for a broadcast to a
     * labor group or an unknown code.
     */
    public static LaborRemote resolveRole(WFAssignment anAssignment) throws MXException, RemoteException
    {
        // With no assigncode there is no one to look up, so null is returned before any query
        // runs.
        if (anAssignment.isNull("assigncode"))
            return null;
        // The type is translated to its internal value before the comparison, so any synonym of
        // LABOR passes, while a null type counts as LABOR.
        if (!anAssignment.isNull("assigntype")
                && !anAssignment.getTranslator().toInternalString("WFASGNTYPE", anAssignment.getString("assigntype")).equalsIgnoreCase("LABOR"))
            return null;
        SqlFormat sqf = new SqlFormat(anAssignment.getUserInfo(), "laborcode = :1");
        sqf.setObject(1, "LABOR", "LABORCODE", anAssignment.getString("assigncode"));
        // The set name includes the code, so each code gets its own LABOR set on the assignment
        // and a set fetched for another code is not reused.
        MboSetRemote labor = anAssignment.getMboSet("$ROLELABOR" + anAssignment.getString("assigncode"), "LABOR", sqf.format());
        if (labor.isEmpty())
            return null;
        return (LaborRemote) labor.getMbo(0);
    }
}
