/*
 * Field class that checks a move's GL account through the financial service before the value is
 * accepted.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.app.financial.FinancialServiceRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The debit or credit account of a move: a full GL account of the record's organization.
 */
public class FldEQMoveModifyGL extends MboValueAdapter
{
	public FldEQMoveModifyGL(MboValue mbv)
	{
		super(mbv);
	}

	public void validate() throws MXException, RemoteException
	{
		super.validate();
		// An empty account passes, so the account may be left blank.
		if (getMboValue().isNull())
			return;
		MboRemote eq = getMboValue().getMbo();
		// The service is fetched by name on every validation, and the check uses the record's user
		// info. A failing account is echoed in the InvalidGLAccount error.
		FinancialServiceRemote fs = (FinancialServiceRemote) MXServer.getMXServer().lookup("FINANCIAL");
		if (!fs.validateFullGLAccount(eq.getUserInfo(), getMboValue().getString()))
			throw new MXApplicationException("financial", "InvalidGLAccount", new Object[] {getMboValue().getString()});
	}
}
