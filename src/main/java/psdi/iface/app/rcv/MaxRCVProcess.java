package psdi.iface.app.rcv;

import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import psdi.app.inventory.MatRecTransSetRemote;
import psdi.app.labor.ServRecTransRemote;
import psdi.app.labor.ServRecTransSetRemote;
import psdi.app.po.POServiceRemote;
import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 *  <pre>Class MaxRCVProcess
 *
 *  Purpose:
 *    Processes Maximo Receipt (MATRECTRANS, SERVRECTRANS) from an external system into the 	Maximo application tables. The main part of this code is contained within the parent 	class MicSetIn.
 *  </pre>
 */

public class MaxRCVProcess extends MicSetIn implements MicSetRemote {
	
	MboSetRemote receiptMboSet;
	Date servrecApproveDate = null;
	
	private boolean approveServiceReceipt = false;
	
	/**
	 * MaxRCVProcess constructor: initialize service
	 */
	
	public MaxRCVProcess()
			throws MXException, RemoteException
	{ 
				}
	
	/**
	 * Get this interface name.
	 */
	public String getName() {
		return "MAX_RCV_INTERFACE";
	}
	
	/**
	 * Process the inbound receipt data into the Maximo tables and, if
	 * requested during processing, approve the service receipt.
	 */
	public void processExternalData(Values input, boolean reply)
			throws MXException, RemoteException
			{
		IfaceLog.enterProc(this, "processExternalData()");
		
		// The flag is set by setAdditionalMaximoData while the message is processed; clearing it
		// first keeps one message's approval from carrying over into the next message handled by
		// this instance.
		approveServiceReceipt = false;
		
		super.processExternalData(input, reply);
		
		try {
			
			fillMaximoTables(input, "MATRECTRANS");
			
			// Approval runs only after fillMaximoTables, so the receipt exists first. The flag is
			// set only for SERVRECTRANS, which is why primaryMbo can be cast to a service receipt
			// here.
			if (approveServiceReceipt) {
				((ServRecTransRemote) primaryMbo).approve(servrecApproveDate,
						false);
				// Cleared again after approval so the flag never outlives the message that set it.
				approveServiceReceipt = false;
			}
		}
		catch (MXException me) {
			throw me;
		}
		catch (RemoteException re) {
			throw re;
		}
		
		IfaceLog.returnProc(this, "processExternalData()");
			}
	
	/**
	 * Set and/or override type of receipt DATAAREA values. Gets correct map and
	 * processMap relationship.
	 *
	 * @param input     Values   Special Values containing data to be processed.
	 */
	public void setAdditionalStructureData(Values input)
			throws MXException, RemoteException {
		IfaceLog.enterProc(this, "setAdditionalStructureData()");
		
		MboSetRemote pos = ((AppService) getMboServer()).getMXServer()
		.getMboSet("POLINE", getUserInfo());
		// The receipt type comes from the PO line's SERVICE flag, looked up by the header's PONUM
		// and POLINENUM.
		SqlFormat sql = new SqlFormat(getUserInfo(), "ponum = :1 and polinenum = :2");
		
		sql.setObject(1, "POLINE", "PONUM", getHeaderColumn("PONUM", input));
		sql.setLong(2, getHeaderColumnAsLong("POLINENUM", input));
		pos.setWhere(sql.format());
		pos.moveNext();
		
		if (pos.isEmpty()) {
			pos.close();
			String[] par = { getHeaderColumn("PONUM", input)
					, getHeaderColumn("POLINENUM", input) };
			throw new IfaceException("iface", "invalidPOInfo", par);
		}
		
		/*
		 * Get type of receipt.
		 */
		if (pos.getBoolean("SERVICE")) {
			pos.close();
			// UTRANSTYPE is written into the first header of the message; createMbo reads it to
			// pick the material or service createReceipt call.
			input.getValues((String) input.keys().nextElement()).getValues("DATAAREA").
			getValues("HEADER").put("UTRANSTYPE", "SERVREC");
			// The process map decides which table is filled, so the map and relation info are
			// reloaded for it.
			processMap = "SERVRECTRANS";
			micmaps = getInterDD().getMicSetInfo(getName());
			micsetrel = getInterDD().getMicRelInfo(getName(), processMap);
		}
		else {
			input.getValues((String) input.keys().nextElement()).getValues("DATAAREA").
			getValues("HEADER").put("UTRANSTYPE", "MATREC");
			processMap = "MATRECTRANS";
			micmaps = getInterDD().getMicSetInfo(getName());
			micsetrel = getInterDD().getMicRelInfo(getName(), processMap);
		}
		
		IfaceLog.returnProc(this, "setAdditionalStructureData()");
			}
	
