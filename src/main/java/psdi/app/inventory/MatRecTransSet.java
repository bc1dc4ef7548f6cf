/*
 * Keeps the set of material receipt and transfer rows and the work that runs when they are saved.
 * During saveTransaction each new or approved row moves stock: it lowers the source bin and lot
 * balance, raises or creates the destination inventory, balance and lot, and updates reservations
 * and average cost. Four vectors cache records created or found earlier in the same pass, so later
 * rows that name the same item, store, bin or lot reuse one object; they are cleared after every
 * save and rollback. Other methods turn selected reservations, spare parts, balances or PO lines
 * into new rows, filter by uninvoiced quantity, and clean up bulletin board keys after save.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import psdi.app.common.receipt.ReceiptMboSet;
import psdi.app.item.ItemRemote;
import psdi.app.location.LocationRemote;
import psdi.app.location.LocationSetRemote;
import psdi.app.po.PORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.CombineWhereClauses;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;

/**
 * Material receipt row set; its rows are MatRecTrans objects, and all balance updates happen in
 * saveTransaction after the base class has saved.
 */
@SuppressWarnings("serial")
public class MatRecTransSet extends ReceiptMboSet implements MatRecTransSetRemote {

	/**
	 * Maps a cardid to the eqnum stored for it, so each cardid holds only one eqnum and a later
	 * put replaces the earlier one.
	 */
	Hashtable spareParts = new Hashtable();
	/**
	 * Warnings gathered through addWarnings and emptied by clearVector; nothing in this set reads
	 * them.
	 */
	public java.util.Vector errorVector = new java.util.Vector();
	/**
	 * Null unless the last copyPOLineSet call skipped at least one PO line, in which case it holds
	 * the joined messages that warningsFromCopyPOItems reports.
	 */
	private String MatRecTransNotCreated = null;
	/**
	 * Destination balances created during the current saveTransaction, looked up by item, store,
	 * bin and lot so two rows for the same new bin add to one record.
	 */
	java.util.Vector invBalVector = new java.util.Vector();
	/**
	 * Lots created during the current saveTransaction, so rows sharing a new lot number create it
	 * only once.
	 */
	java.util.Vector invLotVector = new java.util.Vector();
	/**
	 * Inventory records created during the current saveTransaction, matched by item, store and
	 * site.
	 */
	java.util.Vector inventoryVector = new java.util.Vector();
	/**
	 * Source balances already lowered in this save, so a second row drawing from the same bin and
	 * lot sees the reduced balance and does not fetch it again.
	 */
	java.util.Vector fromInvBalVector = new java.util.Vector();
	/**
	 * Plain values held for callers through setLocation/getLocation and setPONum/getPONum; no
	 * other method here reads them.
	 */
	private String invLocation = null;
	private String poNum = null;	
	/**
	 * Raw QBE text given for the uninvoicedquantity field; set by setQbe, turned into SQL by
	 * getUserWhere and cleared by resetQbe.
	 */
	String unInvoicedQtyWhere = null;
	/**
	 * Bulletin keys registered through addToHashSet and removed from the bulletin board after
	 * every save.
	 */
	public HashSet storeBulletins = new HashSet();
	
	
	/**
	 * Empties the warnings list so the next run starts with none.
	 */
	public void clearVector()throws MXException, RemoteException 
	{		
		errorVector.clear();
	}
	
	/**
	 * Adds one warning; duplicates are kept.
	 */
	public void addWarnings(MXException mxException)throws MXException, RemoteException 
	{		
		errorVector.addElement(mxException);
	}
	
	/**
	 * Passes the server interface to the receipt base set; no state of its own is set up here.
	 */
	public MatRecTransSet(MboServerInterface ms) throws MXException, RemoteException {
		
		super(ms);
		
	}
	
	/**
	 * Fixed object name for this set.
	 */
	public String getName() {
		
		return "MATRECTRANS";
		
	}
	
	/**
	 * Every row this set creates is a MatRecTrans, which the casts in saveTransaction and the copy
	 * methods depend on.
	 */
	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException {
		
		return new MatRecTrans(ms);
		
	}	
	
