/*
 * Fills in reorder rows and turns them into purchase requisition headers and lines.
 * processQuantity works out how much to order from the balance, the minimum level and the
 * order-quantity step, and sets a required date. processVendorAndCost then picks a vendor and a
 * unit cost. It prefers the cheapest valid agreement line, then a vendor price, then the most
 * recent vendor cost. generatePRHeader and generatePRLine copy the chosen values, along with MR,
 * work order, location and company data, into a new PR and its line. The owning ReorderSet
 * supplies mutexType and a cached MR, mrPassedIn, that is shared across rows.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import psdi.app.common.DefaultOrderPrice;
import psdi.app.location.LocationRemote;
import psdi.app.mr.MRRemote;
import psdi.app.po.POLineRemote;
import psdi.app.po.POLineSetRemote;
import psdi.app.po.PORemote;
import psdi.app.po.POServiceRemote;
import psdi.app.po.POSetRemote;
import psdi.app.pr.PRRemote;
import psdi.app.pr.PRSetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.Resolver;

/**
 * One reorder row. It caches two mode flags the first time they are asked for, and holds an
 * agreement line between the lookups made while one PR line is built.
 */
public class Reorder extends Mbo implements ReorderRemote {

	/**
	 * Stays null until ifUpdateQty() first runs, then keeps that answer for the life of this
	 * object, so a later change to orderqty does not change it.
	 */
	private Boolean ifUpdateQty = null;;
	/**
	 * Stays null until ifSameOrderUnitAgreement() first runs, then keeps that answer for the life
	 * of this object.
	 */
	private Boolean ifSameOrderUnitAgreement = null;
	/**
	 * Set in generatePRLine or getTaxCode, read by getTaxCode for each of the five tax codes, and
	 * reset to null in generatePRLine once they are read.
	 */
	private MboRemote agreementPOLine = null;
	
	/**
	 * Holds one candidate agreement line's comparison cost, together with the quantity, issue-unit
	 * quantity and conversion the row would take if that line were chosen.
	 */
	private class CostAndQty {
		public double cost;
		public double qty;
		public double qtyInIssueUnit;
		public double conversion;
		
		CostAndQty(){
			cost = 0.0;
			qty = 0.0;
			qtyInIssueUnit = 0.0;
			conversion = 0.0;
		}
		
		/**
		 * Fields this constructor does not set keep the Java default of 0.0.
		 */
		CostAndQty(double cost, double qty){
			this.cost  = cost;
			this.qty = qty;
		}
	}
	
	public Reorder(MboSet ms) throws MXException, RemoteException {
		super(ms);
	}	

	/**
	 * An existing row with no location gets NOADD and NOUPDATE; a new row gets the fixed field
	 * list flagged instead. A RemoteException from these checks is caught and not rethrown, so
	 * init still completes.
	 */
	public void init() throws MXException {
		super.init();
		try {
			if (!toBeAdded()){
				if (isNull("location")){
					setFlag(NOADD, true);
					setFlag(NOUPDATE, true);
				}	
			}
			else
				setReadOnlyFields();
			
		}
		catch (RemoteException ex) { }
	}
	/**
	 * Applies flag value 7L to every listed attribute in one call; a field added to this array
	 * gets the same treatment.
	 */
	private void setReadOnlyFields() throws MXException,
			RemoteException {
		setFieldFlag(new String[] { "AGREEMENTPONUM", "AGREEMENTPOTYPE",
				"CURBAL", "DESCRIPTION", "EXPLOTQTY", "ITEMNUM", "LOCATION",
				"LOTTYPE", "MAXLEVEL", "MINLEVEL", "MKTPLCITEM", "MRLINENUM",
				"MRNUM", "ORGID", "PONUM", "POQTY", "PRNUM", "PRQTY",
				"RESERVEDQTY", "SCHARGECODE", "SCHEDSTART", "SERVICE",
				"SITEID", "USRNAME", "VENDOR", "VENDORPACKCODE",
				"VENDORPACKQUANTITY", "VENDORWAREHOUSE", "WONUM" },
				7L, true);
	}
	
	/**
	 * MR identifiers take precedence. If mrnum or mrlinenum is set, only those are returned. For
	 * example, mrnum 1001 with a location set gives " mrnum=1001". Otherwise location, itemnum and
	 * wonum are appended. Each pair starts with a space, and the result is empty if nothing is
	 * set.
	 */
	public String toExtString() throws MXException, RemoteException {
		String s = new String("");
		if( !isNull("mrnum") ) {
			s += " mrnum=";
			s += getString("mrnum");
		}
		
		if( !isNull("mrlinenum") ) {
			s += " mrlinenum=";
			s += getString("mrlinenum");
		}
		
		// Stops here so that MR rows never show location, item or work order.
		if( !s.equals("")) return s;
		
		if( !isNull("location") ) {
			s += " location=";
			s += getString("location");
		}
		
		if( !isNull("itemnum") ) {
			s += " itemnum=";
			s += getString("itemnum");
		}
		
		if( !isNull("wonum") ) {
			s += " wonum=";
			s += getString("wonum");
		}
		return s;
	}
	/**
	 * Returns false only when the set's mutexType is MR (any case) and orderqty is non-zero at the
	 * first call. In that case updateByPOLine leaves the row's quantities alone and only fills a
	 * missing order unit.
	 */
	private boolean ifUpdateQty() throws MXException, RemoteException{
		if (ifUpdateQty == null) {
			if (((ReorderSet) this.getThisMboSet()).mutexType.equalsIgnoreCase("MR")
					&& getDouble("orderqty") != 0){
				ifUpdateQty = new Boolean(false);	
			}	
			else{
				ifUpdateQty = new Boolean(true);
			}
		}
		return ifUpdateQty.booleanValue();
	}
	
