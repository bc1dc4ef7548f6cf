/*
 * Computes a PO's received total cost when the field is initialized. It adds the line costs of its
 * material receipts, skipping any whose internal issue type is POCOST, to the sum of line costs in
 * its no-cost service receipt set.
 */
package psdi.app.po;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldPOReceivedTotalCost extends MboValueAdapter
{
	public FldPOReceivedTotalCost(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	public void initValue() throws MXException,  RemoteException 
	{
		MboRemote poRemote = getMboValue().getMbo();
		MboSetRemote noCostServRecSet = poRemote.getMboSet("NOCOSTSERVRECTRANS");		
		MboSetRemote matrecSet = poRemote.getMboSet("MATRECTRANS");
		double totalcost = 0;
		int counter = 0;
		for(; matrecSet.getMbo(counter) != null; counter++)
		{
			MboRemote receipt = matrecSet.getMbo(counter);
			String issueType = receipt.getString("issuetype");
			issueType = getTranslator().toInternalString("ISSUETYP", issueType);
			// For example, receipts of 100 and 20, where the 20 is POCOST, plus a service sum of
			// 30 give 130.
			if(issueType.equalsIgnoreCase("POCOST"))
				continue;
			totalcost += receipt.getDouble("currencylinecost");
		}

		totalcost += noCostServRecSet.sum("currencylinecost");
		poRemote.setValue("receivedtotalcost", totalcost, 11L);
	}
}
