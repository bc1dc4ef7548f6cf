package psdi.app.po;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * This Remote Interface Queries the PO set.
 */
public interface POSetRemote extends MboSetRemote
{
	/**
	 * Data member that stores the relationship name for billto.
	 */
	public static final String BILLTO = "BILLTO";

	/**
	 * Data member that stores the relationship name for billtoattn.
	 */
	public static final String BILLTOATTN = "BILLTOATTN";

	/**
	 * Data member that stores the relationship name for DOCLINKS.
	 */
	public static final String DOCLINKS = "DOCLINKS";

	/**
	 * Data member that stores the relationship name for POLINE.
	 */
	public static final String POLINE = "POLINE";

	/**
	 * Data member that stores the relationship name for PRLINES.
	 */
	public static final String PRLINES = "PRLINES";

	/**
	 * Data member that stores the relationship name for POSTATUS.
	 */
	public static final String POSTATUS = "POSTATUS";

	/**
	 * Data member that stores the relationship name for SERVRECTRANS.
	 */
	public static final String SERVRECTRANS = "SERVRECTRANS";

	/**
	 * Data member that stores the relationship name for MATRECTRANS;
	 */
	public static final String MATRECTRANS = "MATRECTRANS";

	/**
	 * Data member that stores the relationship name for COMPCONTACT;
	 */
	public static final String COMPCONTACT = "COMPCONTACT";

	/**
	 * Data member that stores the relationship name for VENDOR;
	 */
	public static final String VENDOR = "VENDOR";

	/**
	 * Data member that stores the relationship name for INVVENDOR;
	 */
	public static final String INVVENDOR = "INVVENDOR";

	/**
	 * The constants from here on have no comment of their own. Each holds the same upper-case text
	 * as its name, following the pattern of the documented relationship names above. Callers use
	 * the constant so the text is spelled in one place.
	 */
	public static final String SHIPTO = "SHIPTO";

	public static final String SHIPTOATTN = "SHIPTOATTN";

	public static final String SHIPMENTLINE = "SHIPMENTLINE";

	public static final String SHIPMENT = "SHIPMENT";

	public static final String SITE = "SITE";

	public static final String VENDORSTATUS = "VENDORSTATUS";

	public static final String INVOICELINE = "INVOICELINE";

	public static final String POCOST = "POCOST";

	public static final String PURCHASEAGENT = "PURCHASEAGENT";

	public static final String POECOMSTATUS = "POECOMSTATUS";

	public static final String NOTRECVDMATPOLINE = "NOTRECVDMATPOLINE";

	public static final String NOTRECVDSERVPOLINE = "NOTRECVDSERVPOLINE";

	public static final String MATRECEIPTINPUT = "MATRECEIPTINPUT";

	public static final String RECEIPTTYPEMATREC = "RECEIPTTYPEMATREC";

	public static final String RETURNRECEIPTINPUT = "RETURNRECEIPTINPUT";

	public static final String SERVRECEIPTINPUT = "SERVRECEIPTINPUT";

	public static final String EQUIPMENTINPUT = "EQUIPMENTINPUT";

	public static final String NOCOSTMATRECTRANS = "NOCOSTMATRECTRANS";

	public static final String NOCOSTSERVRECTRANS = "NOCOSTSERVRECTRANS";

	/**
	 * The wrap is only for line length. The value is one unbroken literal equal to the constant
	 * name.
	 */
	public static final String UNAPPROVEDSERVRECTRANS =
		"UNAPPROVEDSERVRECTRANS";

	public static final String UNAPPROVEDMATRECTRANS =
		"UNAPPROVEDMATRECTRANS";

	public static final String PARENTMATRECTRANS = "PARENTMATRECTRANS";

	public static final String POCHANGESTATUS = "POCHANGESTATUS";

	public static final String COMPPOLINE = "COMPPOLINE";

	public static final String POLINERECEIPTSCOMPLETE =
		"POLINERECEIPTSCOMPLETE";

	public static final String POLINERECEIPTSINCOMPLETE =
		"POLINERECEIPTSINCOMPLETE";

	/**
	 * These four break the pattern. The values are mixed case, for example STARTWF holds
	 * "StartWF", so any code comparing names must use this exact spelling.
	 */
	public static final String STARTWF = "StartWF";
	public static final String COMPLETEWF = "CompleteWF";
	public static final String STOPWF = "StopWF";
	public static final String REASSIGNWF = "ReassignWF";

	/**
	 * Upper case again, matching the earlier constants.
	 */
	public static final String RECEIPTINPUTFIND = "RECEIPTINPUTFIND";

	/**
	 * Restricts the set to the POs to be sent to e-commerce vendors. 
	 */
	public void findECommProcessPO() throws MXException, RemoteException;

	/**
	 * Restricts the set to the cancelled POs sent to e-commerce vendors. 
	 */
	public void findECommCancelPO() throws MXException, RemoteException;

	/**
	 * Sets the supervisor. 
	 */
	public void setSupervisor(String theValue)
		throws MXException, RemoteException;

	/**
	 * Sets the current PO 
	 */
	public void setCurrent(boolean theValue)
		throws MXException, RemoteException;

	/**
	 * Sets the history PO 
	 */
	public void setHistory(boolean theValue)
		throws MXException, RemoteException;

}
