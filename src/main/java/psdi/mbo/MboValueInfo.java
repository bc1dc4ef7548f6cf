/*
 * Holds the dictionary description of one attribute: name, owning object and table, type, length,
 * scale, flags, domain and field class. setAttrProperty fills type details from another attribute,
 * looked up first in the given set and then through the server's data dictionary. clone gives an
 * independent entry for an attribute that is derived from another.
 */
package psdi.mbo;

import java.io.Serializable;

import psdi.server.MXServer;
import psdi.util.MXFormat;
import psdi.util.MaxType;

/**
 * Dictionary entry of one attribute (maxsyscolumns and maxsyscolumns2).
 */
public class MboValueInfo implements Serializable, Cloneable
{
	String name;
	String objectName;
	String dbTableName;
	/**
	 * An entry made only from a name is ALN with length 0, optional and not a key until its
	 * setters run.
	 */
	int type = MaxType.ALN;
	int length = 0;
	// MaxType's default scale, for an attribute typed in Java (FLOAT 4.5 reads 4.5, not 4.0)
	int scale = 2;
	boolean required = false;
	String defaultValue;
	String columnTitle;
	int keySeq = 0;
	boolean ldKey = false;
	String domainId;
	String customClassName;
	boolean canAutoNum = false;
	/**
	 * Attributes are persistent by default; setPersistent(false) marks an in-memory one.
	 */
	boolean persistent = true;
	boolean esigEnabled = false;
	boolean eauditEnabled = false;
	boolean hasLongDescription = false;
	boolean positive = false;
	DomainInfo domainInfo;

	public MboValueInfo(String name)
	{
		// Names are stored upper case, so getName is always upper case; a null name throws
		// NullPointerException.
		this.name = name.toUpperCase();
	}

	public Object clone()
	{
		try
		{
			// Object.clone is shallow, so the clone shares the same DomainInfo instance with this
			// entry.
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			// Cannot happen, because the class implements Cloneable.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Copies type, length, scale, title, domain and long-description flag from another attribute,
	 * named "OBJECT.ATTRIBUTE" or "ATTRIBUTE" (of the set being described).
	 */
	public void setAttrProperty(String source, MboSetInfo msi)
	{
		String obj;
		String attr;
		// The source splits at its first dot: "ASSET.DESCRIPTION" gives object ASSET and attribute
		// DESCRIPTION, while "DESCRIPTION" takes the object name from msi.
		int dot = source.indexOf('.');
		if(dot < 0)
		{
			obj = msi == null ? null : msi.getName();
			attr = source;
		}
		else
		{
			obj = source.substring(0, dot);
			attr = source.substring(dot + 1);
		}
		MboValueInfo from = null;
		// The given set is searched only for undotted names; a dotted name always goes to the data
		// dictionary, even when it names msi's own object.
		if(dot < 0 && msi != null)
			from = msi.getMboValueInfo(attr);
		// When no server or dictionary is running, the dictionary lookup is skipped and from stays
		// null.
		if(from == null && obj != null && MXServer.getMXServer() != null && MXServer.getMXServer().getMaximoDD() != null)
		{
			MboSetInfo other = MXServer.getMXServer().getMaximoDD().getMboSetInfo(obj);
			if(other != null)
				from = other.getMboValueInfo(attr);
		}
		// Object and table names are filled from msi before the not-found check, so they are set
		// even when the source attribute is not found.
		if(objectName == null && msi != null)
		{
			objectName = msi.getName();
			dbTableName = msi.getDBTableName();
		}
		if(from == null)
			return;
		// Only type-related properties are copied; required, default value, key sequence,
		// persistence and field class stay as they were.
		type = from.type;
		length = from.length;
		scale = from.scale;
		columnTitle = from.columnTitle;
		domainId = from.domainId;
		domainInfo = from.domainInfo;
		hasLongDescription = from.hasLongDescription;
		positive = from.positive;
	}

	public String getName()
	{
		return name;
	}

	public String getAttributeName()
	{
		return name;
	}

	public String getObjectName()
	{
		return objectName;
	}

	public void setObjectName(String s)
	{
		objectName = s;
	}

	public String getDBTableName()
	{
		// An unset table name falls back to the object name.
		return dbTableName == null ? objectName : dbTableName;
	}

	public void setDBTableName(String s)
	{
		dbTableName = s;
	}

	public void setPersistent(boolean b)
	{
		persistent = b;
	}

	public boolean isPersistent()
	{
		return persistent;
	}

	public void setCustomClassName(String s)
	{
		customClassName = s;
	}

	public String getCustomClassName()
	{
		return customClassName;
	}

	public void setType(String t)
	{
		type = MXFormat.getMaxTypeAsInt(t);
	}

	public void setType(int t)
	{
		type = t;
	}

	public int getTypeAsInt()
	{
		return type;
	}

	public String getType()
	{
		String[] names = {"ALN", "UPPER", "LOWER", "DATE", "DATETIME", "TIME", "INTEGER", "SMALLINT", "FLOAT", "DECIMAL", "DURATION", "AMOUNT", "YORN", "GL", "LONGALN"};
		// The type code is used as an index into this name list; a code outside the list reads as
		// "ALN".
		return type >= 0 && type < names.length ? names[type] : "ALN";
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int l)
	{
		length = l;
	}

	public int getScale()
	{
		return scale;
	}

	public void setScale(int s)
	{
		scale = s;
	}

	public boolean isRequired()
	{
		return required;
	}

	public void setRequired(boolean b)
	{
		required = b;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(String s)
	{
		defaultValue = s;
	}

	public String getColumnTitle()
	{
		// With no title set, the attribute name serves as the title.
		return columnTitle == null ? name : columnTitle;
	}

	public void setColumnTitle(String s)
	{
		columnTitle = s;
	}

	public int getKeySeq()
	{
		return keySeq;
	}

	public void setKeySeq(int i)
	{
		keySeq = i;
	}

	public boolean isKey()
	{
		// A key sequence of 0 or below means the attribute is not part of the key.
		return keySeq > 0;
	}

	public boolean isLDKey()
	{
		return ldKey;
	}

	public void setLDKey(boolean b)
	{
		ldKey = b;
	}

	public String getDomainId()
	{
		return domainId;
	}

	public void setDomainId(String s)
	{
		domainId = s;
	}

	public DomainInfo getDomainInfo()
	{
		return domainInfo;
	}

	public void setDomainInfo(DomainInfo d)
	{
		domainInfo = d;
	}

	public boolean canAutoNum()
	{
		return canAutoNum;
	}

	public void setCanAutoNum(boolean b)
	{
		canAutoNum = b;
	}

	public boolean isESigEnabled()
	{
		return esigEnabled;
	}

	public void setESigEnabled(boolean b)
	{
		esigEnabled = b;
	}

	public boolean isEAuditEnabled()
	{
		return eauditEnabled;
	}

	public void setEAuditEnabled(boolean b)
	{
		eauditEnabled = b;
	}

	public boolean hasLongDescription()
	{
		return hasLongDescription;
	}

	public void setHasLongDescription(boolean b)
	{
		hasLongDescription = b;
	}

	public boolean isPositive()
	{
		return positive;
	}

	public void setPositive(boolean b)
	{
		positive = b;
	}

	public String toString()
	{
		// An entry with no object name prints as "null.NAME".
		return getObjectName() + "." + name;
	}
}
