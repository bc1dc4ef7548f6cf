/*
 * Table domain that checks a PO number and can narrow the accepted POs with a named where clause
 * from the PO service. The clause feeds both the lookup list and validation.
 */
package psdi.app.po;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.server.AppServiceRemote;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * PO number domain: the value must name a PO. The optional criteria name is one of the PO
 * service's named where clauses (for example APPRORINPRG) and narrows the list; a PO that does not
 * meet it is refused with po/NotAPPROrINPRG.
 */
public class FldPONum extends MAXTableDomain
{
	public FldPONum(MboValue mbv) throws MXException, RemoteException
	{
		super(mbv);
		String attr = getMboValue().getName();
		setRelationship("PO", "ponum=:" + attr);
		setErrorMessage("po", "InvalidPONum");
	}

	public FldPONum(MboValue mbv, String criteriaName) throws MXException, RemoteException
	{
		// Delegating first sets the PO relationship, so the list criteria only narrow an already
		// valid lookup. A null name leaves the list unrestricted.
		this(mbv);
		if (criteriaName != null)
			setListCriteria(((AppServiceRemote) MXServer.getMXServer().lookup("PO")).getCriteria(criteriaName));
	}

	public void validate() throws MXException, RemoteException
	{
		super.validate();
		// super.validate has already refused an unknown PO. Only an existing PO is queried again
		// with the criteria appended, so a PO that exists but fails them gets NotAPPROrINPRG
		// rather than InvalidPONum.
		if (!getMboValue().isNull() && getListCriteria() != null
				&& getMboSet("ponum=:" + getMboValue().getName() + " and " + getListCriteria()).isEmpty())
			throw new MXApplicationException("po", "NotAPPROrINPRG");
	}
}
