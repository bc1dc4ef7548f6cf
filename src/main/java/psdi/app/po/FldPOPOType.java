/*
 * Handles a PO's type field, checked against the POTYPE value list, with types compared by their
 * translated internal values rather than their display values. validate rejects a change to a type
 * with a different internal value, getList narrows the offered choices to the current internal
 * value, and action restores a cleared type. For a BLANK or PRICE type, action also changes field
 * flags on the PO and clears the agreement references on each PO line.
 */
package psdi.app.po;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.ValueListDomain;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * This class provides all business logic for 
 * field attribute "potype" of MboValue "potype"
 * of MboSet "PO".
 */
public class FldPOPOType extends ValueListDomain
{

	public FldPOPOType(MboValue mbv) throws MXException
    {
        super(mbv);
        setListName("POTYPE");

    }

    // The new PO type must map to the same internal value as the previous one.
    public void validate() throws MXException, RemoteException
    {
        super.validate();
        // Nothing is checked when the new value is empty, when the po.CREATEBYBLANKETORPRICE flag
        // is posted on the bulletin board, or when there was no previous type, so a first
        // assignment is accepted.
        if(getMboValue().isNull())
            return;
		if (MXServer.getBulletinBoard().isPosted("po.CREATEBYBLANKETORPRICE"))
		    return;
        MboRemote mpoRemote = getMboValue().getMbo();
        String sPrevPOType = getMboValue().getPreviousValue().asString();
        if(sPrevPOType.equals(""))
            return;
        String sPrevPOTypeInternal = getTranslator().toInternalString("POTYPE", sPrevPOType);
        String sCurPOType = mpoRemote.getString("potype");
		String sCurPOTypeInternal = getTranslator().toInternalString("POTYPE", sCurPOType);
		// The comparison ignores case, so two display values that translate to the same internal
		// value pass, while moving between internal values throws the notvalidpotype error.
		if(!sPrevPOTypeInternal.equalsIgnoreCase(sCurPOTypeInternal))
			throw new MXApplicationException("po","notvalidpotype");
    }

	//  Restricts the list to values with the current internal PO type.
    public MboSetRemote getList() throws MXException, RemoteException
    {
        MboSetRemote mboset = super.getList();
		if (getMboValue().isNull())
			return mboset;
        String sPOType = getMboValue("potype").getString();
		String sPOTypeInternal = getTranslator().toInternalString("POTYPE", sPOType);
        // The restriction is appended to the list's relationship clause, so with an internal value
        // of BLANK only entries whose maxvalue is BLANK are offered.
        String sRestrict = " and maxvalue = '" + sPOTypeInternal + "'";
		String relationship = mboset.getRelationship();
		mboset.setRelationship(relationship + sRestrict);
		return mboset;
    }

    public void action() throws MXException,RemoteException
    {
        String sPrevPOType = getMboValue().getPreviousValue().asString();
        // A cleared type is undone by writing the previous value back, so the field does not stay
        // empty after this action.
        if(getMboValue().isNull())
        {
            getMboValue("potype").setValue(sPrevPOType, 11L);
            return;
        }
        MboRemote po = getMboValue().getMbo();
        String sPOType = po.getString("potype");
        String sPOTypeInternal = getTranslator().toInternalString("POTYPE", sPOType);
        // Only BLANK changes the totalcost flag, while both BLANK and PRICE change the private
        // flag and reach the line loop below.
        if(sPOTypeInternal.equalsIgnoreCase("BLANK"))
            po.setFieldFlag("totalcost", 7L, false);
        if(sPOTypeInternal.equalsIgnoreCase("BLANK") || sPOTypeInternal.equalsIgnoreCase("PRICE"))
        {
            po.setFieldFlag("private", 7L, false);
            int counter = 0;
            MboSetRemote poLines = po.getMboSet("POLINE");
            // Walks the POLINE set by index until getMbo returns null, clearing both agreement
            // fields on every line without access checks.
            for(; poLines.getMbo(counter) != null; counter++)
            {
                MboRemote poLine = poLines.getMbo(counter);
                poLine.setValueNull("agreementponum", NOACCESSCHECK);
                poLine.setValueNull("agreementpotype", NOACCESSCHECK);
            }

        }
    }
}