	/**
	 * Get the first global column's header value from input values
	 *
	 * @param column     	String   		Name of the column to retrieve the value for
	 * @param input		Values   			Special Values containing data to be processed
	 * @return String
	 *
	 */
	public String getHeaderColumn(String column
			, com.wm.util.Values input) throws MXException, RemoteException {
		// return the first Global header value in the data
		String key;
		Values data;
		
		// Only the first key of the input is read. On empty input, nextElement throws instead of
		// returning null.
		if ((key = (String) input.keys().nextElement()) == null)
			return null;
		
		if ((data = input.getValues(key).getValues("DATAAREA")) == null)
			return null;
		
		if ((data = data.getValues("HEADER")) == null)
			return null;
		
		return data.getString(column);
	}
	
	public long getHeaderColumnAsLong(String column
			, com.wm.util.Values input) throws MXException, RemoteException {
		// return the first Global header value in the data
		String key;
		Values data;
		
		if ((key = (String) input.keys().nextElement()) == null)
			return 0;
		
		if ((data = input.getValues(key).getValues("DATAAREA")) == null)
			return 0;
		
		if ((data = data.getValues("HEADER")) == null)
			return 0;
		
		// POLINENUM may arrive as a Long or as a String. A missing or non-numeric string throws
		// NumberFormatException, while a missing DATAAREA or HEADER gives 0.
		if (data.get(column) instanceof java.lang.Long) {
			return ((Long)data.get(column)).longValue();
		}else {
			return (new Long((String) data.get(column))).longValue();
		}
	}
	
	/**
	 * Validate the receipt against inventory ownership, the PO and the PO line,
	 * and return the processing code for the table.
	 *
	 * 
	 * @return int
	 *
	 */
	public int checkMaximoBusinessRules(String tableName, String extSysName)
			throws MXException, RemoteException {
		
		String[] obj = null;
		IfaceLog.enterProc(this, "checkMaximoBusinessRules");
		
		// The ownership check applies only to material receipts that name a to-store location.
		if (tableName.equals("MATRECTRANS") && !interMic.isMicColumnNull("TOSTORELOC")) {
			
			/*
			 * If To Store Location exists in inventory, validate that it is not
			 * owned by another system. If it is, fail the receipt.
			 */
			MboSetRemote inv = ((AppService) getMboServer()).
			getMXServer().getMboSet("INVENTORY", getUserInfo());
			
			SqlFormat sql = new SqlFormat(getUserInfo(), "itemnum = :1 and location = :2");
			
			sql.setObject(1, "INVENTORY", "ITEMNUM", interMic.getMicColumnData("ITEMNUM"));
			sql.setObject(2, "INVENTORY", "LOCATION", interMic.getMicColumnData("TOSTORELOC"));
			inv.setWhere(sql.format());
			inv.moveNext();
			
			
			if (inv.count() > 0) {
				
				String mySysId = getMaxVar("MXSYSID");
				
				// A null OWNERSYSID counts as inventory owned by this system.
				if (inv.isNull("OWNERSYSID") || inv.getString("OWNERSYSID").equals(mySysId)) {
					/*
					 * We are internally inserting a receipt for this item and
					 * location. If and only if inbound receipts are being
					 * processed, then we must stop with a receipt exist
					 * exception.
					 */
					if (isControlNo(getSender(), "MAXRCVIN")) {
						throw new IfaceException("iface", "inventoryMaximo");
					}
				}
				else {
					/*
					 * We are trying to insert a receipt against inventory that
					 * is owned by an external integration and we're externally
					 * processing inbound receipts. That is an unacceptable
					 * situation.
					 */
					if (isControlNo(getSender(), "EXTRCVIN")) {
						throw new IfaceException("iface", "inventoryExternal");
					}
				}
			}
			inv.close();
		}
		
		
		/*
		 * Get PO header information and query to see if the PO exists and in
		 * what status.
		 */
		
		MboSetRemote ponumMboSet = ((AppService) getMboServer()).
		getMXServer().getMboSet("PO", getUserInfo());
		
		SqlFormat sql = new SqlFormat(getUserInfo(), "ponum = :1");
		
		sql.setObject(1, "PO", "PONUM", interMic.getMicColumnData("PONUM"));
		ponumMboSet.setWhere(sql.format());
		ponumMboSet.moveNext();
		
		if (ponumMboSet.isEmpty()) {
			ponumMboSet.close();
			obj = new String[] { interMic.getMicColumnData("ponum")
					, interMic.getMicColumnData("polinenum")
					, interMic.getMicColumnData("itemnum") };
			throw new IfaceException("iface", "invalidPO", obj);
		}
		
		
		/*
		 * Get POLINE information and query to see if the POLINE exists
		 */
		MboSetRemote polinenumMboSet = ((AppService) getMboServer()).
		getMXServer().getMboSet("POLINE", getUserInfo());
		
		sql = new SqlFormat(getUserInfo(), "polinenum = :1 and ponum = :2");
		
		sql.setObject(1, "POLINE", "POLINENUM", interMic.getMicColumnData("POLINENUM"));
		sql.setObject(2, "POLINE", "PONUM", interMic.getMicColumnData("PONUM"));
		polinenumMboSet.setWhere(sql.format());
		polinenumMboSet.moveNext();
		
		if (polinenumMboSet.isEmpty()) {
			polinenumMboSet.close();
			obj = new String[] { interMic.getMicColumnData("ponum")
					, interMic.getMicColumnData("polinenum")
					, interMic.getMicColumnData("itemnum") };
			throw new IfaceException("iface", "invalidPOLine", obj);
		}
		
		polinenumMboSet.close();
		
		
		/*
		 * Get translated internal status value. Status must be equal to
		 * approved (APPR) or in-progress (INPRG) or you cannot receive.
		 */
		String internalPOStatus = MXServer.getMXServer().getMaximoDD().getTranslator().
		toInternalString("POSTATUS", ponumMboSet.getString("STATUS"));
		
		if (!(internalPOStatus.equals("APPR") ||
				internalPOStatus.equals("INPRG") ) ) {
			// The message parameters are built before the set is closed, because they read from
			// it.
			obj = new String[] { interMic.getMicColumnData("ponum")
					, ponumMboSet.getString("STATUS") };
			ponumMboSet.close();
			throw new IfaceException("iface", "cannotReceive", obj);
		}
		ponumMboSet.close();
		
		
		/*
		 * Return the processing code for the table
		 */
		if (tableName.equals("MATRECTRANS")) {
			
			IfaceLog.returnProc(this, "checkMaximoBusinessRules");
			// Both receipt tables get 5 and any other table gets 1.
			return 5;
		}
		else if (tableName.equals("SERVRECTRANS")) {
			
			IfaceLog.returnProc(this, "checkMaximoBusinessRules");
			return 5;
		}
		else {
			IfaceLog.returnProc(this, "checkMaximoBusinessRules");
			return 1;
		}
	}
	
