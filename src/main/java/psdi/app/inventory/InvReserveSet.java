package psdi.app.inventory;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import psdi.app.integration.IntegrationServiceRemote;
import psdi.app.location.LocationRemote;
import psdi.app.workorder.WORemote;
import psdi.mbo.DBShortcut;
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
import psdi.util.CombineWhereClauses;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * implements InvReserveSetRemote
 */
public class InvReserveSet extends MboSet implements InvReserveSetRemote {
	/**
	 * The 2 fields below hold the Query By Example expressions, like
	 * ">=AOORD000003", given for the work order number and the task ID.
	 * They are used by getUserWhere() to look for reservations whose
	 * work order's wonum or taskid satisfies the expression.
	 *   If no Work Order Number/Task ID expression is given, they are null;
	 *   otherwise they hold the expressions given.
	 */
	protected String dispWonumExpr = null;
	protected String dispTaskExpr = null;
	/**
	 * supported operators
	 */
	private static final String[] EXPRLIST = { "<=", "<", ">=", ">", "!=", "=" } ; 
	
	/**
	 * Constructor.  Takes a MboServerInterface object as a parameter.
	 * @param ms
	 * @exception MXException
	 * @exception RemoteException
	 */
	public InvReserveSet(MboServerInterface ms) throws MXException, RemoteException {
		super(ms);
	}	

	/**
	 * Returns the name of the MboSet.
	 * @return
	 */
	public String getName()
	{
		return "INVRESERVE";
	}

	/**
	 * Returns a new InvReserve object.
	 * @param ms
	 * @return
	 * @exception MXException
	 * @exception RemoteException
	 */
	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException 
	{
		return new InvReserve(ms);
	}

