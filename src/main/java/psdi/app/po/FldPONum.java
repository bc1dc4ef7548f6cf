package psdi.app.po;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.server.AppServiceRemote;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * PO number domain: the value must name a PO. The optional criteria name is one of the PO
 * service's named where clauses (for example APPRORINPRG) and narrows the list.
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
		this(mbv);
		if (criteriaName != null)
			setListCriteria(((AppServiceRemote) MXServer.getMXServer().lookup("PO")).getCriteria(criteriaName));
	}
}
