/*
 * Validates a location field against LOCATIONS, optionally narrowed to storerooms or
 * non-storerooms, and once a value is accepted updates sibling fields of the same record. The
 * setters name those sibling fields; each stays null, and its step in action is skipped, until
 * set. The constructor builds the lookup relationship once, so locationType must be known at
 * construction and cannot change afterwards.
 */
package psdi.app.common;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Location field of a transaction or line: the value must name a LOCATIONS row of the kind
 * asked for (NONINVENTORY or OTHERLOCS: not a storeroom; STOREROOM: a storeroom; null: any).
 * Once set, equipment at another location is cleared, the GL debit account becomes the
 * location's, and the storeroom is cleared when asked to.
 */
public class FldCommonLocation extends MAXTableDomain
{
    /**
     * Name of the equipment attribute on the same record; when set, action clears it if that
     * equipment sits at another location.
     */
    protected String eqnumField = null;
    protected String wonumField = null;
    protected String glDebitAcctField = null;
    protected String itemnumField = null;
    protected String storeLocField = null;
    /**
     * Has effect only together with storeLocField; setStoreLocField sets both at once.
     */
    protected boolean clearStoreLoc = false;
    protected String locationType = null;

    public FldCommonLocation(MboValue mbv, String locationType)
    {
        super(mbv);
        this.locationType = locationType;
        // The bind variable is named after this field, so the relationship matches the LOCATIONS
        // row whose location equals the field's current value.
        String where = "location = :" + mbv.getName();
        String criteria = null;
        if (locationType != null)
        {
            try
            {
                // The storeroom type is translated to its external value list so the SQL matches
                // what LOCTYPE holds; the same list serves both the in and the not-in branch.
                String store = getTranslator().toExternalList("LOCTYPE", new String[] { "STOREROOM" });
                if (locationType.equalsIgnoreCase("STOREROOM"))
                    criteria = "type in (" + store + ")";
                else
                    criteria = "type not in (" + store + ")";
            }
            catch (Exception e)
            {
                // If translation fails the type filter is dropped, so the field accepts any
                // location rather than none.
                criteria = null;
            }
        }
        if (criteria != null)
        {
            where = where + " and " + criteria;
            // The same criteria also narrow the value list offered for the field, keeping the list
            // and the validation in step.
            setListCriteria(criteria);
        }
        setRelationship("LOCATIONS", where);
        setErrorMessage("locations", "invalidlocation");
    }

    public void setEqnumField(String field)
    {
        eqnumField = field;
    }

    public void setWonumField(String field)
    {
        wonumField = field;
    }

    public void setGLDebitAcctField(String field)
    {
        glDebitAcctField = field;
    }

    public void setItemnumField(String field)
    {
        itemnumField = field;
    }

    public void setStoreLocField(String field, boolean clear)
    {
        storeLocField = field;
        clearStoreLoc = clear;
    }

    public void action() throws MXException, RemoteException
    {
        // A cleared location leaves the sibling fields untouched.
        if (getMboValue().isNull())
            return;
        MboRemote mbo = getMboValue().getMbo();
        // Index 0 of the relationship set is the location row that validation matched.
        MboRemote location = getMboSet().getMbo(0);
        if (location == null)
            return;
        if (eqnumField != null && !mbo.isNull(eqnumField))
        {
            // Fetches the equipment named in the sibling field; when it sits elsewhere, e.g. at
            // location A while B was just entered, the equipment value is cleared. Equipment that
            // is not found is kept.
            MboRemote equipment = ((Mbo) mbo).getMboSet("$commonloceq", "EQUIPMENT", "eqnum = :" + eqnumField).getMbo(0);
            if (equipment != null && !equipment.getString("location").equals(getMboValue().getString()))
                mbo.setValueNull(eqnumField, 11L);
        }
        // The GL debit account is overwritten only when the location has one, so a location
        // without an account keeps the existing value.
        if (glDebitAcctField != null && !location.isNull("glaccount"))
            mbo.setValue(glDebitAcctField, location.getString("glaccount"), NOACCESSCHECK);
        if (storeLocField != null && clearStoreLoc)
            mbo.setValueNull(storeLocField, 11L);
    }
}