	/**
	 * Adds attributes that are not stored in the table, each declared with setAttrProperty against
	 * a column of a related object, and some given a field class.
	 */
	public void initDataDictionary() {
		
		// The base dictionary must be built first, since msi below is the set info these extra
		// attributes are added to.
		super.initDataDictionary();
		
		MboSetInfo msi = getMboSetInfo();
		
		MboValueInfo mboValue1 = new MboValueInfo("RECEIPTQUANTITY");
		
		mboValue1.setPersistent(false);

		mboValue1.setAttrProperty("POLINE.RECEIVEDQTY",msi);

		mboValue1.setCustomClassName("psdi.app.inventory.FldMatRecTransReceiptQuantity");

		// ASN, QTYALREADYRECVD and ORDERQTY have an explicit type instead of a related column.
		MboValueInfo mboValue = new MboValueInfo("ASN");

		mboValue.setPersistent(false);

		mboValue.setType("YORN");
		
		MboValueInfo mboValue2 = new MboValueInfo("QTYALREADYRECVD");

		mboValue2.setPersistent(false);

		mboValue2.setType("FLOAT");
		
		MboValueInfo mboValue3 = new MboValueInfo("ORDERQTY");

		mboValue3.setPersistent(false);

		mboValue3.setType("FLOAT");

		// Read through isCreatedFromReturn; rows marked this way skip the average cost update in
		// saveTransaction.
		MboValueInfo isSysCreated = new MboValueInfo("ISCREATEDFROMRETURN");
		isSysCreated.setPersistent(false);
		isSysCreated.setType("YORN");
		
		//RotAsset
		MboValueInfo equipmentDescription = new MboValueInfo("ROTATINGEQDESC");

		equipmentDescription.setPersistent(false);

		equipmentDescription.setAttrProperty("EQUIPMENT.DESCRIPTION", msi);
		
		MboValueInfo distributedCategory = new MboValueInfo("ISDISTRIBUTED");
		distributedCategory.setPersistent(false);
		distributedCategory.setAttrProperty("POLINE.ISDISTRIBUTED", msi);
		MboValueInfo currentCategory = new MboValueInfo("CATEGORY");
		currentCategory.setPersistent(false);
		currentCategory.setAttrProperty("POLINE.CATEGORY", msi);
		currentCategory.setCustomClassName("psdi.app.inventory.FldMatRecTransCategory");
		
		MboValueInfo mboValue4 = new MboValueInfo("CURRENCYLOADEDCOST");

		mboValue4.setPersistent(false);
		mboValue4.setAttrProperty("POLINE.LOADEDCOST", msi);
		mboValue4.setCustomClassName("psdi.app.common.receipt.FldMatServCurrencyLoadedCost");

		MboValueInfo mboValue5 = new MboValueInfo("CURRENCYTAX1");

		mboValue5.setPersistent(false);
		mboValue5.setAttrProperty("POLINE.TAX1", msi);
		mboValue5.setCustomClassName("psdi.app.common.receipt.FldMatServCurrencyTax1");

		// CURRENCYTAX2 to CURRENCYTAX5 and CURRENCYORDERUNITCOST take their column from the PO
		// line but get no field class, unlike CURRENCYTAX1.
		MboValueInfo mboValue6 = new MboValueInfo("CURRENCYTAX2");

		mboValue6.setPersistent(false);
		mboValue6.setAttrProperty("POLINE.TAX2", msi);

		MboValueInfo mboValue7 = new MboValueInfo("CURRENCYTAX3");

		mboValue7.setPersistent(false);
		mboValue7.setAttrProperty("POLINE.TAX3", msi);

		MboValueInfo mboValue8 = new MboValueInfo("CURRENCYTAX4");

		mboValue8.setPersistent(false);
		mboValue8.setAttrProperty("POLINE.TAX4", msi);

		MboValueInfo mboValue9 = new MboValueInfo("CURRENCYTAX5");

		mboValue9.setPersistent(false);
		mboValue9.setAttrProperty("POLINE.TAX5", msi);

		MboValueInfo mboValue10 = new MboValueInfo("CURRENCYORDERUNITCOST");

		mboValue10.setPersistent(false);
		mboValue10.setAttrProperty("POLINE.UNITCOST", msi);

		MboValueInfo shelfLife = new MboValueInfo("SHELFLIFE");

		shelfLife.setPersistent(false);

		shelfLife.setAttrProperty("INVLOT.SHELFLIFE", msi);

		shelfLife.setCustomClassName("psdi.app.inventory.FldMatRecTransShelfLife");

		MboValueInfo manufactureLotNumber = new MboValueInfo("MFGLOTNUM");

		manufactureLotNumber.setPersistent(false);

		manufactureLotNumber.setAttrProperty("INVLOT.MFGLOTNUM", msi);

		MboValueInfo useByDate = new MboValueInfo("USEBY");

		useByDate.setPersistent(false);

		useByDate.setAttrProperty("INVLOT.USEBY", msi);

		MboValueInfo poUnitCost = new MboValueInfo("POUNITCOST");

		poUnitCost.setPersistent(false);

		poUnitCost.setAttrProperty("POLINE.UNITCOST", msi);

		MboValueInfo poLineCost = new MboValueInfo("POLINECOST");

		poLineCost.setPersistent(false);

		poLineCost.setAttrProperty("POLINE.LINECOST", msi);

		MboValueInfo mboValue11 = new MboValueInfo("requestnum");

		mboValue11.setPersistent(false);

		mboValue11.setAttrProperty("INVRESERVE.REQUESTNUM", msi);

		MboValueInfo mboValue12 = new MboValueInfo("RESERVEDQTY");

		mboValue12.setPersistent(false);

		mboValue12.setAttrProperty("INVRESERVE.RESERVEDQTY", msi);

		MboValueInfo mboValue13 = new MboValueInfo("Wonum");

		mboValue13.setPersistent(false);

		mboValue13.setAttrProperty("WORKORDER.WONUM", msi);

		mboValue13.setCustomClassName("psdi.app.inventory.FldMatRecTransWoNum");

		MboValueInfo mboValue14 = new MboValueInfo("TaskID");

		mboValue14.setPersistent(false);

		mboValue14.setAttrProperty("WORKORDER.TASKID", msi);

		mboValue14.setCustomClassName("psdi.app.inventory.FldMatRecTransTaskID");

		MboValueInfo mboValue15 = new MboValueInfo("newphyscnt");

		mboValue15.setPersistent(false);

		mboValue15.setAttrProperty("INVBALANCES.PHYSCNT", msi);

		mboValue15.setCustomClassName("psdi.app.inventory.FldMatUseTransNewPhyscnt");

		MboValueInfo mboValue16 = new MboValueInfo("NEWPHYSCNTDATE");

		mboValue16.setPersistent(false);

		mboValue16.setAttrProperty("INVBALANCES.PHYSCNTDATE", msi);

		MboValueInfo newSite = new MboValueInfo("NewSite");
		newSite.setPersistent(false);
		newSite.setAttrProperty("SITE.SITEID", msi);
		newSite.setCustomClassName("psdi.app.inventory.FldMatRecTransNewSite");

		// Creating a MboValueInfo has no effect until it is passed here; ISCREATEDFROMRETURN, for
		// example, is built above but added only at this point in the list.
		msi.addMboValueInfo(mboValue1);

		msi.addMboValueInfo(mboValue);

		msi.addMboValueInfo(mboValue2);

		msi.addMboValueInfo(mboValue3);

		msi.addMboValueInfo(equipmentDescription);

		msi.addMboValueInfo(distributedCategory);
		
		msi.addMboValueInfo(currentCategory);

		msi.addMboValueInfo(mboValue4);

		msi.addMboValueInfo(mboValue5);

		msi.addMboValueInfo(mboValue6);

		msi.addMboValueInfo(mboValue7);

		msi.addMboValueInfo(mboValue8);

		msi.addMboValueInfo(mboValue9);

		msi.addMboValueInfo(mboValue10);

		msi.addMboValueInfo(shelfLife);

		msi.addMboValueInfo(manufactureLotNumber);

		msi.addMboValueInfo(useByDate);

		msi.addMboValueInfo(poUnitCost);

		msi.addMboValueInfo(poLineCost);

		msi.addMboValueInfo(isSysCreated);

		msi.addMboValueInfo(mboValue11);

		msi.addMboValueInfo(mboValue12);

		msi.addMboValueInfo(mboValue13);

		msi.addMboValueInfo(mboValue14);

		msi.addMboValueInfo(mboValue15);

		msi.addMboValueInfo(mboValue16);
		
		msi.addMboValueInfo(newSite);
		
		// The three invoice attributes are built and registered in one step each; the field
		// classes named compute their values.
		MboValueInfo unInvoicedQty = new MboValueInfo("UNINVOICEDQUANTITY");
		unInvoicedQty.setPersistent(false);
		unInvoicedQty.setAttrProperty("POLINE.RECEIVEDQTY", msi);
		unInvoicedQty.setCustomClassName("psdi.app.inventory.FldMatRecTransUnInvoicedQuantity");
		msi.addMboValueInfo(unInvoicedQty);
		
		MboValueInfo unInvoicedCost = new MboValueInfo("UNINVOICEDCOST");
		unInvoicedCost.setPersistent(false);
		unInvoicedCost.setAttrProperty("POLINE.LINECOST",msi);
		unInvoicedCost.setCustomClassName("psdi.app.inventory.FldMatRecTransUnInvoicedCost");
		msi.addMboValueInfo(unInvoicedCost);
		
		MboValueInfo invoiceUnitCost = new MboValueInfo("INVOICEMATUNITCOST");
		invoiceUnitCost.setPersistent(false);
		invoiceUnitCost.setAttrProperty("POLINE.UNITCOST",msi);
		invoiceUnitCost.setCustomClassName("psdi.app.inventory.FldMatRecTransInvoiceUnitCost");
		msi.addMboValueInfo(invoiceUnitCost);
		
	}
	
	/*
	 * Remembers spare part keys created during this session: the cardid is
	 * stored together with the eqnum to check whether the parent-child
	 * relationship is there already.
	 */
	
	void storeNewSparePartKeys(String cardid, String eqnum) throws MXException, RemoteException {
		
		// Called when a spare part link is created in this session; keyed by cardid alone, so a
		// later call for the same cardid replaces the stored eqnum.
		spareParts.put(cardid, eqnum);
		
	}
	
	/**
	 * True only when a key was stored for this cardid and its eqnum equals the given one; an
	 * unknown cardid or a null eqnum gives false.
	 */
	boolean sparePartExistsInHashTable(String cardid, String eqnum) throws MXException, RemoteException {
		
		String key = (String)spareParts.get(cardid);
		
		if(key != null && key.equals(eqnum))
			return true;
		else
			return false;
		
	}
	
