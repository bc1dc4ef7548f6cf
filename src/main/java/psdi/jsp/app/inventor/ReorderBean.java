/*
 * Keeps the reorder dialog's typed values in its own case-insensitive table instead of in a
 * record, and turns them into reorder pads on save. save reads the directorder and RUNREORDER
 * flags through getBoolean, takes its inventory rows from the context beans "set" or "rec", and
 * asks the REORDER service for one pad per row.
 */
package psdi.jsp.app.inventor;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.inventory.InventoryRemote;
import psdi.app.inventory.ReorderServiceRemote;
import psdi.app.inventory.ReorderSetRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.util.SAContext;
import psdi.util.MXException;

/**
 * The reorder dialog's form (async, RUNREORDER, toemailaddr). Saving it builds the reorder pad of
 * the storeroom items (the selected inventory rows on the list page, the current one elsewhere;
 * with directorder yes, the site's direct-order items) through the REORDER service, keeps it in
 * the context as "reorderpad", and saves it when the reorder is to run (RUNREORDER yes) rather
 * than be previewed; the warnings of every pad run (one reorder/PRCreated per requisition made)
 * are kept as "reorderwarnings".
 */
public class ReorderBean extends MboSetBean
{
	/**
	 * Form values keyed by the lowercased attribute name, so "RUNREORDER" and "runreorder" are one
	 * entry.
	 */
	private Hashtable values = new Hashtable();

	public synchronized void setValue(String attribute, String value)
	{
		// Hashtable refuses null values, so a null clears the entry instead of storing it.
		if (value == null)
			values.remove(attribute.toLowerCase());
		else
			values.put(attribute.toLowerCase(), value);
	}

	public synchronized String getString(String attribute)
	{
		return (String) values.get(attribute.toLowerCase());
	}

	public synchronized boolean getBoolean(String attribute)
	{
		String v = getString(attribute);
		// Accepts Y, 1 or true in any case; a missing value, "N" or "yes" reads as false.
		return v != null && (v.equalsIgnoreCase("Y") || v.equals("1") || v.equalsIgnoreCase("true"));
	}

	public void save(boolean isSearchPage) throws MXException, RemoteException
	{
		SAContext sac = SAContext.get(getSession(), requestURI);
		Vector items = new Vector();
		boolean direct = getBoolean("directorder");
		// One null placeholder makes the loop below run exactly once, since the direct-order call
		// takes no inventory row.
		if (direct)
			items.addElement(null);
		else if (isSearchPage)
			items = ((ResultSetBean) sac.getValue("set")).getSelection();
		else
			items.addElement(((MboSetBean) sac.getValue("rec")).getMbo());
		boolean run = getBoolean("RUNREORDER");
		ReorderServiceRemote rs = (ReorderServiceRemote) getMXSession().lookup("REORDER");
		Vector pads = new Vector();
		Vector made = new Vector();
		for (int i = 0; i < items.size(); i++)
		{
			ReorderSetRemote pad = direct ? rs.getReorderSetForDirectOrderOnly(getMXSession().getUserInfo(), !run)
				: rs.getReorderSet(getMXSession().getUserInfo(), !run, (InventoryRemote) items.elementAt(i));
			// Only a run saves each pad and collects its warnings; a preview pad is kept but not
			// saved.
			if (run)
			{
				pad.save();
				MXException[] w = pad.getWarnings();
				for (int j = 0; w != null && j < w.length; j++)
					made.addElement(w[j]);
			}
			pads.addElement(pad);
		}
		// With several selected rows only the last pad is put in "reorderpad"; an empty selection
		// puts none.
		if (!pads.isEmpty())
			sac.putValue("reorderpad", pads.lastElement());
		// Put whenever the reorder ran, as an empty array when no pad gave warnings.
		if (run)
			sac.putValue("reorderwarnings", made.toArray(new MXException[made.size()]));
	}
}
