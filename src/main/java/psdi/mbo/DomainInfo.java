/*
 * Describes one domain as read from the dictionary and turns it into the listener that checks an
 * attribute's values. getDomainObject picks, in order, a configured domain class, then a table
 * domain when the type is TABLE and an object is named, and otherwise a value list named by the
 * domain id.
 */
package psdi.mbo;

import java.io.Serializable;
import java.lang.reflect.Constructor;

import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * A domain of an attribute: a value list (VALUELIST: the listname is the domain id) or a table
 * domain (TABLE: values of another object's attribute, "OBJECT.ATTRIBUTE"), or a domain class.
 */
public class DomainInfo implements Serializable
{
	public static final String VALUELIST = "VALUELIST";
	public static final String TABLE = "TABLE";

	String domainId;
	String domainType;
	String objectName;
	String whereClause;
	String className;

	public DomainInfo(String domainId, String domainType, String objectName, String whereClause, String className)
	{
		// The id is stored in upper case to match the dictionary keys, and a null id throws
		// NullPointerException; a null type means value list.
		this.domainId = domainId.toUpperCase();
		this.domainType = domainType == null ? VALUELIST : domainType.toUpperCase();
		this.objectName = objectName;
		this.whereClause = whereClause;
		this.className = className;
	}

	public String getDomainId()
	{
		return domainId;
	}

	public String getDomainType()
	{
		return domainType;
	}

	/**
	 * The listener that checks the attribute's values against this domain.
	 */
	public MboValueListener getDomainObject(MboValue mv) throws MXException
	{
		if(className != null && className.length() > 0)
		{
			try
			{
				// The class needs a public constructor taking the MboValue; a missing class or
				// constructor, or a failing constructor, all end in a noclass system error.
				Constructor c = Class.forName(className).getConstructor(new Class[] {MboValue.class});
				return (MboValueListener)c.newInstance(new Object[] {mv});
			}
			catch(Exception e)
			{
				throw new MXSystemException("system", "noclass", new Object[] {className}, e);
			}
		}
		if(TABLE.equals(domainType) && objectName != null)
		{
			MAXTableDomain d = new MAXTableDomain(mv);
			String where = whereClause;
			// Without a where clause the domain matches on the attribute's own name, e.g. LOCATION
			// gives "location = :location".
			if(where == null || where.length() == 0)
				where = mv.getName().toLowerCase() + " = :" + mv.getName().toLowerCase();
			d.setRelationship(objectName, where);
			return d;
		}
		ValueListDomain v = new ValueListDomain(mv);
		v.setListName(domainId);
		return v;
	}
}
