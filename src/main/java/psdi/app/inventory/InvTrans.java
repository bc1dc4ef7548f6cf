/*
 * Inventory transaction records that can only be created under an INVBALANCES, INVENTORY,
 * MATRECTRANS or ITEM owner, become read-only once stored, and can never be deleted. add() stamps
 * the server date, a unique id, the entering user, conversion 1, zero costs and quantity, and the
 * financial period. It then copies the item and storeroom from the owner. For a receipt owner,
 * stdRecAdjustment builds a standard receipt adjustment from the receipt, overwriting several of
 * those defaults and setting the GL accounts and transaction type.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.financial.FinancialServiceRemote;
import psdi.app.location.LocationRemote;
import psdi.app.location.LocationSetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Inventory transaction record.
 */
public class InvTrans extends Mbo implements InvTransRemote {

	/**
	 * Constructor.  Takes a MboSet object as parameter.
	 *
	 * @param ms
	 * @exception MXException
	 * @exception RemoteException
	 */
	public InvTrans (MboSet ms) 
    		throws MXException, RemoteException { super(ms); }

	/**
	 * Initializes object.
	 * @exception MXException
	 */
	public void init() throws MXException
	{
		super.init();
		// Only records being added stay editable; every record loaded from the database becomes
		// read-only.
		if (!toBeAdded()) { setFlag(READONLY, true); }
	}
	
	/**
	 * Creates new Mbo .
	 *
	 * @exception MXException
	 * @exception RemoteException
	 */		
    	public void add() throws MXException, RemoteException 
	{
		MboRemote parent = getOwner();
		
		// The owner must exist and be one of four object types; otherwise the add is refused with
		// invTransNoAdd before any value is set.
		if (parent == null || !(
			parent.getName().equalsIgnoreCase("INVBALANCES")
				|| parent.getName().equalsIgnoreCase("INVENTORY")
				  || parent.getName().equalsIgnoreCase("MATRECTRANS")
					  || parent.getName().equalsIgnoreCase("ITEM"))
		   )
		  {
			  throw new MXApplicationException("inventory", "invTransNoAdd");
		  }
		  
			// One server timestamp feeds both TRANSDATE and the financial period lookup, so the
			// two agree; a MATRECTRANS owner later replaces both with the receipt's own values.
			Date envDateTime = ((AppService)getMboServer()).getMXServer().getDate();
			
			setValue("TRANSDATE", envDateTime , NOACCESSCHECK);
			
			getMboValue("invtransid").generateUniqueID();
			setValue("ENTERBY",getUserName(), NOACCESSCHECK);
			// An ITEM owner matches none of the branches below, so its transaction keeps exactly
			// these defaults.
			setValue("CONVERSION", 1.0, NOACCESSCHECK);
			setValue("linecost", 0, NOACCESSCHECK);
			setValue("linecost2", 0, NOACCESSCHECK);
			setValue("quantity", 0, NOACCESSCHECK);
			setValue("oldcost", 0.0, NOACCESSCHECK);
			setValue("newcost", 0.0, NOACCESSCHECK);
	
			setFieldFlag("itemnum",8L,true);
			setFieldFlag("storeloc",8L,true);
			setFieldFlag("transdate",8L,true);
			setFieldFlag("transtype",8L,true);
			setFieldFlag("quantity",8L,true);
	
			FinancialServiceRemote financialRemote = (FinancialServiceRemote)
				((AppService)getMboServer()).getMXServer().lookup("FINANCIAL");
	
			// If the FINANCIAL service lookup yields null, FINANCIALPERIOD is left unset.
			if (financialRemote != null) {
	      setValue("FINANCIALPERIOD", financialRemote.getSpecificFinancialPeriod(getUserInfo(), envDateTime), NOACCESSCHECK);
			}
	
			if (parent.getName().equalsIgnoreCase("INVBALANCES")) {

				setValue("itemnum",parent.getString("itemnum"), NOACCESSCHECK);
				setValue("storeloc",parent.getString("location"), NOACCESSCHECK);
				setValue("binnum",parent.getString("binnum"), NOACCESSCHECK);
				setValue("lotnum",parent.getString("lotnum"), NOACCESSCHECK);
				// A bin balance supplies the bin and lot, but its conversion is read from the
				// related inventory record.
				setValue("conversion",((InvBalances) parent).getInventoryRecord().getString("conversion"), NOACCESSCHECK);
				
			} 
			else if (parent.getName().equalsIgnoreCase("INVENTORY")) {
				setValue("itemnum",parent.getString("itemnum"), NOACCESSCHECK);
				setValue("storeloc",parent.getString("location"), NOACCESSCHECK);
				setValue("conversion",parent.getString("conversion"), NOACCESSCHECK);
			}
			else if (parent.getName().equalsIgnoreCase("MATRECTRANS")) {
				stdRecAdjustment();
			}		
    }

	/**
	 * Inventory transactions cannot be deleted; always throws.
	 *
	 * @exception MXException
	 * @exception RemoteException
	 */
	public void canDelete() throws MXException, RemoteException
	{
		throw new MXApplicationException("inventory", "invtransCannotDelete");
	}

	/**
	* Standard adjustment on receipts.
	* @exception MXException
	* @exception RemoteException
	*/		
	private void stdRecAdjustment() throws MXException, RemoteException {
		MatRecTrans mrt = (MatRecTrans) getOwner();
		if (!mrt.getName().equalsIgnoreCase("MATRECTRANS")) return;  
		// Item, destination storeroom, bin, lot, date, conversion, entering user and financial
		// period all come from the receipt, replacing the values set in add().
		setValue("itemnum",mrt.getString("itemnum"), NOACCESSCHECK);
		setValue("storeloc",mrt.getString("tostoreloc"), NOACCESSCHECK);
		setValue("binnum",mrt.getString("tobin"), NOACCESSCHECK);
		setValue("lotnum",mrt.getString("tolot"), NOACCESSCHECK);
		setValue("transdate",mrt.getDate("transdate"), NOACCESSCHECK);
		setValue("physcnt",0.0, 11L);
		setValue("conversion",mrt.getDouble("conversion"), NOACCESSCHECK);
		setValue("enterby",mrt.getString("enterby"), NOACCESSCHECK);
		setValue("financialperiod",mrt.getString("financialperiod"), NOACCESSCHECK);
		InventoryRemote Inv = (InventoryRemote)mrt.getSharedInventory(mrt.getString("tostoreloc"), mrt.getString("siteid"));
		LocationRemote loc = (LocationRemote) ((LocationSetRemote) mrt.getMboSet("LOCATIONS")).getMbo(0);
		String controlAcc = "";
		String rcvadjAcc = ""; 
		// The debit account is the destination inventory record's control account, or the first
		// related location's when no inventory record is found; it stays empty if neither exists.
		if (Inv != null) {
			controlAcc =  Inv.getString("controlacc");
		} else if (loc != null) {
    	controlAcc =  loc.getString("controlacc");
		}
		// The credit account is the location's receipt variance account, and stays empty when no
		// location is found.
		if (loc != null) {
			rcvadjAcc =  loc.getString("receiptvaracc");
		}
		// The transaction type is the external value mapped to the internal STDRECADJ in the
		// ITTYPE list; unlike the values above, the next three are set with the default access
		// checks.
		String type = (getTranslator()).toExternalDefaultValue("ITTYPE", "STDRECADJ");
		setValue("gldebitacct",controlAcc);
		setValue("glcreditacct",rcvadjAcc);
		setValue("transtype",type);
	}  // stdRecAdjustment

} // class
