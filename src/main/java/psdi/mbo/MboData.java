/*
 * Holds a serializable snapshot of one object for a client: chosen attribute values keyed by
 * upper-cased name, its flag bits, and whether it is pending add or delete.
 */
package psdi.mbo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A copy of some attributes of one object, for clients.
 */
public class MboData implements Serializable
{
	Map values = new HashMap();
	long flags;
	boolean toBeAdded;
	boolean toBeDeleted;

	/** The values under the names asked for (a path such as item.description keeps its path). */
	public MboData(String[] attributes, MboValueData[] data, long flags, boolean toBeAdded, boolean toBeDeleted)
	{
		// Names pair with data by position; a null entry is skipped, so getMboValueData returns
		// null for it, and lookups ignore case because both sides are upper-cased.
		for(int i = 0; data != null && i < data.length; i++)
			if(data[i] != null)
				values.put(attributes[i].toUpperCase(), data[i]);
		this.flags = flags;
		this.toBeAdded = toBeAdded;
		this.toBeDeleted = toBeDeleted;
	}

	public MboValueData getMboValueData(String attribute)
	{
		return (MboValueData)values.get(attribute.toUpperCase());
	}

	public boolean isFlagSet(long flag)
	{
		// True only when every bit of flag is set: with flags 6, isFlagSet(2) is true but
		// isFlagSet(3) is false, and a flag of 0 is always true.
		return (flags & flag) == flag;
	}

	public boolean toBeAdded()
	{
		return toBeAdded;
	}

	public boolean toBeDeleted()
	{
		return toBeDeleted;
	}
}
