/*
 * Business object for KPI records; when a new KPI is added, add sets both ispublic and
 * limitdirection to true.
 */
package psdi.app.report;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class KPI extends Mbo implements KPIRemote {
	public KPI(MboSet ms) throws MXException, RemoteException {
		super(ms);
	}

	public void add() throws MXException, RemoteException {
		// new KPIs default to public, with limitdirection set
		setValue("ispublic", true, 11L);
		setValue("limitdirection", true, 11L);
	}
}
