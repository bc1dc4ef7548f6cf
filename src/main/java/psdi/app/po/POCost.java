package psdi.app.po;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * This class implements the MBO <code>POCost</code>.
 * 
 */
public class POCost extends Mbo implements POCostRemote
{

	/**
	 * Constructor of <code>POCost</code>.
	 * @param ms MboSet, mbo is in
	 * @throws MXException
	 * @throws RemoteException
	 */
	public POCost(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void init() throws MXException
    {
		super.init();
		// These four fields are flagged on every cost line as soon as it is initialized.
		setFieldFlag(new String[] {
		    "pocostlineid", "ponum", "polineid", "loadedcost"
		}, 7L, true);
    }
	
	/**
	 * Method to initially populate a <code>POCost</code> object.
	 * All non-null attributes with initial values will be set here.
	 * This will be called for each add().
	 * @exception MXException
	 * @exception RemoteException
	 */
	public void add() throws MXException, RemoteException
	{
		super.add();
		MboRemote owner = getOwner();
		// A cost line can only be added under a PO line. Anything else fails after super.add() has
		// run.
		if (!(owner instanceof POLineRemote))
			throw new MXApplicationException("po", "OwnerMustBePOLine");
		// The cost line gets its own ID, while the financial control, accounts and PO keys are
		// copied from the owning line. Costs start at 0, matching the 0 percentage.
		getMboValue("pocostlineid").generateUniqueID();
		setValue("fincntrlid", owner.getString("fincntrlid"), 11L);
		setValue("glcreditacct", owner.getString("glcreditacct"), 11L);
		setValue("ponum", owner.getString("ponum"), 11L);
		setValue("polineid", owner.getString("polineid"), 11L);
		setValue("linecost", 0.0d, 11L);
		setValue("loadedcost", 0.0d, 11L);
		// Percentage starts at 0 for each new line.
		setValue("percentage", 0.0d, 11L);
	}

	/**
	 * Check to see if this <code>POCost</code> object can be deleted.
	 * @throws MXException
	 * @throws RemoteException
	 */
	public void canDelete() throws MXException, RemoteException
	{
		//
		// if the PO line has already been received against, then throw an error
		//
		// Get the owning PO line
		MboRemote myOwner = getOwner();
		// If this line was not reached through a PO line, the owner is the first PO line of the
		// relationship.
		if(myOwner == null) {
			myOwner = (MboRemote) getMboSet("POLINE").getMbo(0);
		}
		// Get the PO of the line
		MboRemote poHdr = myOwner.getOwner();
		if(poHdr == null) {
			poHdr = myOwner.getMboSet("PO").getMbo(0);
		}
		
		// Cost lines can only be deleted while the PO is waiting for approval.
		PO po = (PO) poHdr;
		// Deletion is allowed only while the PO's internal status is WAPPR.
		String internalStatus = po.getInternalStatus();
		if(!internalStatus.equalsIgnoreCase("WAPPR")){
                    throw new MXApplicationException("po", "cannotDeletePOCost");
                }
		
		// If the owner is Service
		if (myOwner.getBoolean("service")) {
			MboSetRemote servrecset = myOwner.getMboSet("SERVRECTRANS");
			if (!servrecset.isEmpty())
				throw new MXApplicationException("po", "cannotDeletePOCostIfRecExists");
		}
		// if the owner is Material
		else {
			MboSetRemote matrecset = myOwner.getMboSet("MATRECTRANS");
			if (!matrecset.isEmpty()) {
				throw new MXApplicationException("po", "cannotDeletePOCostIfRecExists");
			}
		}
	}

	// Everything not excluded from the copy via this method will be copied
	protected boolean skipCopyField(MboValueInfo mvi) throws RemoteException, MXException
	{
		// These identity and key fields are never copied. add() sets the line ID, PO number and PO
		// line ID again from the new owner.
		if (mvi.getName().equalsIgnoreCase("POCOSTLINEID"))
			return true;
		if (mvi.getName().equalsIgnoreCase("POLINEID"))
			return true;
		if (mvi.getName().equalsIgnoreCase("PONUM"))
			return true;
		if (mvi.getName().equalsIgnoreCase("ORGID"))
			return true;
		if (mvi.getName().equalsIgnoreCase("SITEID"))
			return true;
		else
			return false;
	}
}
