/*
 * Checks an attribute against rows of another object, found through a relationship whose where
 * clause is bound to the owning object, and supplies that object's rows as a value list.
 * setRelationship must be called before use. Without a domain object, validation passes, getList
 * returns null and hasList is false. The error group and key default to system and notvalid and
 * can be replaced through setErrorMessage.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A table domain: the attribute's value must match a row of another object, found through the
 * relationship where clause (bound to this object); the value list is that object's rows that
 * meet the list criteria.
 */
public class MAXTableDomain extends MboValueAdapter
{
	String domainObject;
	String relationWhere;
	String listCriteria;
	String errorGroup = "system";
	String errorKey = "notvalid";

	public MAXTableDomain(MboValue mboValue)
	{
		super(mboValue);
	}

	public void setRelationship(String objectName, String where)
	{
		domainObject = objectName;
		relationWhere = where;
	}

	public String getDomainObject()
	{
		return domainObject;
	}

	public void setListCriteria(String criteria)
	{
		listCriteria = criteria;
	}

	public String getListCriteria()
	{
		return listCriteria;
	}

	public void setErrorMessage(String group, String key)
	{
		errorGroup = group;
		errorKey = key;
	}

	/**
	 * The rows of the domain object that match this value.
	 */
	public MboSetRemote getMboSet() throws MXException, RemoteException
	{
		return getMboSet(relationWhere);
	}

	public MboSetRemote getMboSet(String where) throws MXException, RemoteException
	{
		// The relationship name includes the attribute and the object, e.g. LOCATION checked
		// against LOCATIONS gives __DOMAIN_LOCATION_LOCATIONS, so each attribute keeps its own
		// related set.
		return mboValue.getMbo().getMboSet("__DOMAIN_" + mboValue.getName() + "_" + domainObject, domainObject, where);
	}

	public void validate() throws MXException, RemoteException
	{
		// A null value always passes.
		if(mboValue.isNull() || domainObject == null)
			return;
		MboSetRemote set = getMboSet();
		// The message receives the column title and the entered value.
		if(set.isEmpty())
			throw new MXApplicationException(errorGroup, errorKey, new Object[] {mboValue.getColumnTitle(), mboValue.getString()});
	}

	public MboSetRemote getList() throws MXException, RemoteException
	{
		if(domainObject == null)
			return null;
		Mbo mbo = mboValue.getMbo();
		// The list is a new set from the server rather than a set related to this object, so
		// without criteria it is not narrowed by this object.
		MboSetRemote list = mbo.getMboServer().getMboSet(domainObject, mbo.getUserInfo());
		if(listCriteria != null && listCriteria.trim().length() > 0)
		{
			// The criteria are the list's relationship, which field classes narrow with " and ...";
			// the site/organization restriction is kept in it.
			String restriction = ((MboSet)list).appendToWhere();
			// The result is "(criteria) and (restriction)", or only "(criteria)" when the
			// restriction is empty; the criteria's bind variables take this object's values.
			list.setRelationship("(" + new SqlFormat(mbo, listCriteria).format() + ")" + (restriction.length() > 0 ? " and (" + restriction + ")" : ""));
		}
		return list;
	}

	public boolean hasList()
	{
		return domainObject != null;
	}
}