	/**
	 * Runs the base save, then walks every row that is neither deleted nor an issue and applies
	 * its stock effect: average cost for non-inventory transfers, lot creation or update, the
	 * source balance drop, and the destination inventory and balance rise.
	 */
	public void saveTransaction(MXTransaction mxtran) throws MXException, RemoteException {
		
		try {
			
			super.saveTransaction(mxtran);
			
			int i = 0;
			
			// The size is read once, so rows added while this loop runs are not visited.
			int j = getSize();
			
			while(i < j) {
				MatRecTrans ps =  (MatRecTrans)getMbo(i);
				
				if(!ps.toBeDeleted() && !ps.getBoolean("issue")) {
					
					// A row carrying a PO number but no PO line number stops the whole save; the
					// finally block still clears the caches.
					if(!ps.getString("ponum").equals("") && ps.getString("polinenum").equalsIgnoreCase("")) {
						throw new MXApplicationException("inventory", "porefinvalid");
					}
					
					//Update the average cost when the transfer isn't from a store
					if (ps.isNull("fromstoreloc") && (ps.isTransferFromNonInventory())){			
						
						if (ps.isCreatedFromReturn() == false)
						{	//Take care of the average costing calculation before updating the inventory
							MboSetRemote inventoryMboSet = (InventorySetRemote) ps.getMboSet("INVENTORY");
							MboRemote inventory = null;
							if (inventoryMboSet.isEmpty() == false)
							{
								inventory = (Inventory) inventoryMboSet.getMbo(0);
								// The cost is averaged in using the quantity and loaded cost of
								// this row with a conversion of 1.0, against the balance for its
								// destination bin and lot.
								MboRemote invBalance = getRelatedInvBalance(ps, (Inventory)inventory, 
										ps.getString("tobin"), ps.getString("tolot"));
								((Inventory)inventory).updateInventoryAverageCost(ps.getDouble("quantity"), ps.getDouble("loadedcost"), 1.0,(InvBalancesRemote) invBalance);			
							}
						}
					}
			
					else {	
						// Lot work happens only when a destination lot is given and the row is new
						// or its lot field can still be edited.
						if ((!ps.isNull("tolot")) && (ps.toBeAdded() || !ps.getMboValue("tolot").isReadOnly())) {
							
							MboRemote invLot = invLotExists(ps);
							
							if(invLot == null)
							{
								String currentToLot = ps.getString("tolot");
								MboSetRemote invLots;
								
								// Checking the cache first means two rows for the same new lot in
								// one save add only one InvLot.
								boolean newInvLot = newInvLotExists(invLotVector,currentToLot);
								
								if(!newInvLot)
								{
									// Create the InvLot
									invLots = (InvLotSetRemote) ps.getMboSet(
											new StringBuffer().append("$CreateInvLot").append(currentToLot).toString(),
											"INVLOT", "");
									InvLot invLotTemp = (InvLot) invLots.add();
									invLotTemp.setValue("lotnum", currentToLot, 11L);
									invLotTemp.setValue("useby", ps.getString("useby"), 11L);
									invLotTemp.setValue("shelflife", ps.getString("shelflife"),
											11L);
									invLotTemp.setValue("mfglotnum", ps.getString("mfglotnum"), 11L);
									invLotVector.addElement(invLotTemp);		
								}
								
							}
							else if (!MXServer.getBulletinBoard().isPosted(
									new StringBuffer().append("invlot.DONTUPDATEAGAIN").append(ps.getString("tolot")).toString(),
									getUserInfo())) {
								
								MXServer.getBulletinBoard().post(new StringBuffer().append("invlot.DONTUPDATEAGAIN")
										.append(ps.getString("tolot")).toString(), getUserInfo());
								
								if (ps.getMboValue("useby").isModified()) {
									invLot.setValue("useby", ps.getString("useby"), 11L);
								}
								
								if (ps.getMboValue("shelflife").isModified()) {
									invLot.setValue("shelflife", ps.getString("shelflife"), 11L);
								}
								
								if (ps.getMboValue("mfglotnum").isModified()) {
									invLot.setValue("mfglotnum", ps.getString("mfglotnum"), 11L);
								}
								
							}
							
						}

						// And binds before or, so stock is left alone when (the row is new, its
						// receipt quantity is zero or more, it has a status whose internal value
						// is WAPPR, and it is not courier or labor) or (the row already exists and
						// is not being approved). A new row of quantity 5 in WAPPR is skipped; the
						// same row when approved is processed.
						if (ps.toBeAdded() && ps.getDouble("receiptquantity") >= 0
								&& (!ps.isNull("status"))
								&& (getTranslator().toInternalString("RECEIPTSTATUS", ps.getString("status"))
										.equalsIgnoreCase("WAPPR"))
								&& (!ps.isCourierOrLabor())
								|| (!ps.toBeAdded() && !ps.isApprovingReceipt())) {

							// Dont update Inventory and InvBalances if the
							// receipt is waiting for Approval
							// or if this is an existing Receipt and is not
							// being approved
						} else {
							
							double newQuantity = ps.getDouble("quantity");
							
							String newToBin = ps.getString("tobin");
                            
                            String newToLot = ps.getString("tolot");
							
						    Inventory fromInventory = null;
						    //Find the from inventory record of a transfer or return
							if ((ps.isTransfer() || ps.isReturn())  && !ps.isNull("fromstoreloc"))
							{
								String fromLocation = ps.getString("fromstoreloc");
								String fromSiteId = ps.getString("fromsiteid");
								fromInventory = (Inventory) ps.getSharedInventory(fromLocation, fromSiteId);
                                
								Inventory toInventory = (Inventory)ps.getSharedInventory(ps.getString("tostoreloc"), ps.getString("siteid"));

								// When integration handles INVTR for the source inventory, no
								// source balance or reservation change is made here.
								if (!ps.useIntegration(fromInventory, "INVTR" )) {
									String newfromBin = ps.getString("frombin");
			                        String newFromLot = ps.getString("fromlot");
								    double conversion = ps.getDouble("conversion");
		                            // A zero conversion is treated as 1 so the divisions below
		                            // stay finite; quantity 12 with conversion 0 then removes 12.
		                            if (conversion == 0){
		                                conversion = 1.0;
		                            }

		                            // Same store, bin, lot and site means nothing moves, so both
		                            // flags are set and the balance updates guarded by them are
		                            // skipped.
		                            if (ps.getString("fromstoreloc").equals(ps.getString("tostoreloc")) 
		                          		  && newfromBin.equals(newToBin)
		                          		  && newFromLot.equals(newToLot)
		                          		  && ps.getString("fromsiteid").equals(ps.getString("siteid")))
		                            {
		                        	    // This is not a Transfer Tran since at the from location
		                        	    // the item, bin and lot are the same at the to location.
							    	    // Therefore, bypass the FROMINV updates
		                        	    ps.setFromInvBalUpdated();
		                        	    ps.setToInvBalUpdated();
		                            }
								    //Now go to Inventory Balances to see if this transaction needs to be updated.
								    else  {
								    	
									    //Balances already processed in this save are kept in a vector
									    InvBalancesRemote fromInvBal = getFromInvBalances(fromInvBalVector, ps);
									    if (fromInvBal == null) {
										    
										    // Reached only after the exact check failed, so this
										    // matches store, bin and lot ignoring case, or an
										    // exact match that differs only in site; the inventory
										    // is then called with i+1.
										    if (ps.getString("fromstoreloc").equals(ps.getString("tostoreloc"))
		                                    	    && newfromBin.toUpperCase().equals(newToBin.toUpperCase())
		                                    	    && newFromLot.toUpperCase().equals(newToLot.toUpperCase())) {
										    	
										    	fromInventory.triggerNewRelationship(i+1);
										    }
                                            
                                            // Fetched once and cached for the rest of this save.
                                            fromInvBal = (InvBalancesRemote)getRelatedInvBalance(ps,fromInventory,newfromBin, newFromLot);
							                fromInvBalVector.addElement(fromInvBal);
									    }

									    // The flag keeps a row that goes through this code twice
									    // from being subtracted twice.
									    if (!ps.getFromInvBalUpdated()) {
										    double initCurbal = 0;
										    double fCurbal = 0;										    
										    // useInitialCurBal chooses the balance as first
										    // loaded; otherwise the current value, which may
										    // already include earlier rows of this save.
										    if (ps.useInitialCurBal)
										    {
										    	fCurbal = fromInvBal.getMboInitialValue("curbal").asDouble();
										    }
										    else 
										    {
										    	fCurbal = fromInvBal.getDouble("curbal");
										    }
                                            // For transfers that are not returns the INVENTORY
                                            // service check is given the absolute quantity, a
                                            // balance and an available quantity: from the
                                            // destination bin and lot when the quantity is
                                            // negative, else from the source.
                                            if (!ps.isReturn()){
                                                if (ps.getDouble("quantity") < 0)
                                                {
                                                	InvBalancesRemote tolInvBal  = (InvBalancesRemote)getRelatedInvBalance(ps,toInventory,newToBin, newToLot);
                                                	double fAvblBalance = ps.getAvailableQty(toInventory,tolInvBal);
                                                	((InventoryService)(((AppService)getMboServer()).getMXServer()).lookup("INVENTORY")).canGoNegative(getUserInfo(), Math.abs(ps.getDouble("quantity")), tolInvBal.getDouble("curbal"), fAvblBalance);
                                                  }
											    else
                                                {
                                                	double fAvblBalance = ps.getAvailableQty(fromInventory,fromInvBal);
                                                	((InventoryService)(((AppService)getMboServer()).getMXServer()).lookup("INVENTORY")).canGoNegative(getUserInfo(), Math.abs(ps.getDouble("quantity")), fromInvBal.getDouble("curbal"), fAvblBalance);
                                                }
										    }
                                            
                                            // PO rows divide by the conversion: quantity 24,
                                            // conversion 12 and balance 10 give 10 - 2 = 8. Rows
                                            // without a PO subtract the raw quantity: 5 from 10
                                            // gives 5.
                                            if (!ps.isNull("PONUM")){
                                            	fromInvBal.updateCurrentBalance(((-1) * (newQuantity/conversion)) + fCurbal);
                                            }
                                            else {
                                            	fromInvBal.updateCurrentBalance(((-1) * (newQuantity)) + fCurbal);
                                            }
										
										    ps.setFromInvBalUpdated();
									    }
	                                    InvReserve invReserve;

	                                    // The matching reservation's actual quantity is raised by
	                                    // the converted quantity unless the key for this PO number
	                                    // is posted; this step is not guarded by the from flag.
	                                    if (!MXServer.getBulletinBoard().isPosted(
	                                            new StringBuffer().append("invreserve.POWILLBECLOSED").append(ps.getString("ponum")).toString(),
	                                            getUserInfo())) {
	                                        invReserve = (InvReserve)ps.getInvReserve("ponum=:ponum and polinenum=:polinenum");

	                                        if (invReserve != null){
	                                            invReserve.incrActualQty(newQuantity/conversion, ps.getString("fromstoreloc"));
	                                        }
	                                    }

								    }
								}								
							}						
													
	                        //Now go to the Inventory record and update as necessary
	                        //Shared Store may be set, so get the Inventory record
	                        Inventory inventory = (Inventory)ps.getSharedInventory(ps.getString("tostoreloc"), ps.getString("siteid"));
	                        
	                        if (inventory == null){
		                         inventory = (Inventory)getNewInventory(inventoryVector, ps); 
		                         
	                         if (inventory == null){
			                        // The query binds the destination store and site; itemnum is
			                        // taken from the row.
			                        SqlFormat sqlf = new SqlFormat(ps, "itemnum = :itemnum and location = :1 and siteid = :2");
			                        sqlf.setObject(1, "INVENTORY", "location", ps.getString("tostoreloc"));
		                            sqlf.setObject(2, "INVENTORY", "siteid", ps.getString("siteid"));
		                            // When no shared set is returned a named create set is used,
		                            // and the row becomes its owner before any record is read or
		                            // added.
		                            MboSet mboSet = (InventorySet)((MboSet)ps.getThisMboSet()).getSharedMboSet("INVENTORY", sqlf.format());
		                            if (mboSet == null){
		                                mboSet = (InventorySet)ps.getMboSet("$CreateInventory", "INVENTORY", "");
		                            }
		                            mboSet.setOwner(ps);
		                            // An existing record from the query is reused; otherwise one
		                            // is added and filled in below.
		                            if (mboSet.getSize()>0){
		                                inventory = (Inventory)mboSet.getMbo(0);
		                            }
		                            else {
		                                inventory = (Inventory)mboSet.add();
		                            }
			                        inventory.setValue("itemnum", ps.getString("itemnum"));
		                            // A transfer copies catalog fields from the source inventory;
		                            // the vendor copied here is then replaced by the PO vendor
		                            // below when a PO is found.
		                            if (fromInventory != null){
		                                inventory.setValue("catalogcode", fromInventory.getString("catalogcode"));
		                                inventory.setValue("manufacturer", fromInventory.getString("manufacturer"));
		                                inventory.setValue("modelnum", fromInventory.getString("modelnum"));
		                                inventory.setValue("vendor", fromInventory.getString("vendor"));
		                            }
			                        inventory.setValue("siteid", ps.getString("siteid"));

			                        inventory.setValue("location", ps.getString("tostoreloc"));


			                        MboSetRemote loc = (LocationSetRemote) ps.getMboSet("LOCATIONS");
			                        MboRemote location = null;

			                        // A destination store with no matching location stops the save
			                        // with the store and the newsite value.
			                        if (loc.isEmpty()) {
			                            Object[] params = {
				                            ps.getString("tostoreloc"), ps.getString("newsite")};
					                    throw new MXApplicationException("locations", "invalidlocationsite", params);
		                            } else {
			                            location = (LocationRemote) loc.getMbo(0);
		                            }

			                        // The three accounts come from the location record.
			                        inventory.setValue("controlacc", location.getString("controlacc"), NOACCESSCHECK);
			                        inventory.setValue("shrinkageacc", location.getString("shrinkageacc"), NOACCESSCHECK);
			                        inventory.setValue("invcostadjacc", location.getString("invcostadjacc"), NOACCESSCHECK);

			                        inventory.setValue("binnum", ps.getString("tobin"), NOACCESSCHECK);

			                        // The new record starts with the moved quantity as its balance
			                        // and the row's unit cost as its standard cost.
			                        inventory.setValue("curbal", ps.getDouble("quantity"), NOACCESSCHECK);
			                        inventory.setValue("stdcost", ps.getDouble("unitcost"), NOACCESSCHECK);

			                        MboRemote po = ps.getMboSet("PO").getMbo(0);
			                        if (po != null)
			                        {
			                            inventory.setValue("vendor", po.getString("vendor"));
			                        }

			                        MboRemote item = ps.getMboSet("ITEM").getMbo(0);
			                        // The lot number is set only for lotted items.
			                        if (item != null && ((ItemRemote) item).isLotted())
			                        {
			                            inventory.setValue("lotnum", ps.getString("tolot"));
			                        }
			                        
			                        // Cached so a later row for the same item, store and site
			                        // reuses this record instead of creating a second one.
			                        inventoryVector.addElement(inventory);
			                        inventory.setAutoCreateInvBalances(false);
	                         }
	                        }
	                        

                            // When integration handles the transaction code (INV for miscellaneous
                            // receipts, RCINV otherwise), the destination side is not updated
                            // here.
                            boolean isIntegrationImp = false;
                            if (inventory != null){
                                String transCode = "RCINV";
                                if (ps.isMisclReceipt()){
                                    transCode = "INV";
                                }
                                isIntegrationImp = ps.useIntegration(inventory, transCode);
                            }
                            if (!isIntegrationImp){
							    int useInventory = 0;
							        
							    // UPDATEINVENTORY only matters for rows whose issue type is
							    // INVOICE: those update the inventory record only when it is "1",
							    // while every other type always does.
							    if (getMboServer().getMaxVar().getString("UPDATEINVENTORY", getUserInfo()).equals("1"))
							    { 
    
								    useInventory = 1;
							    }
							
	                            // Looks up the existing destination balance for this bin and lot;
	                            // null means a new bin or lot.
	                            MboRemote invBalance = getRelatedInvBalance(ps,inventory,newToBin, newToLot);
							
							    if (invBalance != null) 
							    { 
								    if (!ps.getToInvBalUpdated())
								    {
									    // Get the curbal of this item
									    double itemInventoryBalance = ((InvBalancesRemote)invBalance).getMboInitialValue("curbal").asDouble();
									
									    // The row records the balance as first loaded, before this
									    // save changed it.
									    ps.setValue("curbal", itemInventoryBalance, NOACCESSCHECK);
									
									    double cBalance = itemInventoryBalance;
									
										if (!ps.useInitialCurBal) 
										{
											cBalance = ((InvBalancesRemote)invBalance).getDouble("curbal");
										}    

                                        if (ps.isReturn()){
                                            double fAvblBalance = inventory.getDouble("avblBalance");
								            ((InventoryService)(((AppService)getMboServer()).getMXServer()).lookup("INVENTORY")).canGoNegative(getUserInfo(), Math.abs(ps.getDouble("quantity")), ((InvBalancesRemote)invBalance).getDouble("curbal"), fAvblBalance);
                                        }
									
									    // Store the total current balance of all bins and lots of this item
									    ps.setValue("totalcurbal", inventory.getCurrentBalance(null, null), NOACCESSCHECK);
									
									    // Update the inventory record of this item
									    if (getTranslator().toInternalString("ISSUETYP", ps.getString("issuetype")).equalsIgnoreCase("INVOICE")) 
									    {
										    if (useInventory!=0) 
										    { 
											    ps.updateInventory(inventory, ps.getPO());
										    }								      
									    } 
									    else
									    {
										    ps.updateInventory(inventory, ps.getPO());
									    }
									
									    // Update the inventory balance within the MBO as well
									    ((InvBalancesRemote) invBalance).updateCurrentBalance(newQuantity + cBalance);
									
									    ps.setToInvBalUpdated();
									    inventory.increaseAccumulativeReceiptQty(newQuantity);
									  
								    }
							    }
							    else 
							    { 
								    //This is a new Item or Lot of Bin
							    
								    //Get a new InventoryBalance from the invBalVector
	                                invBalance = getNewInvBalances(invBalVector,ps);

								    //If its not already in the invBalVector, create and add it
								    if (invBalance != null)
								    {
									    if (!ps.getToInvBalUpdated())
									    {
                                            // The row records the cached balance's current value,
                                            // which already includes what earlier rows added.
                                            ps.setValue("curbal",((InvBalancesRemote)invBalance).getCurrentBalance(),NOACCESSCHECK);                                     
                                            
                                            ps.setValue("totalcurbal", inventory.getCurrentBalance(null, null), NOACCESSCHECK);
                                            
	                                        if (getTranslator().toInternalString("ISSUETYP", ps.getString("issuetype")).equalsIgnoreCase("INVOICE")) {
										        if (useInventory!=0) {
											        ps.updateInventory(inventory, ps.getPO());
										        }										      
									        } else {
										        ps.updateInventory(inventory, ps.getPO());
									        }
										
									    	((InvBalancesRemote)invBalance).updateCurrentBalance(newQuantity + ps.getDouble("curbal"));
										
									    	ps.setToInvBalUpdated();
										
									    	inventory.increaseAccumulativeReceiptQty(newQuantity);
									    }
								    }
								    else {
	                                //Check whether the inventory balance can go negative
                                           if (ps.isReturn()){
							                ((InventoryService)(((AppService)getMboServer()).getMXServer()).lookup("INVENTORY")).canGoNegative(getUserInfo(), Math.abs(newQuantity), 0, 0);
                                        }									//If its a new lot, create and add to the invBalVector
									    // Creates the balance with the received quantity; the
									    // row's curbal is then set to 0 since the bin held nothing
									    // before.
									    invBalance = inventory.addInvBalancesRecord(newToBin, newToLot, newQuantity);
									
									    if (getTranslator().toInternalString("ISSUETYP", ps.getString("issuetype")).equalsIgnoreCase("INVOICE")) {
										    
										    if (useInventory!=0) {
									          ps.updateInventory(inventory, ps.getPO());
									        }									      
									    } else {
									        ps.updateInventory(inventory, ps.getPO());
									    }
									
									    if (invBalance != null)
									    {
										    ((InvBalancesRemote)invBalance).updateCurrentBalance(newQuantity);
										
										    ((InvBalancesRemote)invBalance).setValue("RECONCILED", true, NOACCESSCHECK);

										    // Cached so later rows for the same bin and lot add to
										    // this record.
										    invBalVector.addElement(invBalance);
										    ((InvBalancesRemote)invBalance).setAutoCreateInvLot(false);

                                            ps.setValue("curbal", 0.0, NOACCESSCHECK);
									
										    // Set the total current balance of the MatRecTrans
										    ps.setValue("totalcurbal", inventory.getCurrentBalance(null, null), NOACCESSCHECK);
										
										    ps.setToInvBalUpdated();
										
										    inventory.increaseAccumulativeReceiptQty(newQuantity);
									    }
								    }						
	                            }
    						}
                        }
					}
				}
				
				i++;
			}
		}
		finally{
            invBalVector.clear();
            invLotVector.clear();
            inventoryVector.clear();
            fromInvBalVector.clear();
        }
	} /* end saveTransaction */ 
	
