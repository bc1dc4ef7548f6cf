/*
 * Backs the asset/location drill-down lookup with a single non-persistent DrillDown row.
 * setOriginatingInfo fills that row from the record that opened the lookup, and the other methods
 * read it through setup(). They hang their result sets off that row as named relationships.
 * findTopLevelEquipment gives the roots of the site's equipment tree. showHierarchy walks parent
 * links upward from a record and returns the whole chain in one set.
 */
package psdi.app.common.virtual;

import java.rmi.RemoteException;

import psdi.app.equipment.EquipmentRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * The asset/location drill-down: one DrillDown row that holds the equipment/location attribute
 * pair of the record the lookup was opened from, and the sets the drill-down tree browses.
 */
public class DrillDownSet extends NonPersistentMboSet implements DrillDownSetRemote
{
    public DrillDownSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    /**
     * Every row of this set is a DrillDown, which is what lets setOriginatingInfo cast the row
     * setup() returns.
     */
    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new DrillDown(ms);
    }

    /**
     * Fills the drill-down row from the attribute the lookup was opened on: mode 1 takes the
     * values from the owner, 2 from the originating set's query, 3 from its default values.
     */
    public void setOriginatingInfo(MboSetRemote originatingSet, String attribute, int mode) throws MXException, RemoteException
    {
        ((DrillDown) setup()).setEqLocPairValues(originatingSet, attribute, mode);
    }

    /**
     * Returns the name held in LOCATTRIBUTE, the location half of the attribute pair
     * setOriginatingInfo stored; getEquipmentField returns the other half.
     */
    public String getLocationField() throws MXException, RemoteException
    {
        return setup().getString("LOCATTRIBUTE");
    }

    public String getEquipmentField() throws MXException, RemoteException
    {
        return setup().getString("EQATTRIBUTE");
    }

    /**
     * The equipment of the drill-down's site that has no parent.
     */
    public MboSetRemote findTopLevelEquipment() throws MXException, RemoteException
    {
        Mbo dd = (Mbo) setup();
        // Roots are equipment with a null parent, limited to the site stored on the drill-down
        // row.
        SqlFormat sqf = new SqlFormat(getUserInfo(), "parent is null and siteid = :1");
        sqf.setObject(1, "EQUIPMENT", "siteid", dd.getString("SITEID"));
        return dd.getMboSet("$toplevelequipment", "EQUIPMENT", sqf.format());
    }

    /**
     * The record and its ancestors: for equipment the chain of parent assets, for a location the
     * chain of parents in the drill-down's system.
     */
    public MboSetRemote showHierarchy(MboRemote mbo) throws MXException, RemoteException
    {
        Mbo dd = (Mbo) setup();
        boolean isEq = mbo instanceof EquipmentRemote;
        String key = isEq ? "eqnum" : "location";
        java.util.Vector chain = new java.util.Vector();
        String current = mbo.getString(key);
        // Walks upward one record at a time. The contains check stops on a parent loop, and a key
        // that finds no row, or a row with an empty parent, ends the walk. For an equipment A
        // under B under C, chain ends as [A, B, C].
        while (current != null && current.length() > 0 && !chain.contains(current))
        {
            chain.addElement(current);
            MboRemote next;
            if (isEq)
            {
                SqlFormat sqf = new SqlFormat(getUserInfo(), "eqnum = :1 and siteid = :2");
                sqf.setObject(1, "EQUIPMENT", "eqnum", current);
                sqf.setObject(2, "EQUIPMENT", "siteid", mbo.getString("siteid"));
                // The step number keeps each lookup's relationship name distinct, so every step
                // queries its own set; equipment parents come from the EQUIPMENT row itself.
                next = dd.getMboSet("$ddparent" + chain.size(), "EQUIPMENT", sqf.format()).getMbo(0);
                current = next == null ? null : next.getString("parent");
            }
            else
            {
                // Location parents come from LOCHIERARCHY and depend on the drill-down's system,
                // so one location can have different parents in different systems.
                SqlFormat sqf = new SqlFormat(getUserInfo(), "location = :1 and systemid = :2 and siteid = :3");
                sqf.setObject(1, "LOCHIERARCHY", "location", current);
                sqf.setObject(2, "LOCHIERARCHY", "systemid", dd.getString("SYSTEMID"));
                sqf.setObject(3, "LOCHIERARCHY", "siteid", mbo.getString("siteid"));
                next = dd.getMboSet("$ddparent" + chain.size(), "LOCHIERARCHY", sqf.format()).getMbo(0);
                current = next == null ? null : next.getString("parent");
            }
        }
        // One placeholder per chain member plus one for the site: for three members the clause is
        // eqnum in (:1, :2, :3) and siteid = :4.
        StringBuffer where = new StringBuffer(key + " in (");
        for (int i = 0; i < chain.size(); i++)
            where.append(i == 0 ? ":" : ", :").append(i + 1);
        where.append(") and siteid = :").append(chain.size() + 1);
        // The walk reads LOCHIERARCHY, but the rows returned for a location are LOCATIONS records.
        String object = isEq ? "EQUIPMENT" : "LOCATIONS";
        SqlFormat sqf = new SqlFormat(getUserInfo(), where.toString());
        for (int i = 0; i < chain.size(); i++)
            sqf.setObject(i + 1, object, key, (String) chain.elementAt(i));
        sqf.setObject(chain.size() + 1, object, "siteid", mbo.getString("siteid"));
        return dd.getMboSet("$ddhierarchy", object, sqf.format());
    }
}