	/**
	 * Adds a reservation for a wpmaterial with a non-zero quantity needed
	 * that is not issued directly, and returns it.
	 */
	public InvReserveRemote addWorkOrderReservation(MboRemote wpMaterial, boolean isInitiatePR, Date field1, Date field2) throws MXException, RemoteException {
		// ignore the wpMaterial if it's directly issued, there's no point to add a reservation
		if (wpMaterial.getBoolean("DIRECTREQ")) { return null; }
		// get the inventory record for the item and location of the wpMaterial
		MboSetRemote invSet = getSharedMboSet("INVENTORY",(new SqlFormat(wpMaterial,"itemnum = :itemnum and location = :location")).format());
		// First matching inventory record for the material's item and storeroom, or null when none
		// exists; with null no reservation is made.
		MboRemote invReserve = invSet.getMbo(0);
		String issueToOwnerSysId = ((WORemote)getOwner()).getWoFromCombined(wpMaterial.getString("WONUM")).getString("OWNERSYSID");
		IntegrationServiceRemote sRemote = (IntegrationServiceRemote) ((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
		// A reservation is added only when an inventory record exists and integration rules don't
		// apply between the work order's OWNERSYSID and the inventory's OWNERSYSID.
		if (invReserve != null && !sRemote.useIntegrationRules(issueToOwnerSysId,invReserve.getString("OWNERSYSID"),"WORES",getUserInfo())) {
			// reserve only the quantity not issued yet
			double reservedQty = 0d;
			double actualQty = 0.0;
			if (wpMaterial.isNull("requestnum")) { // if no matreqnumber
				reservedQty = wpMaterial.getDouble("ITEMQTY");
			}
			else {
				// The absolute value counts issued quantity as positive whatever the sign stored.
				// With ITEMQTY 10 and transactions summing to -4, actualQty is 4 and reservedQty
				// is 6.
				actualQty = Math.abs(wpMaterial.getMboSet("MATUSETRANS").sum("quantity"));
				reservedQty = wpMaterial.getDouble("ITEMQTY") - actualQty;
			}
			// A remainder of exactly zero adds nothing and leaves REQUESTNUM unchanged.
			if(reservedQty==0) {return null;}
			InvReserve invReserveEntry = (InvReserve) this.addWorkOrderReservation(wpMaterial.getString("WONUM"), wpMaterial.getString("ITEMNUM"), wpMaterial.getString("LOCATION"), null, wpMaterial.getString("DESCRIPTION"), wpMaterial.getBoolean("DIRECTREQ"), isInitiatePR, getUserName(), field1, field2, reservedQty, actualQty, wpMaterial.getString("ISSUETO"));
			// Linking the material to its reservation through REQUESTNUM lets updateWpmReservation
			// tell whether one already exists.
			wpMaterial.setValue("REQUESTNUM", invReserveEntry.getString("REQUESTNUM"), NOACCESSCHECK);
			return invReserveEntry;
		}
		else { return null; }
	}
	/**
	 * Requires the owner to be a WORemote; the casts for EQNUM fail for any other owner.
	 */
	public InvReserveRemote addWorkOrderReservation(String wonum, String itemnum, String location, String glaccount, String description, boolean directReq,  boolean initiatePR, String reservedBy, Date field1, Date field2, double requestQty, double actualQty, String issueTo) throws MXException, RemoteException {
		InvReserveRemote wpMaterial = (InvReserveRemote) add();
		wpMaterial.setValue("WONUM", wonum, 11L);
		wpMaterial.setValue("DIRECTREQ", directReq, NOACCESSCHECK);
		wpMaterial.setValue("ITEMNUM", itemnum, NOACCESSCHECK);
		wpMaterial.setValue("LOCATION", location, NOACCESSCHECK);
		wpMaterial.setValue("RESERVEDQTY", requestQty, NOACCESSCHECK);
		wpMaterial.setValue("INITFLAG", initiatePR, NOACCESSCHECK);
		wpMaterial.setValue("REQUESTEDBY", reservedBy, NOACCESSCHECK);
		wpMaterial.setValue("REQUESTEDDATE", field1, NOACCESSCHECK);
		wpMaterial.setValue("REQUIREDDATE", field2, NOACCESSCHECK);
		wpMaterial.setValue("GLACCOUNT", glaccount, NOACCESSCHECK);
		wpMaterial.setValue("DESCRIPTION", description, NOACCESSCHECK);
		wpMaterial.setValue("ACTUALQTY", actualQty, NOACCESSCHECK);
		wpMaterial.setValue("ISSUETO", issueTo, NOACCESSCHECK);
		wpMaterial.setValue("FINCNTRLID", getOwner().getString("FINCNTRLID"), NOACCESSCHECK);		
		wpMaterial.setValue("EQNUM", ((WORemote)getOwner()).getWoFromCombined(wonum).getString("EQNUM"), NOACCESSCHECK);
		return wpMaterial;
	}

	/**
	 * PO inventory reservation.
	 * The requested quantity is reduced by the quantity already received
	 * for the PO line; no reservation is added if nothing is left.
	 * @param ponum
	 * @param polinenumLongValue
	 * @param polineid
	 * @param itemnum
	 * @param location
	 * @param glaccount
	 * @param description
	 * @param directReq
	 * @param reservedBy
	 * @param reservedDate
	 * @param requiredDate
	 * @param requestQty
	 * @return
	 * @throws MXException
	 * @throws RemoteException
	 */
	public InvReserveRemote addPOReservation(String ponum, String polinenumLongValue, String polineid, String itemnum, String location, String glaccount, String description, boolean directReq, String reservedBy, Date reservedDate , Date requiredDate, double requestQty) throws MXException, RemoteException {
		double requestQtyInInv = 0.0;
		// Received quantity is converted by each row's conversion. 20 received at conversion 4
		// counts as 5. Every value is quote-escaped because the SQL is built by concatenation.
		String sql="select sum( quantity / conversion ) from matrectrans where ponum = '"+escapeSql(ponum)+"' and polinenum = '"+escapeSql(polinenumLongValue)+"' and itemnum = '"+escapeSql(itemnum)+"' ";
		DBShortcut dbsc = null;
		try
		{
			dbsc = new DBShortcut();
			dbsc.connect(getUserInfo().getConnectionKey());
			ResultSet rs = dbsc.executeQuery(sql);
			if(rs.next()) {
				// A SUM over no rows is SQL NULL, which getDouble reads as 0, so nothing is
				// deducted.
				requestQtyInInv = rs.getDouble(1);
			}
			// reserve only the balance not received yet
			if(requestQtyInInv>0) {requestQty = (requestQty - requestQtyInInv);}
			// A request of 12 with 5 received reserves 7. With 12 received, nothing is added and
			// null is returned.
			if (requestQty<=0){ return null;}// do not create a reservation of 0
		}
		catch(SQLException e)
		{
			// On a query failure the full requested quantity is reserved and ACTUALQTY is left
			// unset.
			requestQtyInInv = 0;
		}
		finally
		{
			// Runs on the early return as well, so the connection is always closed.
			if(dbsc != null) dbsc.close();
		}
		InvReserveRemote invReserveEntry = (InvReserveRemote) add();
		invReserveEntry.setValue("PONUM", ponum, NOVALIDATION_AND_NOACTION);
		invReserveEntry.setValue("POLINENUM", polinenumLongValue, NOVALIDATION_AND_NOACTION);
		invReserveEntry.setValue("ITEMNUM", itemnum);
		invReserveEntry.setValue("LOCATION", location);
		invReserveEntry.setValue("GLACCOUNT", glaccount);
		invReserveEntry.setValue("DIRECTREQ", directReq);
		invReserveEntry.setValue("REQUESTEDBY",reservedBy);
		invReserveEntry.setValue("REQUESTEDDATE",reservedDate);
		invReserveEntry.setValue("REQUIREDDATE",requiredDate);
		invReserveEntry.setValue("RESERVEDQTY",requestQty);
		invReserveEntry.setValue("POLINEID", polineid);
		invReserveEntry.setValue("DESCRIPTION", description);
		// ACTUALQTY is only written when something was already received.
		if(requestQtyInInv>0) invReserveEntry.setValue("ACTUALQTY", requestQtyInInv);
		return invReserveEntry;
	}
	
	/**
	 * Adds an MR inventory reservation.
	 * 
	 * @param wonum
	 * @param location
	 * @param directReq
	 * @param reservedQty
	 * @return
	 * @exception MXException
	 * @exception RemoteException
	 */
	public InvReserveRemote addMRReservation(String mrnum, String mrlinenum, String dept, String wonum, String description, boolean directReq, String itemnum, String location, String glaccount, String reservedBy, Date reservedDate, Date requiredDate, double reservedQty) throws MXException, RemoteException {
		// Only an MXApplicationException removes the new row before rethrowing. Other exceptions
		// leave it in the set.
		InvReserveRemote invReserve = (InvReserveRemote) this.add();
		// remove the added reservation again if a value can't be set
		try {
			invReserve.setValue("MRNUM", mrnum, 11L);
			invReserve.setValue("MRLINENUM", mrlinenum, 11L);
			invReserve.setValue("ITEMNUM", itemnum);
			invReserve.setValue("LOCATION", location);
			// The dept argument is stored in EQNUM.
			invReserve.setValue("EQNUM", dept);
			invReserve.setValue("WONUM", wonum, 11L);
			invReserve.setValue("DIRECTREQ", directReq);
			invReserve.setValue("RESERVEDQTY", reservedQty);
			invReserve.setValue("GLACCOUNT", glaccount, 11L);
			invReserve.setValue("REQUESTEDBY", reservedBy);
			invReserve.setValue("REQUESTEDDATE", reservedDate);
			invReserve.setValue("REQUIREDDATE", requiredDate);
			invReserve.setValue("DESCRIPTION", description);
		}
		catch (MXApplicationException e) {
			invReserve.delete();
			throw e;
		}
		return invReserve;
	}
	/**
	 * Deletes all Inventory Reservations made by a work order.
	 * @param wonum
	 * @exception MXException
	 * @exception RemoteException
	 */
	public void deleteWorkOrderReservations(String wonum) throws MXException, RemoteException 
	{
		deleteWorkOrderReservations();
	}

	public void deleteWorkOrderReservations() throws MXException, RemoteException 
	{
		// MR and PO reservations are kept
		for (int i=0; ((Mbo) getMbo(i)) != null; i++) {
			Mbo mbo = ((Mbo) getMbo(i));
			if (mbo.isNull("MRNUM") && mbo.isNull("PONUM")) {
				mbo.delete();
			}	
		}
	}
	
	/**
	 * Deletes all Po Inventory Reservations
	 * @param ponum
	 * @exception MXException
	 * @exception RemoteException
	 */
	public void deletePOReservations(String ponum) throws MXException, RemoteException 
	{
		// The where clause must be set and the set reset before deleteAll, so that only this PO's
		// reservations are loaded and deleted. The set stays filtered to that PO afterwards.
		SqlFormat sql = new SqlFormat(getUserInfo(), "ponum = :1");
		sql.setObject(1,"INVRESERVE", "PONUM", ponum);
		setWhere(sql.format());
		reset();
		deleteAll(2L);
	}

	/**
	 * Deletes all MR Inventory Reservations
	 * @param mrnum
	 * @exception MXException
	 * @exception RemoteException
	 */
	public void deleteMRReservations(String mrnum) throws MXException, RemoteException 
	{
		// Same order as deletePOReservations: filter, reload, then delete everything loaded.
		SqlFormat sql = new SqlFormat(getUserInfo(), "mrnum = :1");
		sql.setObject(1,"INVRESERVE", "MRNUM", mrnum);
		setWhere(sql.format());
		reset();
		deleteAll(2L);
	}
	
	public void deleteMRReservationsWhenCancel(String mrnum) throws MXException, RemoteException 
	{
		// Same as deleteMRReservations, but the SqlFormat is built without the user info.
		SqlFormat sql = new SqlFormat("mrnum = :1");
		sql.setObject(1,"INVRESERVE", "MRNUM", mrnum);
		setWhere(sql.format());
		reset();
		deleteAll(2L);
	}
	
	/**
	 * Updates the inventory reservations (added/deleted/updated modes of a wpMaterial)
	 * @param invRsrv
	 * @param wpMaterial
	 * @param initializePR
	 * @param requiredDate
	 * @exception MXException
	 * @exception RemoteException
	 */
	public void updateWpmReservation(MboRemote invRsrv, MboRemote wpMaterial, boolean initializePR, Date requiredDate) throws MXException, RemoteException 
	{
		// ignore the ones that's issued directly
		if (wpMaterial.getBoolean("DIRECTREQ"))
		{
			// A material switched to direct issue loses its reservation, and REQUESTNUM is cleared
			// so that no stale link remains.
			if(wpMaterial.toBeSaved() &&
					(invRsrv!=null && !invRsrv.toBeDeleted())) {// handle updates 
				invRsrv.delete();
				wpMaterial.setValueNull("REQUESTNUM", NOACCESSCHECK);
			}
		}
		else
		{
			// handle deletes
			if (wpMaterial.toBeDeleted())
			{
				if (invRsrv != null) { invRsrv.delete(); }
			}
			// handle added objects
			else if (wpMaterial.toBeAdded())
			{
				// New material gets a reservation requested at the server's current date. One
				// already attached only has its quantity synced to ITEMQTY.
				if (invRsrv == null) { addWorkOrderReservation(wpMaterial, initializePR, MXServer.getMXServer().getDate(), requiredDate); }
				// otherwise update quantity
				else if (invRsrv.getDouble("RESERVEDQTY") != wpMaterial.getDouble("itemqty"))  {invRsrv.setValue("RESERVEDQTY", wpMaterial.getDouble("itemqty"), 11L);}
			}
			// handle updates 
			else if (wpMaterial.toBeSaved())
			{
				
				// A saved reservation is replaced rather than edited, so the new one is recomputed
				// from ITEMQTY less the quantity already issued. One added in this same
				// transaction is kept.
				if(invRsrv!=null && !invRsrv.toBeAdded()) {
					invRsrv.delete();
					// REQUESTNUM is kept until the new reservation is made, so the issued quantity
					// is deducted; it is cleared when no new reservation is added.
					if (addWorkOrderReservation(wpMaterial, initializePR, MXServer.getMXServer().getDate(), requiredDate) == null) {
						wpMaterial.setValueNull("REQUESTNUM", NOACCESSCHECK);
					}
				}
				// REQUESTNUM is null here when the material never had a reservation.
				else if (wpMaterial.isNull("REQUESTNUM")) { addWorkOrderReservation(wpMaterial, initializePR, MXServer.getMXServer().getDate(), requiredDate); }
			}
		}
	}

	public void initDataDictionary()
	{
		super.initDataDictionary();
		MboSetInfo mboSetInfo = getMboSetInfo();
		// Non-persistent display attributes backed by WORKORDER fields. Their QBE values are
		// caught in setQbe and turned into SQL by getUserWhere.
		MboValueInfo mvi = new MboValueInfo("DISPLAYWONUM");
		mvi.setPersistent(false);
		mvi.setAttrProperty("WORKORDER.Wonum", mboSetInfo);
		mvi.setCustomClassName("psdi.app.workorder.virtual.FldDisplayWonum");
		mboSetInfo.addMboValueInfo(mvi);
		mvi = new MboValueInfo("DISPLAYTASKID");
		mvi.setPersistent(false);
		mvi.setAttrProperty("WORKORDER.TaskID", mboSetInfo);
		mvi.setCustomClassName("psdi.app.workorder.virtual.FldDisplayTaskID");
		mboSetInfo.addMboValueInfo(mvi);
		return;
	}

	/**
	 * Keeps the Query By Example expression of attribute 'displayWonum'
	 * or 'displayTaskid'; other attributes are handled as regular
	 * attributes.
	 */
	public void setQbe(String attribute,String qbe) throws MXException,RemoteException {
		// Matched case-insensitively. These expressions never reach super.setQbe, so they only
		// filter through getUserWhere.
		if(attribute.equalsIgnoreCase("DisplayWonum")) {
		// keep the expression for user
			dispWonumExpr = qbe;
		} else if(attribute.equalsIgnoreCase("DisplayTaskID")) {
		// keep the expression for user
			dispTaskExpr = qbe;
		} else { 	// user wants to setQbe a regular attr of ThisClass.
			super.setQbe(attribute,qbe);
		}
	}
	 /**
	  * To reset the 2 fields above to null, in addition to what super.resetQbe function does.
	  */
	public void resetQbe()
	 {
		// Cleared together with the regular QBE so that a stale work order or task filter is not
		// applied again.
		dispWonumExpr = null;
	 	dispTaskExpr = null;
		super.resetQbe();
	 }
	 
	/**
	 * If a Query By Example expression is given for the work order
	 * number and/or the task ID, adds a where clause that finds the
	 * reservations of the matching work orders and tasks.
	 */
	public String getUserWhere(String where) throws MXException,RemoteException {
		// An empty expression counts as not given, and the regular where clause is returned
		// unchanged.
		boolean included = (dispWonumExpr != null && !dispWonumExpr.equals("") 
		        || dispTaskExpr != null && !dispTaskExpr.equals(""))? true : false;
		if(! included) {
			return super.getUserWhere(where);
		}
		// Starts from the regular QBE where clause only when one exists, so the subquery is ANDed
		// onto it.
		CombineWhereClauses cwc = !hasQbe()? new CombineWhereClauses(): new CombineWhereClauses(super.getUserWhere(where));
		MboRemote woset = getOwner();
		String siteId = "";
		// siteId is the owning location's site, otherwise the user's site.
		if(woset != null && woset instanceof LocationRemote)
			siteId = escapeSql(woset.getString("SITEID"));
		else
			siteId = escapeSql(getUserInfo().getSite());
		String newWhere = "";
		boolean bDisplayWonum = (dispWonumExpr != null && !dispWonumExpr.equals("")) ;
		boolean bDisplayTaskid = (dispTaskExpr != null && !dispTaskExpr.equals("")) ;
		boolean bOpposite = bDisplayWonum && bDisplayTaskid;
		int cnt = 0;
		// Slot 0 holds the first expression given. When only a task ID is given it sits in slot 0,
		// which is why the task-only clause reads index 0.
		String[] operators= new String[2];
		String[] operandValues = new String[2];
		if(bDisplayWonum) {
			operators[cnt] = getOperator(dispWonumExpr.trim());
			// The operator is stripped and the rest is upper-cased: ">=AOORD000003" gives ">=" and
			// "AOORD000003".
			operandValues[cnt] = dispWonumExpr.substring(operators[cnt].length()).toUpperCase().trim();
			switch(((Mbo)this.getZombie()).getMboValue("DISPLAYWONUM").getType()) {
				case 0:
				case 1:
				case 2:
					// For value types 0 to 2, a bare value becomes a contains match: "abc" gives
					// like '%ABC%'.
					if(operators[cnt].equals("")) {
						operators[cnt] = "like";
						operandValues[cnt] = "%"+operandValues[cnt]+"%";
					}
					operandValues[cnt] = "'"+escapeSql(operandValues[cnt])+"'";
					break;
				default:
					if(operators[cnt].equals("")) {
						operators[cnt] = "=";
					}
					// For other types a bare value means "="; the value is left unquoted when it
					// parses as a number and quoted otherwise.
					operandValues[cnt] = numericLiteral(operandValues[cnt]);
			}
			if(! bOpposite) {// no task id expression given
				// work orders matching the expression plus the tasks of parents matching it
				newWhere = "wonum in ("
				+ "(select wonum from workorder where wonum " + operators[cnt] + " " + operandValues[cnt]
				+ " and istask = :no and siteid = '"+ siteId + "')"
				+ " union all "
				+ "(select wonum from workorder where parent " + operators[cnt] + " " + operandValues[cnt]
				+ " and istask = :yes and siteid = '"+ siteId +"'))";
			}
			// Moves the task ID expression into slot 1 when both are given.
			cnt++;
		}
		if(bDisplayTaskid) {
			operators[cnt] = getOperator(dispTaskExpr.trim());
			operandValues[cnt] = dispTaskExpr.substring(operators[cnt].length()).toUpperCase().trim();
			switch(((Mbo)this.getZombie()).getMboValue("DISPLAYTASKID").getType()) {
				case 0:
				case 1:
				case 2:
					if(operators[cnt].equals("")) {
						operators[cnt] = "like";
						operandValues[cnt] = "%"+operandValues[cnt]+"%";
					}
					operandValues[cnt] = "'"+escapeSql(operandValues[cnt])+"'";
					break;
				default:
					if(operators[cnt].equals("")) {
						operators[cnt] = "=";
					}
					operandValues[cnt] = numericLiteral(operandValues[cnt]);
			}// end switch ...
			if(!bDisplayWonum) { // only the task id expression given
				newWhere = "wonum in (select wonum from workorder where istask = :yes and taskid "
					+ operators[0] + " " + operandValues[0] + " and siteid = '"+ siteId +"')";
			} else {
				// When both are given, only tasks whose parent matches the work order expression
				// and whose task ID matches the task expression are returned.
				newWhere = "wonum in (select wonum from workorder where parent " + operators[0]
					+ " " + operandValues[0] + " and istask = :yes and taskid " + operators[1] + " "
					+ operandValues[1] + " and siteid = '"+ siteId +"')";
			}
		}
		// Now ready to build up the complete where clause.
		cwc.addWhere(newWhere);
		return cwc.getWhereClause();
	}
	private String getOperator(String valueToCheck) {
		// Two-character operators precede their one-character prefixes, so "<=5" yields "<="
		// rather than "<". No match returns "".
		for (int i= 0; i< EXPRLIST.length ; i++) {
			if(valueToCheck.startsWith(EXPRLIST[i]))
				return EXPRLIST[i];
		}
		return "";
	}

	// doubles single quotes for use inside an SQL string literal
	private static String escapeSql(String value) {
		// Null passes through. "A'B" becomes "A''B".
		return value == null ? null : value.replace("'", "''");
	}

	// keeps a numeric value as is, otherwise makes it an SQL string literal
	private static String numericLiteral(String value) {
		try {
			// Anything BigDecimal accepts, such as "-2.5" or "1E3", is kept verbatim in the SQL.
			new BigDecimal(value);
			return value;
		} catch (NumberFormatException e) {
			return "'" + escapeSql(value) + "'";
		}
	}
	
}