	/**
	 * A rollback empties the same caches so a retried save starts fresh.
	 */
	public void rollbackTransaction(MXTransaction mxtran) throws MXException, RemoteException {
		super.rollbackTransaction(mxtran);
		invBalVector.clear();
		invLotVector.clear();
		inventoryVector.clear();
		fromInvBalVector.clear();
	}
	
	/**
	 * Linear search of the cache by item, destination store, bin and lot using exact,
	 * case-sensitive equality; null when nothing matches.
	 */
	private InvBalancesRemote getNewInvBalances(Vector invBalVector, MatRecTransRemote matrec) throws MXException, RemoteException {
		
		for (int i = 0; i < invBalVector.size(); i++) {
			
			InvBalancesRemote mbo = (InvBalancesRemote)invBalVector.elementAt(i);
			
			if (mbo.getString("itemnum").equals(matrec.getString("itemnum")) && 
					mbo.getString("location").equals(matrec.getString("tostoreloc")) && 
					mbo.getString("binnum").equals(matrec.getString("tobin")) &&
					mbo.getString("lotnum").equals(matrec.getString("tolot")))
				return (InvBalancesRemote)mbo;
			
		}
		
		return null;
		
	}
	
	/**
	 * Same search as getNewInvBalances but on the source store, bin and lot of the row.
	 */
	private InvBalancesRemote getFromInvBalances(Vector invBalVector, MatRecTransRemote matrec) throws MXException, RemoteException {
		
		for (int i = 0; i < invBalVector.size(); i++) {
			
			InvBalancesRemote mbo = (InvBalancesRemote)invBalVector.elementAt(i);
			
			if (mbo.getString("itemnum").equals(matrec.getString("itemnum")) && 
					mbo.getString("location").equals(matrec.getString("fromstoreloc")) && 
					mbo.getString("binnum").equals(matrec.getString("frombin")) &&
					mbo.getString("lotnum").equals(matrec.getString("fromlot")))
				return (InvBalancesRemote)mbo;
			
		}
		
		return null;
		
	}
	