	/**
	 * Returns true when the set is in MR mode and the row has an order unit. findAgreement then
	 * skips agreement lines whose order unit differs from the row's.
	 */
	private boolean ifSameOrderUnitAgreement() throws MXException, RemoteException{
		if (ifSameOrderUnitAgreement == null) {
			if (((ReorderSet) this.getThisMboSet()).mutexType.equalsIgnoreCase("MR")
					&& !isNull("orderunit")){
				ifSameOrderUnitAgreement = new Boolean(true);	
			}	
			else{
				ifSameOrderUnitAgreement = new Boolean(false);
			}
		}
		return ifSameOrderUnitAgreement.booleanValue();
	}
	
	
	/**
	 * Net balance is curbal + prqty + poqty − reservedqty − explotqty, with nulls counted as 0,
	 * and the shortfall is minlevel minus that. Example: minlevel 20, curbal 5, poqty 3,
	 * reservedqty 2 gives net 6 and shortfall 14. With orderqty 4 and conversion 2, the order
	 * starts at 8 issue units, grows to 16, and stops at reorderqty 8. The returned value is read
	 * back from the reorderqty field after it is written.
	 */
	public double processQuantity(int useReorder, boolean ifLastLevel)
			throws MXException, RemoteException {
		double orderQty = 0;
		double orderQtyInIssueUnit = 0;
		double usedQty = 0;
		double curBal = 0;
		// direct order items take the order quantity as it is
		if (getString("location").equalsIgnoreCase(
				ReorderServiceRemote.DIRECTORDERONLY)) {
			// Direct-order rows skip the balance calculation; a null conversion counts as 1.
			orderQty = getDouble("orderqty");
			orderQtyInIssueUnit = orderQty
					* (isNull("conversion") ? 1 : getDouble("conversion"));
		} else {
			curBal = (isNull("curbal") ? 0 : getDouble("curbal"))
					+ (isNull("prqty") ? 0 : getDouble("prqty"))
					+ (isNull("poqty") ? 0 : getDouble("poqty"))
					- (isNull("reservedqty") ? 0 : getDouble("reservedqty"))
					- (isNull("explotqty") ? 0 : getDouble("explotqty"));
			// A null orderqty counts as one unit here, so the step loop below always has a step to
			// add.
			orderQty = isNull("orderqty") ? 1 : getDouble("orderqty");
			orderQtyInIssueUnit = orderQty
					* (isNull("conversion") ? 1 : getDouble("conversion"));
			usedQty = getDouble("minlevel") - curBal;
			// With no shortfall the quantity drops to 0. The exception is the last level, which
			// keeps one orderqty step.
			if (usedQty <= 0) {
				if (!ifLastLevel) {
					orderQty = 0.0;
					orderQtyInIssueUnit = 0.0;
				}
			} else {
				// order whole multiples of the order quantity until the minimum level is covered
				double orderQtyStep = orderQty;
				double orderQtyInIssueUnitStep = orderQtyInIssueUnit;
				// The starting value already holds one step, so a positive shortfall always orders
				// at least one step. The step > 0 guard stops the loop when orderqty or conversion
				// is zero or negative, which leaves the single step in place.
				while (orderQtyInIssueUnit < usedQty && orderQtyInIssueUnitStep > 0) {
					orderQtyInIssueUnit += orderQtyInIssueUnitStep;
					orderQty += orderQtyStep;
				}
			}
		}
		// Both the order-unit and issue-unit quantities are written so that later steps, such as
		// recalculateByPOLine, read consistent values.
		setValue("reorderqty", orderQty, NOACCESSCHECK);
		setValue("reorderqtyinissueunit", orderQtyInIssueUnit,
				NOACCESSCHECK);
		// A required date that is already set is kept. Otherwise it becomes the JVM's current date
		// plus useReorder days plus deliverytime days; for example, 7 plus 5 gives 12 days out.
		if (isNull("requiredate")) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, useReorder);
			cal.add(Calendar.DATE, isNull("deliverytime") ? 0 : this
					.getInt("deliverytime"));
			setValue("requiredate", cal.getTime(), NOACCESSCHECK);
		}
		return getDouble("reorderqty");
	}

	/**
	 * Same as the three-argument form with ifLastResort false, so the last-resort delivery check
	 * is skipped.
	 */
	public void processVendorAndCost(boolean ifFindAgreement, int useReorder)
	throws MXException, RemoteException {
		processVendorAndCost(ifFindAgreement,useReorder, false);
	}
	/**
	 * Runs in a fixed order. An unknown or disabled vendor is dropped. The issue-unit quantity is
	 * refreshed. Rows without an item only get a GL credit account and a date. Item rows then
	 * search for, or reload, an agreement; fall back to vendor pricing when there is none; fill
	 * the GL credit account and a zero unit cost if still missing; and finally run the optional
	 * last-resort date check.
	 */
	public void processVendorAndCost(boolean ifFindAgreement,
			int useReorder, boolean ifLastResort) throws MXException,
			RemoteException {
		// A vendor that isEnabled cannot find as an enabled company is cleared, so the search
		// below picks a vendor.
		if (!isEnabled(getString("vendor"))) {
			setValueNull("vendor", NOACCESSCHECK);
		}
		// Keeps reorderqtyinissueunit in step with the current conversion before
		// recalculateByPOLine compares lines against it. Example: reorderqty 3 with conversion 12
		// gives 36.
		if (!isNull("reorderqty")) {
			setValue("reorderqtyinissueunit", getDouble("reorderqty")
					* getDouble("conversion"), NOACCESSCHECK);
		}
		// Rows with no item are not priced; only the GL credit account and the required date are
		// filled before returning.
		if (isNull("itemnum")) {
			if (!isNull("vendor") && isNull("glcreditacct")) {
				MboSetRemote vendorSet = getMboSet("$companies",
						"companies", "company=:vendor");
				MboRemote vendor = vendorSet.getMbo(0);
				if (vendor != null)
					setValue("glcreditacct", vendor.getString("RBNIACC"),
							NOACCESSCHECK);
			}
			if (!isNull("requiredate")) {
				setRequireDate(useReorder);
			}
			return;
		}
		PORemote findAgreement = null;
		boolean ifStoreRoom = false;
		// Searches the row's vendor first, then the primary inventory vendor if it differs, then
		// any vendor. When the vendor found is a storeroom location, the agreement search stops.
		if (ifFindAgreement) {
			String vendor = null;
			vendor = getString("vendor");
			if (vendor != null && !vendor.equals("")) {
				if (isVendorStoreroom(vendor)) {
					ifStoreRoom = true;
				} else {
					if (findAgreement == null)
						findAgreement = findAgreement(vendor, true);
				}
			}
			if (findAgreement == null && !ifStoreRoom) {
				String invVendor = null;
				MboSetRemote inventorySet = getMboSet(
						"$primaryinventory", "inventory",
						"itemnum=:itemnum and location=:location");
				MboRemote inventory = inventorySet.getMbo(0);
				if (inventory != null)
					invVendor = inventory.getString("vendor");
				// The case-insensitive comparison keeps the row's own vendor from being searched
				// twice.
				if (invVendor != null
						&& !invVendor.equalsIgnoreCase(vendor)) {
					if (isVendorStoreroom(invVendor)) {
						ifStoreRoom = true;
					} else
						findAgreement = findAgreement(invVendor, true);
				}
			}
			// A null vendor lets the PO service return valid agreements from any vendor.
			if ((findAgreement == null) && (!ifStoreRoom)) {
				findAgreement = findAgreement(null, true);
			}
			// findAgreement has already written the line-level values through updateByPOLine; this
			// call adds the vendor, agreement number and agreement type from the PO header.
			if (findAgreement != null) {
				updateVendorCostInfo(findAgreement);
			}
		} else {
			// Without a search, an agreement number already on the row is refreshed. Its type
			// comes from the PO, or the number is cleared if no PO matches. The line number and a
			// non-zero conversion come from the first line for this item.
			if (!isNull("agreementponum")) {
				MboSetRemote getFromAgreement = getMboSet(
						"$agreement", "po", "ponum=:agreementponum");
				MboRemote polineSetRemote = getFromAgreement.getMbo(0);
				getFromAgreement.close();
				if (polineSetRemote != null) {
					setValue("agreementpotype", polineSetRemote
							.getString("potype"),
							11L);
				} else {
					setValueNull("agreementponum",
							11L);
				}

				MboSetRemote getFromAgreementLine = getMboSet(
						"$agreementLine", "poline",
						"ponum=:agreementponum and itemnum=:itemnum");
				MboRemote polineSetRemote2 = getFromAgreementLine
						.getMbo(0);
				if (polineSetRemote2 != null)
					setValue("agreementpolinenum", polineSetRemote2
							.getString("polinenum"), NOACCESSCHECK);
				getFromAgreementLine.close();
				if (polineSetRemote2 != null)
					if (polineSetRemote2.getDouble("conversion") != 0.0)
						setValue("conversion", polineSetRemote2
								.getString("conversion"),
								NOACCESSCHECK);

			}
		}
		// Price fallback when no agreement applies. portfolioSet holds the vendors already tried,
		// so the default vendor is not priced twice when it is also the primary one.
		if (isNull("agreementponum")) {
			HashSet portfolioSet = new HashSet();
			boolean getPriceForVendor = false;
			MboSetRemote inventorySet = getMboSet(
					"$primaryinventory", "inventory",
					"itemnum=:itemnum and location=:location");
			MboRemote inventory = inventorySet
					.getMbo(0);
			if (inventory != null
					&& isEnabled(inventory.getString("vendor"))) {
				portfolioSet.add(inventory.getString("vendor"));
				getPriceForVendor = getAndSetVendorPrice(inventory
						.getString("vendor"));
			}
			// The item's default vendor is tried only if the primary inventory vendor gave no
			// price.
			if (!getPriceForVendor) {
				MboSetRemote defaultInvVendorSet = getMboSet(
						"$defaultvendor", "invvendor",
						new SqlFormat(this, "itemnum=:itemnum and isdefault=:YES").format());
				MboRemote defaultVendor = defaultInvVendorSet.getMbo(0);
				if (defaultVendor != null
						&& !portfolioSet.contains(defaultVendor
								.getString("vendor"))
								&& isEnabled(defaultVendor.getString("vendor"))) {
					portfolioSet.add(defaultVendor.getString("vendor"));
					getPriceForVendor = getAndSetVendorPrice(defaultVendor
							.getString("vendor"));
				}
			}
			// Last fallback: goes through vendor records for this item that have a lastcost and an
			// enabled company, newest lastdate first. The first acceptable record supplies the
			// cost.
			if (!getPriceForVendor) {
				MboSetRemote allVendorSet = getMboSet("$allvendors",
						"invvendor",
						"itemnum=:itemnum and " + "lastcost is not null and "
						+ "exists (select 1 from companies where company=invvendor.vendor and disabled=:no)");
				allVendorSet.setOrderBy("lastdate desc");
				for (int i = 0; true; i++) {
					MboRemote invVendor = allVendorSet.getMbo(i);
					if (invVendor == null)
						break;
					boolean getInvVendor = false;
					MboRemote vendorCompany = invVendor.getMboSet(
					"VENDOR").getMbo(0);
					// A vendor record with no related company row is still accepted.
					if (vendorCompany != null) {
						if (!vendorCompany.getBoolean("disabled"))
							getInvVendor = true;
						else
							getInvVendor = false;
					} else {
						getInvVendor = true;
					}
					if (getInvVendor) {
						// Rows tied to a work order keep their current unit cost instead of taking
						// lastcost.
						if (!isNull("wonum")) {
							setValue("unitcost", getString("unitcost"),
									NOACCESSCHECK);
						} else {
							setValue("unitcost", invVendor
									.getDouble("lastcost"),
									NOACCESSCHECK);
						}
						// The vendor is only filled when empty, so an earlier chosen vendor stays
						// even though the cost came from this record.
						if (isNull("vendor")) {
							setValue("vendor", invVendor
									.getString("vendor"),
									NOACCESSCHECK);
						}
						break;
					}
				}
			}
		}
		// The GL credit account is taken from the vendor company only when the row has none.
		if (!isNull("vendor") && isNull("glcreditacct")) {
			MboSetRemote vendorSet = getMboSet("$companies",
					"companies", "company=:vendor");
			MboRemote vendor = vendorSet.getMbo(0);
			if (vendor != null)
				setValue("glcreditacct", vendor.getString("RBNIACC"),
						NOACCESSCHECK);
		}
		// Ensures PR line cost calculations later always have a numeric unit cost.
		if (isNull("unitcost")) {
			setValue("unitcost", 0, NOACCESSCHECK);
		}
		// For rows without a location, the delivery time comes from the matching vendor record, or
		// 0 if there is none. If the server date plus useReorder plus the delivery time still
		// falls before the required date, reorderqty is set to 0. Example: 7 + 5 = 12 days out,
		// required in 20 days, so nothing is ordered now.
		if (ifLastResort && isNull("location") && !isNull("vendor")
				&& !isNull("requireDate")) {
			// The clause is built so that a null manufacturer or model number matches "is null"
			// instead of an equality bind.
			String clnum = "itemnum=:itemnum and vendor=:vendor and ";
			if (isNull("manufacturer")) {
				clnum += "manufacturer is null and ";
			} else {
				clnum += "manufacturer=:manufacturer and ";
			}
			if (isNull("modelnum")) {
				clnum += "modelnum is null";
			} else {
				clnum += "modelnum=:modelnum";
			}
			MboRemote invVendor = getMboSet("$invvendor",
					"invvendor", clnum).getMbo(0);
			if (invVendor != null) {
				setValue("deliverytime", invVendor
						.getInt("promdeliverytime"),
						NOACCESSCHECK);
			} else {
				setValue("deliverytime", 0, NOACCESSCHECK);
			}
			Calendar nowPlusPROffsetPlusDeliveryTime = Calendar
			.getInstance();
			nowPlusPROffsetPlusDeliveryTime.setTime(MXServer
					.getMXServer().getDate());
			nowPlusPROffsetPlusDeliveryTime.add(Calendar.DATE,
					useReorder + getInt("deliverytime"));
			Calendar requireDate = Calendar.getInstance();
			requireDate.setTime(getDate("requiredate"));
			if (nowPlusPROffsetPlusDeliveryTime.before(requireDate)) {
				setValue("reorderqty", 0, NOACCESSCHECK);
			}
		}
		// Fills the required date only if the steps above left it null.
		setRequireDate(useReorder);

	}
	/**
	 * Returns true only when a location whose code equals the vendor exists and isStore reports it
	 * as a storeroom.
	 */
	private boolean isVendorStoreroom(String vendor) throws MXException,
	RemoteException {
		SqlFormat sqf = new SqlFormat(this, "location=:1");
		// Binds the vendor using the reorderpad.vendor attribute type.
		sqf.setObject(1, "reorderpad", "vendor", vendor);
		MboSetRemote locationsSet = getMboSet("$storeVendor",
				"locations", sqf.format());
		LocationRemote vendorAsStore = (LocationRemote) locationsSet
		.getMbo(0);
		if (vendorAsStore != null) {
			if (vendorAsStore.isStore())
				return true;
		}

		return false;
	}
	/**
	 * Returns true only when a company with this code exists and has disabled = no.
	 */
	private boolean isEnabled(String vendor) throws MXException,
	RemoteException {
		SqlFormat sqf = new SqlFormat(this,
		"company=:1 and disabled=:no");
		sqf.setObject(1, "reorderpad", "vendor", vendor);
		if (getMboSet("$enabledVendor", "companies", sqf.format())
				.isEmpty()) {
			return false;
		}
		return true;
	}
	/**
	 * Fills a null required date with the server date plus deliverytime days; for example, day D
	 * with deliverytime 3 gives D+3. A date already set is kept.
	 */
	private void setRequireDate(int useReorder) throws MXException,
	RemoteException {
		if (isNull("requiredate")) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(MXServer.getMXServer().getDate());
			cal.add(Calendar.DATE, isNull("deliverytime") ? 0
					: this.getInt("deliverytime"));
			setValue("requiredate", cal.getTime(), NOACCESSCHECK);
		}
	}
	/**
	 * Fills the row's vendor if it is empty, then prices the row's current vendor, which may
	 * differ from the argument when a vendor was already set. A storeroom vendor uses that
	 * storeroom's default issue cost; any other uses DefaultOrderPrice for reorderqty. The
	 * currency code is written either way, the unit cost only when a price is found. The boolean
	 * tells the caller whether to stop its fallback chain.
	 */
	private boolean getAndSetVendorPrice(String vendor) throws MXException,
	RemoteException {
		if (isNull("vendor")) {
			setValue("vendor", vendor, NOACCESSCHECK);
		}
		DefaultOrderPrice priceObj = new DefaultOrderPrice(5);
		String currencyCode = "";
		// The currency comes from the vendor company in the row's organization, and only if that
		// company is enabled; otherwise it stays empty.
		MboRemote companyForCurCode = getMboSet("$companiesvendor",
				"companies",
		"company=:vendor and orgid=:orgid and disabled=:no")
		.getMbo(0);
		if (companyForCurCode != null)
			currencyCode = companyForCurCode.getString("currencycode");

		double unitPrice = 0;
		boolean findPrice = false;

		String itemNum = getString("itemnum");
		String catalogCode = isNull("catalogcode") ? null
				: getString("catalogcode");
		if (!isNull("vendor")
				&& isVendorStoreroom(getString("vendor"))) {
			InventoryRemote invntroy = (InventoryRemote) getInventory(
					itemNum, getString("vendor"), false);
			// With no inventory record at the storeroom, the result stays "no price".
			if (invntroy != null) {
				unitPrice = invntroy.getDefaultIssueCost();
				findPrice = true;
			}
		} else {
			unitPrice = priceObj.getDefaultOrderPrice(itemNum,
					getString("vendor"), catalogCode, currencyCode,
					getDouble("reorderqty"), false, false,
					this);
			findPrice = !priceObj.isNoPriceFound();

		}

		if (findPrice) {
			setValue("unitcost", unitPrice, NOACCESSCHECK);
			setValue("currencycode", currencyCode, NOACCESSCHECK);
			return true;
		} else {
			setValue("currencycode", currencyCode, NOACCESSCHECK);
			return false;
		}
	}
	/**
	 * Looks for a blanket agreement, then a price agreement, trying the
	 * catalog code first when one is set.
	 */
	private PORemote findAgreement(String vendor, boolean ifUpdate)
	throws MXException, RemoteException {
		// Each later search runs only while nothing has been found, so blanket beats price and
		// catalog-code matches beat plain ones. The catalog-code price search always passes true
		// for ifUpdate, whatever the caller passed.
		PORemote findAgreement = null;
		if (!isNull("catalogcode")) {
			findAgreement = findAgreement(vendor, null,
					getString("catalogcode"), ifUpdate, "BLANK");
			if (findAgreement == null) {
				findAgreement = findAgreement(vendor, null,
						getString("catalogcode"), true,
						"PRICE");
			}
		}
		if (findAgreement == null) {
			findAgreement = findAgreement(vendor, null, null, ifUpdate,
				"BLANK");
		}
		if (findAgreement == null) {
			findAgreement = findAgreement(vendor, null, null, ifUpdate,
				"PRICE");
		}
		return findAgreement;
	}
	/**
	 * Asks the PO service for agreements of the given type that are valid on the server date for
	 * this item, vendor, catalog code and PO number. It scans each agreement's lines for this item
	 * and keeps the one with the lowest comparison cost from recalculateByPOLine. It returns the
	 * PO that owns that line. When ifUpdate is set, it also writes that line's values onto the
	 * row.
	 */
	private PORemote findAgreement(String vendor, String poNum,
			String catalogCode, boolean ifUpdate, String agreementType)
	throws MXException, RemoteException {

		PORemote findAgreement = null;

		POServiceRemote poService = (POServiceRemote) (MXServer
				.getMXServer().lookup("PO"));
		Vector polineSetVector = poService.findValidAgreements(
				getUserInfo(), MXServer.getMXServer().getDate(),
				getString("itemnum"), vendor, agreementType, catalogCode, poNum);
		// With no valid agreements, returns null and leaves the row unchanged.
		if (polineSetVector.size() == 0) {
			return null;
		}
		POLineRemote findPOLine = null;
		Enumeration enum1 = polineSetVector.elements();
		CostAndQty costAndQty = null;
		while (enum1.hasMoreElements()) {
			PORemote po = (PORemote) enum1.nextElement();
			SqlFormat polineSqlFormat = new SqlFormat(this,
			"ponum=:1 and itemnum=:itemnum");
			polineSqlFormat.setObject(1, "POLINE", "ponum",
					po.getString("ponum"));
			POLineSetRemote polineSet = (POLineSetRemote) getMboSet(
					"$poline", "poline", polineSqlFormat.format());
			int i = 0;

			POLineRemote poline;
			while ((poline = (POLineRemote) polineSet.getMbo(i)) != null) {
				i++;
				// In MR mode with an order unit on the row, lines in another order unit are never
				// candidates. If every line is skipped, the result is null.
				if(ifSameOrderUnitAgreement() && !poline.getString("orderunit").equals(getString("orderunit"))){
					continue;
				}	
				CostAndQty tmpCostAndQty = recalculateByPOLine(poline);
				// The strict comparison keeps the first line seen when two costs are equal.
				if (findPOLine == null
						|| costAndQty.cost > tmpCostAndQty.cost) {
					findPOLine = poline;
					costAndQty = tmpCostAndQty;
					if (findAgreement != po) {
						findAgreement = po;
					}
				}
			}
			// Each PO's line set is closed before the next PO is scanned.
			polineSet.close();
		}
		if (findPOLine != null && ifUpdate
				) {
			updateByPOLine(findPOLine, costAndQty);
		}

		return findAgreement;
	}

	
    
    /**
     * The units are compatible when the row's order unit equals the line's, or when the row has
     * none and the conversions are equal. If they are compatible and the row already meets the
     * line minimum, orderqty × conversion, or the user changed reorderqty, the row's quantities
     * stay and the cost is the line's unitcost. Example: 12 issue units against 5 × 2 = 10 keeps
     * the row at line unitcost. Otherwise the quantities follow the line.
     */
    private CostAndQty recalculateByPOLine(POLineRemote poline) throws MXException, RemoteException{
    	CostAndQty costAndQty = null;
    	double orderQty; 
    	// A null orderqty on the line counts as 1, both for the minimum and for the per-unit cost.
    	if(poline.isNull("orderqty")){
    		orderQty = 1.0;
    	}	
    	else{
    		orderQty = poline.getDouble("orderqty");
    	}	
		
		double polineUnitConversion = poline.getDouble("conversion"); 
		double curUnitConversion = getDouble("conversion");
		double reorderQtyInIssueUnit = getDouble("reorderQtyInIssueUnit");
		String curOrderUnit = getString("orderunit");
		String agreementOrderUnit = poline.getString("orderunit");
		
		costAndQty = new CostAndQty();
		boolean isSpecificConvertion = false;
    	if(curOrderUnit.equals(agreementOrderUnit)){
    		if(curOrderUnit.equals("")){
    		//neither side has an order unit, so the 
    		//conversions have to match. 
    			if(polineUnitConversion == curUnitConversion){
    				isSpecificConvertion = true;
    			}	
    		} else{
    			isSpecificConvertion = true;
    		}	
    	}else{
    		//no order unit here but one on the po line: the conversions have to match
    		if(curOrderUnit.equals("")){
    			if(curUnitConversion == polineUnitConversion){
    				isSpecificConvertion = true;
    			}
    		}
    	}
    	
    	// A reorderqty changed by the user is honored even when it is below the line minimum.
    	if(isSpecificConvertion && (!(reorderQtyInIssueUnit < orderQty*polineUnitConversion) || getMboValue("reorderqty").isModified())){
    		costAndQty.qty = getDouble("reorderqty");
    		costAndQty.qtyInIssueUnit = getDouble("reorderqtyinissueunit");
    		costAndQty.cost = poline.getDouble("unitcost");
    		costAndQty.conversion = getDouble("conversion");
    	}else{
    		costAndQty = new CostAndQty();
    		double tmpQty = reorderQtyInIssueUnit;
    		// Quantities above the minimum but in incompatible units are kept in issue units and
    		// re-expressed in the line's unit. Example: 14 issue units with line conversion 2
    		// gives qty 7.
    		if(reorderQtyInIssueUnit < orderQty*polineUnitConversion){
    			tmpQty = orderQty * polineUnitConversion;
    		}	
    		costAndQty.qty = tmpQty/polineUnitConversion;
    		costAndQty.qtyInIssueUnit = tmpQty;
    		// This branch yields the line's cost per order unit. Example: line
    		// orderqty 5, conversion 2, linecost 50, row needs 6 issue units. Then tmpQty is 10,
    		// qty is 5 and cost is 50 / 5 = 10.
    		costAndQty.cost = poline.getDouble("linecost")/orderQty;
    		costAndQty.conversion = poline.getDouble("conversion");
    	}	
    	return costAndQty;
    }
    
    /**
     * Records the chosen line number and a non-zero conversion from it. It uses the supplied
     * CostAndQty or recomputes one. In update mode it overwrites the quantities, orderqty (null
     * becomes 1), conversion and order unit; otherwise it only fills a missing order unit. The
     * unit cost comes from the line's unitcost, or from the computed cost when that is null.
     */
    private void updateByPOLine(POLineRemote findPOLine, CostAndQty costAndQty)
	throws MXException, RemoteException {

    setValue("agreementPOLinenum", findPOLine.getString("polinenum"), NOACCESSCHECK);
	if (findPOLine.getDouble("conversion") != 0.0)
		setValue("conversion", findPOLine.getString("conversion"), NOACCESSCHECK);
    CostAndQty usedCostAndQty = null;
    
	if(costAndQty != null)
		usedCostAndQty = costAndQty;
	else //if costAndQty havn't been provided
		usedCostAndQty = recalculateByPOLine(findPOLine);
	if(usedCostAndQty != null){
		if (this.ifUpdateQty()) {
			setValue("reorderqtyinissueunit", usedCostAndQty.qtyInIssueUnit, NOACCESSCHECK);
			setValue("reorderqty", usedCostAndQty.qty, NOACCESSCHECK);
			if (!findPOLine.isNull("orderqty")) {
    	    	setValue("orderqty",  findPOLine.getDouble("orderqty"), NOACCESSCHECK);
    	    }else{
    	    	setValue("orderqty",  1, NOACCESSCHECK);
    	    }
			// This overwrites the conversion set just above with the one chosen by
			// recalculateByPOLine.
			setValue("conversion", usedCostAndQty.conversion, NOACCESSCHECK);
			setValue("orderunit", findPOLine.getString("orderunit"), NOACCESSCHECK);
        }
		else {
			if (isNull("orderunit")) {
				if (!findPOLine.isNull("orderunit")) {
					setValue("orderunit", findPOLine
							.getString("orderunit"),
							NOACCESSCHECK);
				}
			}
		}
	}	
	if(!findPOLine.isNull("unitcost")){
		setValue("unitcost", findPOLine.getDouble("unitcost"), NOACCESSCHECK);
	}else{
		setValue("unitcost", usedCostAndQty.cost, NOACCESSCHECK);
	}	
		
	// These four fields are copied from the line even when they are empty there, replacing what
	// the row held.
	setValue("glcreditacct", findPOLine.getString("glcreditacct"), NOACCESSCHECK);
	setValue("manufacturer", findPOLine.getString("manufacturer"), NOACCESSCHECK);
	setValue("modelnum", findPOLine.getString("modelnum"), NOACCESSCHECK);
	setValue("catalogcode", findPOLine.getString("catalogcode"), NOACCESSCHECK);
	
}	
	/**
	 * Copies the vendor, agreement number and agreement type from the agreement PO header onto the
	 * row. Line-level values have already been written by updateByPOLine.
	 */
	private void updateVendorCostInfo(PORemote findAgreement)
			throws MXException, RemoteException {
		setValue("vendor", findAgreement.getString("vendor"),
				NOACCESSCHECK);
		setValue("agreementponum", findAgreement.getString("ponum"),
				11L);
		setValue("agreementpotype", findAgreement.getString("potype"),
				11L);

	}

	/**
	 * Adds a new PR to prs and fills audit fields, the requester and ship-to. A storeroom reorder
	 * location overrides the address codes. The PR is marked internal when the vendor is itself a
	 * storeroom location. It copies MR header values, then agreement PO terms, then fills
	 * remaining blanks from the vendor company, and resets workflow fields.
	 */
	public PRRemote generatePRHeader(PRSetRemote prs) throws MXException,
			RemoteException {
		PRRemote porem = (PRRemote) prs.add();
		Date now = MXServer.getMXServer().getDate();
		porem.setValue("changedate", now, NOACCESSCHECK);
		porem.setValue("statusdate", now, NOACCESSCHECK);
		porem.setValue("changeby", getUserInfo().getUserName(),
				NOACCESSCHECK);
		porem.setValue("historyflag", false, NOACCESSCHECK);
		porem.setValue("buyahead", false, NOACCESSCHECK);
		porem.setValue("requestedby", getString("requestby"),
				NOACCESSCHECK);
		// The row's ship-to is set first, so a storeroom SHIPTOADDRESSCODE below replaces it.
		if (!isNull("shipto")){
			porem.setValue("shipto", getString("shipto"),
					NOACCESSCHECK);
		}	
		// The relationship name includes the location, so each location gets its own set.
		MboSetRemote locationSet = getMboSet("$storeroomloc" + getString("location"),
				"locations", "location=:location");
		LocationRemote reorderLocation = (LocationRemote)locationSet.getMbo(0);
		if(reorderLocation != null && reorderLocation.isStore()){
			if(!reorderLocation.isNull("SHIPTOADDRESSCODE")){
				porem.setValue("shipto", reorderLocation.getString("SHIPTOADDRESSCODE"), NOACCESSCHECK);
			}	
			if(!reorderLocation.isNull("SHIPTOLABORCODE")){
				porem.setValue("shiptoattn", reorderLocation.getString("SHIPTOLABORCODE"), NOACCESSCHECK);
			}	
			if(!reorderLocation.isNull("BILLTOADDRESSCODE")){
				porem.setValue("billto", reorderLocation.getString("BILLTOADDRESSCODE"), NOACCESSCHECK);
			}	
			if(!reorderLocation.isNull("BILLTOLABORCODE")){
				porem.setValue("billtoattn", reorderLocation.getString("BILLTOLABORCODE"), NOACCESSCHECK);
			}	
		}
		MboSetRemote vendorLocationSet = getMboSet("$vendorLoc","locations","location=:vendor");
		MboRemote vendorLocation = vendorLocationSet.getMbo(0);
		// The type is compared with the external value that the translator returns for STOREROOM
		// in the LOCTYPE domain.
		if(vendorLocation != null 
				&& vendorLocation.getString("type").equals(MXServer.getMXServer().getMaximoDD()
						.getTranslator().toExternalDefaultValue("LOCTYPE", "STOREROOM"))){
			porem.setValue("internal", true, NOACCESSCHECK);
			MboSetRemote inventorySet = getMboSet("$inventory", "inventory",
			"itemnum=:itemnum and location=:vendor and CONTROLACC is not null");
			MboRemote inventoryRemote = inventorySet.getMbo(0);
			// This writes to the reorder row, not the PR; generatePRLine later copies glcreditacct
			// onto the line, so the header must be built first.
			if(inventoryRemote!=null && !inventoryRemote.isNull("CONTROLACC")){
				setValue("glcreditacct",inventoryRemote.getString("CONTROLACC"), NOACCESSCHECK);
			}else{
				setValue("glcreditacct",vendorLocation.getString("CONTROLACC"), NOACCESSCHECK);
			}	
		}else{
			porem.setValue("internal", false, NOACCESSCHECK);
		}				
		
		MRRemote mr = null;
		// The set's cached MR is reused when its mrnum matches. Otherwise the MR is fetched and
		// cached on the set for later rows.
		if ((((ReorderSet) this.getThisMboSet()).mrPassedIn != null)
				&& (this.getString("mrnum").equals(((ReorderSet) this
						.getThisMboSet()).mrPassedIn.getString("mrnum")))) {
			mr = ((ReorderSet) getThisMboSet()).mrPassedIn;
		} else if (!isNull("mrnum")) {
			MboSetRemote mrSet = getMboSet("$mr", "mr",
					"mrnum = :mrnum");
			mr = (MRRemote) mrSet.getMbo(0);
			((ReorderSet) getThisMboSet()).mrPassedIn = mr;
		}
		if (mr != null) {
			porem.setValue("priority", mr.getString("priority"),
					NOACCESSCHECK);
			porem.setValue("pcardnum", mr.getString("pcardnum"), NOACCESSCHECK);
			porem.setValue("pcardtype", mr.getString("pcardtype"), NOACCESSCHECK);
			porem.setValue("pcardexpdate", mr.getString("pcardexpdate"), NOACCESSCHECK);
			porem.setValue("pcardverification", mr.getString("pcardverification"), NOACCESSCHECK);
			// MR LA
			porem.setValue("PRLA1", mr.getString("MRLA1"), NOACCESSCHECK);
			porem.setValue("PRLA2", mr.getString("MRLA2"), NOACCESSCHECK);
			porem.setValue("PRLA3", mr.getString("MRLA3"), NOACCESSCHECK);
			porem.setValue("PRLA4", mr.getString("MRLA4"), NOACCESSCHECK);
			porem.setValue("PRLA5", mr.getString("MRLA5"), NOACCESSCHECK);
			// MR
			porem.setValue("PR1", mr.getString("MR1"), NOACCESSCHECK);
			porem.setValue("PR2", mr.getString("MR2"), NOACCESSCHECK);
			porem.setValue("PR3", mr.getString("MR3"), NOACCESSCHECK);
			porem.setValue("PR4", mr.getString("MR4"), NOACCESSCHECK);
			porem.setValue("PR5", mr.getString("MR5"), NOACCESSCHECK);
			if(!mr.isNull("description"))
				porem.setValue("description", mr.getString("description"), NOACCESSCHECK);
			if(!mr.isNull("description_longdescription"))
				porem.setValue("description_longdescription", mr.getString("description_longdescription"), NOACCESSCHECK);
			if(!mr.isNull("requireddate"))
				porem.setValue("requireddate", mr.getString("requireddate"), NOACCESSCHECK);
			// The requester becomes attention only when the MR has both a ship-to and a requester.
			if(!mr.isNull("shipto") && !mr.isNull("requestedby"))
				porem.setValue("shiptoattn", mr.getString("requestedby"), NOACCESSCHECK);
		}
		PRRemote newPOR = (PRRemote) porem;
		newPOR.setValue("vendor", getString("vendor"), NOACCESSCHECK);
		// Currency precedence: the row's currency first, then the agreement PO's if the row has
		// none, then the company's if still blank.
		if (!isNull("currencycode"))
			newPOR.setValue("currencycode", getString("currencycode"));
		// A generated description, built from the reorder PRDescription message with the current
		// date, is used only when there is no MR and no description yet.
		if (newPOR.isNull("description") && isNull("mrnum")) {
			Object[] params = { now };
			newPOR.setValue("description",
					Resolver
							.getResolver()
							.getMessage(
									"reorder",
							"PRDescription").getMessage(params),
							NOACCESSCHECK);
		}
		// Agreement PO terms are set before the company block, so company values only fill what
		// the agreement left null.
		if (!isNull("agreementponum")) {
			MboSetRemote poSet = getMboSet("$agreementpo", "po",
			"ponum=:agreementponum");
			MboRemote po = poSet.getMbo(0);
			newPOR.setValue("shipvia", po.getString("shipvia"),
					NOACCESSCHECK);
			newPOR.setValue("fob", po.getString("fob"),
					NOACCESSCHECK);
			if (isNull("currencycode"))
				newPOR.setValue("currencycode", po.getString("currencycode"),
						NOACCESSCHECK);
			newPOR.setValue("payonreceipt", po.getString("payonreceipt"),
					NOACCESSCHECK);
			newPOR.setValue("freightterms", po.getString("freightterms"),
					NOACCESSCHECK);
			newPOR.setValue("paymentterms", po.getString("paymentterms"),
					NOACCESSCHECK);
		}
		MboRemote company = null;
		if (!isNull("vendor")) {
			MboSetRemote companysSet = getMboSet("$company",
					"companies", "company=:vendor");
			company = (MboRemote) companysSet.getMbo(0);
		}
		// Each company value is applied only where the PR field is still null.
		if (company != null) {
			if (newPOR.isNull("contact")) {
				newPOR.setValue("contact", company.getString("contact"),
						NOACCESSCHECK);
			}
			if (newPOR.isNull("freightterms")) {
				newPOR.setValue("freightterms", company
						.getString("freightterms"),
						NOACCESSCHECK);
			}
			if (newPOR.isNull("paymentterms")) {
				newPOR.setValue("paymentterms", company
						.getString("paymentterms"),
						NOACCESSCHECK);
			}
			if (newPOR.isNull("shipvia")) {
				newPOR.setValue("shipvia", company.getString("shipvia"),
						NOACCESSCHECK);
			}
			if (newPOR.isNull("customernum")) {
				newPOR.setValue("customernum", company
						.getString("customernum"),
						NOACCESSCHECK);
			}
			if (newPOR.isNull("fob")) {
				newPOR.setValue("fob", company.getString("fob"),
						NOACCESSCHECK);
			}
			if (newPOR.isNull("currencycode"))
				newPOR.setValue("currencycode", company
						.getString("currencycode"),
						NOACCESSCHECK);
			if (newPOR.isNull("payonreceipt")) {
				newPOR.setValue("payonreceipt", company
						.getString("payonreceipt"),
						NOACCESSCHECK);
			}
		}
		// A new PR starts with workflow id 0 and inactive.
		porem.setValue("wfid", 0, NOACCESSCHECK);
		porem.setValue("wfactive", false, NOACCESSCHECK);
		return (PRRemote) porem;
	}

	/**
	 * Only adds a blank PO to the given set and returns it; no row values are copied.
	 */
	public PORemote generatePOHeader(POSetRemote poSet)
			throws MXException, RemoteException {
		PORemote poMbo = (PORemote) poSet.add();
		return poMbo;
	}

	/**
	 * Creates the line through the PR, then copies the row's values. The agreement line is cached
	 * before the tax codes are read and cleared after them. It links work order material or MR
	 * lines back to the PR and, for MR rows, replaces the line's cost distribution with the MR
	 * line's.
	 */
	public void generatePRLine(PRRemote pr, boolean withinGroup)
			throws MXException, RemoteException {
		MboRemote prl;
		try {

			prl = pr.createPRLineFromReorder(getString("itemnum"),
					getString("description"), getString("location"), this);

			prl.setValue("storeloc", getString("location"),
					NOACCESSCHECK);

			// find po line only if agreementponum has value
			if (!isNull("agreementponum") && isNull("agreementpolinenum")) {

				MboSetRemote agreementPolineSet = getMboSet("$agreementLine",
						"poline", "ponum=:agreementponum and itemnum=:itemnum");

				agreementPOLine = agreementPolineSet.getMbo(0);
				if (agreementPOLine != null) {
					setValue("agreementpolinenum",
							agreementPOLine.getString("polinenum"),
							NOACCESSCHECK);

				}
				agreementPolineSet.close();
			}

			if (!isNull("itemnum")) {
				MboSetRemote itemSet = getMboSet("$item", "item",
						"itemnum=:itemnum");
				MboRemote itemMbo = itemSet.getMbo(0);
				if (itemMbo != null) {
					// A rotating item on an internal PR never requires inspection; otherwise the
					// item's setting is copied.
					if (pr.getBoolean("internal")
							&& itemMbo.getBoolean("rotating")) {
						prl.setValue("INSPECTIONREQUIRED", false,
								NOACCESSCHECK);
					} else {
						prl.setValue("INSPECTIONREQUIRED", itemMbo
								.getString("INSPECTIONREQUIRED"),
								NOACCESSCHECK);
					}
				}
			}

			// A row without a location is flagged for issue.
			if (isNull("location")) {
				prl.setValue("issue", true, NOACCESSCHECK);
			}
		} catch (MXException e) {
			e.printStackTrace();
			throw e;
		}
		// Each tax code is resolved separately by getTaxCode's fallback chain.
		prl.setValue("tax1code", getTaxCode("tax1code"),
				NOACCESSCHECK);
		prl.setValue("tax2code", getTaxCode("tax2code"),
				NOACCESSCHECK);
		prl.setValue("tax3code", getTaxCode("tax3code"),
				NOACCESSCHECK);
		prl.setValue("tax4code", getTaxCode("tax4code"),
				NOACCESSCHECK);
		prl.setValue("tax5code", getTaxCode("tax5code"),
				NOACCESSCHECK);
		// Clearing the cache makes the next PR line built from this row look up its agreement line
		// again.
		agreementPOLine = null;
		if (!isNull("mktplcitem")) {
			prl.setValue("mktplcitem", this.getString("mktplcitem"),
					NOACCESSCHECK);
		} else {
			prl.setValue("mktplcitem", false, NOACCESSCHECK);
		}

		prl.setValue("vendorpackcode", getString("vendorpackcode"),
				NOACCESSCHECK);
		prl.setValue("vendorpackquantity", getString("vendorpackquantity"),
				NOACCESSCHECK);
		prl.setValue("vendorwarehouse", getString("vendorwarehouse"),
				NOACCESSCHECK);
		prl.setValue("location", getString("eqlocation"),
				11L);
		if (!isNull("category")) {
			prl.setValue("category", getString("category"),
					NOACCESSCHECK);
		}
		// orderqty is copied from reorderqty only when both are set; otherwise the line's orderqty
		// is null.
		if( !isNull("reorderqty") && !isNull("orderqty")){
			prl.setValue("orderqty", getString("reorderqty"),
				NOACCESSCHECK);
		}else{
			prl.setValueNull("orderqty", NOACCESSCHECK);
		}	
			
		if (!isNull("orderunit")) {
			prl.setValue("orderunit", getString("orderunit"),
					NOACCESSCHECK);
		}
		// An external PR always takes the row's unit cost. An internal PR keeps any non-zero cost
		// already on the new line. Without a unit cost or orderqty, the line's cost is nulled.
		if (!isNull("unitcost") && !isNull("orderqty")) {
			if (!pr.getBoolean("internal")) {
				prl.setValue("unitcost", getDouble("unitcost"),
						11L);
			} else {
				if (prl.isNull("unitcost") || prl.getDouble("unitcost") == 0) {
					prl.setValue("unitcost", getDouble("unitcost"),
							11L);
				}
			}
		}else{
			prl.setValueNull("unitcost", 11L);
		}	
		// A zero conversion becomes 1 on the line.
		if (getDouble("conversion") != 0.0) {
			prl.setValue("conversion", this.getString("conversion"),
					NOACCESSCHECK);
		} else {
			prl.setValue("conversion", 1, NOACCESSCHECK);
		}
		if (!isNull("manufacturer")) {
			prl.setValue("manufacturer", this.getString("manufacturer"),
					NOACCESSCHECK);
		}
		if (!isNull("modelnum")) {
			prl.setValue("modelnum", this.getString("modelnum"),
					NOACCESSCHECK);
		}

		if (!isNull("glcreditacct")) {
			prl.setValue("glcreditacct", this.getString("glcreditacct"),
					NOACCESSCHECK);
		}
		if (!isNull("requestby")) {
			prl.setValue("requestedby", this.getString("requestby"),
					NOACCESSCHECK);
		}
		if (!isNull("service")) {
			prl.setValue("service", this.getString("service"),
					NOACCESSCHECK);
		}
		// If wonum is a task in this site, the line points at the parent work order and the task
		// id. With an MR, refwo keeps the original number and enteredastask is set. For a non-task
		// work order, wonum is used directly, or as refwo when there is an MR.
		if (!isNull("wonum")) {
			MboRemote task = null;
			task = getMboSet("$getwotask", "WORKORDER",
					new SqlFormat(this,
					"wonum=:wonum and istask=:yes and siteid=:siteid")
					.format()).getMbo(0);
			if (task != null) {
				if (getString("mrnum").equals("")) {
					prl.setValue("wonum", task.getString("parent"),
							NOACCESSCHECK);
					prl.setValue("taskid", task.getString("taskid"),
							NOACCESSCHECK);
				} else {
					prl.setValue("refwo", getString("wonum"),
							11L);
					prl.setValue("wonum", task.getString("parent"),
							11L);
					prl.setValue("taskid", task.getString("taskid"),
							11L);
					prl.setValue("enteredastask", true, 11L);

				}
			} else {
				if (getString("mrnum").equals("")) {
					prl.setValue("wonum", getString("wonum"),
							NOACCESSCHECK);
				} else {
					prl.setValue("refwo", getString("wonum"),
							11L);
				}
			}
		}
		if (!isNull("schargecode")) {
			prl.setValue("schargecode", this.getString("schargecode"),
					NOACCESSCHECK);
		}
		if (!isNull("eqnum")) {
			prl.setValue("eqnum", this.getString("eqnum"), 11L);
		}
		if (!isNull("gldebitacct")) {
			prl.setValue("gldebitacct", this.getString("gldebitacct"),
					NOACCESSCHECK);
		}
		// Row fields in19 to in23 map in order onto rlin1 to rlin5.
		if (!isNull("in19")) {
			prl.setValue("rlin1", getString("in19"), 11L);
		}
		if (!isNull("in20")) {
			prl.setValue("rlin2", getString("in20"), 11L);
		}
		if (!isNull("in21")) {
			prl.setValue("rlin3", getString("in21"), 11L);
		}
		if (!isNull("in22")) {
			prl.setValue("rlin4", getString("in22"), 11L);
		}
		if (!isNull("in23")) {
			prl.setValue("rlin5", getString("in23"), 11L);
		}
		if (!isNull("catalogcode")) {
			prl.setValue("catalogcode", getString("catalogcode"),
					11L);
		}

		if (!isNull("agreementponum"))
			prl.setValue("agreementponum", getString("agreementponum"),
					11L);
		if (!isNull("agreementpotype"))
			prl.setValue("agreementpotype", getString("agreementpotype"),
					11L);

		// Defaults to false; only direct-order rows tied to a work order take the work order's
		// value below.
		prl.setValue("chargestore", false, NOACCESSCHECK);
		if (prl.getBoolean("service")) {
			prl.setValue("receiptreqd", false, NOACCESSCHECK);
		}
		if (isNull("location") && !isNull("wonum")) {
			MboRemote wo = getMboSet("$wo", "workorder", "wonum=:wonum").getMbo(0);
			if (wo != null) {
				prl.setValue("CHARGESTORE", wo.getString("CHARGESTORE"), 11L);
			}
		}
		prl.setValue("enterdate", MXServer.getMXServer().getDate(),
				NOACCESSCHECK);
		prl.setValue("enterby", getUserInfo().getUserName(),
				NOACCESSCHECK);
		// A service row without orderqty uses the unit cost as the whole line cost. Otherwise the
		// line cost is unit cost × reorderqty; for example, 2.5 × 8 = 20.
		if ((isNull("orderqty")) && this.getBoolean("service"))
			prl.setValue("linecost", getDouble("unitcost"),
					NOACCESSCHECK);
		else
			prl.setValue("linecost", prl.getDouble("unitcost")
					* getDouble("reorderqty"), NOACCESSCHECK);
		prl.setValue("reqdeliverydate", this.getDate("requiredate"),
				NOACCESSCHECK);

		if (!isNull("mrnum")) {
			prl.setValue("mrnum", getString("mrnum"), 11L);
		}
		if (!isNull("mrlinenum")) {
			prl.setValue("mrlinenum", this.getString("mrlinenum"),
					NOACCESSCHECK);
		}
		// Without an MR, the matching direct-requisition work order material is linked to this PR
		// line, by item or by description, and its long description is copied.
		if (isNull("mrnum")) {// index via itemnum or description
			if (!isNull("wonum") && !isNull("itemnum")) {
				MboRemote woMaterial = null;
				woMaterial = getMboSet(
						"$wpmaterial",
						"wpmaterial",
						"wonum=:wonum and itemnum=:itemnum and directreq=:yes")
						.getMbo(0);
				if (woMaterial != null) {
					woMaterial.setValue("pr", pr.getString("prnum"),
							11L);
					woMaterial.setValue("prlinenum", prl
							.getString("prlinenum"), 11L);
					prl.setValue("description_longdescription",
							woMaterial
									.getString("description_longdescription"),
							11L);

				}
			} else if (!isNull("wonum") && isNull("itemnum")) {
				MboRemote woMaterial = null;
				woMaterial = getMboSet(
						"$wpmaterial",
						"wpmaterial",
						"wonum=:wonum and description=:description and directreq=:yes")
						.getMbo(0);
				if (woMaterial != null) {
					woMaterial.setValue("pr", pr.getString("prnum"),
							11L);
					woMaterial.setValue("prlinenum", prl
							.getString("prlinenum"), 11L);
					prl.setValue("description_longdescription",
							woMaterial
									.getString("description_longdescription"),
							11L);

				}
			}
		}

		// With an MR line, the MR is reused from the set cache or fetched and cached. Then its
		// lines are scanned for this row's mrlinenum.
		if (!isNull("mrnum") && !isNull("mrlinenum")) {
			MboRemote mrLine = null;
			MRRemote mr = null;
			if ((((ReorderSet) this.getThisMboSet()).mrPassedIn != null)
					&& (this.getString("mrnum").equals(((ReorderSet) this
							.getThisMboSet()).mrPassedIn.getString("mrnum")))) {
				mr = ((ReorderSet) getThisMboSet()).mrPassedIn;
			} else {
				MboSetRemote mrSet = getMboSet("$mr", "mr",
				"mrnum=:mrnum");
				mr = (MRRemote) mrSet.getMbo(0);
				((ReorderSet) getThisMboSet()).mrPassedIn = mr;
			}
			// find a MR Line by using a MRLine Number
			MboSetRemote mrl = mr.getMboSet("MRLINE");
			int mrNumber = 0;
			// The loop ends with mrLine null when no line matches, so the check below is skipped.
			while ((mrLine = mrl.getMbo(mrNumber)) != null) {
				if (mrLine.getString("mrlinenum").equals(
						this.getString("mrlinenum"))) {
					break;
				}
				mrNumber++;
			}
			// get values from a MR Line
			if (mrLine != null
					&& mrLine.getString("mrlinenum").equals(
							this.getString("mrlinenum"))) {
				mrLine.setValue("prnum", pr.getString("prnum"),
						11L);
				prl.setValue("remark", mrLine.getString("remarks"),
						11L);
				// MR Table
				prl.setValue("pcardnum", mr.getString("pcardnum"), NOACCESSCHECK);
				prl.setValue("pcardtype", mr.getString("pcardtype"), NOACCESSCHECK);
				prl.setValue("pcardexpdate", mr.getString("pcardexpdate"), NOACCESSCHECK);
				prl.setValue("pcardverification", mr.getString("pcardverification"), NOACCESSCHECK);
				// MR LINE LA
				
				prl.setValue("PRLALN1", mrLine.getString("MRLALN1"), NOACCESSCHECK);
				prl.setValue("PRLALN2", mrLine.getString("MRLALN2"), NOACCESSCHECK);
				prl.setValue("PRLALN3", mrLine.getString("MRLALN3"), NOACCESSCHECK);
				prl.setValue("PRLALN4", mrLine.getString("MRLALN4"), NOACCESSCHECK);
				prl.setValue("PRLALN5", mrLine.getString("MRLALN5"), NOACCESSCHECK);
				prl.setValue("CHARGESTORE", mrLine.getString("CHARGESTORE"), 11L);
				prl.setValue("INSPECTIONREQUIRED", mrLine.getString("INSPECTIONREQUIRED"), 11L);
	    
				prl.setValue("description_longdescription", mrLine
						.getString("description_longdescription"),
						11L);
			}
			// replace the PR line costs with the MR line costs

			MboSetRemote prCostSet = prl.getMboSet("PRCOST");
			// Existing cost rows are deleted first so the PR line's distribution is exactly the MR
			// line's.
			prCostSet.deleteAll();
			copyMRCostToPRCost(prl, mrLine, prCostSet);
		}
	}
	/**
	 * This method copies PRCOST from MRCOST.
	 */
	private void copyMRCostToPRCost(MboRemote prl, MboRemote mr, MboSetRemote prCostSet)
			throws MXException, RemoteException {
		// MR cost rows marked for deletion are not copied.
		MboSetRemote mrCostSet = mr.getMboSet("MRCOST");
		int count = 0;
		MboRemote mrCost = null;
		while ((mrCost = mrCostSet.getMbo(count)) != null) {
			if (!mrCost.toBeDeleted()) {
				MboRemote prCost = prCostSet.add();
				prCost.setValue("gldebitacct", mrCost.getString("gldebitacct"),
						NOACCESSCHECK);
				prCost.setValue("fincntrlid", mrCost.getString("fincntrlid"),
						11L);
				prCost.setValue("linecost", mrCost.getDouble("linecost"),
						11L);
				prCost.setValue("percentage", mrCost.getDouble("percentage"),
						11L);
				// The loaded cost is split by percentage; for example, 200 at 25 percent gives 50.
				prCost.setValue("loadedcost", prl.getDouble("loadedcost")
						* prCost.getDouble("percentage") / 100,
						11L);
				// Every copied cost row gets the PR line's GL credit account, not the MR's.
				prCost.setValue("glcreditacct", prl.getString("glcreditacct"),
						11L);
			}

			count++;
		}
	}
	/**
	 * The first non-empty value wins, checked in this order: the agreement line, the newest vendor
	 * record for the item, the item, then the vendor company. Returns an empty string when none
	 * has one.
	 */
	private String getTaxCode(String code) throws MXException,
			RemoteException {
		String taxCode = null;
		if (!isNull("agreementpolinenum")) {
			// Looks up the agreement line only once per PR line build and keeps it in the field
			// for the remaining tax codes.
			if (agreementPOLine == null) {
				MboSetRemote agreementPolineSet = getMboSet(
						"$agreementPOLine", "poline",
						"ponum=:agreementponum and :agreementpolinenum=polinenum");
				agreementPOLine = agreementPolineSet.getMbo(0);
				agreementPolineSet.close();
			}
			taxCode = agreementPOLine.getString(code);
		}
		if ((taxCode == null || taxCode.equals("")) && !isNull("itemnum") && !isNull("vendor")) {
			MboSetRemote vendorSet = getMboSet("$invvendor", "invvendor",
					"itemnum=:itemnum and vendor=:vendor");
			MboRemote vendor;
			// Sorting by lastdate descending makes the most recently used vendor record supply the
			// code.
			vendorSet.setOrderBy("lastdate desc");
			if ((vendor = vendorSet.getMbo(0)) != null) {
				taxCode = vendor.getString(code);
			}
		}
		if ((taxCode == null || taxCode.equals("")) && !isNull("itemnum")) {
			MboSetRemote itemSet = getMboSet("$items", "item",
					"itemnum=:itemnum");
			MboRemote item;
			if ((item = itemSet.getMbo(0)) != null) {
				taxCode = item.getString(code);
			}

		}
		if ((taxCode == null || taxCode.equals("")) && !isNull("vendor")) {
			MboSetRemote companySet = getMboSet("$companies", "companies",
					"company=:vendor");
			MboRemote company;
			if ((company = companySet.getMbo(0)) != null) {
				taxCode = company.getString(code);
			}
		}
		if (taxCode == null)
			return "";
		else
			return taxCode;
	}
	/**
	 * Has an empty body; calling it changes nothing.
	 */
	public void generatePOLine(PRRemote pr, boolean byOne)
			throws MXException, RemoteException {
	}

	/**
	 * Returns the inventory record for the item at the location named by vendor, or null. The
	 * relationship name includes the item and the vendor, so each pair has its own set. When
	 * ifVital is true and nothing matches, it throws itemNotInStore with the item and the vendor.
	 */
	private MboRemote getInventory(String itemnum, String vendor, boolean ifVital)
			throws psdi.util.MXException, java.rmi.RemoteException {
		SqlFormat sqf = new SqlFormat(getUserInfo(),                   "itemnum = :1 and location = :2");
		sqf.setObject(1, "inventory", "itemnum", itemnum);
		sqf.setObject(2, "inventory", "location", vendor);
		MboSetRemote inventorySet = getMboSet(("$inventory" + itemnum + vendor), "INVENTORY", sqf.format());

		if (inventorySet.isEmpty() && ifVital) {
			Object[] params = { itemnum, vendor };
			throw new MXApplicationException("po", "itemNotInStore", params);
		}

		MboRemote mboremote = inventorySet.getMbo(0);
		return mboremote;
	}
}
