/*
 * Describes one object of the data dictionary: its upper-cased name and table, its class and
 * service, whether it is persistent, and its site/org level. Its attributes are kept by name in
 * the order they were added. addMboValueInfo fills in the owning object and table on any attribute
 * that has none. getMboValueInfo upper-cases the name it is asked for, so only attributes whose
 * getName is upper-case can be found through it. copy shares the MboValueInfo objects but not the
 * map, so adding to a copy leaves this entry's list unchanged.
 */
package psdi.mbo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dictionary entry of one object (maxtables2) with its attributes.
 */
public class MboSetInfo implements Serializable
{
	/**
	 * siteorgtype as a number: 0 system, 1 site, 2 organization, 3 site or organization.
	 */
	public static final int SYSTEM = 0;
	public static final int SITE = 1;
	public static final int ORG = 2;
	public static final int SITEORG = 3;

	String name;
	String dbTableName;
	String className;
	String serviceName;
	boolean persistent = true;
	int siteOrgType = SYSTEM;
	Map attributes = new LinkedHashMap();

	public MboSetInfo(String name, String dbTableName, String className, String serviceName, boolean persistent, int siteOrgType)
	{
		this.name = name.toUpperCase();
		// A null table name falls back to the already upper-cased object name; name itself must
		// not be null, since it is upper-cased unconditionally.
		this.dbTableName = dbTableName == null ? this.name : dbTableName.toUpperCase();
		this.className = className;
		this.serviceName = serviceName;
		this.persistent = persistent;
		this.siteOrgType = siteOrgType;
	}

	/**
	 * A copy whose attribute list can be extended without touching this one.
	 */
	public MboSetInfo copy()
	{
		MboSetInfo c = new MboSetInfo(name, dbTableName, className, serviceName, persistent, siteOrgType);
		c.attributes.putAll(attributes);
		return c;
	}

	/**
	 * Trims and upper-cases the text before matching, so " site " gives SITE. ORGSITE is accepted
	 * like SITEORG, and null or any unrecognised text gives SYSTEM.
	 */
	public static int siteOrgTypeAsInt(String s)
	{
		if(s == null)
			return SYSTEM;
		s = s.trim().toUpperCase();
		if(s.equals("SITE"))
			return SITE;
		if(s.equals("ORG"))
			return ORG;
		if(s.equals("SITEORG") || s.equals("ORGSITE"))
			return SITEORG;
		return SYSTEM;
	}

	public String getName()
	{
		return name;
	}

	public String getObjectName()
	{
		return name;
	}

	public String getDBTableName()
	{
		return dbTableName;
	}

	public String getClassName()
	{
		return className;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public boolean isPersistent()
	{
		return persistent;
	}

	public int getSiteOrgType()
	{
		return siteOrgType;
	}

	public void addMboValueInfo(MboValueInfo mvi)
	{
		// Attributes already tied to an object keep their own object and table names. A later
		// attribute with the same name replaces the earlier one but keeps the earlier one's
		// position, as LinkedHashMap does on re-insertion.
		if(mvi.getObjectName() == null)
		{
			mvi.setObjectName(name);
			mvi.setDBTableName(dbTableName);
		}
		attributes.put(mvi.getName(), mvi);
	}

	public MboValueInfo getMboValueInfo(String attribute)
	{
		if(attribute == null)
			return null;
		return (MboValueInfo)attributes.get(attribute.toUpperCase());
	}

	public Enumeration getMboValuesInfo()
	{
		return Collections.enumeration(attributes.values());
	}

	public Iterator getAttributes()
	{
		return attributes.values().iterator();
	}

	public int getAttributeCount()
	{
		return attributes.size();
	}

	/**
	 * Only attributes with a positive key sequence count, in ascending sequence order; e.g.
	 * sequences 2, 0, 1 on A, B, C give {C, A}. Collections.sort is stable, so equal sequences
	 * keep map order.
	 */
	public String[] getKeyAttributes()
	{
		List keys = new ArrayList();
		for(Iterator it = attributes.values().iterator(); it.hasNext();)
		{
			MboValueInfo mvi = (MboValueInfo)it.next();
			if(mvi.getKeySeq() > 0)
				keys.add(mvi);
		}
		Collections.sort(keys, (a, b) -> ((MboValueInfo)a).getKeySeq() - ((MboValueInfo)b).getKeySeq());
		String[] names = new String[keys.size()];
		for(int i = 0; i < names.length; i++)
			names[i] = ((MboValueInfo)keys.get(i)).getName();
		return names;
	}
}