	/**
	 * Matches on item, destination store and site; the first match wins and null means none was
	 * created in this save.
	 */
	private InventoryRemote getNewInventory(Vector inventoryVector, MatRecTransRemote matrec) throws MXException, RemoteException {
	 	for (int i = 0; i < inventoryVector.size(); i++) {
	            
	            InventoryRemote mbo = (InventoryRemote)inventoryVector.elementAt(i);
	            
	            if (mbo.getString("itemnum").equals(matrec.getString("itemnum")) && mbo.getString("location").equals(matrec.getString("tostoreloc")) && mbo.getString("siteid").equals(matrec.getString("siteid")))
	                return (InventoryRemote)mbo;
	            
	        }
	        
	        return null;
	 }
	
	/**
	 * Delegates to the inventory with the bin and lot.
	 */
	private MboRemote getRelatedInvBalance(MboRemote matrec, Inventory inventory, String binnum, String lotnum) throws MXException, RemoteException {
		return inventory.getInvBalanceRecord(binnum, lotnum);
	}
	
	
	
	/**
	 * Exact, case-sensitive compare on lotnum; the loop stops at the first match.
	 */
	private boolean newInvLotExists(Vector invLotVector, String lotnum) throws MXException, RemoteException {
		
		boolean exists = false;
		
		for(int i=0; i<invLotVector.size();i++)
		{
			InvLotRemote thisLot = (InvLotRemote)invLotVector.elementAt(i);
			
			if(thisLot.getString("lotnum").equals(lotnum))
			{
				exists = true;
				break;
			}
			
		}
		
		return exists;
	}
	
