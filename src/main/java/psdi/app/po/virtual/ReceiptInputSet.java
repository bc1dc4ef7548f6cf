/*
 * Fills the receiving dialog from the owner's PO lines the first time the relationship name is
 * set. That name also tells ReceiptInput whether to negate quantities. Lines are taken or skipped
 * by their service flag, deletion mark, completeness and received quantity.
 */
package psdi.app.po.virtual;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.util.MXException;

/**
 * The receiving dialog of a PO: one row per PO line that can be received (MATRECEIPTINPUT:
 * material lines, SERVRECEIPTINPUT: service lines) or returned (RETURNRECEIPTINPUT: material
 * lines with a received quantity). The PO names the relationship through
 * setRelationshipStringFromPO, which fills the rows from its lines.
 */
public class ReceiptInputSet extends NonPersistentMboSet implements NonPersistentMboSetRemote
{
	/**
	 * Stays null until the PO names the relationship. The first non-null assignment triggers the
	 * fill.
	 */
	String relationshipFromPO = null;

	public ReceiptInputSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new ReceiptInput(ms);
	}

	public String getRelationshipStringFromPO()
	{
		return relationshipFromPO;
	}

	public void setRelationshipStringFromPO(String relationship) throws MXException, RemoteException
	{
		boolean first = relationshipFromPO == null;
		relationshipFromPO = relationship;
		// Only the first call fills. A later call changes the name, and with it the return sign in
		// ReceiptInput, but leaves the rows as they are.
		if (first && getOwner() != null)
			fillFromPOLines(getOwner().getMboSet("POLINE"));
	}

	private void fillFromPOLines(MboSetRemote poLines) throws MXException, RemoteException
	{
		// Any name other than these two is treated like a material receipt, with non-service lines
		// that are not yet complete.
		boolean service = relationshipFromPO.equals("SERVRECEIPTINPUT");
		boolean isReturn = relationshipFromPO.equals("RETURNRECEIPTINPUT");
		MboRemote line;
		for (int i = 0; (line = poLines.getMbo(i)) != null; i++)
		{
			if (line.toBeDeleted() || line.getBoolean("service") != service)
				continue;
			double open = line.getDouble("orderqty") - line.getDouble("receivedqty");
			// Returns need something already received, while receipts skip lines marked complete.
			// A line with nothing received never appears in the return dialog.
			if (isReturn ? line.getDouble("receivedqty") <= 0 : line.getBoolean("receiptscomplete"))
				continue;
			MboRemote row = add(11L);
			row.setValue("ponum", line.getString("ponum"), 11L);
			row.setValue("polinenum", line.getInt("polinenum"), 11L);
			row.setValue("service", service, 11L);
			row.setValue("itemnum", line.getString("itemnum"), 11L);
			row.setValue("description", line.getString("description"), 11L);
			row.setValue("orderqty", line.getDouble("orderqty"), 11L);
			row.setValue("receivedqty", line.getDouble("receivedqty"), 11L);
			row.setValue("tostoreloc", line.getString("storeloc"), 11L);
			// A return proposes the full received quantity. A receipt proposes the open quantity
			// floored at zero. For example, order 10 with 4 received gives 6, and order 10 with 12
			// received gives 0.
			row.setValue("quantity", isReturn ? line.getDouble("receivedqty") : (open > 0 ? open : 0), 11L);
		}
		// The cursor is moved back to the first row once all rows are added.
		moveFirst();
	}
}
