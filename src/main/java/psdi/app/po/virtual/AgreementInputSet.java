package psdi.app.po.virtual;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.util.MXException;

/**
 * The agreement picker of a PO or PR line (AGREEMENTINPUT).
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
}