	/**
	 * Set additional receipt values on the MBO and, for service receipts,
	 * validate attributes before a possible automatic approval.
	 *
	 * @param tableName     String   		Name of table to process
	 * 
	 */
	public void setAdditionalMaximoData(String tableName)
			throws MXException, RemoteException {
		IfaceLog.enterProc(this, "setAdditionalData");
		
		if (tableName.equals("SERVRECTRANS")) {
			mbo.setValue("AMTTORECEIVE", interMic.getMicColumnData("LINECOST")
			, 2L);
		}
		
		/*
		 * Now we do some special logic...we check the RCVSVCAPPR switch for approval of
		 * service receipts.  If we are approving on receipt, let's do that here.
		 */
		if (tableName.equals("SERVRECTRANS") && isControlYes("GLOBALCTL", "RCVSVCAPPR")) {
			if (!mbo.getBoolean("APPROVED")) {
				IfaceLog.writeLog(this, "Doing automatic approval because " +
						"service receipt being received has no " +
				"approval and the RCVSVCAPPR switch says YES.");
				
				// The date is kept in a field because the approval itself happens later, in
				// processExternalData.
				servrecApproveDate = interMic.getMicColumnDataAsDate("APPROVEDATE");
				approveServiceReceipt = true;
				boolean isDone = true;
				Hashtable errors;
				// checkValidateErrors never returns normally, so this loop runs once: no errors
				// ends it, and any error throws out of it.
				while (isDone) {
					errors = mbo.validateAttributes();
					if (!errors.isEmpty())
						isDone = checkValidateErrors(errors);
					else
						isDone = false;
				}
				
			}
		}
		
		if (tableName.equals("MATRECTRANS")) {
			double pto = interMic.getMicColumnDataAsDouble("QUANTITY");
			
			mbo.setValue("receiptquantity", pto, 6L);
		}
		
		if (!interMic.isMicColumnNull("EXT_RCV_COST")) {
			// Unit and line costs from the message replace those on the receipt only when
			// EXT_RCV_COST is Y, in either case.
			if (interMic.getMicColumnData("EXT_RCV_COST").equalsIgnoreCase("Y")) {
				mbo.setValue("CURRENCYUNITCOST"
				, interMic.getMicColumnDataAsDouble("CURRENCYUNITCOST"), 6L);
				
				mbo.setValue("CURRENCYLINECOST", interMic.getMicColumnDataAsDouble("CURRENCYLINECOST")
				, 6L);
			}
		}
		
		IfaceLog.returnProc(this, "setAdditionalData");
	}
	