	/**
	 * Queries lots by the destination lot number alone, using a set named after that lot, and
	 * returns the first lot or null.
	 */
	private MboRemote invLotExists(MatRecTrans ps) throws MXException, RemoteException {
		
		String toLot = ps.getString("tolot");
		
		MboRemote invLot = null;
		
		MboSetRemote invLots;
		
		SqlFormat sqf = new SqlFormat(ps, "lotnum = :1");
		
		sqf.setObject(1, "INVLOT", "lotnum", toLot);
		
		invLots = ps.getMboSet(new StringBuffer().append("$getINVLOT").append(toLot).toString(), "INVLOT",
				sqf.format());
		// a lot not found is looked for again, so one made by an earlier save of this row is not made twice
		if (invLots.isEmpty())
			invLots.reset();
		
		// The caller treats null as no such lot and creates one.
		invLot = invLots.getMbo(0);
		
		return invLot;
	}
	
	/**
	 * count() is read on each pass and every unselected row is sent delete().
	 */
	public void deleteUnSelected() throws MXException, RemoteException {
		
		for (int i = 0; i < count(); i++) {
			
			if (!getMbo(i).isSelected())
				getMbo(i).delete();
		}
	}
	
	/**
	 * Each selected reservation becomes a TRANSFER row. inOut OUT or any value other than IN sets
	 * the source store; IN sets the destination. A failure deletes the half-filled row and
	 * rethrows, ending the copy but keeping rows made for earlier reservations.
	 */
	public void copyInvReserveSet(MboSetRemote invReserveSet, String inOut) throws java.rmi.RemoteException,
			psdi.util.MXException {
		MboRemote invReserve = null;
		int cnt = 0;
		// Stops at the first index where getMbo returns null.
		while ((invReserve = invReserveSet.getMbo(cnt)) != null) {
			cnt++;
			if (!invReserve.isSelected()) {
				continue;
			}
			MboRemote matRecTrans = null;
			try {
				matRecTrans = addAtEnd();
				matRecTrans.setValue("ISSUETYPE", getTranslator().toExternalDefaultValue("ISSUETYP", "TRANSFER"),
						NOACCESSCHECK);
				matRecTrans.setValue("itemnum", invReserve.getString("itemnum"), NOACCESSCHECK);

				if (inOut.equals("OUT")) {

					matRecTrans.setValue("fromstoreloc", invReserve.getString("location"), NOACCESSCHECK);
				} else if (inOut.equals("IN")) {

					matRecTrans.setValue("tostoreloc", invReserve.getString("location"), NOACCESSCHECK);
				} else {

					matRecTrans.setValue("fromstoreloc", invReserve.getString("location"), NOACCESSCHECK);
				}

				matRecTrans.setValue("PONUM", invReserve.getString("PONUM"), NOACCESSCHECK);

				matRecTrans.setValue("POLINENUM", invReserve.getString("POLINENUM"), NOACCESSCHECK);

				// Both the requested and receipt quantity take the reserved quantity.
				matRecTrans.setValue("QTYREQUESTED", invReserve.getDouble("RESERVEDQTY"), 11L);

				matRecTrans.setValue("receiptquantity", invReserve.getDouble("RESERVEDQTY"),
						NOACCESSCHECK);

				matRecTrans.setValue("WONUM", invReserve.getString("WONUM"), NOACCESSCHECK);

				matRecTrans.setValue("DESCRIPTION", invReserve.getString("DESCRIPTION"), NOACCESSCHECK);

				matRecTrans.setValue("MRNUM", invReserve.getString("MRNUM"), NOACCESSCHECK);

				matRecTrans.setValue("MRLINENUM", invReserve.getString("MRLINENUM"), NOACCESSCHECK);

				// rotasset
				matRecTrans.setValue("EQNUM", invReserve.getString("EQNUM"), NOACCESSCHECK);
				matRecTrans.setValue("REQUESTNUM", invReserve.getString("REQUESTNUM"), NOACCESSCHECK);
				matRecTrans.setValue("RESERVEDQTY", invReserve.getDouble("RESERVEDQTY"), NOACCESSCHECK);
			}

			catch (MXException mxex) {
				if (matRecTrans != null) {
					matRecTrans.delete();
				}
				throw mxex;
			} catch (RemoteException rex) {
				if (matRecTrans != null) {
					matRecTrans.delete();
				}
				throw rex;
			}

		}

	}

	/**
	 * Each selected spare part becomes a TRANSFER row for quantity 1, with the owner's location as
	 * source or destination by the same inOut rule as copyInvReserveSet.
	 */
	public void copySparePartSet(MboSetRemote sparePartsSet, String inOut) throws java.rmi.RemoteException,
			psdi.util.MXException {
		MboRemote sparePart = null;
		int cnt = 0;
		while ((sparePart = sparePartsSet.getMbo(cnt)) != null) {
			cnt++;
			if (!sparePart.isSelected()) {
				continue;
			}
			MboRemote matRecTrans = null;
			try {
				matRecTrans = addAtEnd();
				matRecTrans.setValue("ISSUETYPE", getTranslator().toExternalDefaultValue("ISSUETYP", "TRANSFER"),
						NOACCESSCHECK);
				matRecTrans.setValue("itemnum", sparePart.getString("itemnum"), NOACCESSCHECK);

				matRecTrans.setValue("QTYREQUESTED", 1.0, 11L);

				matRecTrans.setValue("receiptquantity", 1.0, NOACCESSCHECK);

				if (inOut.equals("OUT")) {
					matRecTrans.setValue("fromstoreloc", getOwner().getString("location"), NOACCESSCHECK);

				} else if (inOut.equals("IN")) {

					matRecTrans.setValue("tostoreloc", getOwner().getString("location"), NOACCESSCHECK);

				} else {
					matRecTrans.setValue("fromstoreloc", getOwner().getString("location"), NOACCESSCHECK);

				}

			}

			catch (MXException mxex) {
				if (matRecTrans != null) {
					matRecTrans.delete();
				}
				throw mxex;
			} catch (RemoteException rex) {
				if (matRecTrans != null) {
					matRecTrans.delete();
				}
				throw rex;
			}
		}
	}

