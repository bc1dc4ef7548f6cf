/*
 * Set of RFQ lines; each row it creates is an RFQLine bound to this set, with no other behaviour
 * added.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class RFQLineSet extends MboSet implements RFQLineSetRemote
{
	public RFQLineSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new RFQLine(ms);
	}
}