	/**
	 * Override the createMbo.
	 * If the object is a special object, go ahead and port the data into the
	 * data structures and then create the receipt via the PO service.  Note
	 * that we set a receiptMBOSet variable which can access the newly created
	 * Mbo.
	 *
	 * @param fromSl     boolean   		Flag to see if we are coming from a special Values object
	 * @param insti     String   		Parameter passed on to the parent createMbo
	 * @param tableName     String   		Table name parameter passed on to the parent createMbo
	 *
	 */
	public void createMbo(boolean fromSl, String insti, String tableName)
			throws MXException, RemoteException {
		
		Object[] obj = null;
		IfaceLog.enterProc(this, "createMbo ");
		
		// PONUM and POLINENUM are required on every path, before the branch on fromSl.
		if (interMic.isMicColumnNull("PONUM") || interMic.isMicColumnNull("POLINENUM")) {
			throw new IfaceException(this, "iface", "poDataOnReceipt");
		}
		
		if (fromSl) {
			String sysId = null;
			
			// With no OWNERSYSID in the message, the owner falls back to the DEFEXTSYS control.
			if (interMic.isMicColumnNull("OWNERSYSID"))
				sysId = getControl("ADMINCTL", "DEFEXTSYS");
			else
				sysId = interMic.getMicColumnData("OWNERSYSID");
			
			// Any UTRANSTYPE other than MATREC takes the service receipt path.
			if (interMic.getMicColumnData("UTRANSTYPE").equals("MATREC")) {
				// receiptMboSet stays null until the first receipt is created here. After that,
				// the set of the last created receipt is passed back in when it is of this kind.
				mbo = ((POServiceRemote) ((AppService) getMboServer()).
				getMXServer().lookup("PO")).createReceipt(
						getUserInfo(), (receiptMboSet instanceof MatRecTransSetRemote)
						? (MatRecTransSetRemote) receiptMboSet : null
						, interMic.getMicColumnData("PONUM")
						, interMic.getMicColumnDataAsInt("POLINENUM"), sysId);
			}
			else {
				mbo = ((POServiceRemote) ((AppService) getMboServer()).
				getMXServer().lookup("PO")).createReceipt(
						getUserInfo(), (receiptMboSet instanceof ServRecTransSetRemote)
						? (ServRecTransSetRemote) receiptMboSet : null
						, interMic.getMicColumnData("PONUM")
						, interMic.getMicColumnDataAsInt("POLINENUM"), sysId);
			}
			
			// Both fields point at the new receipt's set, so later steps work on the created
			// receipt.
			mboSet = mbo.getThisMboSet();
			receiptMboSet = mbo.getThisMboSet();
			
		}
		else
			super.createMbo(fromSl, insti, tableName);
	}


	/**
	 * This call gets all of the error conditions and builds an exception
	 * object for all of them so that they will be in the log file if there
	 * are any errors.
	 * 
	 * @param errors - all errors from the validated MBO
	 * 
	 * @return boolean - never returns normally; an exception is always thrown
	 * 
	 * @throws MXException, RemoteException
	 */
	public boolean checkValidateErrors(Hashtable errors)
			throws MXException, RemoteException {
		Enumeration e;
		String keynum;
		String errMsgList = null;
		e = errors.keys();
		
		String[] eparms;
		
		while (e.hasMoreElements()) {
			keynum = (String) e.nextElement();
			IfaceLog.writeLog(this, "ERRORS: " + keynum + " = " + errors.get(keynum));
			
			if (errMsgList == null) {
				errMsgList = "\nERROR: " + keynum +
				" = " + errors.get(keynum);
			}
			else {
				errMsgList += "\n" + "ERROR: " + keynum + " = " +
				errors.get(keynum);
			}
			
			try {
				// The exception is built and discarded, and any failure while building it is
				// ignored, so the remaining errors are still listed.
				new IfaceException(this, (Exception) errors.get(keynum));
			}
			catch (Exception ex) {
				// ignored
			}
		}
		
		eparms = new String[] { errMsgList };
		
		// This always throws, joining all errors one per line. For example, two errors A=x and B=y
		// give "\nERROR: A = x\nERROR: B = y".
		throw new IfaceException(this, "iface", "validateerrors", eparms);
	}
}