	/**
	 * Each selected balance becomes a TRANSFER row out of its store, bin and lot for quantity 1;
	 * failures delete the row and rethrow.
	 */
	public void copyInvBalancesSet(MboSetRemote invBalancesSet, String inOut) throws java.rmi.RemoteException,
			psdi.util.MXException {
		MboRemote invBalancesRec = null;
		int cnt = 0;
		while ((invBalancesRec = invBalancesSet.getMbo(cnt)) != null) {
			cnt++;
			if (!invBalancesRec.isSelected()) {
				continue;
			}
			MboRemote matRecTrans = null;
			try {
				matRecTrans = addAtEnd();
				matRecTrans.setValue("ISSUETYPE", getTranslator().toExternalDefaultValue("ISSUETYP", "TRANSFER"),
						NOACCESSCHECK);
				matRecTrans.setValue("itemnum", invBalancesRec.getString("itemnum"), NOACCESSCHECK);
				matRecTrans.setValue("fromstoreloc", invBalancesRec.getString("location"), NOACCESSCHECK);
				matRecTrans.setValue("frombin", invBalancesRec.getString("binnum"), 11L);
				matRecTrans.setValue("fromlot", invBalancesRec.getString("lotnum"), 11L);
				matRecTrans.setValue("QUANTITY", "1", 11L);
			}

			catch (MXException mxex) {
				if (matRecTrans != null) {
					matRecTrans.delete();
				}
				throw mxex;
			} catch (RemoteException rex) {
				if (matRecTrans != null) {
					matRecTrans.delete();
				}
				throw rex;
			}
		}
	}

	/**
	 * Each selected PO line becomes a TRANSFER row. Unlike the other copy methods, a failing line
	 * does not stop the copy: its message is collected and reported later by
	 * warningsFromCopyPOItems.
	 */
	public void copyPOLineSet(MboSetRemote pOLineSet, String inOut) throws java.rmi.RemoteException,
			psdi.util.MXException {
		MboRemote pOLine = null;
		int cnt = 0;
		StringBuffer lotExceptions = new StringBuffer();
		// Reset so only lines skipped in this call are reported.
		MatRecTransNotCreated = null;
        MboRemote matRecTrans;
		while ((pOLine = pOLineSet.getMbo(cnt)) != null) {
			cnt++;
            MboRemote mrtCourierLabor = null;
			if (!pOLine.isSelected()) {
				continue;
			}
			matRecTrans = null;
			try {
				matRecTrans = addAtEnd();
				matRecTrans.setValue("ISSUETYPE", getTranslator().toExternalDefaultValue("ISSUETYP", "TRANSFER"),
						NOACCESSCHECK);
				matRecTrans.setValue("itemnum", pOLine.getString("itemnum"), NOACCESSCHECK);
				if (inOut.equals("OUT")) {
					matRecTrans.setValue("fromstoreloc", getOwner().getString("location"), NOACCESSCHECK);
				
				} else if (inOut.equals("IN"))
				{
                    // For IN, a courier or labor holding row on the PO line supplies the source
                    // store and, below, the quantity and eqnum.
                    mrtCourierLabor = pOLine.getMboSet("MATRECTRANS_COURIER_LABOR").getMbo(0);
                    if (mrtCourierLabor != null)
                    {
                        matRecTrans.setValue("fromstoreloc", mrtCourierLabor.getString("tostoreloc"), NOACCESSCHECK);
                    }
                    matRecTrans.setValue("tostoreloc", getOwner().getString("location"), NOACCESSCHECK);

				} else {
					matRecTrans.setValue("fromstoreloc", pOLine.getString("storeloc"), NOACCESSCHECK);

				}

				matRecTrans.setValue("PONUM", pOLine.getString("PONUM"), NOACCESSCHECK);

				matRecTrans.setValue("POLINENUM", pOLine.getString("POLINENUM"), NOACCESSCHECK);

				// Rotating items default to 1 and the field gets flag 7L set.
				if (matRecTrans.getBoolean("ITEM.rotating")) {
					// default the rec qty to 1 for rotating asset items...
					matRecTrans.setValue("receiptquantity", 1.0, NOACCESSCHECK);
					matRecTrans.setFieldFlag("receiptquantity", 7L, true);
				} else {
                    if (mrtCourierLabor != null)
                    {
                        // Held quantity in order units: 24 held with conversion 12 gives 2.
                        matRecTrans.setValue("receiptquantity", mrtCourierLabor.getDouble("qtyheld")/mrtCourierLabor.getDouble("conversion"), NOACCESSCHECK);        
                    }
                    else
                    {
                        // Remaining quantity: ordered 10, received 6 and rejected 1 gives 3.
                        matRecTrans.setValue("receiptquantity", pOLine.getDouble("orderqty")
                            - pOLine.getDouble("receivedqty") - pOLine.getDouble("rejectedqty"),
                            NOACCESSCHECK);
                    }
				}
				matRecTrans.setValue("DESCRIPTION", pOLine.getString("DESCRIPTION"), NOACCESSCHECK);

				matRecTrans.setValue("WONUM", pOLine.getString("WONUM"), NOACCESSCHECK);
				matRecTrans.setValue("MRNUM", pOLine.getString("MRNUM"), NOACCESSCHECK);

				matRecTrans.setValue("MRLINENUM", pOLine.getString("MRLINENUM"), NOACCESSCHECK);
				// rotasset
				matRecTrans.setValue("EQNUM", pOLine.getString("EQNUM"), NOACCESSCHECK);

				// Only IN rows are linked to the holding row, which may be null.
				if (inOut.equals("IN")) {

                    if (mrtCourierLabor != null && !mrtCourierLabor.isNull("eqnum"))
                    {
                        matRecTrans.setValue("eqnum", mrtCourierLabor.getString("eqnum"), NOACCESSCHECK);
                    }
                    ((MatRecTrans)matRecTrans).setCourierLaborTransientMatRec(mrtCourierLabor);
                }

			} catch (MXException mxex) {

				// Thrown and caught at once to obtain the formatted message naming the PO, line
				// and cause; then remove() is called on this set before moving to the next line.
				try {

					Object[] params = {
							pOLine.getString("ponum"),
							(pOLine.getString("polinenum")), mxex.getMessage()};

					throw new MXApplicationException("inventory", "poNotIncluded", params);

				} catch (MXApplicationException mxe) {
					lotExceptions.append(mxe.getMessage());

					remove();

				}

			} catch (RemoteException rex) {
				// A RemoteException also calls remove() but adds no message.
				remove();
			}

		}
		// The field stays null when every selected line was copied.
		if (!lotExceptions.toString().equals(""))
			MatRecTransNotCreated = lotExceptions.toString();
	}

	/**
	 * Does nothing when no line was skipped; otherwise throws one warning with all collected
	 * messages. The field is not reset, so a second call throws again.
	 */
	public void warningsFromCopyPOItems()throws MXException, RemoteException 
	{			
		if(MatRecTransNotCreated == null)
			return;		
	  	Object[] params = { MatRecTransNotCreated };  
		throw new MXApplicationException("inventory", "warningPONotIncluded", params);		
	}
	
	
	public void setLocation(String loc) throws MXException, RemoteException {
		invLocation = loc;
	}

	public String getLocation() throws MXException, RemoteException {
		return invLocation;
	}

	public void setPONum(String ponum) throws MXException, RemoteException {
		poNum = ponum;
	}

	public String getPONum() throws MXException, RemoteException {
		return poNum;
	}

	/**
	 * Approves each selected row with the given date, walking until getMbo returns null; no
	 * message is added to the returned vector here.
	 */
	public Vector approveReceipts(Date approveDate) throws MXException, RemoteException {
		Vector bulletinMessages = new Vector();
		MboRemote mbo;
		int i = 0;
		
		while ((mbo = getMbo(i)) != null) {
			if (mbo.isSelected()) {
				((MatRecTransRemote) mbo).approve(approveDate);
			}
			i++;
		}
		return bulletinMessages;
	}

