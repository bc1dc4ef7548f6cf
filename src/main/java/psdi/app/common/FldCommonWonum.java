/*
 * Validates a work-order field against WORKORDER and, once a valid work order is entered, pushes
 * its equipment, location and GL account into the sibling fields named by the setters. Each
 * sibling field is optional; a null name skips its step in action.
 */
package psdi.app.common;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Work-order field of a transaction or line: the value must name a WORKORDER. Once set, the
 * sibling fields named through the setters take the work order's equipment, location and GL
 * account, and the storeroom is cleared when asked to.
 */
public class FldCommonWonum extends MAXTableDomain
{
    protected String eqnumField = null;
    protected String locationField = null;
    protected String glDebitAcctField = null;
    protected String itemnumField = null;
    protected String storeLocField = null;
    protected boolean clearStoreLoc = false;

    public FldCommonWonum(MboValue mbv)
    {
        super(mbv);
        setRelationship("WORKORDER", "wonum = :" + mbv.getName());
        setErrorMessage("workorder", "NotValidWo");
    }

    public void setEqnumField(String field)
    {
        eqnumField = field;
    }

    public void setLocationField(String field)
    {
        locationField = field;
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
        if (getMboValue().isNull())
            return;
        MboRemote mbo = getMboValue().getMbo();
        // Index 0 of the relationship set is the work order matched by the bind on this field's
        // value; when none is found no sibling field changes.
        MboRemote wo = getMboSet().getMbo(0);
        if (wo == null)
            return;
        // Equipment and location are copied without checking for a value, unlike the GL account
        // below, which keeps the existing account when the work order has none.
        if (eqnumField != null)
            mbo.setValue(eqnumField, wo.getString("eqnum"), 11L);
        if (locationField != null)
            mbo.setValue(locationField, wo.getString("location"), 11L);
        if (glDebitAcctField != null && !wo.isNull("glaccount"))
            mbo.setValue(glDebitAcctField, wo.getString("glaccount"), NOACCESSCHECK);
        // The storeroom is cleared only when setStoreLocField was called with clear set to true.
        if (storeLocField != null && clearStoreLoc)
            mbo.setValueNull(storeLocField, 11L);
    }
}
