/*
 * Builds the agreement picker rows once per set from the PO service's agreement search. A row is
 * created only for an agreement line whose item equals the owner line's item. Each row carries the
 * agreement's header values and the matching line's values.
 */
package psdi.app.po.virtual;

import java.rmi.RemoteException;

import psdi.app.po.POLineRemote;
import psdi.app.po.POServiceRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * The agreement picker of a PO or PR line (AGREEMENTINPUT). setup() offers one row per line of
 * the valid agreements for the owner line's item (price agreements, and blankets for a PR line);
 * a chosen row's copyToPOLine fills a line from it.
 */
public class AgreementInputSet extends NonPersistentMboSet implements NonPersistentMboSetRemote
{
	public AgreementInputSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new AgreementInput(ms);
	}

	public MboRemote setup() throws MXException, RemoteException
	{
		MboRemote line = getOwner();
		// Later calls find rows and return the first without searching again. With no owner there
		// is nothing to match, and getMbo(0) yields the first row if there is one, else null.
		if (!isEmpty() || line == null)
			return getMbo(0);
		POServiceRemote poService = (POServiceRemote) MXServer.getMXServer().lookup("PO");
		// The last argument is true for any owner that is not a POLineRemote, which the class
		// comment ties to blankets for a PR line.
		MboSetRemote agreements = poService.findAgreements(getUserInfo(), line.getString("itemnum"), "", !(line instanceof POLineRemote));
		String[] header = { "vendor", "private", "startdate", "enddate", "currencycode" };
		String[] fromLine = { "polinenum", "itemnum", "description", "unitcost", "manufacturer", "modelnum", "catalogcode", "orderqty", "orderunit" };
		MboRemote agreement;
		// Both loops stop at the first null getMbo, so each set is walked from index 0 to its end.
		for (int i = 0; (agreement = agreements.getMbo(i)) != null; i++)
		{
			MboRemote agreementLine;
			MboSetRemote agreementLines = agreement.getMboSet("POLINE");
			for (int j = 0; (agreementLine = agreementLines.getMbo(j)) != null; j++)
			{
				// Only lines whose itemnum equals the owner's exactly (String.equals) become rows.
				// For example, an agreement with lines for items A and B, offered to an item-A
				// line, yields one row.
				if (!agreementLine.getString("itemnum").equals(line.getString("itemnum")))
					continue;
				MboRemote row = add(11L);
				row.setValue("agreementponum", agreement.getString("ponum"), 11L);
				row.setValue("agreementpotype", agreement.getString("potype"), 11L);
				for (int k = 0; k < header.length; k++)
					row.setValue(header[k], agreement.getString(header[k]), 11L);
				for (int k = 0; k < fromLine.length; k++)
					row.setValue(fromLine[k], agreementLine.getString(fromLine[k]), 11L);
			}
		}
		// Rows are added in agreement order and then line order. The cursor is moved back to the
		// first one before returning it.
		moveFirst();
		return getMbo(0);
	}
}
