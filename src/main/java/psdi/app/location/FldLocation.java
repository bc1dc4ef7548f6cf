/*
 * Builds a LOCATIONS relationship from the attribute's own name plus siteid, so a subclass for any
 * attribute checks that attribute's value at the record's site. A null criteria name or ALL keeps
 * the full list. Any other name is resolved through the LOCATION service's getCriteria, and a null
 * result or a RemoteException leaves the list criteria unset.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.server.AppServiceRemote;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Base field class of every attribute that names a location of the record's site. The optional
 * list criteria name (ALL, OPERATING, INVENTORY, NONINVENTORY, ...) is one of the LOCATION
 * service's criteria and narrows both the check and the list.
 */
public class FldLocation extends MAXTableDomain
{
	public FldLocation(MboValue mbv) throws MXException
	{
		this(mbv, null);
	}

	public FldLocation(MboValue mbv, String listCriteriaName) throws MXException
	{
		super(mbv);
		String attr = mbv.getName();
		// For an attribute named storeloc, the clause reads location = :storeloc and siteid =
		// :siteid.
		setRelationship("LOCATIONS", "location = :" + attr + " and siteid = :siteid");
		setErrorMessage("locations", "invalidlocation");
		if (listCriteriaName != null && !listCriteriaName.equalsIgnoreCase("ALL"))
		{
			try
			{
				String crit = ((AppServiceRemote) MXServer.getMXServer().lookup("LOCATION")).getCriteria(listCriteriaName);
				if (crit != null)
					setListCriteria(crit);
			}
			catch (RemoteException e)
			{
			}
		}
	}
}
