/*
 * When a PO or PR line's loaded cost changes, the line's loaded cost and line cost are spread over
 * its POCOST or PRCOST cost lines in proportion to each cost line's percentage.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.po.POLineRemote;
import psdi.app.pr.PRLineRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldPurLoadedCost extends MboValueAdapter {

	public FldPurLoadedCost(MboValue mbv) throws MXException {
		super(mbv);
	}

	// override action()
	public void action() throws MXException, RemoteException {
		MboRemote mbo = (MboRemote) getMboValue().getMbo();
		// spread the line's loadedcost and linecost over the cost lines by
		// their percentage
		MboSetRemote costs = null;
		if (mbo instanceof POLineRemote) {
			costs = (MboSetRemote) mbo.getMboSet("POCOST");
		}
		if (mbo instanceof PRLineRemote) {
			costs = (MboSetRemote) mbo.getMboSet("PRCOST");
		}
		MboRemote costLine;
		for (int i = 0; (costLine = costs.getMbo(i++)) != null;) {
			costLine.setValue("loadedcost",
					(costLine.getDouble("percentage") / 100d)
							* mbo.getDouble("loadedcost"),
					11L);
			costLine.setValue("linecost",
					(costLine.getDouble("percentage") / 100d)
							* mbo.getDouble("linecost"),
					11L);
		}

	}

}
