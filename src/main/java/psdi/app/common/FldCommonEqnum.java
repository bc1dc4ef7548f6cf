/*
 * Validates an equipment number against EQUIPMENT. After a valid change it copies the equipment's
 * data into sibling attributes. The owning object names those attributes through the setters
 * before any value changes.
 */
package psdi.app.common;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Equipment field of a transaction or line: the value must name an EQUIPMENT. Once set, the
 * sibling fields named through the setters take the equipment's location and GL account, and
 * the storeroom is cleared when asked to.
 */
public class FldCommonEqnum extends MAXTableDomain
{
    protected String locationField = null;
    protected String wonumField = null;
    protected String glDebitAcctField = null;
    protected String itemnumField = null;
    protected String storeLocField = null;
    protected boolean clearStoreLoc = false;
    protected String chargeStoreField = null;

    public FldCommonEqnum(MboValue mbv, String criteria)
    {
        super(mbv);
        // The relationship binds the field's own value; the same relation supplies the equipment
        // row that action reads.
        setRelationship("EQUIPMENT", "eqnum = :" + mbv.getName());
        setErrorMessage("equipment", "invalideqnum");
    }

    public void setLocationField(String field)
    {
        locationField = field;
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

    public void setChargeStoreField(String field)
    {
        chargeStoreField = field;
    }

    public void action() throws MXException, RemoteException
    {
        // Clearing the equipment copies nothing and leaves the sibling fields as they are.
        if (getMboValue().isNull())
            return;
        MboRemote mbo = getMboValue().getMbo();
        // getMboSet gives the EQUIPMENT rows of the relationship; an equipment that is not found
        // leaves the record unchanged.
        MboRemote equipment = getMboSet().getMbo(0);
        if (equipment == null)
            return;
        // Each copy runs only when its target attribute was named and the equipment holds a value,
        // so a blank equipment location or account never blanks the record's own.
        if (locationField != null && !equipment.isNull("location"))
            mbo.setValue(locationField, equipment.getString("location"), 11L);
        if (glDebitAcctField != null && !equipment.isNull("glaccount"))
            mbo.setValue(glDebitAcctField, equipment.getString("glaccount"), NOACCESSCHECK);
        // The storeroom is cleared only when setStoreLocField was called with clear set to true.
        if (storeLocField != null && clearStoreLoc)
            mbo.setValueNull(storeLocField, 11L);
    }
}