	/**	
	 * check to see if the user has access to the store location,
	 * and whether the owning PO can be received against
	 */
	public void canAdd() throws MXException
	{
		super.canAdd();

		try
		{
			MboRemote temp = this.getOwner();
			// Under a location owner, the user must be authorized for that store.
			if ((temp != null) && (temp instanceof LocationRemote))
			{
				((LocationRemote)temp).authorizeUserStore(getUserInfo().getUserName());
			}

            if ((temp != null) && (temp instanceof PORemote))
		    {
                String warPrgStatus = ((PORemote)temp).getInternalStatus();
                
                // Internal status WAPPR or CLOSE blocks receiving, whatever the external value
                // shown.
                if (warPrgStatus.equalsIgnoreCase("WAPPR") ||
                    warPrgStatus.equalsIgnoreCase("CLOSE"))
                {
                    throw new MXApplicationException("po", "NotAPPROrINPRG");
                }
               
                String potype = getTranslator().toInternalString("POTYPE", (temp.getString("potype")));
                // Blanket and price PO types cannot be received against.
                if (potype.equalsIgnoreCase("BLANK") || potype.equalsIgnoreCase("PRICE"))
                {
                    throw new MXApplicationException("po", "cannotReceivePriceOrBlank");
                }
		    }
		}
		catch (RemoteException ex)
		{
			ex.printStackTrace();
		}
	}

    /**
	 * This method finds the record of this set whose tostoreloc matches the fromstoreloc of the given
	 * MatRecTrans and points the given MatRecTrans to it, so that the returned item is satisfied from its held qty.
	 * 
	 * @param mrtCurrent :  the MatRecTrans record to be linked to the Courier/Labor holding record
	 * @throws MXException, RemoteException
	 */
    void getLaborOrCourierHoldingMaterial(MatRecTrans mrtCurrent) throws MXException, RemoteException 
    {
        int cnt = 0;
        MatRecTrans mrtCourierLabor;
        boolean foundMrt = false;
        String tostoreloc = mrtCurrent.getString("fromstoreloc");
        String siteid = mrtCurrent.getString("siteid");

        // Rows are scanned from index 0 and the first whose destination store and site match wins.
        while ((mrtCourierLabor = (MatRecTrans)getMbo(cnt)) != null)
        {
            if ( mrtCourierLabor.getString("tostoreloc").equals(tostoreloc) && 
                 mrtCourierLabor.getString("siteid").equals(siteid) )
            {
                mrtCurrent.setCourierLaborTransientMatRec(mrtCourierLabor);
                // Receipt quantity is held over conversion: 10 held with conversion 5 gives 2.
                mrtCurrent.setValue("receiptQuantity", mrtCourierLabor.getDouble("qtyheld")/mrtCourierLabor.getDouble("conversion"), NOACCESSCHECK);
                foundMrt = true;
                break;
            }
            cnt++;
        }
        if (foundMrt)
        {
            return;
        }
        // With no match the link is cleared before the error, so the row is not left pointing at
        // an earlier holding row.
        mrtCurrent.setCourierLaborTransientMatRec(null);
        Object[] params = {tostoreloc, mrtCurrent.getString("ponum"), (mrtCurrent.getString("polinenum"))};

        throw new MXApplicationException("inventory", "incorrectLaborCourier", params);
    }

    /**
     * this method establish a WHERE clause against a given field as QBE. A QBE on unInvoicedQuantity
     * is kept aside and expanded later in getUserWhere
     * 
     * @param     field   the name of an attribute
     * @param     qbe     the query by example value
     *
     * @throws    MXException, RemoteException
     */
    public void setQbe(String field, String qbe) throws MXException, RemoteException
    {
        // The field name is compared ignoring case; all other fields go to the base set.
        if (field.equalsIgnoreCase("uninvoicedquantity"))
        {
            unInvoicedQtyWhere = qbe;
        }
        else
        {
            super.setQbe(field, qbe);            
        }
    }

    /**
     * Adds the uninvoiced quantity condition, computed with a SUM subquery on invoicematch,
     * to the user where clause.
     * 
     * @param userWhere additional filter clause. 
     * @return String the final where clause that must be used to retrieve the set
     * @throws MXException, RemoteException
     * 
     */
    public String getUserWhere(String userWhere) throws MXException, RemoteException
    {
        // Without a stored uninvoiced condition the base where clause is returned unchanged.
        boolean needJoin = unInvoicedQtyWhere != null && !unInvoicedQtyWhere.equals("") ;
        if (!needJoin)
        {
            return super.getUserWhere(userWhere);
        }
        CombineWhereClauses whereClause = null;
        // With no other QBE the clause starts empty, else it starts from the base clause.
        if (!hasQbe())
        {
            whereClause = new CombineWhereClauses();
        }
        else
        {
            whereClause = new CombineWhereClauses(super.getUserWhere(userWhere));                    
        }
        
        if( unInvoicedQtyWhere != null)
        {            
            String cond = "=";
            // Two-character operators are tried before their one-character prefixes, so "<=5" is
            // read as <= and 5 rather than < and "=5".
            String[] operators = new String[]{"<=", "<", ">=", ">", "!=", "="};
            double d=0.0;
            boolean bHasOperator = false;

            for (int i = 0; i < operators.length; i++)
            {
                if (unInvoicedQtyWhere.startsWith(operators[i]))
                {
                    bHasOperator = true;
                    cond = operators[i];
                    break;
                }
            }

            if (bHasOperator)
            {
                // The number is parsed in the user's locale after the operator is cut off; with no
                // operator the whole text is the number and "=" is used.
                d = MXFormat.stringToDouble(unInvoicedQtyWhere.substring(cond.length()).trim(),getUserInfo().getLocale());
            }
            else
            {
                d = MXFormat.stringToDouble(unInvoicedQtyWhere.trim(),getUserInfo().getLocale());
            }
            
            // The parsed value is rendered by Double.toString, so "> 3" becomes ">3.0".
            cond += (new Double(d)).toString();
            
            String convColumnExp = SqlFormat.getNullValueFunction("conversion", "1");
            String sumMatchColumnExp = SqlFormat.getNullValueFunction("sum("+convColumnExp+"*quantity)", "0");
            // Uninvoiced quantity is the quantity less the sum of conversion times quantity of
            // matching invoicematch rows of the same site, divided by conversion: quantity 10,
            // matched 4 and conversion 2 give (10 - 4) / 2 = 3.
            String uninvoicedQtyExp = "(quantity - (select "+sumMatchColumnExp+
                                      " from invoicematch where matrectransid=matrectrans.matrectransid and siteid=matrectrans.siteid))/"+
                                      convColumnExp;

            whereClause.addWhere(uninvoicedQtyExp+cond);
        }
        
        return whereClause.getWhereClause();
    }

    /**
     * Additionally, reset the uninvoiced quantity condition when the set is reset
     */
    public void resetQbe()
    {
        // Cleared along with the base QBE so the next query no longer adds the uninvoiced
        // condition.
        unInvoicedQtyWhere = null;
        super.resetQbe();
    }
    
    public void save() throws MXException, RemoteException 
    {
        try
        {
            // Bulletin cleanup is in finally so the keys go away even when the save throws.
            super.save();
        }
        finally
        {
            removeAllBulletinBoardMessages();
            // This key is removed after every save, whether or not it was posted.
            MXServer.getBulletinBoard().remove("po.DONTCHECKWORKORDER", getUserInfo());
        }
    }
    
    public void addToHashSet(String old_matrectransid) throws MXException,
            RemoteException {
        // A HashSet keeps each key once, so repeated calls post one removal.
        storeBulletins.add(old_matrectransid);
    }

    public void removeAllBulletinBoardMessages() throws MXException,
            RemoteException {

        // Nothing was added with addToHashSet, so there is nothing to remove.
        if (storeBulletins.isEmpty()) {
            // nothing was posted, so there is nothing to remove
            return;
        }

        Iterator iter = storeBulletins.iterator();

        while (iter.hasNext()) {

            // Each removal is tried on its own so one failing key does not keep the rest posted.
            try {
                MXServer.getBulletinBoard().remove((String) iter.next(),
                        getUserInfo());
            } catch (Throwable e) {
                // failures to remove a bulletin are ignored
            }

        }


    }
	
	
}
